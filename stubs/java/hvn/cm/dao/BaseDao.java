// Stand-in for the maker's hvn.cm.dao.BaseDao: runs a DAO's SQL, with its ? values in order, on its
// named connector (JDBC settings in conectores.properties) and maps each row onto a DTO by its
// column labels.
package hvn.cm.dao;

import hvn.cm.utiles.UtilBd;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public abstract class BaseDao {

	private static final Properties CONECTORES = new Properties();

	static {
		try (InputStream in = BaseDao.class.getResourceAsStream("/conectores.properties")) {
			CONECTORES.load(in);
			Class.forName("org.postgresql.Driver");
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/** Name of the connector whose database this DAO queries, set by iniciarDao. */
	protected String nombreConector;

	private boolean dePool;

	public BaseDao() {
		iniciarDao();
	}

	protected abstract void iniciarDao();

	public void setNombreConector(String nombreConector) {
		this.nombreConector = nombreConector;
	}

	/** Only recorded: every connector here opens a plain JDBC connection per statement. */
	public void setDePool(boolean dePool) {
		this.dePool = dePool;
	}

	/** Most rows a list query returns. */
	public long getMAX_REGISTROS_SQL() {
		return 10000;
	}

	/** The first row as a new dtoClass, or null when there is none. */
	public <T> T consultarDtoFromSQL(String sql, Class<T> dtoClass, Object... valores) throws DAOException {
		List<T> filas = consultar(sql, dtoClass, 1, valores);
		return filas.isEmpty() ? null : filas.get(0);
	}

	/** Every row, in order, at most getMAX_REGISTROS_SQL() of them. */
	public <T> List<T> consultarDtosFromSQL(String sql, Class<T> dtoClass, Object... valores) throws DAOException {
		return consultar(sql, dtoClass, getMAX_REGISTROS_SQL(), valores);
	}

	/** Runs an UPDATE or INSERT and returns its update count. */
	public int procesarSQL(String sql, Object... valores) throws DAOException {
		String pg = SqlInformix.traducir(sql);
		try (Connection con = conectar(); PreparedStatement st = prepara(con, pg, valores)) {
			return st.executeUpdate();
		} catch (SQLException e) {
			throw new DAOException(e + " en: " + pg, e);
		}
	}

	public String prepararCampo(Object valor) {
		return UtilBd.prepararCampo(valor);
	}

	private Connection conectar() throws SQLException {
		return DriverManager.getConnection(CONECTORES.getProperty(nombreConector + ".url"),
				CONECTORES.getProperty(nombreConector + ".usuario"), CONECTORES.getProperty(nombreConector + ".clave"));
	}

	private static PreparedStatement prepara(Connection con, String sql, Object[] valores) throws SQLException {
		PreparedStatement st = con.prepareStatement(sql);
		for (int i = 0; i < valores.length; i++) {
			st.setObject(i + 1, valores[i]);
		}
		return st;
	}

	private <T> List<T> consultar(String sql, Class<T> clase, long maximo, Object[] valores) throws DAOException {
		String pg = SqlInformix.traducir(sql);
		try (Connection con = conectar(); PreparedStatement st = prepara(con, pg, valores)) {
			st.setMaxRows((int) maximo);
			ResultSet rs = st.executeQuery();
			ResultSetMetaData md = rs.getMetaData();
			Method[] setters = new Method[md.getColumnCount() + 1];
			for (int i = 1; i < setters.length; i++) {
				for (Method m : clase.getMethods()) {
					if (m.getParameterTypes().length == 1 && m.getName().equalsIgnoreCase("set" + md.getColumnLabel(i))) {
						setters[i] = m;
					}
				}
			}
			List<T> filas = new ArrayList<T>();
			while (rs.next()) {
				T dto = clase.getDeclaredConstructor().newInstance();
				for (int i = 1; i < setters.length; i++) {
					if (setters[i] != null) {
						setters[i].invoke(dto, convertir(rs.getObject(i), setters[i].getParameterTypes()[0]));
					}
				}
				filas.add(dto);
			}
			return filas;
		} catch (SQLException | ReflectiveOperationException e) {
			throw new DAOException(e + " en: " + pg, e);
		}
	}

	/** A column value as the setter's type; numbers become plain digits in a String. */
	private static Object convertir(Object valor, Class<?> tipo) {
		if (valor == null || tipo.isInstance(valor)) {
			return valor;
		}
		if (tipo == String.class) {
			return valor instanceof Number ? String.valueOf(((Number) valor).longValue()) : valor.toString();
		}
		String texto = valor.toString().trim();
		Number n = valor instanceof Number ? (Number) valor : null;
		if (tipo == Integer.class) {
			return n != null ? n.intValue() : Integer.valueOf(texto);
		}
		if (tipo == Long.class) {
			return n != null ? n.longValue() : Long.valueOf(texto);
		}
		if (tipo == Double.class) {
			return n != null ? n.doubleValue() : Double.valueOf(texto);
		}
		if (tipo == Float.class) {
			return n != null ? n.floatValue() : Float.valueOf(texto);
		}
		return valor;
	}
}
