// Stand-in for the maker's hvn.cm.iu.form.BaseForm: base of the screen beans, with their logging.
package hvn.cm.iu.form;

import java.util.logging.Logger;

public class BaseForm {

	protected void logInfo(String mensaje) {
		Logger.getLogger(getClass().getName()).info(mensaje);
	}

	protected void logError(String mensaje) {
		Logger.getLogger(getClass().getName()).severe(mensaje);
	}

	protected void logAviso(String mensaje) {
		Logger.getLogger(getClass().getName()).warning(mensaje);
	}
}
