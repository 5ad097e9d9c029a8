package hvn.apl.jpacientes.util;

import hvn.cm.dao.bd.impl.GestionConexionLDAP;
import hvn.cm.modelo.BaseServicio;
import hvn.cm.utiles.conf.dto.ConfigConexionDto;
import hvn.mod.usu.dao.UsuarioDaoImpl;
import hvn.mod.usu.modelo.dto.UsuarioDto;

import hvnx.contexto.base.IContextoIu;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.PropertyResourceBundle;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

/**
 * Clase que autentica a un usuario del hospital contra
 * un sistema de Active Directory o contra la BD de Clinica.
 */
public class AutenticaUsuarioHVN extends BaseServicio {

	/**
	 * Classpath resource, reopened and parsed on every call by each of the three static checks.
	 */
	private static String fileProperties = "hvn/apl/jpacientes/util/autenticaUsuarioHVN.properties";
	protected static final String[] atributos = new String[] {
		"physicalDeliveryOfficeName", "sAMAccountName"
	};

	/**
	 * Metodo para validar si el usuario es usuario de LDAP del hospital
	 * o de la BD de Clinica
	 * @param login
	 * @param pass
	 * @throws Exception
	 * @return Boolean isUsuario
	 */
	public static boolean isUsuarioHVN(String login, String pass) throws Exception {

		// Tries LDAP first and falls back to the clinic database only when LDAP is off or rejects
		// the credentials. Returns false if both are off.
		PropertyResourceBundle __prb = null;
		String __activoLDAP = null;
		String __activoClinica = null;
		//obtenemos las propiedades
		try ( InputStream __is = Manager.class.getClassLoader().getResourceAsStream( fileProperties ) ) {
			__prb = new PropertyResourceBundle( __is );
		} catch ( IOException e ) {
			throw new Exception( "AutenticaUsuario.isUsuarioHVN(String login, String pass) Error al acceder al fichero de propiedades: " + e.getMessage(), e );
		}
		// getString throws MissingResourceException for an absent key, so both keys must exist
		// even when one backend is off. Only the exact text "true" enables a backend. "TRUE" or "
		// true" count as off.
		__activoLDAP = __prb.getString( "ldap.activo" );
		__activoClinica = __prb.getString( "clinica.activo" );
		//autenticamos
		if ( __activoLDAP.equals( "true" ) ) {
			// Called only when ldap.activo is "true", because the method itself throws when it
			// reads "false".
			if ( isUsuarioLDAPHVN( login, pass ) == true ) {
				return true;
			}
		}
		if ( __activoClinica.equals( "true" ) ) {
			if ( isUsuarioBDMBClinica( login, pass ) == true ) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Metodo para validar si el usuario y la clave dada
	 * son usuario de LDAP del hospital
	 * @param login
	 * @param pass
	 * @throws Exception
	 * @return Boolean isUsuario
	 */

	public static boolean isUsuarioLDAPHVN(String login, String pass) throws Exception {

		PropertyResourceBundle __prb = null;
		String __activo = null;
		String __initCtxFactory = null;
		String __providerUrl = null;
		String __securityAuthentication = null;
		String __securityPrincipalDominio = null;
		Hashtable < String, String > env = new Hashtable < String, String > ();
		//obtenemos las propiedades
		try ( InputStream __is = Manager.class.getClassLoader().getResourceAsStream( fileProperties ) ) {
			__prb = new PropertyResourceBundle( __is );

		} catch ( IOException e ) {
			throw new Exception( "AutenticaUsuario.isUsuarioLDAPHVN(String login, String pass) Error al acceder al fichero de propiedades: " + e.getMessage(), e );
		}
		// Any value other than "false" passes this check, while isUsuarioHVN calls this method
		// only on "true".
		__activo = __prb.getString( "ldap.activo" );
		if ( __activo == null || __activo.equals( "false" ) ) {
			throw new Exception( "AutenticaUsuario.isUsuarioBDMBClinica(String login, String pass) No está activa la autenticación por BD de Clínica" );
		}
		// una clave vacia produce un bind anonimo que el servidor acepta sin validar al usuario
		if ( pass == null || pass.isEmpty() ) {
			return false;
		}
		//Inializamos en el Environment pra la autenticación
		__initCtxFactory = __prb.getString( "ldap.initial.context.factory" );
		__providerUrl = __prb.getString( "ldap.provider.url" );
		__securityAuthentication = __prb.getString( "ldap.security.authentication" );
		//obtenemos el dominio del usuario
		__securityPrincipalDominio = __prb.getString( "ldap.usuario.dominio" );

		env.put( Context.INITIAL_CONTEXT_FACTORY, __initCtxFactory );
		env.put( Context.PROVIDER_URL, __providerUrl );
		env.put( Context.SECURITY_AUTHENTICATION, __securityAuthentication );

		// The principal is the trimmed login followed by "@" and the domain, so " jperez " with
		// domain "dom" gives "jperez@dom". A null login throws NullPointerException.
		env.put( Context.SECURITY_PRINCIPAL, login.trim() + "@" + __securityPrincipalDominio );
		// La clave solo se obtiene para indicársela al initialcontext
		env.put( Context.SECURITY_CREDENTIALS, pass );
		DirContext __ctx;
		try {
			// Building the context performs the bind, and that bind is the whole check. The
			// context is closed at once because only success matters. Any NamingException, an
			// unreachable server included, counts as rejection.
			__ctx = new InitialDirContext( env );
			__ctx.close();
			return true;

		} catch ( NamingException e ) {
		}

		return false;
	}

	/**
	 * Metodo para validar si el usuario y la clave dada
	 * son usuario de BD de la Clinica
	 * @param login
	 * @param pass
	 * @throws Exception
	 * @return Boolean isUsuario
	 */

	public static boolean isUsuarioBDMBClinica(String login, String pass) throws Exception {
		Connection con = null;
		String jdbcDriver = null;
		String jdbcUrl = null;
		String jdbcUsername = null;
		String jdbcPassword = null;
		String activo = null;
		//obtenemos las propiedades
		PropertyResourceBundle prb = null;
		try ( InputStream is = Manager.class.getClassLoader().getResourceAsStream( fileProperties ) ) {
			prb = new PropertyResourceBundle( is );

		} catch ( IOException e ) {
			throw new Exception( "AutenticaUsuario.isUsuarioBDMBClinica(String login, String pass) Error al acceder al fichero de propiedades: " + e.getMessage(), e );
		}


		activo = prb.getString( "clinica.activo" );
		if ( activo == null || activo.equals( "false" ) ) {
			throw new Exception( "AutenticaUsuario.isUsuarioBDMBClinica(String login, String pass) No está activa la autenticación por BD de Clínica" );
		}
		//cargamos el driver jdbc
		jdbcDriver = prb.getString( "clinica.jdbc.driver" );
		try {

			// Loading the driver class lets it register with DriverManager before getConnection is
			// called.
			Class.forName( jdbcDriver ).newInstance();

		} catch ( InstantiationException e ) {
			throw new Exception( "AutenticaUsuario.isUsuarioBDMBClinica(String login, String pass) Error al instanciar el driver jdbc: " + e.getMessage(), e );
		} catch ( IllegalAccessException e ) {
			throw new Exception( "AutenticaUsuario.isUsuarioBDMBClinica(String login, String pass) Error al acceder al driver jdbc: " + e.getMessage(), e );
		} catch ( ClassNotFoundException e ) {
			throw new Exception( "AutenticaUsuario.isUsuarioBDMBClinica(String login, String pass) Error no se ha encontrado el driver jdbc: " + e.getMessage(), e );
		}
		jdbcUrl = prb.getString( "clinica.jdbc.url" );
		jdbcUsername = login;
		jdbcPassword = pass;
		// getString throws rather than returning null, so this test only rejects a null login or
		// pass. An empty pass goes on to the database, unlike the LDAP path.
		if ( jdbcDriver == null || jdbcUrl == null || jdbcUsername == null || jdbcPassword == null ) {
			return false;
		}
		try {
			// The login and pass are the database credentials, and opening a connection is the
			// check. Any SQLException counts as rejection.
			con = DriverManager.getConnection( jdbcUrl, jdbcUsername, jdbcPassword );
			con.close();
			return true;
		} catch ( SQLException e ) {

		}
		return false;
	}

	/**
	 * Método para obtener la información relativa a la cuenta, buscándola en
	 * Active Directory.
	 * 
	 * @param usuario
	 *                usuario que queremos buscar.
	 * @param clave
	 *                clave que utiliza para autenticarse.
	 * @return un UsuarioDto con la información de usuario, puede ser nula
	 *         si se refiere a una cuenta de usuario inexistente.
	 */
	public UsuarioDto getInfoUsuario(final String usuario, final String clave) throws Exception {
		/*
		 * Para hacer el login al LDAP es necesario fijar en la configuración
		 * utilizada de contexto los campos clave y usuario.
		 */
		try {
			IContextoIu contexto = null;
			// Stores the encrypted clave and the usuario in the LDAP configuration and caches it
			// under "ldap". A failure here is only printed, and the lookup below still runs.
			contexto = (IContextoIu) getContexto();
			GestionConexionLDAP gestion = new GestionConexionLDAP();
			ConfigConexionDto config = gestion.getConfiguracion();
			config.setClave( contexto.getEncriptador().encriptar(clave) );
			config.setUsuario( usuario );
			contexto.setToCache("ldap", gestion);
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
		}
		UsuarioDaoImpl usuarioLdap = new UsuarioDaoImpl();
		// Receives the plain clave. May return null for an account that does not exist.
		return usuarioLdap.getUsuarioByLoginClave(usuario, clave);
	}
}
