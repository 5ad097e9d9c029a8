package hvn.apl.jpacientes.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;

/**
 * Utilidades de ficheros.
 */
public class UtilFichero {

	/**
	 * @return un fichero temporal nuevo, vacio
	 */
	public static File creaFicheroTemporal() {
		try {
			File fichero = File.createTempFile("jpacientes", ".tmp");
			fichero.deleteOnExit();
			return fichero;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Escribe el texto en el fichero, en UTF-8.
	 * @return el mismo fichero
	 */
	public static File escribeFichero(File fichero, String texto) {
		try {
			Writer escritor = new OutputStreamWriter(new FileOutputStream(fichero), "UTF-8");
			try {
				escritor.write(texto);
			} finally {
				escritor.close();
			}
			return fichero;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * @return el contenido del fichero de esa ruta
	 */
	public static byte[] leeFicheroAsBytes(String ruta) throws IOException {
		return Files.readAllBytes(new File(ruta).toPath());
	}
}
