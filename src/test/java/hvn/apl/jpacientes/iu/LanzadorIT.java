package hvn.apl.jpacientes.iu;

import static org.junit.Assert.assertEquals;

import hvn.apl.jpacientes.BaseDatosPruebas;
import hvn.apl.jpacientes.PruebaWeb;
import hvn.apl.jpacientes.Ventanas;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

import com.gargoylesoftware.htmlunit.html.HtmlPage;

/** The other applications a page opens for a patient (util/Lanzador and configuracion.properties). */
public class LanzadorIT extends PruebaWeb {

	@BeforeClass
	public static void datos() throws Exception {
		BaseDatosPruebas.ejecutar("DELETE FROM servicios WHERE codserv = 'H40'");
		BaseDatosPruebas.ejecutar("INSERT INTO servicios (codserv, nomserv, tiposerv, centro, activo) VALUES ('H40', 'MEDICINA H40', 1, 'HG', 'S')");
		creaMedico("med40", "clave40", 94000, "H40");
	}

	/** J37: "Anticoagulación" on the menu opens the anticoagulation application. */
	@Test
	public void elMenuAbreLaAnticoagulacion() throws Exception {
		HtmlPage pagina = entra("med40", "clave40").getHtmlElementById("antico:anticoagulacion").click();
		assertEquals(Collections.singletonList("http://127.0.0.1:8080/aplicaciones/anticoagulacion"), Ventanas.urlsAbiertas(pagina));
	}
}
