// Stand-in for the maker's hvn.cm.utiles.conf.dto.ConfigConexionDto: credentials of a connection.
package hvn.cm.utiles.conf.dto;

public class ConfigConexionDto {

	private String usuario;
	private String clave;

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public void setClave(String clave) {
		this.clave = clave;
	}
}
