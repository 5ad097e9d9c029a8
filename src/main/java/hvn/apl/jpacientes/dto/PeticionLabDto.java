/*
 * Holds one laboratory request row and formats parts of it for display. The two description
 * getters convert the stored text through UtilCodifi.getCodWin on each read, and getEstado trims
 * the state. getFechaFormateada joins the date from UtilFechas.dateToString with an hour:minute
 * time built from the hora string.
 */
package hvn.apl.jpacientes.dto;

import hvn.apl.jpacientes.util.UtilCodifi;
import hvn.apl.jpacientes.util.UtilFechas;
import hvn.cm.modelo.dto.BaseDto;

import java.util.Date;

public class PeticionLabDto extends BaseDto {

	Integer codpeti;
	String numicu;
	String nhc;
	String unipet;
	String desciUniPet;
	Integer urgencia;
	String  codLab;
	String  decriCodLab; 
	Date    fecha;
	String  hora;
	String  estado;
	String  fechaFormateada;
	String estadopet;
	String vistopet;

	
	public Integer getCodpeti() {
		return codpeti;
	}
	public void setCodpeti(Integer codpeti) {
		this.codpeti = codpeti;
	}
	
	public String getDesciUniPet() {
		// Converts on every read; the stored field keeps the text as it was set.
		return UtilCodifi.getCodWin(desciUniPet);
	}
	public void setDesciUniPet(String desciUniPet) {
		this.desciUniPet = desciUniPet;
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
	public String getNhc() {
		return nhc;
	}
	public void setNhc(String nhc) {
		this.nhc = nhc;
	}
	public String getNumicu() {
		return numicu;
	}
	public void setNumicu(String numicu) {
		this.numicu = numicu;
	}
	public String getUnipet() {
		return unipet;
	}
	public void setUnipet(String unipet) {
		this.unipet = unipet;
	}
	
	public String getCodLab() {
		return codLab;
	}
	public void setCodLab(String codLab) {
		this.codLab = codLab;
	}
	
	
	public String getDecriCodLab() {
		return UtilCodifi.getCodWin(decriCodLab);
	}
	public void setDecriCodLab(String decriCodLab) {
		this.decriCodLab = decriCodLab;
	}
	

	
	public Integer getUrgencia() {
		return urgencia;
	}
	public void setUrgencia(Integer urgencia) {
		this.urgencia = urgencia;
	}
	
	public String getEstado() {
		// Trims and writes the result back into the field, so later reads see the trimmed value.
		if (estado != null)
			estado = estado.trim();
		return estado;
	}
	public void setEstado(String estado) {
		this.estado = estado;
	}
	
	/**
	 * Splits hora on colons and formats only the first two parts, so "10:30:00" uses "10" and
	 * "30". A null hora, or one with no colon, throws inside the try and yields "".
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
	 * Recomputes and stores fechaFormateada on every read, replacing anything passed to
	 * setFechaFormateada. If the date formatting throws, it returns "" and leaves the field as it
	 * was. A bad hora still gives the date followed by a space.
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
	public String getEstadopet() {
		return estadopet;
	}
	public void setEstadopet(String estadopet) {
		this.estadopet = estadopet;
	}
	public String getVistopet() {
		return vistopet;
	}
	public void setVistopet(String vistopet) {
		this.vistopet = vistopet;
	}
	
}
