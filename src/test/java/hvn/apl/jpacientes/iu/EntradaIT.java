/*
 * Checks the ways into and out of the application other than the usual clinic log-in: the
 * primary-care form, the gateway page that takes encrypted parameters in its URL, and log-out from
 * each entry. The class setup writes one service, two doctors and one patient with NUHSA, deleting
 * them first so that a rerun on the same database does not hit duplicate keys. Every test drives
 * the inherited `navegador`. Log-out is judged by the `JSESSIONID` cookie, which must change, and
 * by the log-in page that comes back.
 */
package hvn.apl.jpacientes.iu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import hvn.apl.jpacientes.BaseDatosPruebas;
import hvn.apl.jpacientes.PruebaWeb;
import hvn.apl.jpacientes.dto.ParamAccesoDto;

import java.io.File;
import java.net.URLEncoder;
import java.sql.Date;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import com.gargoylesoftware.htmlunit.html.HtmlInput;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

/** The other ways in and out: primary-care log-in, URL log-in, log-out. */
public class EntradaIT extends PruebaWeb {

	@BeforeClass
	public static void datos() throws Exception {
		BaseDatosPruebas.ejecutar("DELETE FROM servicios WHERE codserv = 'H1ACC'");
		BaseDatosPruebas.ejecutar("INSERT INTO servicios (codserv, nomserv, tiposerv, centro, activo) VALUES ('H1ACC', 'MEDICINA H1', 1, 'HG', 'S')");
		creaMedico("med1b", "clave1b", 91002, "H1ACC");
		// the clinic log-in the primary-care stand-in maps primaria/primaria to
		creaMedico("medprimaria", "medprimaria", 91003, "H1ACC");
		BaseDatosPruebas.ejecutar("DELETE FROM pacientes WHERE numerohc = 1910002");
		BaseDatosPruebas.ejecutar("DELETE FROM bdu_nuhsa WHERE numerohc = 1910002");
		// The birth date is bound as a `java.sql.Date` parameter instead of being written as a
		// literal.
		BaseDatosPruebas.ejecutar("INSERT INTO pacientes (numerohc, nombre, apellid1, apellid2, sexo, fechanac) VALUES (1910002, 'LUIS', 'H1PASARELA', 'DOS', 1, ?)",
				Date.valueOf("1970-05-06"));
		BaseDatosPruebas.ejecutar("INSERT INTO bdu_nuhsa (numerohc, nuhsa) VALUES (1910002, 'AN1910002')");
	}

	@Test
	public void unUsuarioDePrimariaEntraPorMacoYLlegaALaBusqueda() throws Exception {
		// The same primary-care page is used for both attempts, since `entraPrimaria` fills its
		// fields again and returns a new page each time: first a wrong password that gives the
		// error text, then the right pair.
		HtmlPage primaria = ((HtmlPage) navegador.getPage(URL)).getHtmlElementById("login:primaria").click();
		assertTrue(entraPrimaria(primaria, "primaria", "otra").asNormalizedText().contains("Error en autenticacion"));
		HtmlPage busqueda = entraPrimaria(primaria, "primaria", "primaria");
		assertNotNull(busqueda.getElementById("contenido:form:buscar"));
		// The header shows the clinic log-in in brackets, so this proves that
		// `primaria`/`primaria` signed in as `medprimaria`.
		assertTrue(busqueda.asNormalizedText().contains("(medprimaria)"));
	}

	@Test
	public void unaUrlCifradaAbreLaFichaDelPacienteSinMenu() throws Exception {
		ParamAccesoDto param = new ParamAccesoDto();
		param.setLogin("med1b");
		param.setPassword("clave1b");
		param.setNhc("1910002");
		param.setNuhsa("AN1910002");
		// Menu "0" is expected to hide the menu on the gateway page and on the patient sheet it
		// leads to; the asserts at 245 and 248 check both.
		param.setMenu("0");
		// The sorted snapshot taken before the gateway call is compared with one taken after it,
		// so any new `jpacientes*.tmp` file makes the lists differ.
		String[] temporales = temporales();
		// The encrypted XML is URL-encoded so that characters with meaning in a query string reach
		// the server unchanged.
		HtmlPage pasarela = pasarela(URLEncoder.encode(param.toXmlEncriptado(), "UTF-8"));
		// the decrypted parameters, password included, are not left on disk
		assertEquals(Arrays.asList(temporales), Arrays.asList(temporales()));
		assertNull(pasarela.getElementById("pasarela:menu"));
		HtmlPage ficha = pasarela.getHtmlElementById("pasarela:paciente").click();
		assertEquals("H1PASARELA DOS, LUIS", ficha.getHtmlElementById("contenido:form:paciente").asNormalizedText());
		assertNull(ficha.getElementById("cabecera:menu"));
	}

	@Test
	public void unaUrlQueNoSeDescifraMuestraElErrorDeLaPasarela() throws Exception {
		HtmlPage pasarela = pasarela("no-cifrado");
		assertTrue(pasarela.asNormalizedText().contains("Paso de parametros no valido"));
		assertNull(pasarela.getElementById("pasarela:paciente"));
	}

	@Test
	public void salirCierraLaSesionYVuelveAlAccesoPorElQueSeEntro() throws Exception {
		HtmlPage menu = entra("med1b", "clave1b");
		// `sesion()` relies on the cookie already being set; HtmlUnit's `getCookie` returns null
		// when it is absent.
		String sesion = sesion();
		HtmlPage acceso = menu.getHtmlElementById("cabecera:salir").click();
		assertNotNull(acceso.getElementById("login:entrar"));
		assertNotEquals(sesion, sesion());
		// The second half enters straight through the primary-care page, and log-out must return
		// there (`primaria:entrar`), not to the clinic log-in.
		HtmlPage primaria = navegador.getPage(URL + "faces/ventanas/loginPrimaria.jsp");
		sesion = sesion();
		acceso = entraPrimaria(primaria, "primaria", "primaria").getHtmlElementById("cabecera:salir").click();
		assertNotNull(acceso.getElementById("primaria:entrar"));
		assertNotEquals(sesion, sesion());
	}

	private HtmlPage entraPrimaria(HtmlPage primaria, String usuario, String clave) throws Exception {
		((HtmlInput) primaria.getHtmlElementById("primaria:usuario")).setValueAttribute(usuario);
		((HtmlInput) primaria.getHtmlElementById("primaria:pass")).setValueAttribute(clave);
		return primaria.getHtmlElementById("primaria:entrar").click();
	}

	private HtmlPage pasarela(String parametros) throws Exception {
		// `parametros` is appended as given, so callers must encode it themselves.
		return navegador.getPage(URL + "faces/ventanas/pasarela.jsp?Parametros=" + parametros);
	}

	/** The application's temporary files, in the temporary folder that this machine's programs share. */
	private static String[] temporales() {
		String[] nombres = new File(System.getProperty("java.io.tmpdir")).list((carpeta, nombre) -> nombre.startsWith("jpacientes") && nombre.endsWith(".tmp"));
		// Sorting makes the comparison independent of the order in which the file system lists
		// names.
		Arrays.sort(nombres);
		return nombres;
	}

	private String sesion() {
		return navegador.getCookieManager().getCookie("JSESSIONID").getValue();
	}
}
