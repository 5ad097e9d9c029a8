/*
 * Holds a professional's code, clinical user, password, name parts and registration numbers with
 * plain accessors. The name getters (nombre, ap1, ap2) pass the stored value through
 * UtilCodifi.getCodWin and trim it. They then write the result back into the field, so reading a
 * name changes the stored state. Both constructors set esMedico to true unless a caller changes it
 * through setEsMedico.
 */
package hvn.apl.jpacientes.dto;

import hvn.apl.jpacientes.util.UtilCodifi;
import hvn.cm.modelo.dto.BaseDto;

public class ProfesionalDto extends BaseDto{

	private static final long serialVersionUID = 1L;

	Integer codProf;
	String usrClin;
	String pass;
	String nombre;
	String ap1;
	String ap2;
	String cnp;
	String codColegiado;
	boolean esMedico;
	
	public ProfesionalDto() {
		super();
		esMedico = true;
	}

	/**
	 * The code string is trimmed and then parsed. A null, blank or non-numeric value throws inside
	 * the try, the exception is discarded, and codProf stays null, so callers must check
	 * getCodProf for null.
	 */
	public ProfesionalDto(String codPro) {
		super();
		try{
			this.codProf = new Integer(codPro.trim());
		}catch (Exception e) {		}
		esMedico = true;
	}

	
	public String getAp1() {
		// The converted and trimmed value is stored back in ap1, so each later call runs getCodWin
		// again on text it already processed; getAp2 and getNombre follow the same pattern.
		ap1 = UtilCodifi.getCodWin(ap1);
		if(ap1 != null){
			ap1 = ap1.trim();
		}
		return ap1;
	}

	public void setAp1(String ap1) {
		this.ap1 = ap1;
	}

	public String getAp2() {
		ap2 = UtilCodifi.getCodWin(ap2);
		if(ap2 != null){
			ap2 = ap2.trim();
		}
		return ap2;
	}

	public void setAp2(String ap2) {
		this.ap2 = ap2;
	}
	public Integer getCodProf() {
		return codProf;
	}
	public void setCodProf(Integer codProf) {
		this.codProf = codProf;
	}
	public String getNombre() {
		nombre = UtilCodifi.getCodWin(nombre);
		if(nombre != null){
			nombre = nombre.trim();
		}
		return nombre;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getUsrClin() {
		return usrClin;
	}

	public void setUsrClin(String usrClin) {
		this.usrClin = usrClin;
	}

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}	

	public String getCnp() {
		return cnp;
	}

	public void setCnp(String cnp) {
		this.cnp = cnp;
	}

	public String getCodColegiado() {
		return codColegiado;
	}

	public void setCodColegiado(String codColegiado) {
		this.codColegiado = codColegiado;
	}

	public boolean isEsMedico() {
		return esMedico;
	}

	public void setEsMedico(boolean esMedico) {
		this.esMedico = esMedico;
	}



}
