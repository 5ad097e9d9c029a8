/*
 * Carries a patient's demographic data, with setters storing values unchanged. Getters for names,
 * identity document, address, telephone and the nss parts pass the stored text through
 * UtilCodifi.getCodWin without writing it back. nhc, nuhsa, cp, sexo, estado and the birth date
 * come back as set. The birth-date text is rebuilt on every call, but the age is computed once and
 * then kept.
 */
package hvn.apl.jpacientes.dto;

import hvn.apl.jpacientes.util.UtilCodifi;
import hvn.apl.jpacientes.util.UtilFechas;
import hvn.cm.modelo.dto.BaseDto;

import java.util.Date;

/**
 * DTO de datos del paciente
 * 
 */

public class PacienteDemoDto extends BaseDto {

    String nhc;
    /**
     * These three fields are public, so code that reads them directly gets the text without the
     * UtilCodifi.getCodWin step their getters apply.
     */
    public String nombre;
    public String apellid1;
    public String apellid2;
    String nuhsa;
    /**
     * An Integer here, while the other patient DTOs keep sexo as a String.
     */
    Integer sexo;

    Date fechaNaci;
    String fechaNaciString;
    String dni;

    String nss1,nss2,nss3;
    String direccion;

    String provincia;
    String poblacion;
    String telefono;
    
    String cp;
    
    String estado;
    
    String edad;

    public PacienteDemoDto() {
        
    }

// getters and setters

    public String getApellid1() {
		return UtilCodifi.getCodWin(apellid1);
	}

	public void setApellid1(String apellid1) {
		this.apellid1 = apellid1;
	}

	public String getApellid2() {
		return UtilCodifi.getCodWin(apellid2);
	}

	public void setApellid2(String apellid2) {
		this.apellid2 = apellid2;
	}

	public String getDireccion() {
		return UtilCodifi.getCodWin(direccion);
	}

	public void setDireccion(String direccion) {
		this.direccion = direccion;
	}

	public String getDni() {
		return UtilCodifi.getCodWin(dni);
	}

	public void setDni(String dni) {
		this.dni = dni;
	}

	public Date getFechaNaci() {
		return fechaNaci;
	}

	public void setFechaNaci(Date fechaNaci) {
		this.fechaNaci = fechaNaci;
	}

	public String getNhc() {
		return nhc;
	}

	public void setNhc(String nhc) {
		this.nhc = nhc;
	}

	public String getNombre() {
		return UtilCodifi.getCodWin(nombre);
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getNss1() {
		return UtilCodifi.getCodWin(nss1);
	}

	public void setNss1(String nss1) {
		this.nss1 = nss1;
	}

	public String getNss2() {
		return UtilCodifi.getCodWin(nss2);
	}

	public void setNss2(String nss2) {
		this.nss2 = nss2;
	}

	public String getNss3() {
		return UtilCodifi.getCodWin(nss3);
	}

	public void setNss3(String nss3) {
		this.nss3 = nss3;
	}

	public String getNuhsa() {
		return nuhsa;
	}

	public void setNuhsa(String nuhsa) {
		this.nuhsa = nuhsa;
	}

	public String getPoblacion() {
		return UtilCodifi.getCodWin(poblacion);
	}

	public void setPoblacion(String poblacion) {
		this.poblacion = poblacion;
	}

	public String getProvincia() {
		return UtilCodifi.getCodWin(provincia);
	}

	public void setProvincia(String provincia) {
		this.provincia = provincia;
	}

	public Integer getSexo() {
		return sexo;
	}

	public void setSexo(Integer sexo) {
		this.sexo = sexo;
	}

	public String getTelefono() {
		return UtilCodifi.getCodWin(telefono);
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

	public String getCp() {
		return cp;
	}

	public void setCp(String cp) {
		this.cp = cp;
	}

	public String getFechaNaciString() {
		try {
			// Recomputed on each call, replacing any value from setFechaNaciString; if
			// UtilFechas.dateToString throws, the result is empty.
			fechaNaciString = UtilFechas.dateToString(fechaNaci);
		} catch (Exception ex) {
			fechaNaciString = "";
		}
		return fechaNaciString;
	}
	
	public void setFechaNaciString(String fechaNaciString) {
		this.fechaNaciString = fechaNaciString;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public String getEdad() {
		try {
			// Computed only while edad is null, so the first result or a value from setEdad is
			// kept even if fechaNaci later changes. After an exception edad is "" and is not
			// computed again.
			if (edad == null && fechaNaci != null) {
				edad = (new Integer(UtilFechas.getEdad(fechaNaci))).toString();
			}
		} catch (Exception ex) {
			edad = "";
		}
		return edad;
	}

	public void setEdad(String edad) {
		this.edad = edad;
	}

}
