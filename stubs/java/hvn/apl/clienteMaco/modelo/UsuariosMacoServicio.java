// Stand-in for the maker's hvn.apl.clienteMaco.modelo.UsuariosMacoServicio: the primary-care
// sign-in service, read from usuariosMaco.properties (<usuario>.clave, <usuario>.login,
// <usuario>.claveClinica).
package hvn.apl.clienteMaco.modelo;

import hvn.mod.usu.modelo.dto.UsuarioDto;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class UsuariosMacoServicio {

	private final Properties usuarios = new Properties();

	public UsuariosMacoServicio() throws IOException {
		try (InputStream entrada = UsuariosMacoServicio.class.getResourceAsStream("/hvn/apl/clienteMaco/usuariosMaco.properties")) {
			usuarios.load(entrada);
		}
	}

	/**
	 * @return el usuario de la clinica (login y clave) que corresponde al usuario y clave de
	 *         primaria, o null si el par no existe
	 */
	public UsuarioDto compruebaUsuarioClinicaConUsuarioMACO(String usuario, String pass) {
		String clave = usuarios.getProperty(usuario + ".clave");
		if (clave == null || !clave.equals(pass))
			return null;
		UsuarioDto clinica = new UsuarioDto();
		clinica.setLogin(usuarios.getProperty(usuario + ".login"));
		clinica.setClave(usuarios.getProperty(usuario + ".claveClinica"));
		return clinica;
	}
}
