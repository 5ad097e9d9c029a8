// Stand-in for the maker's hvn.cm.modelo.BaseServicio: base of the services, with their context.
package hvn.cm.modelo;

import hvnx.contexto.base.IContextoIu;

import java.util.HashMap;
import java.util.Map;

public class BaseServicio {

	/** Contexto del servicio: guarda su cache en un mapa. */
	private final IContextoIu contexto = new IContextoIu() {

		private final Map<String, Object> cache = new HashMap<String, Object>();

		public Encriptador getEncriptador() {
			return new Encriptador();
		}

		public void setToCache(String clave, Object valor) {
			cache.put(clave, valor);
		}
	};

	protected IContextoIu getContexto() {
		return contexto;
	}
}
