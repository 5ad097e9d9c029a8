/*
 * Carries one bed-occupancy row for a patient: setters store raw values and getters produce
 * display values. Name and description getters pass the stored text through UtilCodifi.getCodWin,
 * and the getters for nombre, ap1 and ap2 also trim the result and store it back in the field. The
 * getters for age, admission and discharge text and the doctor's initial rebuild their value from
 * other fields and overwrite their own field. A value given to one of those setters therefore
 * lasts only while the source field is null, and for the initial not at all.
 */
package hvn.apl.jpacientes.dto;

import hvn.apl.jpacientes.util.UtilCodifi;
import hvn.apl.jpacientes.util.UtilFechas;
import hvn.cm.modelo.dto.BaseDto;

import java.util.Date;

/**
 * DTO de paciente cama
 * 
 */

public class PacienteCamaDto extends BaseDto {

	String cama;
	String nhc;
	String nuhsa;
	String nombre;
	String ap1;
	String ap2;
	String episodio;
	String sexo;
	Date fechaNacimiento;
	Date fechaIngreso;
	/**
	 * Read by getFechaIngToString as an integer of the form hhmm, such as "930" for 09:30; any
	 * other text is shown as it is.
	 */
	String horaIngreso;
	String fechaIngToString; // fecha de ingreso completa
	Date fechaAlta;
	String horaAlta;
	String fechaAltaToString; // fecha de alta completa
	String codServicio;
	String descriServicio;
	String codServicioActual;
	Integer medicoResponsable;
	String nombreMedico;
	String nombreMedicoMin;

	String ap1Medico;
	String ap2Medico;
	Integer estado;
	String descDiag;
	String edad;
	String petEspe;
	String petEnfer;
	String petAnali;
	String petRayos;
	String vistoRayos;
	String vistoPet;

	public PacienteCamaDto() {

	}

	// getters and setters

	public String getAp1() {
		// The converted and trimmed value is written back to the field, so later calls start from
		// it rather than from what setAp1 stored.
		ap1 = UtilCodifi.getCodWin(ap1);
		if (ap1 != null)
			ap1 = ap1.trim();
		return ap1;
	}

	public void setAp1(String ap1) {
		this.ap1 = ap1;
	}

	public String getAp2() {
		ap2 = UtilCodifi.getCodWin(ap2);
		if (ap2 != null)
			ap2 = ap2.trim();
		return ap2;
	}

	public void setAp2(String ap2) {
		this.ap2 = ap2;
	}

	public String getCodServicioActual() {
		return codServicioActual;
	}

	public void setCodServicioActual(String codServicioActual) {
		this.codServicioActual = codServicioActual;
	}

	public String getDescDiag() {
		return UtilCodifi.getCodWin(descDiag);
	}

	public void setDescDiag(String descDiag) {
		this.descDiag = descDiag;
	}

	public String getCodServicio() {
		return codServicio;
	}

	public void setCodServicio(String codServicio) {
		this.codServicio = codServicio;
	}

	public String getDescriServicio() {
		return UtilCodifi.getCodWin(descriServicio);
	}

	public void setDescriServicio(String descriServicio) {
		this.descriServicio = descriServicio;
	}

	public String getEpisodio() {
		return episodio;
	}

	public void setEpisodio(String episodio) {
		this.episodio = episodio;
	}

	public Integer getEstado() {
		return estado;
	}

	public void setEstado(Integer estado) {
		this.estado = estado;
	}

	public Date getFechaIngreso() {
		return fechaIngreso;
	}

	public void setFechaIngreso(Date fechaIngreso) {
		this.fechaIngreso = fechaIngreso;
	}

	public String getHoraIngreso() {
		return horaIngreso;
	}

	public void setHoraIngreso(String horaIngreso) {
		this.horaIngreso = horaIngreso;
	}

	public Integer getMedicoResponsable() {
		return medicoResponsable;
	}

	public void setMedicoResponsable(Integer medicoResponsable) {
		this.medicoResponsable = medicoResponsable;
	}

	public String getNhc() {
		return nhc;
	}

	public void setNhc(String nhc) {
		this.nhc = nhc;
	}

