package hvn.apl.jpacientes;

import hvn.apl.jpacientes.util.UtilSegu;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.gargoylesoftware.htmlunit.html.DomElement;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

/**
 * The windows a page opens (the window.open scripts the launcher writes at the start of its head)
 * and the encrypted parameter of their addresses.
 */
public class Ventanas {

	private static final Pattern VENTANA = Pattern.compile("window\\.open\\('((?:[^'\\\\]|\\\\.)*)'");

	/** The addresses of the window.open calls in the page's scripts, in order, unescaped. */
	public static List<String> urlsAbiertas(HtmlPage pagina) {
		List<String> urls = new ArrayList<String>();
		for (DomElement script : pagina.getElementsByTagName("script")) {
			Matcher m = VENTANA.matcher(script.getTextContent());
			while (m.find()) {
				urls.add(m.group(1).replaceAll("\\\\(.)", "$1"));
			}
		}
		return urls;
	}

	/** The XML in the address's Parametros value, decrypted as the launched application does. */
	public static String parametroDescifrado(String url) throws Exception {
		String cifrado = url.substring(url.indexOf("Parametros=") + "Parametros=".length());
		return new UtilSegu().desencripta(cifrado.replace("/1/1/", "+"));
	}
}
