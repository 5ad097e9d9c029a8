/*
 * Stores one operation entry as q-prefixed fields: date, service, history number, bed, diagnosis,
 * procedure, theatre, surgeon code, confirmation, observations and operation type. It also holds
 * description, location and surgeon-name fields alongside those codes. The class has no logic
 * beyond plain getters and setters, and nothing is trimmed or converted on read. Values come back
 * exactly as stored, nulls included.
 */
package hvn.apl.jpacientes.dto;

import hvn.cm.modelo.dto.BaseDto;

import java.util.Date;

public class QuiroProvDto extends BaseDto{

	/**
	 * Same P and U type codes as QuiroHistDto, declared separately and not final, so reassigning
	 * one class's copy leaves the other unchanged.
	 */
	public static String tipoOperacionProgramada = "P";
	public static String tipoOperacionUrgencia = "U";
	
	Date qfecQui;
	String qservici;
	String descriServicio;
	String qnumHc;
	String qnumCam;
	String qdiagnos;
	String qprocedi;
	String qquirofa;
	String descriQuiro;
	String localizacionQui;
	/**
	 * The surgeon is held as a numeric code; nombreCirujan, apeCir1 and apeCir2 are separate
	 * fields, and nothing here keeps them consistent with the code.
	 */
	Integer qcirujan;
	String nombreCirujan;
	/**
	 * Held as free text; this class sets no default and does no check on its value.
	 */
	String confirmado;
	String observaciones;
	String qtipinte;
	String apeCir1;
	String apeCir2;

	public String getQservici() {
		return qservici;
	}

	public void setQservici(String qservici) {
		this.qservici = qservici;
	}

	public String getQnumHc() {
		return qnumHc;
	}

	public void setQnumHc(String qnumHc) {
		this.qnumHc = qnumHc;
	}

	public String getQnumCam() {
		return qnumCam;
	}

	public void setQnumCam(String qnumCam) {
		this.qnumCam = qnumCam;
	}

	public String getQdiagnos() {
		return qdiagnos;
	}

	public void setQdiagnos(String qdiagnos) {
		this.qdiagnos = qdiagnos;
	}

	public String getQprocedi() {
		return qprocedi;
	}

	public void setQprocedi(String qprocedi) {
		this.qprocedi = qprocedi;
	}

	public String getQquirofa() {
		return qquirofa;
	}

	public void setQquirofa(String qquirofa) {
		this.qquirofa = qquirofa;
	}

	public String getDescriQuiro() {
		return descriQuiro;
	}

	public void setDescriQuiro(String descriQuiro) {
		this.descriQuiro = descriQuiro;
	}

	public Integer getQcirujan() {
		return qcirujan;
	}

	public void setQcirujan(Integer qcirujan) {
		this.qcirujan = qcirujan;
	}

	public String getNombreCirujan() {
		return nombreCirujan;
	}

	public void setNombreCirujan(String nombreCirujan) {
		this.nombreCirujan = nombreCirujan;
	}

	public String getConfirmado() {
		return confirmado;
	}

	public void setConfirmado(String confirmado) {
		this.confirmado = confirmado;
	}

	public String getObservaciones() {
		return observaciones;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	public String getQtipinte() {
		return qtipinte;
	}

	public void setQtipinte(String qtipinte) {
		this.qtipinte = qtipinte;
	}

	public Date getQfecQui() {
		return qfecQui;
	}

	public void setQfecQui(Date qfecQui) {
		this.qfecQui = qfecQui;
	}

	public String getLocalizacionQui() {
		return localizacionQui;
	}

	public void setLocalizacionQui(String localizacionQui) {
		this.localizacionQui = localizacionQui;
	}

	public String getDescriServicio() {
		return descriServicio;
	}

	public void setDescriServicio(String descriServicio) {
		this.descriServicio = descriServicio;
	}

	public String getApeCir1() {
		return apeCir1;
	}

	public void setApeCir1(String apeCir1) {
		this.apeCir1 = apeCir1;
	}

	public String getApeCir2() {
		return apeCir2;
	}

	public void setApeCir2(String apeCir2) {
		this.apeCir2 = apeCir2;
	}
}
