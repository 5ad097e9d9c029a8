package hvn.apl.jpacientes.util;

/**
 * Su cargador de clases lee los ficheros de configuracion de la aplicacion.
 */
public class Manager {
}
