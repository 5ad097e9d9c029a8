// Part of the stand-in for the maker's hvn.cm.dao.BaseDao (it has no counterpart of its own):
// turns the Informix forms of the DAOs' SQL that PostgreSQL lacks into PostgreSQL's.
package hvn.cm.dao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SqlInformix {

	/** A quoted literal (taken whole, so nothing inside one is touched), col matches 'pat' or col[a,b]. */
	private static final Pattern FORMAS = Pattern.compile(
			"'(?:[^']|'')*'|\\bmatches\\s*'((?:[^']|'')*)'|([\\w.]+)\\[(\\d+),(\\d+)\\]", Pattern.CASE_INSENSITIVE);
	private static final Pattern CLAVES = Pattern.compile("\\b(from|where|order\\s+by)\\b", Pattern.CASE_INSENSITIVE);
	private static final Pattern SEPARADORES = Pattern.compile(",|\\b(between|and)\\b", Pattern.CASE_INSENSITIVE);
	private static final Pattern OUTER = Pattern.compile("outer\\s+(.+)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	static String traducir(String sql) {
		String s = sql.trim();
		if (s.endsWith(";")) {
			s = s.substring(0, s.length() - 1);
		}
		StringBuffer sb = new StringBuffer();
		Matcher m = FORMAS.matcher(s);
		while (m.find()) {
			String r = m.group();
			if (m.group(1) != null) {
				r = "LIKE '" + patron(m.group(1)) + "'";
			} else if (m.group(2) != null) {
				int a = Integer.parseInt(m.group(3)), largo = Integer.parseInt(m.group(4)) - a + 1;
				r = "CAST(substr(" + m.group(2) + "," + a + "," + largo + ") AS char(" + largo + "))";
			}
			m.appendReplacement(sb, Matcher.quoteReplacement(r));
		}
		m.appendTail(sb);
		return outer(sb.toString());
	}

	/** matches pattern to LIKE pattern: * is %, ? is _, and a literal %, _ or \ gets LIKE's escape \. */
	private static String patron(String p) {
		StringBuilder b = new StringBuilder();
		for (char c : p.toCharArray()) {
			if (c == '*') {
				b.append('%');
			} else if (c == '?') {
				b.append('_');
			} else {
				if (c == '%' || c == '_' || c == '\\') {
					b.append('\\');
				}
				b.append(c);
			}
		}
		return b.toString();
	}

	/**
	 * FROM a, b, outer t ... WHERE c1 and c2 ... becomes FROM a CROSS JOIN b LEFT JOIN t ON (the
	 * conjuncts naming "t.") ... WHERE the other conjuncts: Informix applies those to t alone.
	 */
	private static String outer(String s) {
		MatchResult desde = null, donde = null;
		int orden = s.length();
		for (MatchResult k : fuera(CLAVES, s)) {
			String clave = k.group().toLowerCase();
			if (clave.equals("from")) {
				desde = k;
			} else if (clave.equals("where")) {
				donde = k;
			} else {
				orden = k.start();
			}
		}
		if (desde == null) {
			return s;
		}
		List<String> internas = new ArrayList<String>(), externas = new ArrayList<String>();
		for (String t : partir(s.substring(desde.end(), donde != null ? donde.start() : orden))) {
			Matcher o = OUTER.matcher(t);
			if (o.matches()) {
				externas.add(o.group(1).trim());
			} else {
				internas.add(t);
			}
		}
		if (externas.isEmpty()) {
			return s;
		}
		List<String> condiciones = donde != null ? partir(s.substring(donde.end(), orden)) : new ArrayList<String>();
		StringBuilder r = new StringBuilder(s.substring(0, desde.end())).append(' ').append(String.join(" CROSS JOIN ", internas));
		for (String t : externas) {
			Pattern nombraT = Pattern.compile("(?<![\\w.])" + Pattern.quote(t) + "\\.", Pattern.CASE_INSENSITIVE);
			List<String> on = new ArrayList<String>();
			for (Iterator<String> it = condiciones.iterator(); it.hasNext();) {
				String c = it.next();
				if (nombraT.matcher(c.replaceAll("'(?:[^']|'')*'", "''")).find()) {
					on.add(c);
					it.remove();
				}
			}
			r.append(" LEFT JOIN ").append(t).append(" ON ").append(on.isEmpty() ? "TRUE" : "(" + String.join(" AND ", on) + ")");
		}
		if (!condiciones.isEmpty()) {
			r.append(" WHERE ").append(String.join(" AND ", condiciones));
		}
		return r.append(' ').append(s.substring(orden)).toString();
	}

	/**
	 * Splits a FROM list at its commas, or a WHERE clause at its and's, at top level only; the and
	 * of a BETWEEN x AND y does not split.
	 */
	private static List<String> partir(String s) {
		List<String> partes = new ArrayList<String>();
		int inicio = 0;
		boolean entre = false;
		for (MatchResult sep : fuera(SEPARADORES, s)) {
			if ("between".equalsIgnoreCase(sep.group())) {
				entre = true;
			} else if (entre) {
				entre = false;
			} else {
				partes.add(s.substring(inicio, sep.start()).trim());
				inicio = sep.end();
			}
		}
		partes.add(s.substring(inicio).trim());
		return partes;
	}

	/** The matches of p in s that lie outside quotes and parentheses. */
	private static List<MatchResult> fuera(Pattern p, String s) {
		List<MatchResult> lista = new ArrayList<MatchResult>();
		Matcher m = p.matcher(s);
		int profundidad = 0, i = 0;
		boolean entreComillas = false;
		while (m.find()) {
			for (; i < m.start(); i++) {
				char c = s.charAt(i);
				if (c == '\'') {
					entreComillas = !entreComillas;
				} else if (!entreComillas && (c == '(' || c == ')')) {
					profundidad += c == '(' ? 1 : -1;
				}
			}
			if (!entreComillas && profundidad == 0) {
				lista.add(m.toMatchResult());
			}
		}
		return lista;
	}
}
