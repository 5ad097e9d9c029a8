// Stand-in for the maker's hvn.mod.xml.ContenedorParametros: ordered name/value pairs under a root name.
package hvn.mod.xml;

import hvn.mod.xml.dto.ParamValorDto;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class ContenedorParametros {

	private final String raiz;
	private final List<ParamValorDto> parametros = new ArrayList<ParamValorDto>();

	public ContenedorParametros(String raiz) {
		this.raiz = raiz;
	}

	public void addParametro(ParamValorDto parametro) {
		parametros.add(parametro);
	}

	/**
	 * @return el documento: bajo la raiz (en el espacio de nombres dado) un Parametro con su Campo
	 *         (nombre) y su Valor por cada par, en el orden en que se anadieron
	 */
	public String toXml(String espacioNombres) {
		Namespace ns = Namespace.getNamespace(espacioNombres);
		Element elemento = new Element(raiz, ns);
		for (ParamValorDto p : parametros) {
			Element parametro = new Element("Parametro", ns);
			parametro.addContent(new Element("Campo", ns).setText(p.getNombre()));
			parametro.addContent(new Element("Valor", ns).setText(p.getValor()));
			elemento.addContent(parametro);
		}
		return new XMLOutputter(Format.getRawFormat().setOmitDeclaration(true)).outputString(new Document(elemento));
	}
}
