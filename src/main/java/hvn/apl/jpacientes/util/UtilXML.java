/*
 * Turns XML into DTOs by reflection, mapping each element name to a setter named "set" plus the
 * name with its first letter upper-cased. getxml copies the text of each top-level element into an
 * XMLDto. getXmlDto parses a file and hands the root to leeHijosRecursivo, which walks nested
 * elements and builds child objects and typed arrays. XML given as text is first written to a
 * temporary file through UtilFichero, and that file is what gets parsed. Parse failures are
 * printed or turned into a null result rather than thrown to the caller.
 */
package hvn.apl.jpacientes.util;

import hvn.apl.jpacientes.dto.XMLDto;
import hvn.cm.iu.form.BaseForm;
import hvn.cm.modelo.BaseException;
import hvn.cm.modelo.ServicioException;
import hvn.cm.modelo.dto.BaseDto;
import hvn.cm.utiles.UtilClass;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class UtilXML extends BaseForm {

	/**
	 * Prefix of the field that names an array's element class: for an array element "citas", the
	 * class is read from the field "claseCitas".
	 */
	protected static String CLASE = "clase";

	public UtilXML() {

	}

	public BaseDto XMLDtoAmplicado(final String xml) {
		final hvn.cm.utiles.UtilXML doXml = new hvn.cm.utiles.UtilXML();
		BaseDto res;
		try {
			// Hands the path of a temporary file holding xml to the library getXmlDto; any
			// failure, including writing that file, yields null.
			res = hvn.cm.utiles.UtilXML.getXmlDto(UtilFichero.escribeFichero(UtilFichero.creaFicheroTemporal(), xml).getPath(), XMLDto.class);

		} catch (final Exception ex) {
			res = null;
		}
		return (res);
	}

	/**
	 * Each direct child of the root sets one property from its trimmed text, e.g. <nhc> 123 </nhc>
	 * calls setNhc("123"). The first failing child ends the loop, but properties set before it
	 * stay and the partly filled object is still returned.
	 */
	public static XMLDto getxml(final String xml) {
		final XMLDto fxml = new XMLDto();
		String nCampo = null;
		final File fichero = UtilFichero.escribeFichero(UtilFichero.creaFicheroTemporal(), xml);
		try {
			// Non-validating parser with external general and parameter entities turned off, so
			// entity references are not loaded from outside the document.
			final SAXBuilder builder = new SAXBuilder(false);
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			final Document doc = builder.build(fichero);
			final Element raiz = doc.getRootElement();
			final List parametros = raiz.getChildren();

			final Iterator iterador = parametros.iterator();
			while (iterador.hasNext()) {
				final Element e = (Element) iterador.next();
				final String nfield = e.getName();
				nCampo = nfield.substring(0, 1).toUpperCase() + nfield.substring(1);
				final Class[] tipos = { UtilClass.getTipoCampo(XMLDto.class, nfield) };
				final Object[] argumentos = { e.getTextTrim() };
				final Method metodo = XMLDto.class.getMethod("set" + nCampo, tipos);
				metodo.invoke(fxml, argumentos);
			}
		} catch (final Exception e) {
			e.printStackTrace();
			System.out.println("ERROR: Al parsear el fichero xml");
		}
		// Runs after the try/catch, so the temporary file is removed whether or not parsing
		// succeeded.
		fichero.delete();
		return (fxml);
	}

	/**
	 * The xml parameter is a file path, not XML content. Errors are printed rather than thrown,
	 * and the result is then null.
	 */
	public static BaseDto getXmlDto(final String xml, final Class tipo) throws BaseException {
		Object fxml = null;
		try {

			fxml = tipo.newInstance();
			final SAXBuilder builder = new SAXBuilder(false);
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			final Document doc;
			// try-with-resources closes the reader as soon as the tree is built, before it is
			// walked.
			try (final BufferedReader lector = new BufferedReader(new FileReader(xml))) {
				doc = builder.build(lector);
			}
			final Element raiz = doc.getRootElement();

			leeHijosRecursivo(raiz, tipo, fxml);
		} catch (final Exception e) {
			e.printStackTrace();
			System.out.println("ERROR: Al parsear el fichero xml");
			fxml = null;
		}
		return (BaseDto) fxml;
	}

	/**
	 * Fills the object by reflection from the element's children. For array
	 * fields the element class is read from the field named CLASE + field name.
	 */
	@SuppressWarnings("unchecked")
	protected static Object leeHijosRecursivo(final Element padre, final Class tipo, final Object fxml) throws BaseException {
		final List parametros = padre.getChildren();
		final Iterator iterador = parametros.iterator();
		List hijos = null;
		String nCampo = null;
		String nfield;
		final String eti = padre.getName();
		Element e;
		Class[] tipos;
		Object hijo;
		// A leaf returns its text and leaves fxml untouched; callers pass that String straight to
		// a setter.
		if (parametros.size() == 0)
			return padre.getTextTrim();
		else
			try {

				// The field is looked up by the name of padre itself, not of its children, and its
				// type decides between the array branch and the field-by-field branch.
				tipos = new Class[] { UtilClass.getTipoCampo(tipo, eti) };
				if (tipos != null && tipos.length > 0)
					if (tipos[0].isArray()) {
						nCampo = eti.substring(0, 1).toUpperCase() + eti.substring(1);
						hijos = new ArrayList();
						Class[] tiposClase;
						tiposClase = new Class[] { UtilClass.getTipoCampo(tipo, UtilXML.CLASE + nCampo) };
						if (tiposClase != null && tiposClase.length > 0) {
							while (iterador.hasNext()) {
								e = (Element) iterador.next();
								// Each child is built on a fresh instance of the element class;
								// any null result is skipped, so the array can be shorter than the
								// child count.
								hijo = UtilXML.leeHijosRecursivo(e, tiposClase[0], tiposClase[0].newInstance());

								if (hijo != null)
									hijos.add(hijo);
							}

							// Array.newInstance gives an array of the element class rather than
							// Object[], so it matches the setter declared with the field's array
							// type.
							final Object[] arr = (Object[]) Array.newInstance(tiposClase[0], hijos.size());

							for (int j = 0; j < hijos.size(); j++) {
								arr[j] = hijos.get(j);
							}

							final Object[] argumentos = { arr };
							final Method metodo = tipo.getMethod("set" + nCampo, tipos);
							metodo.invoke(fxml, argumentos);
							return fxml;
						} else
							throw new ServicioException("No se ha podido recuperar la clase a la que pertenece el array");
					} else {

						while (iterador.hasNext()) {
							e = (Element) iterador.next();

							nfield = e.getName();
							nCampo = nfield.substring(0, 1).toUpperCase() + nfield.substring(1);
							tipos = new Class[] { UtilClass.getTipoCampo(tipo, nfield) };
							if (tipos != null && tipos.length > 0) {
								// The new instance is only the target for the child's own fields;
								// a leaf child ignores it and returns its text instead.
								hijo = UtilXML.leeHijosRecursivo(e, tipos[0], tipos[0].newInstance());

								if (hijo != null) {
									final Object[] argumentos = { hijo };
									final Method metodo = tipo.getMethod("set" + nCampo, tipos);
									metodo.invoke(fxml, argumentos);
								}
							} else
								throw new ServicioException("No se ha podido recuperar la clase a la que pertenece");
						}
						return fxml;
					}
				else
					throw new ServicioException("No se ha podido recuperar la clase a la que pertenece");

			} catch (final Exception ex) {

				// Every failure, including the ServicioException thrown above and any reflective
				// error, is rewrapped in a new ServicioException.
				throw new ServicioException(ex);
			}

	}

}
