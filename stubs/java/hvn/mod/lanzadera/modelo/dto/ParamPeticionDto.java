// Stand-in for the maker's hvn.mod.lanzadera.modelo.dto.ParamPeticionDto: parameters handed in the
// URL to another application, as encrypted XML.
package hvn.mod.lanzadera.modelo.dto;

import hvn.apl.jpacientes.util.UtilSegu;
import hvn.mod.xml.ContenedorParametros;

import java.io.InputStream;
import java.util.Properties;

public abstract class ParamPeticionDto {

	/** Clave (clave) y vector (iv) del cifrado de los parametros. */
	private static final String AJUSTES = "/hvn/mod/lanzadera/lanzadera.properties";

	protected abstract ContenedorParametros getParametros();

	public abstract String toXml();

	/**
	 * @return toXml() cifrado con UtilSegu bajo la clave e iv de lanzadera.properties, con cada "+"
	 *         escrito "/1/1/" para que pase en la URL
	 */
	public String toXmlEncriptado() throws Exception {
		Properties ajustes = new Properties();
		try (InputStream entrada = ParamPeticionDto.class.getResourceAsStream(AJUSTES)) {
			ajustes.load(entrada);
		}
		UtilSegu segu = new UtilSegu(ajustes.getProperty("clave"), ajustes.getProperty("iv"));
		return segu.encripta(toXml()).replace("+", "/1/1/");
	}
}
