// Stand-in for the maker's hvn.cm.modelo.BaseException: base checked error of the services.
package hvn.cm.modelo;

public class BaseException extends Exception {

	public BaseException(String mensaje) {
		super(mensaje);
	}

	public BaseException(Throwable causa) {
		super(causa);
	}
}
