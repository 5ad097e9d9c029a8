/*
 * Logs in through the pages as med61, a clinician created for service S61. The right password must
 * reach the menu and show the clinician's name and login. A wrong password, or an empty user and
 * password, must come back to the login form with an error.
 */
package hvn.apl.jpacientes.iu;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import hvn.apl.jpacientes.BaseDatosPruebas;
import hvn.apl.jpacientes.PruebaWeb;

import org.junit.BeforeClass;
import org.junit.Test;

import com.gargoylesoftware.htmlunit.html.HtmlPage;

public class AccesoIT extends PruebaWeb {

	@BeforeClass
	public static void datos() throws Exception {
		// Deleting S61 first lets the class run again after an earlier run left the service
		// behind.
		BaseDatosPruebas.ejecutar("DELETE FROM servicios WHERE codserv = 'S61'");
		BaseDatosPruebas.ejecutar("INSERT INTO servicios (codserv, nomserv, tiposerv, centro, activo) VALUES ('S61', 'MEDICINA S61', 1, 'HG', 'S')");
		creaMedico("med61", "clave61", 91061, "S61");
	}

	@Test
	public void unMedicoEntraConSuClaveYVeElMenu() throws Exception {
		HtmlPage menu = entra("med61", "clave61");
		assertNotNull(menu.getElementById("menu:misServicios"));
		assertTrue(menu.asNormalizedText().contains("MEDICO PRUEBA MED61 (med61)"));
	}

	@Test
	public void unaClaveErroneaOUnUsuarioVacioVuelvenAlAccesoConElError() throws Exception {
		assertTrue(entra("med61", "otra").asNormalizedText().contains("Error en autenticacion"));
		HtmlPage vacio = entra("", "");
		assertNotNull(vacio.getElementById("login:entrar"));
		assertTrue(vacio.asNormalizedText().contains("Error"));
	}
}
