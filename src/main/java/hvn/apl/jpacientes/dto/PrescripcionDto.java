/*
 * Holds one prescription row, with the start and the end each split into a Date and a
 * java.sql.Time. getFechainistring and getFechafinstring build display text from those pairs on
 * every call instead of returning the fechainistring and fechafinstring fields. As a result, the
 * matching setters do not change what the getters return.
 */
package hvn.apl.jpacientes.dto;

import hvn.apl.jpacientes.util.UtilFechas;
import hvn.cm.modelo.dto.BaseDto;

import java.sql.Time;
import java.util.Date;

public class PrescripcionDto extends BaseDto {

	
	Integer numerohc;
	Integer numicu;
	String codfar;
	String descrimed;
	
	String descripauta;
	
	Date fecini;
	Time horini;
	Date fecfin;
	Time horfin;
	Integer codint;
	String viaadm;
	String fechainistring;//la fecha formateada
	String fechafinstring;//la fecha formateada
	Integer numero; //el numero de la prescripcion
	
	public Integer getNumerohc() {
		return numerohc;
	}
	
	public void setNumerohc(Integer numerohc) {
		this.numerohc = numerohc;
	}
	
	public Integer getNumicu() {
		return numicu;
	}
	
	public void setNumicu(Integer numicu) {
		this.numicu = numicu;
	}
	
	public String getCodfar() {
		return codfar;
	}
	
	public void setCodfar(String codfar) {
		this.codfar = codfar;
	}

	
	public Date getFecini() {
		return fecini;
	}

	public void setFecini(Date fecini) {
		this.fecini = fecini;
	}

	/**
	 * The time is kept apart from the date; the display getters append it only when it is
	 * non-null.
	 */
	public Time getHorini() {
		return horini;
	}

	public void setHorini(Time horini) {
		this.horini = horini;
	}

	public Date getFecfin() {
		return fecfin;
	}

	public void setFecfin(Date fecfin) {
		this.fecfin = fecfin;
	}

	public Time getHorfin() {
		return horfin;
	}

	public void setHorfin(Time horfin) {
		this.horfin = horfin;
	}

	public Integer getCodint() {
		return codint;
	}

	public void setCodint(Integer codint) {
		this.codint = codint;
	}

	public String getViaadm() {
		return viaadm;
	}
	
	public void setViaadm(String viaadm) {
		this.viaadm = viaadm;
	}

	public String getDescrimed() {
		return descrimed;
	}

	public void setDescrimed(String descrimed) {
		this.descrimed = descrimed;
	}

	public String getDescripauta() {
		return descripauta;
	}

	public void setDescripauta(String descripauta) {
		this.descripauta = descripauta;
	}

	public Integer getNumero() {
		return numero;
	}

	public void setNumero(Integer numero) {
		this.numero = numero;
	}

	
	/**
	 * Three cases: no start date gives "", a date without a time gives only the formatted date,
	 * and both give the date, two spaces, then hour:minute from horini.
	 */
	public String getFechainistring() {
		if (fecini==null)
			{return "";}
		else{
			if (horini==null){
				return UtilFechas.dateToString(fecini);
			}else {
		return UtilFechas.dateToString(fecini)+"  "+UtilFechas.horaToString(horini)+":"+UtilFechas.minutoToString(horini);}
	}
	}

	/**
	 * Same three cases as the start text, built from fecfin and horfin.
	 */
	public String getFechafinstring() {
		if (fecfin==null)
		{
			return "";}
		else{
				if (horfin==null){
					return UtilFechas.dateToString(fecfin);
				}else {
		return UtilFechas.dateToString(fecfin)+"  "+UtilFechas.horaToString(horfin)+":"+UtilFechas.minutoToString(horfin);}
		}
	
	}

	/**
	 * Stores the text in the field, but getFechainistring derives its result from fecini and
	 * horini instead.
	 */
	public void setFechainistring(String fechainistring) {
		this.fechainistring = fechainistring;
	}

	public void setFechafinstring(String fechafinstring) {
		this.fechafinstring = fechafinstring;
	}

	
	   
}
