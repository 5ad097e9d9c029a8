// Stand-in for the maker's hvn.cm.dao.bd.impl.GestionConexionLDAP: holder of the directory
// connection settings.
package hvn.cm.dao.bd.impl;

import hvn.cm.utiles.conf.dto.ConfigConexionDto;

public class GestionConexionLDAP {

	private final ConfigConexionDto configuracion = new ConfigConexionDto();

	public ConfigConexionDto getConfiguracion() {
		return configuracion;
	}
}
