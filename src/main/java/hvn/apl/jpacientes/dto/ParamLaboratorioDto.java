/*
 * Collects the parameters of a laboratory request and renders them in two forms: getParametros
 * builds a ContenedorParametros of name/value pairs, and toXml builds an XML string rooted at
 * peticionarioLab. Both read the fields only through the getters and skip any field that is null.
 * Both use the PARAM_ constants as names, so one constant serves as a parameter name and as an
 * element name. The two forms differ: toXml writes muestraPl before uniPet, places nhc inside
 * listaPacientes/paciente and does not write nuhsa, while getParametros lists nuhsa. Neither
 * method changes state, so they can be called in any order once the setters have run.
 */
package hvn.apl.jpacientes.dto;

import hvn.mod.contexto.base.BaseContexto;
import hvn.mod.lanzadera.modelo.dto.ParamPeticionDto;
import hvn.mod.xml.ContenedorParametros;
import hvn.mod.xml.dto.ParamValorDto;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

public class ParamLaboratorioDto extends ParamPeticionDto {

	/**
	 * Fixed serialization version; changing it makes instances serialized under the old value fail
	 * to deserialize.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * Each PARAM_ value is the key in getParametros and the element name in toXml, so renaming one
	 * changes both outputs.
	 */
	public static final String PARAM_LOGIN = "login";

	public static final String PARAM_PASSWORD = "pass";

	public static final String PARAM_CODIGO_OPERADOR = "codigoOperDiraya";

	public static final String PARAM_TIPO_ACCESO = "tipoAcceso";

	public static final String PARAM_UNIPET = "uniPet";
	
	public static final String PARAM_DIAGNOSTICO = "diagnostico";

	public static final String PARAM_CODIGO_PETICION = "codigoPeticion";

	public static final String PARAM_NHC_DIRAYA = "nhc";

	public static final String PARAM_NUHSA_DIRAYA = "nuhsa";

	/**
	 * Paired with the muestraPl field in both outputs.
	 */
	public static final String PARAM_DETECTA_PRIMARIA = "muestraPl";

	protected String login;

	protected String password;

	/**
	 * The operator code is sent under the key codigoOperDiraya.
	 */
	protected String codigoOperadorDiraya;

	protected String tipoAcceso;

	/**
	 * Sent under the key uniPet in both outputs.
	 */
	protected String unidadPeticionaria;
	
	protected String diagnostico;

	protected String codigoPeticion;

	/**
	 * Held as a Long and written as its decimal text, so 12345L becomes "12345".
	 */
	protected Long nhcDiraya;

	protected String nuhsaDiraya;

	protected String muestraPl;
	
	

	/**
	 * Builds a new container named Parametros on each call and adds one ParamValorDto per non-null
	 * field, in the order of the checks below. An empty string is not null and is still added, and
	 * an all-null object yields an empty container.
	 */
	protected ContenedorParametros getParametros() {

		ContenedorParametros param = new ContenedorParametros("Parametros");

		if (this.getLogin() != null) {
			param.addParametro(new ParamValorDto(PARAM_LOGIN, this.getLogin()));
		}
		if (this.getPassword() != null) {
			param.addParametro(new ParamValorDto(PARAM_PASSWORD, this
					.getPassword()));
		}
		if (this.getCodigoOperadorDiraya() != null) {
			param.addParametro(new ParamValorDto(PARAM_CODIGO_OPERADOR, this
					.getCodigoOperadorDiraya()));
		}
		if (this.getTipoAcceso() != null) {
			param.addParametro(new ParamValorDto(PARAM_TIPO_ACCESO, this.getTipoAcceso()));
		}
		if (this.getUnidadPeticionaria() != null) {
			param.addParametro(new ParamValorDto(PARAM_UNIPET, this
					.getUnidadPeticionaria()));
		}
		if (this.getDiagnostico() != null) {
			param.addParametro(new ParamValorDto(PARAM_DIAGNOSTICO, this
					.getDiagnostico()));
		}
		if (this.getCodigoPeticion() != null) {
			param.addParametro(new ParamValorDto(PARAM_CODIGO_PETICION, this
					.getCodigoPeticion()));
		}
		// The Long is converted to text with toString before it is added.
		if (this.getNhcDiraya() != null) {
			param.addParametro(new ParamValorDto(PARAM_NHC_DIRAYA, this
					.getNhcDiraya().toString()));
		}
		if (this.getNuhsaDiraya() != null) {
			param.addParametro(new ParamValorDto(PARAM_NUHSA_DIRAYA, this
					.getNuhsaDiraya()));
		}
		if (this.getMuestraPl() != null) {
			param.addParametro(new ParamValorDto(PARAM_DETECTA_PRIMARIA, this
					.getMuestraPl()));
		}

		return param;
	}

