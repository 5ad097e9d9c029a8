// Stand-in for the maker's hvn.cm.modelo.ServicioException: error raised by a service.
package hvn.cm.modelo;

public class ServicioException extends BaseException {

	public ServicioException(String mensaje) {
		super(mensaje);
	}

	public ServicioException(Exception causa) {
		super(causa);
	}
}
