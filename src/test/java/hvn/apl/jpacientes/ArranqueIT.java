/*
 * Checks that the running application answers its base address with the login form and its
 * login:entrar input.
 */
package hvn.apl.jpacientes;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import com.gargoylesoftware.htmlunit.html.HtmlPage;

public class ArranqueIT extends PruebaWeb {

	@Test
	public void laAplicacionSirveLaPaginaDeAcceso() throws Exception {
		HtmlPage pagina = navegador.getPage(URL);
		assertNotNull(pagina.getFormByName("login").getInputByName("login:entrar"));
	}
}
