// Stand-in for the maker's hvn.mod.usu.dao.UsuarioDaoImpl: account look-up in the hospital's
// directory, which cannot be had here.
package hvn.mod.usu.dao;

import hvn.mod.usu.modelo.dto.UsuarioDto;

public class UsuarioDaoImpl {

	/** @return null: no hay directorio, luego no existe la cuenta */
	public UsuarioDto getUsuarioByLoginClave(String usuario, String clave) {
		return null;
	}
}
