/*
 * Collects the parameters of a prescription request and renders them in two forms: getParametros
 * builds a ContenedorParametros, and toXml builds an XML string rooted at prescripcion_pac. Both
 * methods take their keys from the PARAM_ constants, emit them in the same order and skip any null
 * field. Several fields start with values, so a freshly built object already produces accion,
 * codpre, tipoubicacion and alergias entries, plus fingreso when the current date is non-null. A
 * caller removes one of these only by setting it to null. The password key here is passwd, not the
 * pass used by the laboratory parameters.
 */
package hvn.apl.jpacientes.dto;

import hvn.apl.jpacientes.util.UtilFechas;
import hvn.mod.contexto.base.BaseContexto;
import hvn.mod.lanzadera.modelo.dto.ParamPeticionDto;
import hvn.mod.xml.ContenedorParametros;
import hvn.mod.xml.dto.ParamValorDto;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

public class ParamPrescripcionDto extends ParamPeticionDto {

	public static final long serialVersionUID = 1L;
	
	/**
	 * Each PARAM_ value is both the parameter name and the XML element name.
	 */
	public static final  String PARAM_LOGIN = "login";
	
	public static final  String PARAM_PASSWORD = "passwd";
	
	public static final  String PARAM_ACCION = "accion";
	
	public static final  String PARAM_CODPRE = "codpre";
	
	public static final  String PARAM_NHC = "nhc";
	
	public static final  String PARAM_NUMICU = "numicu";
	
	public static final  String PARAM_SERVICIO = "servicio";
	
	/**
	 * Carries the ubicacion field.
	 */
	public static final  String PARAM_TIPOUBICACION = "tipoubicacion";
	
	/**
	 * Carries the fecha field.
	 */
	public static final  String PARAM_FINGRESO = "fingreso";
	
	public static final  String PARAM_MEDICO = "medico";
	
	public static final  String PARAM_ALERGIAS = "alergias";
	
	protected String login;
	
	protected String password;
	
	/**
	 * Starts as NUEVO, so the action is sent even when no setter is called.
	 */
	protected String accion="NUEVO";
	
	/**
	 * Starts as -1 and is sent unless replaced or set to null.
	 */
	protected String codpre="-1";
	
	protected String nhc;
	
	protected String numicu;
	
	protected String servicio;
	
	/**
	 * Starts as RCP and is sent under the key tipoubicacion.
	 */
	protected String ubicacion="RCP";
	
	/**
	 * Evaluated once when the object is created, so the value sent is the creation-time text from
	 * UtilFechas.getFechaActual, not the time of serialization, unless setFecha replaces it.
	 */
	protected String fecha=UtilFechas.getFechaActual();
	
	protected String medico;
	
	/**
	 * Starts as SI and is sent unless replaced or set to null.
	 */
	protected String alergias="SI";

	/**
	 * Builds a new container named Parametros on each call, with one ParamValorDto per non-null
	 * field. With only the defaults set, it holds accion, codpre, tipoubicacion and alergias, plus
	 * fingreso when the date is non-null.
	 */
	protected ContenedorParametros getParametros() {

			ContenedorParametros param = new ContenedorParametros("Parametros");

			if (this.getLogin() != null) {
				param.addParametro(new ParamValorDto(PARAM_LOGIN, this.getLogin()));
			}			
			if (this.getPassword() != null) {
				param.addParametro(new ParamValorDto(PARAM_PASSWORD,
						this.getPassword()));
			}		
			if (this.getAccion() != null) {
				param.addParametro(new ParamValorDto(PARAM_ACCION,
						this.getAccion()));
			}
			if (this.getCodpre() != null) {
				param.addParametro(new ParamValorDto(PARAM_CODPRE,
						this.getCodpre()));
			}
			if (this.getNhc() != null) {
				param.addParametro(new ParamValorDto(PARAM_NHC,
						this.getNhc()));
			}
			if (this.getNumicu() != null) {
				param.addParametro(new ParamValorDto(PARAM_NUMICU,
						this.getNumicu()));
			}			
			if (this.getServicio() != null) {
				param.addParametro(new ParamValorDto(PARAM_SERVICIO,
						this.getServicio()));
			}
			// Calling toString on a String returns the same text, so this entry matches the plain
			// value written by toXml.
			if (this.getUbicacion() != null) {
				param.addParametro(new ParamValorDto(PARAM_TIPOUBICACION,
						this.getUbicacion().toString()));
			}
			if (this.getFecha() != null) {
				param.addParametro(new ParamValorDto(PARAM_FINGRESO,
						this.getFecha()));
			}
			if (this.getMedico() != null) {
				param.addParametro(new ParamValorDto(PARAM_MEDICO,
						this.getMedico()));
			}
			if (this.getAlergias() != null) {
				param.addParametro(new ParamValorDto(PARAM_ALERGIAS,
						this.getAlergias()));
			}
			return param;
	}
	
