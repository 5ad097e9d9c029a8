/*
 * Holds one radiology appointment row and formats parts of it for display. getDestecni trims and
 * converts the text through UtilCodifi.getCodWin, while getTecnica converts without trimming.
 * getFechaFormateada joins the formatted date with an hour:minute time split from the hora string.
 */
package hvn.apl.jpacientes.dto;

import hvn.apl.jpacientes.util.UtilCodifi;
import hvn.apl.jpacientes.util.UtilFechas;
import hvn.cm.modelo.dto.BaseDto;

import java.util.Date;

public class PeticionRadioDto extends BaseDto {
	
	Integer ncita;
	Date fecha;
	String hora;
	String estado;
	Integer numicu;
	Integer numerohc;
	String  grupo;
	String  tecnica;
	String  destecni;
	String  fechaFormateada;
	String estadorx;
	String vistorx;
	String informesrx;
	String semaforo="";
	
	public String getDestecni() {
		// The trimmed text is written back into the field before conversion, so the field loses
		// its padding while the conversion applies only to the returned value.
		if (destecni!=null){
			destecni=destecni.trim();
		}
		return UtilCodifi.getCodWin(destecni);
	}

	public void setDestecni(String destecni) {
		this.destecni = destecni;
	}

	public Date getFecha() {
		return fecha;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public String getHora() {
		return hora;
	}

	public void setHora(String hora) {
		this.hora = hora;
	}

	public Integer getNcita() {
		return ncita;
	}

	public void setNcita(Integer ncita) {
		this.ncita = ncita;
	}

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

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public String getGrupo() {
		return grupo;
	}

	public void setGrupo(String grupo) {
		this.grupo = grupo;
	}

	public String getTecnica() {
		return UtilCodifi.getCodWin(tecnica);
	}

	public void setTecnica(String tecnica) {
		this.tecnica = tecnica;
	}
	
	/**
	 * Uses the first two colon-separated parts of hora, so "08:15:00" gives hour "08" and minute
	 * "15". Null or colon-less input is caught and gives "".
	 */
	public String getHoraFormateada(){
		String horaSalida = "";
		try{
		String[] mHora = this.getHora().split(":");
		horaSalida = UtilFechas.horaToString(mHora[0]) +":" +UtilFechas.minutoToString(mHora[1]);
		}catch (Exception ex){
			return "";
		}
		return horaSalida;
	}
	
	/**
	 * Overwrites fechaFormateada on each read, so a value from setFechaFormateada lasts only until
	 * the next call. A failure in date formatting returns "" and keeps the old field value.
	 */
	public String getFechaFormateada() {
		try{
			String f = UtilFechas.dateToString(this.getFecha());
			fechaFormateada = f +" "+ this.getHoraFormateada();
		}catch (Exception ex){
			return "";
		}
		
		
		return fechaFormateada;
	}

	public void setFechaFormateada(String fechaFormateada) {
		this.fechaFormateada = fechaFormateada;
	}

	public String getEstadorx() {
		return estadorx;
	}

	public void setEstadorx(String estadorx) {
		this.estadorx = estadorx;
	}

	public String getVistorx() {
		return vistorx;
	}

	public void setVistorx(String vistorx) {
		this.vistorx = vistorx;
	}

	public String getInformesrx() {
		return informesrx;
	}

	public void setInformesrx(String informesrx) {
		this.informesrx = informesrx;
	}

}
