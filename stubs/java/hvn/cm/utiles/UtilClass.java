// Stand-in for the maker's hvn.cm.utiles.UtilClass: reflection helper.
package hvn.cm.utiles;

public class UtilClass {

	/**
	 * @return el tipo declarado del campo, buscado tambien en las superclases; String si tipo no
	 *         tiene ese campo (el nombre del elemento raiz de un XML), que se lee como texto
	 */
	public static Class<?> getTipoCampo(Class<?> tipo, String nombreCampo) {
		for (Class<?> c = tipo; c != null; c = c.getSuperclass()) {
			try {
				return c.getDeclaredField(nombreCampo).getType();
			} catch (NoSuchFieldException ex) {
				// se sigue por la superclase
			}
		}
		return String.class;
	}
}
