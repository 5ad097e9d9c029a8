/*
 * Describes a service by code, description, centre, type, patient count and a visibility flag. Its
 * getters trim text and can rewrite the stored field while reading it. Types are compared against
 * the public codes 1, 3 and 4 declared here. The patient count starts as null and the visibility
 * flag starts as true until a setter changes them.
 */
package hvn.apl.jpacientes.dto;

import hvn.apl.jpacientes.util.UtilCodifi;
import hvn.cm.modelo.dto.BaseDto;

public class ServiciosDto extends BaseDto{


	/**
	 * Candidate values for tipo; they are not final, so reassigning one changes it for every
	 * caller.
	 */
	public static int unidadEnfermeria = 1;
	public static int consulta = 3;
	public static int urgencias = 4;
	
	
	private static final long serialVersionUID = 1L;
	String codigo;
	String descri;
	String centro;
	Integer tipo;
	Integer numeroPacientes = null;
	boolean servicioVisibleIU = true;
	
	public String getCodigo() {
		if(codigo != null){
			// The trimmed code is written back, so a later setCodigo is the only way to restore
			// the padded value.
			codigo = codigo.trim();
		}
		return codigo;
	}
	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
	public String getDescri() {
		if(descri != null){
			descri = descri.trim();
		}
		// Unlike the ProfesionalDto name getters, the converted text is returned but not stored,
		// so descri keeps only the trimmed raw value.
		return UtilCodifi.getCodWin(descri);
	}
	public void setDescri(String descri) {
		this.descri = descri;
	}
	public String getCentro() {
		if(centro != null){
			centro = centro.trim();
		}else{
			// A null centre is replaced by an empty string and kept, so getCodWin never receives
			// null from this getter and later reads return the same empty value.
			centro="";
		}
		
		return UtilCodifi.getCodWin(centro);
	}
	public void setCentro(String centro) {
		this.centro = centro;
	}
	public Integer getTipo() {
		return tipo;
	}
	public void setTipo(Integer tipo) {
		this.tipo = tipo;
	}
	public Integer getNumeroPacientes() {
		return numeroPacientes;
	}
	public void setNumeroPacientes(Integer numeroPacientes) {
		this.numeroPacientes = numeroPacientes;
	}
	public boolean isServicioVisibleIU() {
		return servicioVisibleIU;
	}
	public void setServicioVisibleIU(boolean servicioVisibleIU) {
		this.servicioVisibleIU = servicioVisibleIU;
	}
	
	
	

	
}
