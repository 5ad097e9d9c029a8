// Stand-in for the maker's hvn.mod.contexto.base.BaseContexto: holder of the application's logger.
package hvn.mod.contexto.base;

import java.util.logging.Logger;

public class BaseContexto {

	private static final Logger LOG = Logger.getLogger(BaseContexto.class.getName());

	public static Logger getStcLog() {
		return LOG;
	}
}
