package hvn.apl.jpacientes;

import org.junit.After;
import org.junit.Before;
import org.postgresql.core.Utils;

import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.HtmlForm;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

/**
 * Base of the tests through the pages: a browser on the running application (started by the build) and the
 * clinicians and rows the tests put in the database stand-in.
 */
public abstract class PruebaWeb {

	protected static final String URL = System.getProperty("jpacientes.url", "http://127.0.0.1:8080/jpacientes/");

	protected WebClient navegador;

	@Before
	public void abreNavegador() {
		navegador = new WebClient();
		navegador.getOptions().setCssEnabled(false);
		navegador.getOptions().setThrowExceptionOnScriptError(false);
		navegador.getOptions().setThrowExceptionOnFailingStatusCode(false);
		// the windows a page opens are read from its scripts (Ventanas), not loaded
		navegador.getOptions().setPopupBlockerEnabled(true);
	}

	@After
	public void cierraNavegador() {
		navegador.close();
	}

	/**
	 * A clinician who can log in: the database role with its password, persclin, doc_usuarios and
	 * the assignment to the service, which must exist in servicios. The role statements can't take
	 * parameters, so the driver quotes the name and the password.
	 */
	protected static void creaMedico(String login, String clave, int codpers, String servicio) throws Exception {
		BaseDatosPruebas.ejecutar("DROP ROLE IF EXISTS " + Utils.escapeIdentifier(null, login));
		BaseDatosPruebas.ejecutar("CREATE ROLE " + Utils.escapeIdentifier(null, login) + " LOGIN PASSWORD "
				+ Utils.escapeLiteral(null, clave, true).insert(0, "'").append("'"));
		BaseDatosPruebas.ejecutar("DELETE FROM servasig WHERE codipers = ?", codpers);
		BaseDatosPruebas.ejecutar("DELETE FROM doc_usuarios WHERE us_nombre = ?", login);
		BaseDatosPruebas.ejecutar("DELETE FROM persclin WHERE codpers = ?", codpers);
		BaseDatosPruebas.ejecutar("INSERT INTO persclin (codpers, nomb, apellido1, apellido2, codcolegiado, cnp) VALUES (?, ?, ?, ?, ?, ?)",
				codpers, "MEDICO", "PRUEBA", login.toUpperCase(), "COL" + codpers, "CNP" + codpers);
		BaseDatosPruebas.ejecutar("INSERT INTO doc_usuarios (us_nombre, codpers, apelnom) VALUES (?, ?, ?)", login, codpers, "PRUEBA, MEDICO");
		BaseDatosPruebas.ejecutar("INSERT INTO servasig (codipers, codiserv) VALUES (?, ?)", codpers, servicio);
	}

	/** Logs in through the log-in page; returns the page that comes back. */
	protected HtmlPage entra(String login, String clave) throws Exception {
		HtmlPage pagina = navegador.getPage(URL);
		HtmlForm form = pagina.getFormByName("login");
		form.getInputByName("login:usuario").type(login);
		form.getInputByName("login:pass").type(clave);
		return form.getInputByName("login:entrar").click();
	}
}