	/**
	 * Builds a JDOM tree with one child element per non-null field under prescripcion_pac and
	 * serializes it into memory. A failure is logged and rethrown as IllegalStateException.
	 */
	public String toXml() {
		Document doc = null;
		Element raiz = null;
		XMLOutputter xmlout = null;
		ByteArrayOutputStream bs = null;
		try {
			raiz = new Element("prescripcion_pac");
			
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
			if (this.getAccion() != null) {
				Element parametro = new Element(PARAM_ACCION);
				parametro.setText(this.getAccion());
				raiz.addContent(parametro);
			}		
			if (this.getCodpre() != null) {
				Element parametro = new Element(PARAM_CODPRE);
				parametro.setText(this.getCodpre());
				raiz.addContent(parametro);
			}
			if (this.getNhc() != null) {
				Element parametro = new Element(PARAM_NHC);
				parametro.setText(this.getNhc());
				raiz.addContent(parametro);
			}
			if (this.getNumicu() != null) {
				Element parametro = new Element(PARAM_NUMICU);
				parametro.setText(this.getNumicu());
				raiz.addContent(parametro);
			}
			if (this.getServicio() != null) {
				Element parametro = new Element(PARAM_SERVICIO);
				parametro.setText(this.getServicio());
				raiz.addContent(parametro);
			}
			if (this.getUbicacion() != null) {
				Element parametro = new Element(PARAM_TIPOUBICACION);
				parametro.setText(this.getUbicacion());
				raiz.addContent(parametro);
			}
			if (this.getFecha() != null) {
				Element parametro = new Element(PARAM_FINGRESO);
				parametro.setText(this.getFecha());
				raiz.addContent(parametro);
			}
			if (this.getMedico() != null) {
				Element parametro = new Element(PARAM_MEDICO);
				parametro.setText(this.getMedico());
				raiz.addContent(parametro);
			}
			if (this.getAlergias() != null) {
				Element parametro = new Element(PARAM_ALERGIAS);
				parametro.setText(this.getAlergias());
				raiz.addContent(parametro);
			}

			
			// For a default object the root holds accion NUEVO, codpre -1, tipoubicacion RCP and
			// alergias SI, plus fingreso when the date is set; output writes the document with its
			// XML declaration into the buffer.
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
	 * @param login a asignar 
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
	 * @param password a asignar 
	 */
	public void setPassword(String password) {
		this.password = password;
	}
	/**
	 * @return accion
	 */
	public String getAccion() {
		return accion;
	}
	/**
	 * @param accion a asignar 
	 */
	public void setAccion(String accion) {
		this.accion = accion;
	}
	
	/**
	 * obtenemos el valor para saber si el paciente tiene alergias
	 * @return
	 */
	public String getAlergias() {
		return alergias;
	}
	/**
	 * indicamos si tiene alergias
	 * @param alergias
	 */
	public void setAlergias(String alergias) {
		this.alergias = alergias;
	}
	/**
	 * codpre o -1
	 * @return
	 */
	public String getCodpre() {
		return codpre;
	}
	/**
	 * Setting null removes codpre from both outputs; otherwise the field keeps its default of -1.
	 */
	public void setCodpre(String codpre) {
		this.codpre = codpre;
	}
	/**
	 * Returns the construction-time date text unless setFecha has replaced it.
	 */
	public String getFecha() {
		return fecha;
	}
	

	
	public void setFecha(String fecha) {
		this.fecha = fecha;
	}
	/**
	 * @return Medico
	 */
	public String getMedico() {
		return medico;
	}
	
	

	
	public void setMedico(String medico) {
		this.medico = medico;
	}

	/**
	 * @return nhc
	 */
	public String getNhc() {
		return nhc;
	}
	/**
	 * @param nhc a asignar 
	 */
	public void setNhc(String nhc) {
		this.nhc = nhc;
	}
	
	public String getNumicu() {
		return numicu;
	}
	public void setNumicu(String numicu) {
		this.numicu = numicu;
	}
	public String getServicio() {
		return servicio;
	}
	public void setServicio(String servicio) {
		this.servicio = servicio;
	}
	
	/**
	 * indicamos el tipo de ubicacion
	 * @return
	 */
	public String getUbicacion() {
		return ubicacion;
	}
	
	/**
	 * Setting null drops the tipoubicacion entry from both outputs; otherwise the default RCP is
	 * used.
	 */
	public void setUbicacion(String ubicacion) {
		this.ubicacion = ubicacion;
	}
}
