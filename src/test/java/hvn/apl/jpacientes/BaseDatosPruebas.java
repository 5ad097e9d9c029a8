package hvn.apl.jpacientes;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Properties;

/**
 * Lets a test put in and take out its own rows, by JDBC on the database of the connector
 * poolClinicaBD (conectores.properties).
 */
public class BaseDatosPruebas {

	/** Runs one statement with its ? values in order; returns the update count. */
	public static int ejecutar(String sql, Object... valores) throws Exception {
		Properties p = new Properties();
		try (InputStream in = BaseDatosPruebas.class.getResourceAsStream("/conectores.properties")) {
			p.load(in);
		}
		try (Connection con = DriverManager.getConnection(p.getProperty("poolClinicaBD.url"),
				p.getProperty("poolClinicaBD.usuario"), p.getProperty("poolClinicaBD.clave"));
				PreparedStatement st = con.prepareStatement(sql)) {
			for (int i = 0; i < valores.length; i++) {
				st.setObject(i + 1, valores[i]);
			}
			return st.executeUpdate();
		}
	}
}
