/*
 * Carries one outpatient appointment row: setters store raw values and getters shape them for
 * display. Most text getters pass the field through UtilCodifi.getCodWin, and the getters for
 * nombrep, ap1p, ap2p and ap2m also trim the result and write it back into the field. The date
 * text and the doctor's initial are rebuilt on every call from fechaCita and nombrem, overwriting
 * whatever their setters stored. Codes such as nhc, nuhsa, numicu, tCita and sexo, the dates and
 * horaCita are returned as set.
 */
package hvn.apl.jpacientes.dto;

import hvn.apl.jpacientes.util.UtilCodifi;
import hvn.apl.jpacientes.util.UtilFechas;
import hvn.cm.modelo.dto.BaseDto;

import java.util.Date;

/**
 * DTO de paciente de consulta
 * 
 */

public class PacienteConsultaDto extends BaseDto {

	String agenda;
	Date fechaCita;
	String fechaCitaString;
	/**
	 * Returned as stored, with no formatting. descriHoraCita is kept and converted separately and
	 * is not derived from this field.
	 */
	Integer horaCita;
    String descriHoraCita;

	String nhc;
	String nuhsa;
	String nombrep;
	String ap1p;
	String ap2p;
	String numicu;
	String tCita;
    String descriTcita;
    
	String servProc;
    String descriServProc;
    String medicoDestino;
    String nombreMedicoMin;

    String nombrem;
	String ap1m;
	String ap2m;
	String centro;
	
    String prestacion;
    String descriPrestacion;
    String sexo;
    Date fechaNaci;

	public PacienteConsultaDto() {
		
	}

// getters and setters
	

	public String getAgenda() {
		return UtilCodifi.getCodWin(agenda);
	}
	public void setAgenda(String agenda) {
		this.agenda = agenda;
	}
	/**
	 * Unlike ap2m, ap1m is converted but neither trimmed nor written back.
	 */
	public String getAp1m() {
		return UtilCodifi.getCodWin(ap1m);
	}
	public void setAp1m(String ap1m) {
		this.ap1m = ap1m;
	}
	public String getAp1p() {
		// The result is written back to the field, so later calls start from the converted,
		// trimmed value instead of what setAp1p stored.
		ap1p = UtilCodifi.getCodWin(ap1p); 
        if (ap1p != null) ap1p = ap1p.trim();
        return ap1p;
	}
	public void setAp1p(String ap1p) {
		this.ap1p = ap1p;
	}
	public String getAp2m() {
		ap2m = UtilCodifi.getCodWin(ap2m);
        if (ap2m != null) ap2m = ap2m.trim();        
		return ap2m;
	}
	public void setAp2m(String ap2m) {
		this.ap2m = ap2m;
	}
	public String getAp2p() {
		ap2p = UtilCodifi.getCodWin(ap2p);
        if (ap2p != null) ap2p = ap2p.trim();        
		return ap2p;
	}
	public void setAp2p(String ap2p) {
		this.ap2p = ap2p;
	}
	public String getCentro() {
		return UtilCodifi.getCodWin(centro);
	}
	public void setCentro(String centro) {
		this.centro = centro;
	}
	public String getDescriHoraCita() {
		return UtilCodifi.getCodWin(descriHoraCita);
	}
	public void setDescriHoraCita(String descriHoraCita) {
		this.descriHoraCita = descriHoraCita;
	}
	public String getDescriPrestacion() {
		return UtilCodifi.getCodWin(descriPrestacion);
	}
	public void setDescriPrestacion(String descriPrestacion) {
		this.descriPrestacion = descriPrestacion;
	}
	public String getDescriServProc() {
		return UtilCodifi.getCodWin(descriServProc);
	}
	public void setDescriServProc(String descriServProc) {
		this.descriServProc = descriServProc;
	}
	public String getDescriTcita() {
		return UtilCodifi.getCodWin(descriTcita);
	}
	public void setDescriTcita(String descriTcita) {
		this.descriTcita = descriTcita;
	}
	public Date getFechaCita() {
		return fechaCita;
	}
	public void setFechaCita(Date fechaCita) {
		this.fechaCita = fechaCita;
	}
	public Integer getHoraCita() {
		return horaCita;
	}
	public void setHoraCita(Integer horaCita) {
		this.horaCita = horaCita;
	}
	public String getMedicoDestino() {
		return UtilCodifi.getCodWin(medicoDestino);
	}
	public void setMedicoDestino(String medicoDestino) {
		this.medicoDestino = medicoDestino;
	}
	public String getNhc() {
		return nhc;
	}
	public void setNhc(String nhc) {
		this.nhc = nhc;
	}
	public String getNombrem() {
		return UtilCodifi.getCodWin(nombrem);
	}
	public void setNombrem(String nombrem) {
		this.nombrem = nombrem;
	}
	public String getNombrep() {
		nombrep = UtilCodifi.getCodWin(nombrep); 
        if (nombrep != null) nombrep = nombrep.trim();
		return nombrep;
	}
	public void setNombrep(String nombrep) {
		this.nombrep = nombrep;
	}
	public String getNuhsa() {
		return nuhsa;
	}
	public void setNuhsa(String nuhsa) {
		this.nuhsa = nuhsa;
	}
	public String getNumicu() {
		return numicu;
	}
	public void setNumicu(String numicu) {
		this.numicu = numicu;
	}
	public String getPrestacion() {
		return UtilCodifi.getCodWin(prestacion);
	}
	public void setPrestacion(String prestacion) {
		this.prestacion = prestacion;
	}
	public String getServProc() {
		return UtilCodifi.getCodWin(servProc);
	}
	public void setServProc(String servProc) {
		this.servProc = servProc;
	}
	public String getTCita() {
		return tCita;
	}
	/**
	 * The bean property TCita maps to the field tCita; the value is stored unchanged.
	 */
	public void setTCita(String cita) {
		tCita = cita;
	}
	
	public String getFechaCitaString() {
		try {
			// Recomputed on every call, replacing any value from setFechaCitaString; if
			// UtilFechas.dateToString throws, the result is an empty string.
			fechaCitaString = UtilFechas.dateToString(fechaCita);
		} catch (Exception ex) {
			fechaCitaString = "";
		}
		return fechaCitaString;
	}
	
	public void setFechaCitaString(String fechaCitaString) {
		this.fechaCitaString = fechaCitaString;
	}
	public String getSexo() {
		return sexo;
	}
	public void setSexo(String sexo) {
		this.sexo = sexo;
	}
	public Date getFechaNaci() {
		return fechaNaci;
	}
	public void setFechaNaci(Date fechaNaci) {
		this.fechaNaci = fechaNaci;
	}
	/**
	 * Initial of the unconverted nombrem. It is empty when the name is null or empty.
	 */
	public String getNombreMedicoMin() {
		if (nombrem != null && nombrem.length() > 0)
			nombreMedicoMin = nombrem.substring(0, 1);
		else
			nombreMedicoMin = "";
		return nombreMedicoMin;
	}
	public void setNombreMedicoMin(String nombreMedicoMin) {
		this.nombreMedicoMin = nombreMedicoMin;
	}
}
