// Stand-in for the maker's hvnx.contexto.base.IContextoIu: the service context (encrypter and cache).
package hvnx.contexto.base;

import hvn.apl.jpacientes.util.UtilSegu;

public interface IContextoIu {

	Encriptador getEncriptador();

	void setToCache(String clave, Object valor);

	/** Stand-in for the (unnamed) type of getEncriptador(): encrypts with UtilSegu. */
	class Encriptador {

		public String encriptar(String texto) throws Exception {
			return new UtilSegu().encripta(texto);
		}
	}
}
