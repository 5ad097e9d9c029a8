package hvn.apl.jpacientes.util;

/**
 * Clase para el pre-procesado de los valores utilizados como identificadores en la aplicación.
 */

public class UtilCodigos {

	public static final String NIF_STRING_ASOCIATION = "TRWAGMYFPDXBNJZSQVHLCKET";
	
	/**
	 * Calcula el NIF correspondiente al DNI proporcionado
	 * @param dni DNI del cual queremos conocer el NIF.
	 * @return Equivalente al DNI en formato NIF.
	 */
	public static String nifFromDni(int dni) { 
		// 12345678 % 23 = 14 selects 'Z', giving "12345678Z". A negative dni throws.
		return String.valueOf(dni) + NIF_STRING_ASOCIATION.charAt(dni % 23);
	}
}
