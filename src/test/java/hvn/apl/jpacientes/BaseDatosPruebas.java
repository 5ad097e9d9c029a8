package hvn.apl.jpacientes;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

/**
 * Lets a test put in and take out its own rows, by JDBC on the database of the connector
 * poolClinicaBD (conectores.properties).
 */
public class BaseDatosPruebas {

	/** Runs one statement with its ? values in order; returns the update count. */
	public static int ejecutar(String sql, Object... valores) throws Exception {
		try (Connection con = conexion(); PreparedStatement st = prepara(con, sql, valores)) {
			return st.executeUpdate();
		}
	}

	/** First column of the query's first row, as text; null when there is no row. */
	public static String valor(String sql, Object... valores) throws Exception {
		try (Connection con = conexion(); ResultSet rs = prepara(con, sql, valores).executeQuery()) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	private static Connection conexion() throws Exception {
		Properties p = new Properties();
		try (InputStream in = BaseDatosPruebas.class.getResourceAsStream("/conectores.properties")) {
			p.load(in);
		}
		return DriverManager.getConnection(p.getProperty("poolClinicaBD.url"), p.getProperty("poolClinicaBD.usuario"),
				p.getProperty("poolClinicaBD.clave"));
	}

	private static PreparedStatement prepara(Connection con, String sql, Object... valores) throws Exception {
		PreparedStatement st = con.prepareStatement(sql);
		for (int i = 0; i < valores.length; i++) {
			st.setObject(i + 1, valores[i]);
		}
		return st;
	}
}
