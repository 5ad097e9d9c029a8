package hvn.apl.jpacientes.util;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Utilidades de fechas. Las fechas se escriben dd/MM/yyyy, como las lee la base de datos.
 */
public class UtilFechas {

	private static final long MILIS_DIA = 24L * 60 * 60 * 1000;

	/**
	 * @return la fecha como dd/MM/yyyy; "" si es nula
	 */
	public static String dateToString(Date fecha) {
		if (fecha == null) {
			return "";
		}
		return new SimpleDateFormat("dd/MM/yyyy").format(fecha);
	}

	/**
	 * @return la fecha y hora actuales
	 */
	public static Date getFecha() {
		return new Date();
	}

	/**
	 * @return el dia de hoy como dd/MM/yyyy
	 */
	public static String getFechaActual() {
		return dateToString(getFecha());
	}

	/**
	 * @return la hora actual como HH:mm
	 */
	public static String getHora() {
		return horaMinutoToString(getFecha());
	}

	/**
	 * @return la hora de la fecha como HH:mm
	 */
	public static String horaMinutoToString(Date fecha) {
		return new SimpleDateFormat("HH:mm").format(fecha);
	}

	/**
	 * @param hora la parte de la hora de un "H:M"
	 * @return la hora con dos digitos
	 */
	public static String horaToString(String hora) {
		return dosDigitos(hora);
	}

	/**
	 * @param minuto la parte de los minutos de un "H:M"
	 * @return los minutos con dos digitos
	 */
	public static String minutoToString(String minuto) {
		return dosDigitos(minuto);
	}

	public static String horaToString(Time hora) {
		return new SimpleDateFormat("HH").format(hora);
	}

	public static String minutoToString(Time hora) {
		return new SimpleDateFormat("mm").format(hora);
	}

	/**
	 * @return la edad en años cumplidos hoy
	 */
	public static int getEdad(Date fechaNacimiento) {
		Calendar nacimiento = Calendar.getInstance();
		nacimiento.setTime(fechaNacimiento);
		Calendar hoy = Calendar.getInstance();
		int edad = hoy.get(Calendar.YEAR) - nacimiento.get(Calendar.YEAR);
		if (hoy.get(Calendar.MONTH) < nacimiento.get(Calendar.MONTH)
				|| (hoy.get(Calendar.MONTH) == nacimiento.get(Calendar.MONTH)
					&& hoy.get(Calendar.DAY_OF_MONTH) < nacimiento.get(Calendar.DAY_OF_MONTH))) {
			edad--;
		}
		return edad;
	}

	/**
	 * @return los dias que van de la segunda fecha a la primera
	 */
	public static int dateDiff(Date fecha1, Date fecha2) {
		return (int) ((fecha1.getTime() - fecha2.getTime()) / MILIS_DIA);
	}

	private static String dosDigitos(String valor) {
		String texto = valor.trim();
		return texto.length() < 2 ? "0" + texto : texto;
	}
}