	public String getNombre() {
		// As in getAp1, the converted and trimmed name replaces the stored one.
		nombre = UtilCodifi.getCodWin(nombre);
		if (nombre != null)
			nombre = nombre.trim();
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getNuhsa() {
		return nuhsa;
	}

	public void setNuhsa(String nuhsa) {
		this.nuhsa = nuhsa;
	}

	public String getSexo() {
		// A null sex is replaced by "0" and stored, so this getter never returns null.
		if (sexo == null)
			sexo = "0";

		return sexo;
	}

	public void setSexo(String sexo) {
		this.sexo = sexo;
	}

	public String getAp1Medico() {
		return UtilCodifi.getCodWin(ap1Medico);
	}

	public void setAp1Medico(String ap1Medico) {
		this.ap1Medico = ap1Medico;
	}

	public String getAp2Medico() {
		return UtilCodifi.getCodWin(ap2Medico);
	}

	public void setAp2Medico(String ap2Medico) {
		this.ap2Medico = ap2Medico;
	}

	public String getNombreMedico() {
		return UtilCodifi.getCodWin(nombreMedico);
	}

	public void setNombreMedico(String nombreMedico) {
		this.nombreMedico = nombreMedico;
	}

	public String getCama() {
		return cama;
	}

	public void setCama(String cama) {
		this.cama = cama;
	}

	public Date getFechaNacimiento() {
		return fechaNacimiento;
	}

	public void setFechaNacimiento(Date fechaNacimiento) {
		this.fechaNacimiento = fechaNacimiento;
	}

	public String getEdad() {
		try {
			// With a birth date the age is recomputed on every call and overwrites edad; without
			// one, whatever setEdad stored is returned, possibly null.
			if (fechaNacimiento != null) {
				edad = "" + UtilFechas.getEdad(getFechaNacimiento());
			}
		} catch (Exception ex) {
			// Any exception from UtilFechas.getEdad gives an empty age instead of propagating.
			edad = "";
		}
		return edad;
	}

	public void setEdad(String edad) {
		this.edad = edad;
	}

	public String getFechaIngToString() {
		// controlHora records that horaIngreso was not a number, so the hh:mm branch below is
		// skipped.
		boolean controlHora = false;
		Integer horaI = null;
		try {
			// With no admission date nothing is rebuilt, and the last value set or built is
			// returned.
			if (getFechaIngreso() != null) {
				String f = UtilFechas.dateToString(getFechaIngreso());
				// This space plus the one added when the result is built puts two spaces between
				// the date and the time.
				f += " ";
				try {
					// Throws NumberFormatException for null or non-numeric text; the catch then
					// appends the raw text, with null shown as empty and stored back into
					// horaIngreso.
					horaI = new Integer(horaIngreso);
				} catch (Exception ex) {
					controlHora = true;
					if (horaIngreso == null)
						horaIngreso = "";
					fechaIngToString = f + " " + horaIngreso;
				}
				if (!controlHora) {
					// Splits hhmm by division and remainder: 930 gives hora 9 and min 30, and each
					// is padded to two digits, giving "09:30".
					int hora = horaI.intValue() / 100;
					int min = horaI.intValue() % 100;
					String horaS;
					if (hora < 10) {
						horaS = "0" + hora;
					} else {
						horaS = "" + hora;
					}
					String minS;
					if (min < 10) {
						minS = "0" + min;
					} else {
						minS = "" + min;
					}
					fechaIngToString = f + " " + horaS + ":" + minS;
				}
			}
		} catch (Exception ex) {
			// An exception from UtilFechas.dateToString empties the result.
			fechaIngToString = "";
		}
		return fechaIngToString;
	}

	public void setFechaIngToString(String fechaIngToString) {
		this.fechaIngToString = fechaIngToString;
	}

	/**
	 * Initial of nombreMedico as stored, not passed through getCodWin. It is empty when the name
	 * is null or empty.
	 */
	public String getNombreMedicoMin() {
		if (nombreMedico != null && nombreMedico.length() > 0)
			nombreMedicoMin = nombreMedico.substring(0, 1);
		else
			nombreMedicoMin = "";
		return nombreMedicoMin;
	}

	public void setNombreMedicoMin(String nombreMedicoMin) {
		this.nombreMedicoMin = nombreMedicoMin;
	}

	public Date getFechaAlta() {
		return fechaAlta;
	}

	public void setFechaAlta(Date fechaAlta) {
		this.fechaAlta = fechaAlta;
	}

	public String getHoraAlta() {
		return horaAlta;
	}

	public void setHoraAlta(String horaAlta) {
		this.horaAlta = horaAlta;
	}

	public String getFechaAltaToString() {
		// Follows the same steps as getFechaIngToString, using fechaAlta and horaAlta: horaAlta
		// "1405" gives the date, two spaces and "14:05". A null horaAlta is stored back as "".
		boolean controlHora = false;
		Integer horaI = null;
		try {
			if (getFechaAlta() != null) {
				String f = UtilFechas.dateToString(getFechaAlta());
				f += " ";
				try {
					horaI = new Integer(horaAlta);
				} catch (Exception ex) {
					controlHora = true;
					if (horaAlta == null)
						horaAlta = "";
					fechaAltaToString = f + " " + horaAlta;
				}
				if (!controlHora) {
					int hora = horaI.intValue() / 100;
					int min = horaI.intValue() % 100;
					String horaS;
					if (hora < 10) {
						horaS = "0" + hora;
					} else {
						horaS = "" + hora;
					}
					String minS;
					if (min < 10) {
						minS = "0" + min;
					} else {
						minS = "" + min;
					}
					fechaAltaToString = f + " " + horaS + ":" + minS;
				}
			}
		} catch (Exception ex) {
			fechaAltaToString = "";
		}
		return fechaAltaToString;
	}

	public void setFechaAltaToString(String fechaAltaToString) {
		this.fechaAltaToString = fechaAltaToString;
	}

	public String getPetEspe() {
		return petEspe;
	}

	public void setPetEspe(String petEspe) {
		this.petEspe = petEspe;
	}

	public String getPetEnfer() {
		return petEnfer;
	}

	public void setPetEnfer(String petEnfer) {
		this.petEnfer = petEnfer;
	}

	public String getPetAnali() {
		return petAnali;
	}

	public void setPetAnali(String petAnali) {
		this.petAnali = petAnali;
	}

	public String getPetRayos() {
		return petRayos;
	}

	public void setPetRayos(String petRayos) {
		this.petRayos = petRayos;
	}

	public String getVistoRayos() {
		return vistoRayos;
	}

	public void setVistoRayos(String vistoRayos) {
		this.vistoRayos = vistoRayos;
	}

	public String getVistoPet() {
		return vistoPet;
	}

	public void setVistoPet(String vistoPet) {
		this.vistoPet = vistoPet;
	}
	
}
