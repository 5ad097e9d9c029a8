package hvn.apl.jpacientes.util;

import hvn.cm.modelo.BaseException;

import javax.faces.context.FacesContext;

import org.apache.myfaces.renderkit.html.util.AddResource;
import org.apache.myfaces.renderkit.html.util.AddResourceFactory;

/**
 * Writes JavaScript into the header of the page being rendered through MyFaces AddResource. Every
 * method except abrirVentanaJsf needs a current FacesContext during rendering.
 */
public class Lanzador {

    public static final String OPCIONES_DEFECTO = "width=800, dependent=yes, menubar=no, toolbar=no, resizable=yes, scrollbars=yes";
    public static final String OPCIONES_MENSAJE = "width=800, height=250, dependent=yes, menubar=no, toolbar=no, " +
            "resizable=yes, scrollbars=yes";
    public static final String OPCIONES_V_GRANDE = "width=800, height=870, dependent=yes, menubar=no, toolbar=no, " +
            "resizable=yes, scrollbars=yes";

    /**
     * Método para abrir una nueva ventana del navegador.
     * 
     * @param url
     *                dirección donde debe cargarse el recurso.
     * @param nombre
     *                utilizado para referenciar la ventana creada.
     * @param opciones
     *                opciones de la ventana; si es nulo se usan las de por defecto.
     */
    public static void abrirVentana(String url, String nombre, String opciones) throws BaseException {
        // The url and nombre are escaped, while opciones is inserted as given. A null opciones
        // selects OPCIONES_DEFECTO.
        String txt = "window.open('" + escapaJs( url ) + "', '" + escapaJs( nombre ) + "', '" +
                ( opciones == null ? OPCIONES_DEFECTO : opciones ) + "' ) ";
        FacesContext fc = FacesContext.getCurrentInstance();
        AddResource addResource = AddResourceFactory.getInstance( fc );
        // Placed at the start of the header, so it runs as the browser parses the head, before the
        // body.
        addResource.addInlineScriptAtPosition( fc, AddResource.HEADER_BEGIN, txt );
    }

    /**
     * Método para abrir una nueva ventana del navegador con el tamaño indicado,
     * situada en la esquina superior izquierda.
     * 
     * @param url
     *                dirección donde debe cargarse el recurso.
     * @param nombre
     *                utilizado para referenciar la ventana creada.
     * @param ancho
     *                ancho de la ventana; 800 si no se indica.
     * @param alto
     *                alto de la ventana; 600 si no se indica.
     */
    public static void abrirVentanaMax(String url, String nombre, String opciones, String ancho, String alto)
            throws BaseException {
        String custom_opciones = null;
        if ( ancho == null || ancho.equals( "" ) )
            ancho = "800";
        if ( alto == null || alto.equals( "" ) )
            alto = "600";
        // An empty ancho and a null alto give "width=800, height=600, top=0, left=0,...".
        custom_opciones = "width=" + ancho + ", height=" + alto
                + ", top=0, left=0,dependent=yes, menubar=no, toolbar=no, resizable=yes, scrollbars=yes";
        String txt = "window.open('" + escapaJs( url ) + "', '" + escapaJs( nombre ) + "', '" +
                custom_opciones + "' ) ";
        FacesContext fc = FacesContext.getCurrentInstance();
        AddResource addResource = AddResourceFactory.getInstance( fc );
        addResource.addInlineScriptAtPosition( fc, AddResource.HEADER_BEGIN, txt );
    }

    /**
     * Método para redirigir la petición actual a la dirección indicada.
     * 
     * @param url
     *                dirección donde debe cargarse el recurso.
     */
    public static void abrirVentanaJsf(String url, String nombre, String opciones) throws Exception {

        // Redirecting commits the response, so nothing should be written to it afterwards. Throws
        // IOException if the redirect fails.
        FacesContext.getCurrentInstance().getExternalContext().redirect( url );

    }

    /**
     * Método para mostrar un mensaje de aviso en el navegador.
     * 
     * @param mensaje
     *                texto del aviso.
     */
    public static void abrirVentanaAviso(String mensaje) throws BaseException {
        // For example, "No hay datos" produces alert('No hay datos' ).
        String txt = "alert('" + escapaJs( mensaje ) + "' ) ";
        FacesContext fc = FacesContext.getCurrentInstance();
        AddResource addResource = AddResourceFactory.getInstance( fc );
        addResource.addInlineScriptAtPosition( fc, AddResource.HEADER_BEGIN, txt );
    }

    /**
     * Escapa un texto para insertarlo dentro de una cadena JavaScript entre comillas simples.
     */
    private static String escapaJs(String texto) {
        if ( texto == null )
            return null;
        // Backslashes are doubled first so the backslashes added later for quotes and line breaks
        // are not doubled again. "O'Brien" becomes "O\'Brien", and "</script>" cannot close the
        // inline script. A null stays null and is printed as null in the script.
        return texto.replace( "\\", "\\\\" ).replace( "'", "\\'" ).replace( "\n", "\\n" )
                .replace( "\r", "\\r" ).replace( "</", "<\\/" );
    }
}
