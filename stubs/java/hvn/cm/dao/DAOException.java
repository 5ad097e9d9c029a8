// Stand-in for the maker's hvn.cm.dao.DAOException: the checked error of the data-access layer.
package hvn.cm.dao;

public class DAOException extends Exception {

	public DAOException(String mensaje, Throwable causa) {
		super(mensaje, causa);
	}
}
