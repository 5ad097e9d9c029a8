// Stand-in for the maker's hvn.cm.utiles.UtilBd: writes a Java value as an SQL literal.
package hvn.cm.utiles;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UtilBd {

	/**
	 * null gives NULL, a number its digits, a Date 'dd/mm/yyyy', anything else quoted text with
	 * each ' doubled.
	 */
	public static String prepararCampo(Object valor) {
		if (valor == null) {
			return "NULL";
		}
		if (valor instanceof Number) {
			return valor.toString();
		}
		if (valor instanceof Date) {
			return "'" + new SimpleDateFormat("dd/MM/yyyy").format((Date) valor) + "'";
		}
		return "'" + valor.toString().replace("'", "''") + "'";
	}
}
