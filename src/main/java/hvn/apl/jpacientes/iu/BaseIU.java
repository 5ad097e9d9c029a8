package hvn.apl.jpacientes.iu;

import hvn.cm.iu.form.BaseForm;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.UIData;
import javax.faces.component.UIViewRoot;
import javax.faces.component.html.HtmlForm;
import javax.faces.context.FacesContext;

/**
 * Base de los beans de la aplicacion: acceso a los beans de la sesion, mensajes del formulario
 * de la pagina y la tabla principal de cada pantalla.
 */
public class BaseIU extends BaseForm {

	/** Tabla principal de la pantalla; su fila es la de la accion pulsada. */
	protected UIData listaBinding;

	/** Formulario de la pagina actual, donde se pintan los mensajes. */
	private HtmlForm formulario;

	/**
	 * @param nombre
	 * @return el bean guardado en la sesion con ese nombre, o null si no hay ninguno
	 */
	public Object getBean(String nombre) {
		return FacesContext.getCurrentInstance().getExternalContext().getSessionMap().get(nombre);
	}

	/**
	 * Guarda el bean en la sesion, donde lo encuentran las paginas y las peticiones siguientes.
	 */
	public void setBean(String nombre, Object bean) {
		FacesContext.getCurrentInstance().getExternalContext().getSessionMap().put(nombre, bean);
	}

	/**
	 * Pinta un mensaje para el componente indicado.
	 * @param nivel 1 informacion, 3 error
	 */
	public void pintaMensaje(String idComponente, int nivel, String mensaje) {
		FacesMessage.Severity severidad = nivel == 1 ? FacesMessage.SEVERITY_INFO : FacesMessage.SEVERITY_ERROR;
		FacesContext.getCurrentInstance().addMessage(idComponente, new FacesMessage(severidad, mensaje, null));
	}

	/**
	 * @return la fila de la tabla principal cuya accion se ha pulsado
	 */
	public int getIndiceFilaSeleccionada() {
		return listaBinding.getRowIndex();
	}

	public HtmlForm getFormulario() {
		return deEstaVista(formulario);
	}

	public void setFormulario(HtmlForm formulario) {
		this.formulario = formulario;
	}

	public UIData getListaBinding() {
		return deEstaVista(listaBinding);
	}

	public void setListaBinding(UIData listaBinding) {
		this.listaBinding = listaBinding;
	}

	/**
	 * Los beans viven en la sesion: un componente enlazado que quedo de otra vista se entrega sin
	 * sus hijos, para que la pagina que se construye ponga los suyos.
	 */
	private static <T extends UIComponent> T deEstaVista(T componente) {
		UIComponent raiz = componente;
		while (raiz != null && raiz.getParent() != null) {
			raiz = raiz.getParent();
		}
		if (raiz instanceof UIViewRoot && raiz != FacesContext.getCurrentInstance().getViewRoot()) {
			componente.getChildren().clear();
			componente.getFacets().clear();
		}
		return componente;
	}
}
