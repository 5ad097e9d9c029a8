package hvn.apl.jpacientes;

import hvn.apl.jpacientes.util.UtilSegu;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.gargoylesoftware.htmlunit.html.DomElement;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

/**
 * The windows a page opens: the window.open scripts util/Lanzador writes in the head, and the
 * encrypted Parametros of their addresses.
 */
public class Ventanas {

	private static final Pattern ABRE = Pattern.compile("window\\.open\\('((?:[^'\\\\]|\\\\.)*)'");

	/** The addresses of the window.open(...) calls in the head's scripts (the JavaScript escapes undone), in order. */
	public static List<String> urlsAbiertas(HtmlPage pagina) {
		List<String> urls = new ArrayList<String>();
		for (DomElement script : pagina.getHead().getElementsByTagName("script")) {
			Matcher m = ABRE.matcher(script.getTextContent());
			while (m.find())
				urls.add(m.group(1).replaceAll("\\\\(.)", "$1"));
		}
		return urls;
	}

	/**
	 * The address's Parametros, URL-decoded, "/1/1/" back to "+", decrypted with UtilSegu. A "+"
	 * sent as it is stays a "+" (the radiology report request sends plain Base64).
	 */
	public static String parametroDescifrado(String url) throws Exception {
		Matcher m = Pattern.compile("[?&]Parametros=([^&]*)").matcher(url);
		if (!m.find())
			throw new AssertionError("Sin Parametros: " + url);
		return new UtilSegu().desencripta(URLDecoder.decode(m.group(1).replace("+", "%2B"), "UTF-8").replace("/1/1/", "+"));
	}
}
