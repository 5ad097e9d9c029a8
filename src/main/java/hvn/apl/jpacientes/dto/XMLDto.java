/*
 * Holds five strings (login, password, history number, nuhsa and menu) with plain accessors.
 * Nothing is trimmed or validated, so each getter returns exactly what its setter stored,
 * including null.
 */
package hvn.apl.jpacientes.dto;

import hvn.cm.modelo.dto.BaseDto;

public class XMLDto extends BaseDto{

	private static final long serialVersionUID = 1L;
	
	String login;
	String pass;
	String nhc;
	String nuhsa;
	String menu;
	
	
	public String getLogin() {
		return login;
	}
	public void setLogin(String login) {
		this.login = login;
	}
	public String getPass() {
		return pass;
	}
	public void setPass(String pass) {
		this.pass = pass;
	}
	public String getNhc() {
		return nhc;
	}
	public void setNhc(String nhc) {
		this.nhc = nhc;
	}
	public String getNuhsa() {
		return nuhsa;
	}
	public void setNuhsa(String nuhsa) {
		this.nuhsa = nuhsa;
	}
	public String getMenu() {
		return menu;
	}
	public void setMenu(String menu) {
		this.menu = menu;
	}
	

	
	

}
