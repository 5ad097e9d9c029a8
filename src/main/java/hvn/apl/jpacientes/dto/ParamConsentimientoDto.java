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
public class ParamConsentimientoDto extends ParamPeticionDto {

    public static final long serialVersionUID = 1L;
    /**
     * Constante PARAM_LOGIN para el nombre del parámetro de nombre del usuario
     * de aplicación
     */
    public static final String PARAM_LOGIN = "login";
    /**
     * Constante PARAM_PASSWORD para el nombre del parámetro del password de
     * acceso
     */
    public static final String PARAM_PASSWORD = "pass";
    /**
     * Constante PARAM_NHC_DIRAYA para el nombre del parámetro de la historia clínica
     */
    public static final String PARAM_NHC_DIRAYA = "nhc";
    /**
     * Constante PARAM_UENF_DIRAYA para el nombre del parámetro del servicio
     */
    public static final String PARAM_UENF_DIRAYA = "servicio";
    protected String login;
    protected String password;
    /**
     * nhc is a Long, so it is sent as decimal text, e.g. 12345L becomes "12345".
     */
    protected Long nhc;
    protected String uenf;

    /**
     * Construye el objeto ContendedorParametros
     *
     * @return
     */
    protected ContenedorParametros getParametros() {
        // Null fields are skipped. The rest are added in the order login, pass, nhc, servicio, and
        // an empty string is still sent.
        ContenedorParametros param = new ContenedorParametros("Parametros");
        if (this.getLogin() != null) {
            param.addParametro(new ParamValorDto(PARAM_LOGIN, this.getLogin()));
        }
        if (this.getPassword() != null) {
            param.addParametro(new ParamValorDto(PARAM_PASSWORD, this.getPassword()));
        }
        if (this.getNhc() != null) {
            param.addParametro(new ParamValorDto(PARAM_NHC_DIRAYA, this.getNhc().toString()));
        }
        // uenf goes out under the name "servicio", not "uenf", both here and in toXml.
        if (this.getUenf() != null) {
            param.addParametro(new ParamValorDto(PARAM_UENF_DIRAYA, this.getUenf().toString()));
        }
        return param;
    }

    /**
     * Construcción de la parte invariable del mensaje xml [DOM]
     *
     * @return
     */
    public String toXml() {
        ByteArrayOutputStream salida = null;
        try {
            //Construcción parte variable del mensaje [Parametros]
            Element raiz = new Element("Parametros");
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
            if (this.getNhc() != null) {
                Element parametro = new Element(PARAM_NHC_DIRAYA);
                parametro.setText(this.getNhc().toString());
                raiz.addContent(parametro);
            }
            if (this.getUenf() != null) {
                Element parametro = new Element(PARAM_UENF_DIRAYA);
                parametro.setText(this.getUenf());
                raiz.addContent(parametro);
            }
            Document doc = new Document(raiz);
            XMLOutputter outputter = new XMLOutputter();
            salida = new ByteArrayOutputStream();
            outputter.output(doc, salida);
        } catch (Exception e) {
            // A failure is logged at info level with its message and rethrown with its cause.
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
    public Long getNhc() {
        return nhc;
    }

    /**
     * @param nhc the nhc to set
     */
    public void setNhc(Long nhc) {
        this.nhc = nhc;
    }

    /**
     * @return the uenf
     */
    public String getUenf() {
        return uenf;
    }

    /**
     * @param uenf the uenf to set
     */
    public void setUenf(String uenf) {
        this.uenf = uenf;
    }
}
