// Stand-in for the maker's hvn.cm.utiles.UtilXML: reads an XML file into a DTO.
package hvn.cm.utiles;

import hvn.cm.modelo.dto.BaseDto;

import java.io.File;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class UtilXML {

	/**
	 * @return un tipo nuevo con el texto recortado de cada hijo de la raiz puesto por su setter
	 *         (el hijo "login" por setLogin(String))
	 */
	public static BaseDto getXmlDto(String rutaFichero, Class<?> tipo) throws Exception {
		Object dto = tipo.newInstance();
		SAXBuilder builder = new SAXBuilder(false);
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		Element raiz = builder.build(new File(rutaFichero)).getRootElement();
		for (Object o : raiz.getChildren()) {
			Element hijo = (Element) o;
			String nombre = hijo.getName();
			String setter = "set" + nombre.substring(0, 1).toUpperCase() + nombre.substring(1);
			tipo.getMethod(setter, String.class).invoke(dto, hijo.getTextTrim());
		}
		return (BaseDto) dto;
	}
}
