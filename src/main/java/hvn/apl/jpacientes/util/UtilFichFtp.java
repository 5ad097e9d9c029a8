package hvn.apl.jpacientes.util;

import hvn.apl.jpacientes.dao.LaboratorioDao;
import hvn.apl.jpacientes.dto.ResulLabExtDto;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.PropertyResourceBundle;

/**
 * Trae del almacen de informes los informes externos de laboratorio (doc_hl7informes). La
 * direccion del almacen es la clave almacenInformesExt de configuracion.properties: ftp:// en el
 * hospital, file: en local. Cada informe se guarda alli como handle.formato.
 */
public class UtilFichFtp {

	private static final String fileProperties = "hvn/apl/jpacientes/iu/configuracion.properties";

	/**
	 * Busca si existe un informe externo para la peticion de laboratorio y lo copia a un fichero local
	 * @param codpeti
	 * @return la ruta del fichero local si existe el informe, en caso contrario null
	 */
	public String buscarInformeExtPor(Integer codpeti) throws Exception {
		ResulLabExtDto informe = new LaboratorioDao().getInfoInformesExt(codpeti);
		if (informe == null) {
			return null;
		}
		String formato = informe.getIdFormato().trim().toLowerCase();
		InputStream is = Manager.class.getClassLoader().getResourceAsStream(fileProperties);
		String almacen;
		try {
			almacen = new PropertyResourceBundle(is).getString("almacenInformesExt");
		} finally {
			is.close();
		}
		File local = File.createTempFile("informeExt", "." + formato);
		InputStream origen = new URL(almacen + informe.getHandle() + "." + formato).openStream();
		try {
			Files.copy(origen, local.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} finally {
			origen.close();
		}
		return local.getPath();
	}
}
