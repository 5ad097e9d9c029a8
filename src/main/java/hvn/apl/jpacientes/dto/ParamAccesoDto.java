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

/**
 * Tipo de acceso a datos de encapsulación de los parámetros de entrada
 *
 */
public class ParamAccesoDto extends ParamPeticionDto {

	public static final long serialVersionUID = 1L;

	/** Constante PARAM_LOGIN para el nombre del parámetro de nombre del usuario de aplicación*/
	public static final String PARAM_LOGIN 				= "login";
	/** Constante PARAM_PASSWORD para el nombre del parámetro del password de acceso*/
        public static final String PARAM_PASSWORD 			= "pass";
        /** Constante PARAM_NHC para el nombre del parámetro de la historia clínica*/
        public static final String PARAM_NHC                            = "nhc";
        /** Constante PARAM_NUHSA para el nombre del parámetro de nuhsa*/
        public static final String PARAM_NUHSA                            = "nuhsa";
        /** Constante PARAM_MENU para el nombre del parámetro del tipo de menú invocador*/
         public static final String PARAM_MENU                           = "menu";
                       
            

	protected String                  login;
	protected String			  password;
	protected String                  nhc;
	protected String                  nuhsa;
	protected String                  menu;

	/**
	 * Construye el objeto ContendedorParametros
	 * @return
	 */
	protected ContenedorParametros getParametros()
	{
		// Only non-null fields are added, always in the order login, pass, nhc, nuhsa, menu. An
		// empty string is not null, so it is still sent. The parameter names are the same
		// constants used as element names in toXml.
		ContenedorParametros param = new ContenedorParametros("Parametros");
		if (this.getLogin() != null)
			param.addParametro(new ParamValorDto(PARAM_LOGIN,this.getLogin()));
		if (this.getPassword() != null)
			param.addParametro(new ParamValorDto(PARAM_PASSWORD,this.getPassword()));
		if (this.getNhc() != null)
			param.addParametro(new ParamValorDto(PARAM_NHC,this.getNhc()));
		if (this.getNuhsa() != null)
			param.addParametro(new ParamValorDto(PARAM_NUHSA,this.getNuhsa()));
		if (this.getMenu() != null)
			param.addParametro(new ParamValorDto(PARAM_MENU,this.getMenu()));

		return param;
	}

	/**
	 * Construcción de la parte invariable del mensaje xml [DOM]
	 * @return
	 */
	public String toXml()
	{
		ByteArrayOutputStream salida = null;
		try {
			//Construcción parte variable del mensaje [Parametros]
			Element raiz = new Element("gestionPacientes");
			if (this.getLogin() != null)
			{
				Element parametro = new Element(PARAM_LOGIN);
				parametro.setText(this.getLogin());
				raiz.addContent(parametro);
			}
			if (this.getPassword() != null)
			{
				Element parametro = new Element(PARAM_PASSWORD);
				parametro.setText(this.getPassword());
				raiz.addContent(parametro);
			}
			if (this.getNhc() != null)
			{
				Element parametro = new Element(PARAM_NHC);
				parametro.setText(this.getNhc());
				raiz.addContent(parametro);
			}
			if (this.getNuhsa() != null)
			{
				Element parametro = new Element(PARAM_NUHSA);
				parametro.setText(this.getNuhsa());
				raiz.addContent(parametro);
			}
			if (this.getMenu() != null)
			{
				Element parametro = new Element(PARAM_MENU);
				parametro.setText(this.getMenu());
				raiz.addContent(parametro);
			}
			Document doc = new	Document(raiz);
			XMLOutputter outputter = new XMLOutputter();
			salida=new ByteArrayOutputStream();
			// XMLOutputter writes with its default format, whose encoding is UTF-8.
			outputter.output(doc, salida);
		}
		catch (Exception e)
		{
			// A failure is logged at info level with its message and rethrown, with its cause, to
			// the caller.
			BaseContexto.getStcLog().info(e.getMessage());
			throw new IllegalStateException(e);
		}
		return new String(salida.toByteArray(), StandardCharsets.UTF_8);
	}





	/**
	 * @return the login
	 */
	public String getLogin() {
		return login;
	}

	/**
	 * @param login the login to set
	 */
	public void setLogin(String login) {
		this.login = login;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param password the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @return the nhc
	 */
	public String getNhc() {
		return nhc;
	}

	/**
	 * @param nhc the nhc to set
	 */
	public void setNhc(String nhc) {
		this.nhc = nhc;
	}

	/**
	 * @return the nuhsa
	 */
	public String getNuhsa() {
		return nuhsa;
	}

	/**
	 * @param nuhsa the nuhsa to set
	 */
	public void setNuhsa(String nuhsa) {
		this.nuhsa = nuhsa;
	}

	/**
	 * @return the menu
	 */
	public String getMenu() {
		return menu;
	}

	/**
	 * @param menu the menu to set
	 */
	public void setMenu(String menu) {
		this.menu = menu;
	}


}
