// Stand-in for the maker's hvn.mod.usu.modelo.dto.UsuarioDto: a user's login and password.
package hvn.mod.usu.modelo.dto;

public class UsuarioDto {

	private String login;
	private String clave;

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getClave() {
		return clave;
	}

	public void setClave(String clave) {
		this.clave = clave;
	}
}