	/**
	 * Builds a JDOM tree and serializes it through XMLOutputter into an in-memory buffer. Any
	 * exception during building or output is logged and rethrown as IllegalStateException, so a
	 * caller gets either the whole string or an exception.
	 */
	public String toXml() {
		Document doc = null;
		Element raiz = null;
		XMLOutputter xmlout = null;
		ByteArrayOutputStream bs = null;
		try {
			raiz = new Element("peticionarioLab");

			if (this.getLogin() != null) {
				Element parametro = new Element(PARAM_LOGIN);
				parametro.setText(this.getLogin());
				raiz.addContent(parametro);
			}
			if (this.getPassword() != null) {
				Element parametro = new Element(PARAM_PASSWORD);
				parametro.setText(this.getPassword());
				raiz.addContent(parametro);
			}
			if (this.getCodigoOperadorDiraya() != null) {
				Element parametro = new Element(PARAM_CODIGO_OPERADOR);
				parametro.setText(this.getCodigoOperadorDiraya());
				raiz.addContent(parametro);
			}
			if (this.getTipoAcceso() != null) {
				Element parametro = new Element(PARAM_TIPO_ACCESO);
				parametro.setText(this.getTipoAcceso());
				raiz.addContent(parametro);
			}
			// muestraPl is written here, before uniPet, so the element order differs from the
			// entry order of getParametros.
			if (this.getMuestraPl() != null) {
				Element parametro = new Element(PARAM_DETECTA_PRIMARIA);
				parametro.setText(this.getMuestraPl());
				raiz.addContent(parametro);
			}
			if (this.getUnidadPeticionaria() != null) {
				Element parametro = new Element(PARAM_UNIPET);
				parametro.setText(this.getUnidadPeticionaria());
				raiz.addContent(parametro);
			}
			if (this.getDiagnostico() != null) {
				Element parametro = new Element(PARAM_DIAGNOSTICO);
				parametro.setText(this.getDiagnostico());
				raiz.addContent(parametro);
			}
			if (this.getCodigoPeticion() != null) {
				Element parametro = new Element(PARAM_CODIGO_PETICION);
				parametro.setText(this.getCodigoPeticion());
				raiz.addContent(parametro);
			}
			// listaPacientes and paciente are added unconditionally, so even with every field null
			// the output still holds peticionarioLab containing listaPacientes with one empty
			// paciente.
			Element listaPacientes = new Element("listaPacientes");
			raiz.addContent(listaPacientes);
			Element paciente = new Element("paciente");
			listaPacientes.addContent(paciente);
			// nhc is the only value placed inside paciente; the nuhsa field is not written to the
			// XML.
			if (this.getNhcDiraya() != null) {
				Element parametro = new Element(PARAM_NHC_DIRAYA);
				parametro.setText(this.getNhcDiraya().toString());
				paciente.addContent(parametro);
			}

			// The Document wraps the finished root, and output writes the whole document, XML
			// declaration included, into the byte buffer.
			doc = new Document(raiz);
			xmlout = new XMLOutputter();
			bs = new ByteArrayOutputStream();
			xmlout.output(doc, bs);

		} catch (Exception e) {
			// The error is logged at info level with its message and rethrown with its cause.
			BaseContexto.getStcLog().info(e.getMessage());
			throw new IllegalStateException(e);
		}

		// The bytes are decoded as UTF-8, the encoding XMLOutputter writes by default.
		return new String(bs.toByteArray(), StandardCharsets.UTF_8);
	}

	/**
	 * @return login
	 */
	public String getLogin() {
		return login;
	}

	/**
	 * @param login
	 *            a asignar login
	 */
	public void setLogin(String login) {
		this.login = login;
	}

	/**
	 * @return password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param password
	 *            a asignar password
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @return codigoOperadorDiraya
	 */
	public String getCodigoOperadorDiraya() {
		return codigoOperadorDiraya;
	}

	/**
	 * @param codigoOperadorDiraya
	 *            a asignar codigoOperadorDiraya
	 */
	public void setCodigoOperadorDiraya(String codigoOperadorDiraya) {
		this.codigoOperadorDiraya = codigoOperadorDiraya;
	}

	/**
	 * @return tipoAcceso
	 */
	public String getTipoAcceso() {
		return tipoAcceso;
	}

	/**
	 * @param tipoAcceso
	 *            a asignar tipoAcceso
	 */
	public void setTipoAcceso(String tipoAcceso) {
		this.tipoAcceso = tipoAcceso;
	}

	/**
	 * @return unidadPeticionaria
	 */
	public String getUnidadPeticionaria() {
		return unidadPeticionaria;
	}

	/**
	 * @param unidadPeticionaria
	 *            a asignar unidadPeticionaria
	 */
	public void setUnidadPeticionaria(String unidadPeticionaria) {
		this.unidadPeticionaria = unidadPeticionaria;
	}

	public String getDiagnostico() {
		return diagnostico;
	}

	public void setDiagnostico(String diagnostico) {
		this.diagnostico = diagnostico;
	}

	/**
	 * @return codigoPeticion
	 */
	public String getCodigoPeticion() {
		return codigoPeticion;
	}

	/**
	 * @param codigoPeticion
	 *            a asignar codigoPeticion
	 */
	public void setCodigoPeticion(String codigoPeticion) {
		this.codigoPeticion = codigoPeticion;
	}

	/**
	 * @return nhcDiraya
	 */
	public Long getNhcDiraya() {
		return nhcDiraya;
	}

	/**
	 * @param nhcDiraya
	 *            a asignar nhcDiraya
	 */
	public void setNhcDiraya(Long nhcDiraya) {
		this.nhcDiraya = nhcDiraya;
	}

	/**
	 * @return nuhsaDiraya
	 */
	public String getNuhsaDiraya() {
		return nuhsaDiraya;
	}

	/**
	 * @param nuhsaDiraya
	 *            a asignar nuhsaDiraya
	 */
	public void setNuhsaDiraya(String nuhsaDiraya) {
		this.nuhsaDiraya = nuhsaDiraya;
	}

	/**
	 * @return muestraPl
	 */
	public String getMuestraPl() {
		return muestraPl;
	}

	/**
	 * @param muestraPl
	 *            a asignar muestraPl
	 */
	public void setMuestraPl(String muestraPl) {
		this.muestraPl = muestraPl;
	}
}
