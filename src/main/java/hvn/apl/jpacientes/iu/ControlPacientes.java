/*
 * Backs a JSF patient screen where a user searches patients by demographic filters, picks one from
 * the results table, and then browses that patient's episodes, laboratory and radiology requests
 * and surgery lists. A search fills listaResultados. getPaciente, or iniInfoPaciente, then sets
 * pacienteSel, loads its episodes and lab requests, clears the once-per-tab flags and empties the
 * other lists. The tab getters build their data lazily, the first time they are read while tabSel
 * names their tab, so a patient must be selected before they run. Most actions open an external
 * viewer in a new window, with a URL built from configuration.properties keys through
 * devuelvePametro; many also pass the signed-in professional's credentials as an encrypted
 * parameter. Exceptions are caught and reported through pintaMensaje rather than propagated.
 */
package hvn.apl.jpacientes.iu;

import hvn.apl.jpacientes.arbol.ArbolEpisodio;
import hvn.apl.jpacientes.dao.EpisodioDao;
import hvn.apl.jpacientes.dao.LaboratorioDao;
import hvn.apl.jpacientes.dao.PacienteDao;
import hvn.apl.jpacientes.dao.QuirofanoDao;
import hvn.apl.jpacientes.dao.RadioDao;
import hvn.apl.jpacientes.dto.DocInformeDto;
import hvn.apl.jpacientes.dto.EpisodioDto;
import hvn.apl.jpacientes.dto.LabResulDto;
import hvn.apl.jpacientes.dto.LabResulNumDto;
import hvn.apl.jpacientes.dto.LabResulTxtDto;
import hvn.apl.jpacientes.dto.PacienteCamaDto;
import hvn.apl.jpacientes.dto.PacienteDemoDto;
import hvn.apl.jpacientes.dto.ParamLaboratorioDto;
import hvn.apl.jpacientes.dto.PeticionLabDto;
import hvn.apl.jpacientes.dto.PeticionRadioDto;
import hvn.apl.jpacientes.dto.QuiroHistDto;
import hvn.apl.jpacientes.dto.QuiroProvDto;
import hvn.apl.jpacientes.modelo.ModeloMedico;
import hvn.apl.jpacientes.modelo.ModeloPaciente;
import hvn.apl.jpacientes.util.GestorEpisodios;
import hvn.apl.jpacientes.util.Lanzador;
import hvn.apl.jpacientes.util.Manager;
import hvn.apl.jpacientes.util.UtilFichFtp;
import hvn.apl.jpacientes.util.UtilFichero;
import hvn.apl.jpacientes.util.UtilSegu;
import hvn.mod.lanzadera.modelo.dto.ParamAltaPetiNhc;

import java.util.ArrayList;
import java.util.Objects;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import org.richfaces.component.html.HtmlDataTable;

public class ControlPacientes extends BaseIU {
	
	/**
	 * Takes the professional from the controlPrincipal bean once, at construction. If that bean is
	 * absent or the lookup throws, miMedico stays null. Methods that read miMedico directly
	 * (lanzaPantallaVisionResultadosLaboratorio, lanzaPetNuevaLab, the radiology request
	 * launchers, iniVisorInformes) then fail into their own catch blocks.
	 */
	public ControlPacientes()
	{
		try{
		ControlPrincipal cp = (ControlPrincipal) getBean("controlPrincipal");
		
		if (cp != null){
			miMedico = cp.getProfesional();
		}
		} catch (Exception ex){
			miMedico = null;
		}
	}

	/**
	 * Classpath resource that devuelvePametro reopens on every call; every viewer URL and external
	 * application address used here comes from its keys.
	 */
	private static java.lang.String	fileProperties	= "hvn/apl/jpacientes/iu/configuracion.properties";
	
	/**
	 * Bound to the search form; buscaPacientesDemo validates it and sends it to the DAO, and
	 * iniFiltroBusqueda swaps in a blank one.
	 */
	PacienteDemoDto filtro = new PacienteDemoDto(); 
	PacienteDemoDto pacienteSel = new PacienteDemoDto();
	/**
	 * Search results; positions match the rows of listaPacientesBinding, which is how getPaciente
	 * turns a clicked row into pacienteSel.
	 */
	ArrayList<PacienteDemoDto> listaResultados = new ArrayList<PacienteDemoDto>();
	ArrayList<DocInformeDto> listaInformes = new ArrayList<DocInformeDto>();
	PacienteDao pacienteDao= new PacienteDao();
	EpisodioDao episodioDao = new EpisodioDao();
	String infoModal="";
	
	
	
	RadioDao radioDao = new RadioDao();

	
	/**
	 * Table binding whose row index, read during an action fired from a row, identifies the
	 * clicked patient.
	 */
	HtmlDataTable listaPacientesBinding = new HtmlDataTable();
	int paciSel;
	/**
	 * Episode trees for the hospitalization, emergency and outpatient tabs; set to empty trees on
	 * each patient load and filled by their getters on first view.
	 */
	public ArbolEpisodio arbolEpisodio = null;
	public ArbolEpisodio arbolUrgencias = null;
	public ArbolEpisodio arbolConsultas = null;
	ArrayList<PeticionLabDto> listaPeticionesLab = null;
	/**
	 * Lab request currently acted on; set from the lab table row, by code lookup in
	 * iniListaPeticionesLab, or by lanzaPetEdiLabTabla, and required by
	 * lanzaPantallaVisionResultadosLaboratorio.
	 */
	PeticionLabDto petiLabSel = null;
	ArrayList<PeticionRadioDto> listaRadioLab = null;
	/**
	 * Rows shown in the resulLab modal panel, rebuilt by lanzaPetEdiLabResultado(PeticionLabDto).
	 */
	ArrayList<LabResulDto> resultadosLab = null;
	ArrayList<QuiroHistDto> listaQuioRea = new ArrayList<QuiroHistDto>();
	ArrayList<QuiroProvDto> listaQuioPen = new ArrayList<QuiroProvDto>();
	
	HtmlDataTable labBinding = new HtmlDataTable();
	HtmlDataTable radioBinding = new HtmlDataTable();
	/**
	 * Set together with tipoNodo before getInforme runs; it is passed on as an episode code, a
	 * report handler, or, in iniListaPeticionesLab, as the lab request code.
	 */
	public String codEpisodio = "";
	public String tipoNodo = "";
	ModeloPaciente miPaciente = new ModeloPaciente();
	/**
	 * JavaScript the page runs after the lab results action: it hides the 'busca' panel, and it
	 * also shows 'resulLab' only when the results loaded without error.
	 */
	public String salidaResLab;
	
	//Variables para los iconos de petibiones sin ver
	public boolean radioConsulta=false;
	/**
	 * icoVistoRadio is the negation of the DAO's notienePetRxSinVer check, and icoVistoLab is
	 * computed from the loaded lab requests; both are recomputed only on patient load.
	 */
	public boolean icoVistoRadio = false;
	public boolean icoVistoLab = false;
	
	
	
	
	/**
	 * Professional captured by the constructor; several launchers read credentials from here,
	 * while others read them from the controlServicios bean instead.
	 */
	ModeloMedico miMedico = null;
	String clientInfo= "";
	/**
	 * Name of the active detail tab; the values compared here are detLab (set on every patient
	 * load), detHos, detUrg, detCon, detRadio and detQui.
	 */
	String tabSel = "";
	
	
	
	/**
	 * Once-per-patient flags for the lazily loaded tabs. Both patient loaders clear all six. Each
	 * getter sets its flag before loading, so a failed load is not retried until the patient
	 * changes.
	 */
	private boolean iniHos = false;
	private boolean iniUrg = false;
	private boolean iniCon = false;
	private boolean iniRx = false;
	private boolean iniQuiRea = false;
	private boolean iniQuiPen = false;
	
	/**
	 * Episodes of pacienteSel, fetched once per patient load and shared by the three tree getters,
	 * each of which passes its own type code with it.
	 */
	ArrayList<EpisodioDto> lstEpisodios;
	
	/**
	 * Discards the previous criteria only; listaResultados keeps the last results until the next
	 * successful search.
	 */
	public void iniFiltroBusqueda(ActionEvent e){
		filtro = new PacienteDemoDto();
	}
	
	
	//El 1 es enfermeria. el dos es evolucion enfermeria
	public void lanzaiccenf(ActionEvent e){
		ModeloPaciente miPac = new ModeloPaciente();
		try {

			ControlServicios cs = (ControlServicios) getBean("controlServicios");
			if (cs==null){
				cs = new ControlServicios();
				cs.lanzaEnfermeria(getPacienteSel().getNhc(), getPacienteSel().getNuhsa(), "",1);
				setBean("controlServicios", cs);
			}else{
				cs.lanzaEnfermeria(getPacienteSel().getNhc(), getPacienteSel().getNuhsa(), "",1);
				}
			
			
			
		}catch(Exception ex){
			pintaMensaje(this.getFormulario().getId(), 3, "error obteniendo informes");
		}
		
		
		
		
	}
	/**
	 * When the bean already exists, its patient is replaced with a new empty ModeloPaciente before
	 * launching consent for the selected NHC; a newly created bean gets no patient set.
	 */
	public void lanzaconsen(ActionEvent e){
		ModeloPaciente pacSel = new ModeloPaciente();
		
		
	
		try {

			ControlServicios cs = (ControlServicios) getBean("controlServicios");
			if (cs==null){
				cs = new ControlServicios();
				cs.lanzaConsentimiento(getPacienteSel().getNhc(),"");
				setBean("controlServicios", cs);
			}else{
				cs.setMiPaciente(pacSel);
				
				cs.lanzaConsentimiento(getPacienteSel().getNhc(),"");
				}
			
			
			
		}catch(Exception ex){
			pintaMensaje(this.getFormulario().getId(), 3, "error obteniendo informes");
		}
		
		
		
		
	
	}
	
	/**
	 * Same flow as lanzaiccenf, with mode 2.
	 */
	public void lanzaevoenf(ActionEvent e){
		

		
		ModeloPaciente miPac = new ModeloPaciente();
		try {

			ControlServicios cs = (ControlServicios) getBean("controlServicios");
			if (cs==null){
				cs = new ControlServicios();
				cs.lanzaEnfermeria(getPacienteSel().getNhc(), getPacienteSel().getNuhsa(),"", 2);
				setBean("controlServicios", cs);
			}else{
				cs.lanzaEnfermeria(getPacienteSel().getNhc(), getPacienteSel().getNuhsa(), "",2);
				}
		}catch(Exception ex){
			pintaMensaje(this.getFormulario().getId(), 3, "error obteniendo informes");
		}
	}
	
/**
 * Llamada desde nodo	
 * @param e
 */
	public void lanzaEvoMed(ActionEvent e){
	// Passes an empty episode argument; the String overload below passes the episode code that
	// getInforme takes from the tree node.
	try {

		ControlServicios cs = (ControlServicios) getBean("controlServicios");
		if (cs==null){
			cs = new ControlServicios();
			cs.lanzaEvoMed(getPacienteSel().getNhc(), "");
			setBean("controlServicios", cs);
		}else{
			cs.lanzaEvoMed(getPacienteSel().getNhc(), "");
			}
		
		
		
	}catch(Exception ex){
		pintaMensaje(this.getFormulario().getId(), 3, "error obteniendo informes");
	}
	
	}
/**
 * llamada desde arbol
 * @param numicu
 */
public void lanzaEvoMed(String numicu){
		try {

			ControlServicios cs = (ControlServicios) getBean("controlServicios");
			if (cs==null){
				cs = new ControlServicios();
				cs.lanzaEvoMed(getPacienteSel().getNhc(),numicu);
				setBean("controlServicios", cs);
			}else{
				cs.lanzaEvoMed(getPacienteSel().getNhc(), numicu);
				}
			
			
			
		}catch(Exception ex){
			pintaMensaje(this.getFormulario().getId(), 3, "error obteniendo informes");
		}
		
		}
	
	/**
	 * Switches the screen to the patient in the clicked results row and resets every per-patient
	 * cache. It does this so that trees and lists from the previous patient are not shown. Lab
	 * requests are loaded eagerly here because detLab is the tab shown after a load; the other
	 * tabs load on first view.
	 */
	public void getPaciente(ActionEvent e){
	    LaboratorioDao laboratorioDao = new LaboratorioDao();
	    RadioDao radioDao = new RadioDao();
	    QuirofanoDao quirofanoDao = new QuirofanoDao();
	    listaRadioLab = new ArrayList<PeticionRadioDto>();
	    GestorEpisodios gestor = new GestorEpisodios();
	    
	    
	    
	    tabSel = "detLab";
	    listaPeticionesLab = new ArrayList<PeticionLabDto>();
	    listaRadioLab = new ArrayList<PeticionRadioDto>();

	    iniHos = false;
	    iniUrg = false; 
	    iniCon = false; 
	    iniRx = false;
	    iniQuiRea = false; 
	    iniQuiPen = false;
	    
	    try {
		// The table's row index indexes listaResultados directly, so the list must be the one the
		// table rendered; an out-of-range index throws and is reported.
		paciSel = listaPacientesBinding.getRowIndex();
		pacienteSel = getListaResultados().get(paciSel);
		lstEpisodios = (ArrayList<EpisodioDto>) gestor.getEpisodios(pacienteSel.getNhc());

		// Empty trees stand in until the matching tab is opened and its getter builds the real one
		// from lstEpisodios.
		setArbolEpisodio(new ArbolEpisodio());
		setArbolUrgencias(new ArbolEpisodio());
		setArbolConsultas(new ArbolEpisodio());
		PacienteCamaDto filtro = new PacienteCamaDto();
		filtro.setNhc(pacienteSel.getNhc());
		// Ajuste para icono en antecendentes
		this.icoVistoLab=false;
		this.listaPeticionesLab =(ArrayList<PeticionLabDto>) laboratorioDao.getListaPeticionesPorNhc(filtro);
		// A request counts as unseen when estadopet is non-null and vistopet is anything but "1",
		// null included. For example, one request with estadopet set and vistopet "0" turns the
		// icon on, while a request with null estadopet never does.
		for (PeticionLabDto peticionLab : listaPeticionesLab)
			if (peticionLab.getEstadopet() != null && (peticionLab.getVistopet() == null || !(peticionLab.getVistopet().equals("1"))))
			    this.icoVistoLab=true;
		this.icoVistoRadio=!radioDao.notienePetRxSinVer(pacienteSel.getNhc());
		listaRadioLab = new ArrayList<PeticionRadioDto>();
		radioConsulta = false;
		// Las listas de quirofano se cargan al mostrar su pestaña
		listaQuioRea = new ArrayList<QuiroHistDto>();
		listaQuioPen = new ArrayList<QuiroProvDto>();
	    } catch (Exception ex){
		pintaMensaje(this.getFormulario().getId(), 3, "Error obteniendo paciente, motivo: "+ex.getMessage());
	    }
	
	}
	/**
	 * lanzador de los datos del paciente desde el nodo paciente
	 */
	public void iniInfoPaciente(ActionEvent e){
	    LaboratorioDao laboratorioDao = new LaboratorioDao();
	    RadioDao radioDao = new RadioDao();
	    listaRadioLab = new ArrayList<PeticionRadioDto>();
	    GestorEpisodios gestor = new GestorEpisodios();
	    	    
	    tabSel = "detLab";
	    listaPeticionesLab = new ArrayList<PeticionLabDto>();
	    listaRadioLab = new ArrayList<PeticionRadioDto>();

	    iniHos = false;
	    iniUrg = false; 
	    iniCon = false; 
	    iniRx = false;
	    iniQuiRea = false; 
	    iniQuiPen = false;
	    
	    try {
		lstEpisodios = (ArrayList<EpisodioDto>) gestor.getEpisodios(pacienteSel.getNhc());
		setArbolEpisodio(new ArbolEpisodio());
		setArbolUrgencias(new ArbolEpisodio());
		setArbolConsultas(new ArbolEpisodio());
		listaRadioLab = new ArrayList<PeticionRadioDto>();
		radioConsulta = false;
		// Las listas de quirofano se cargan al mostrar su pestaña
		listaQuioRea = new ArrayList<QuiroHistDto>();
		listaQuioPen = new ArrayList<QuiroProvDto>();
		PacienteCamaDto filtro = new PacienteCamaDto();
		filtro.setNhc(pacienteSel.getNhc());
		// Ajuste para icono en antecendentes
		this.icoVistoLab=false;
		this.listaPeticionesLab =(ArrayList<PeticionLabDto>) laboratorioDao.getListaPeticionesPorNhc(filtro);
		for (PeticionLabDto peticionLab : listaPeticionesLab)
			if (peticionLab.getEstadopet() != null && (peticionLab.getVistopet() == null || !(peticionLab.getVistopet().equals("1"))))
			    this.icoVistoLab=true;
		this.icoVistoRadio=!radioDao.notienePetRxSinVer(pacienteSel.getNhc());
	    } catch (Exception ex){
		pintaMensaje(this.getFormulario().getId(), 3, "Error obteniendo paciente, motivo: "+ex.getMessage());
	    }
	
	}
	
	
	public String getTabSel() {
		return tabSel;
	}

	public void setTabSel(String tabSel) {
		this.tabSel = tabSel;
	}
	/**
	 * Adds outpatient radiology requests to whatever listaRadioLab already holds: pending ones
	 * first, tagged "P", then done ones, tagged "S". It also sets radioConsulta so the view can
	 * tell the list came from this source.
	 */
	public void obtenPruebasRadioConsulta(ActionEvent e) {
		ArrayList<PeticionRadioDto> lstTmp = null;
		try{
		radioConsulta = true;
		lstTmp=(ArrayList<PeticionRadioDto>) radioDao.getListaPeticionesPendientesConsulta(pacienteSel.getNhc());
		for (PeticionRadioDto unaPeticion : lstTmp) {
			unaPeticion.setEstado("P");
			listaRadioLab.add(unaPeticion);
		}
		lstTmp=(ArrayList<PeticionRadioDto>) radioDao.getListaPeticionesRealizadasConsulta(pacienteSel.getNhc());
		for (PeticionRadioDto unaPeticion : lstTmp) {
			unaPeticion.setEstado("S");
			listaRadioLab.add(unaPeticion);
		}
		} catch (Exception ex){
			pintaMensaje(this.getFormulario().getId(), 3, "Error obteniendo pruebas de consultas externas, motivo: "+ex.getMessage());
		}
	}

	/**
	 * Validates the filter, then runs one of two DAO searches. When validation fails,
	 * listaResultados keeps its previous content. When the query itself returns nothing,
	 * listaResultados is replaced with that empty or null result before the error is reported.
	 */
	public void buscaPacientesDemo(ActionEvent e){
		try {
			// Rejects a filter whose fields are all empty strings; this check runs before the null
			// checks below.
			if (filtro.getNhc().equals("") && filtro.getNombre().equals("") && filtro.getNuhsa().equals("") 
					&& filtro.getApellid1().equals("") && filtro.getApellid2().equals("") && filtro.getNombre().equals("")){
				throw new Exception ("Error: Debe indicar algun filtro de busqueda.");
			}
			if (filtro!=null){
				if	(filtro.getNhc()!=null && !filtro.getNhc().equals("")){
					// The bounds are inclusive after trimming: "300000" and "2000000" pass,
					// "299999" fails. A non-numeric NHC makes new Integer throw, and the catch
					// reports it.
					if ((new Integer(filtro.getNhc().trim())).intValue()> 2000000 || (new Integer(filtro.getNhc().trim())).intValue()<300000) {
						
					 throw new Exception ("Error: El numero de historia clinica debe esta entre 300.000 y 2.000.000" );
					}
				}
			}
			
			// A non-empty NUHSA takes precedence, and the other fields are then searched through
			// the NUHSA query only.
			if (filtro!=null && filtro.getNuhsa()!=null && !filtro.getNuhsa().equals("")){
				listaResultados = (ArrayList<PacienteDemoDto>) pacienteDao.getInfoPacientesDemograficoPorNuhsa(filtro);
			} else {
				listaResultados = (ArrayList<PacienteDemoDto>) pacienteDao.getInfoPacientesDemografico(filtro);
			}
			if (listaResultados==null || listaResultados.isEmpty()){
				throw new Exception("No se han obtenido pacientes que cumplan los criterios busqueda.Por favor, compruebe el filtro de busqueda");
			}
			
		}catch (Exception ex){
			pintaMensaje(this.getFormulario().getId(), 3, "Error obteniendo lista de pacientes, motivo: "+ex.getMessage());
		}
	}

	
	public PacienteDemoDto getFiltro() {
		return filtro;
	}

	public void setFiltro(PacienteDemoDto filtro) {
		this.filtro = filtro;
	}

	public String getInfoModal() {
		return infoModal;
	}

	public void setInfoModal(String infoModal) {
		this.infoModal = infoModal;
	}

	public ArrayList<PacienteDemoDto> getListaResultados() {
		return listaResultados;
	}

	public void setListaResultados(ArrayList<PacienteDemoDto> listaResultados) {
		this.listaResultados = listaResultados;
	}

	public PacienteDemoDto getPacienteSel() {
		return pacienteSel;
	}

	public void setPacienteSel(PacienteDemoDto pacienteSel) {
		this.pacienteSel = pacienteSel;
	}

	public HtmlDataTable getListaPacientesBinding() {
		return listaPacientesBinding;
	}

	public void setListaPacientesBinding(HtmlDataTable listaPacientesBinding) {
		this.listaPacientesBinding = listaPacientesBinding;
	}

	public ArrayList<DocInformeDto> getListaInformes() {
		return listaInformes;
	}

	public void setListaInformes(ArrayList<DocInformeDto> listaInformes) {
		this.listaInformes = listaInformes;
	}

	/**
	 * Obtiene el arbol de episodios de hospitalizacion.
	 * Si es primera vez que se solicita se crea el arbol.
	 * @return
	 */
	
	
	public ArbolEpisodio getArbolEpisodio() {
		// Built only while tabSel is "detHos", and only once per patient, from lstEpisodios with
		// type "H"; reads made while another tab is active return the empty tree set on patient
		// load.
		if (tabSel.equals("detHos") && !iniHos){
			iniHos = true;
			setArbolEpisodio(new ArbolEpisodio(pacienteSel.getNhc().trim(),"H",lstEpisodios));
		}
		return arbolEpisodio;
	}

	public void setArbolEpisodio(ArbolEpisodio arbolEpisodio) {
		this.arbolEpisodio = arbolEpisodio;
	}

	
	public String getCodEpisodio() {
		return codEpisodio;
	}

	public void setCodEpisodio(String codEpisodio) {
		this.codEpisodio = codEpisodio;
	}
	
	/**
	 * Dispatches a tree-node click by tipoNodo. The value sets tested are disjoint, so at most one
	 * branch runs, and an unknown type does nothing. For PETLAB* nodes the request is taken from
	 * the lab table's current row, not from codEpisodio.
	 */
	public void getInforme(ActionEvent e) {
		UtilFichero utilFich = new UtilFichero();
		
		
		if (tipoNodo.equals("INFORME") || tipoNodo.equals("INFORMESER") || tipoNodo.equals("INFORMESER") || tipoNodo.equals("INFORMECON") || tipoNodo.equals("INFORMEUEF")) {

			this.iniInforme(codEpisodio);
		}
		if (tipoNodo.equals("INFORMEEVO")) {
			lanzaEvoMed(codEpisodio);
		}
		if (tipoNodo.equals("PETRX")) {
			lanzaPetEdiRadio();
		}
		if (tipoNodo.startsWith("PETLAB")){
			lanzaPetEdiLab(null);
		}
		
	}

	/**
	 * Uses the part of the handler before the first "-" as the report id, placed between the
	 * aplVisorInforme prefix and the aplVisorInformesSuf suffix; for example "123-4" gives prefix
	 * + "123" + suffix, and a handler without "-" is used whole. Any failure, including a missing
	 * key, falls back to the NUHSA-based report viewer.
	 */
	private void iniInforme(String handler) {
		String[] part = handler.split("-");
		try {
		    StringBuffer url = new StringBuffer(devuelvePametro("aplVisorInforme"));
		    StringBuffer sufijo = new StringBuffer(devuelvePametro("aplVisorInformesSuf"));
			Lanzador.abrirVentana(url.toString()+part[0] +sufijo, "visorWeb", null);
		} catch (Exception ex) {
			this.iniVisorInformes(null);
		}
		

	}
	
	/**
	 * Opens the configured anticoagulation address unchanged, with no patient or credentials
	 * appended.
	 */
	public void iniAntico(ActionEvent e) {
	try {
		StringBuffer url = new StringBuffer(devuelvePametro("aplAnticoagulacion"));
		Lanzador.abrirVentana(url.toString(), "visorWeb", null);
	}catch (Exception ex){
		pintaMensaje(this.getFormulario().getId(), 3, "Error ejecutando peticion de anticoagulaci\u00f3n, Motivo: "+ex.getMessage());
	}
	}
	
	
	/**
	 * Returns true only when the loginForm bean exists and its esPrimaria flag is set; a missing
	 * bean throws inside the try, and that yields false. When true, lab launches set MuestraPl to
	 * "0".
	 */
	private boolean detectaLlamadaPrimaria() {
		try { 
			LoginForm lg = (LoginForm) getBean("loginForm");
			return lg.esPrimaria; 
		}catch(Exception ex) {
			return false;
		}
	}
	
	/**
	 * Opens the lab viewer for the request in the lab table's current row. Window size comes from
	 * the anchoventana and altoventana request parameters, which are null if not posted. The
	 * request is marked viewed in the database before launch, but its vistopet in
	 * listaPeticionesLab is not changed here. Credentials come from the controlServicios bean, so
	 * a missing bean ends in the catch.
	 */
	public void lanzaPetEdiLab(ActionEvent e){
		LaboratorioDao labDao = new LaboratorioDao();
		String anchoVentana=""; String altoVentana="";
		try{
			anchoVentana = FacesContext.getCurrentInstance().getExternalContext()
			   .getRequestParameterMap().get("contenido:form:anchoventana");
			altoVentana = FacesContext.getCurrentInstance().getExternalContext()
			   .getRequestParameterMap().get("contenido:form:altoventana");
			ControlServicios cs = (ControlServicios) getBean("controlServicios");

			StringBuffer url = new StringBuffer(devuelvePametro("aplLaboratorios") + devuelvePametro("aplLaboratoriosIdent"));
			Integer indiceSel = labBinding.getRowIndex();
			petiLabSel=listaPeticionesLab.get(indiceSel);

			labDao.peticionLabVisualizada(petiLabSel.getNhc(), petiLabSel.getNumicu());
			ParamLaboratorioDto param = new ParamLaboratorioDto();
			param.setLogin(cs.getMiMedico().getInfoProfesional().getUsrClin().trim());
			param.setPassword(cs.getMiMedico().getInfoProfesional().getPass().trim());
			
			// The estado string decides the access type: "2" gives E, "5" or higher gives R, and
			// anything else, such as "3" or "4", gives M; a non-numeric estado throws.
			if (new Integer(petiLabSel.getEstado()).intValue()==2) param.setTipoAcceso("E");
			else if (new Integer(petiLabSel.getEstado()).intValue()>4) param.setTipoAcceso("R");
				else param.setTipoAcceso("M");
			param.setCodigoPeticion(new StringBuilder().append(petiLabSel.getCodpeti()).toString());
			param.setNhcDiraya(new Long(this.getPacienteSel().getNhc()));
			param.setNuhsaDiraya("");
			// The final URL is aplLaboratorios + aplLaboratoriosIdent followed directly by the
			// encrypted XML of param.
			Lanzador.abrirVentanaMax(url + param.toXmlEncriptado(),"visorWeb",null, anchoVentana, altoVentana);
		}catch(Exception ex){
				pintaMensaje(this.getFormulario().getId(), 3, "Error ejecutando visor de laboratorio");
		}
	}
	
	/**
	 * Same launch as lanzaPetEdiLab, but for the request passed in. The parameter shadows the
	 * petiLabSel field, so the field is left unchanged.
	 */
	public void lanzaPetEdiLabSel(PeticionLabDto petiLabSel){
		LaboratorioDao labDao = new LaboratorioDao();
		String anchoVentana=""; String altoVentana="";
		try{
			anchoVentana = FacesContext.getCurrentInstance().getExternalContext()
		   .getRequestParameterMap().get("contenido:form:anchoventana");
			altoVentana = FacesContext.getCurrentInstance().getExternalContext()
		   .getRequestParameterMap().get("contenido:form:altoventana");
			ControlServicios cs = (ControlServicios) getBean("controlServicios");

			StringBuffer url = new StringBuffer(devuelvePametro("aplLaboratorios") + devuelvePametro("aplLaboratoriosIdent"));

			labDao.peticionLabVisualizada(petiLabSel.getNhc(), petiLabSel.getNumicu());
			ParamLaboratorioDto param = new ParamLaboratorioDto();
			param.setLogin(cs.getMiMedico().getInfoProfesional().getUsrClin().trim());
			param.setPassword(cs.getMiMedico().getInfoProfesional().getPass().trim());
			
			// estado 2: puede modificar; estado mayor que 4: resultados
			if (new Integer(petiLabSel.getEstado()).intValue()==2) param.setTipoAcceso("E");
			else if (new Integer(petiLabSel.getEstado()).intValue()>4) param.setTipoAcceso("R");
				else param.setTipoAcceso("M");
			param.setCodigoPeticion(new StringBuilder().append(petiLabSel.getCodpeti()).toString());
			param.setNhcDiraya(new Long(this.getPacienteSel().getNhc()));
			param.setNuhsaDiraya("");
			Lanzador.abrirVentanaMax(url + param.toXmlEncriptado(),"visorWeb",null, anchoVentana, altoVentana);
		}catch(Exception ex){
				pintaMensaje(this.getFormulario().getId(), 3, "Error ejecutando visor de laboratorio");
		}
	}

	
	/**
	 * Busca si existe un informe externo para la peticion de laboratorio
	 * @param petiLab
	 * @return La ruta exacta del informe si existe, en caso contrario null
	 */
	private String compruebaInformeExt(PeticionLabDto petiLab) {
		// Any exception during the lookup becomes null, which the caller treats the same as no
		// external report.
		UtilFichFtp utilFich = new UtilFichFtp();
		try {
			return utilFich.buscarInformeExtPor(petiLab.getCodpeti());
		}catch(Exception ex) {
			return null;
		}
	}
	/**
	 * Passes the file to the resultado.jsp window through the session keys fileupload_type and
	 * fileupload_bytes. The extension test trims and upper-cases the path, so "a.pdf" gets
	 * application/pdf. A path ending in neither .PDF nor .HTML leaves any fileupload_type stored
	 * by an earlier call in place.
	 */
	private void lanzarInfExt(String ruta) {
		try { 
			   FacesContext facesContext =  FacesContext.getCurrentInstance();
			    if (ruta.trim().toUpperCase().endsWith(".PDF")){
				facesContext.getExternalContext().getSessionMap().put("fileupload_type","application/pdf");
			    }
			    if (ruta.trim().toUpperCase().endsWith(".HTML")){
				facesContext.getExternalContext().getSessionMap().put("fileupload_type","text/html");
			    }
			    facesContext.getExternalContext().getSessionMap().put("fileupload_bytes",UtilFichero.leeFicheroAsBytes(ruta));
				Lanzador.abrirVentana("/jpacientes/faces/ventanas/paciente/resultado.jsp","Visor", null);
			} catch (Exception ex){
				pintaMensaje(this.getFormulario().getId(), 3, "Error ejecutando visor de laboratorio,"+ex.getMessage());
			}
	}
	
	/**
	 * Lanzador de los resultado de laboratorio desde el nodo paciente.
	 * Despliega un panen modal con los resultados
	 * @param petiLab
	 */
	public void lanzaPetEdiLabResultado(PeticionLabDto petiLab){
		
		// Marks the request viewed, then rebuilds resultadosLab with the numeric results first and
		// the text results after, each wrapped with its type tag. Because the list is replaced
		// before the queries run, after a failure it holds whatever was added before the
		// exception.
		LaboratorioDao labDao = new LaboratorioDao();
		try {
			labDao.peticionLabVisualizada(petiLab.getNhc(), petiLab.getNumicu());
			resultadosLab = new ArrayList<LabResulDto>();
			for (LabResulNumDto unResul : labDao.getListaResultadoCifraPorCodpeti(petiLab.getCodpeti(), petiLab.getCodLab())) {
				resultadosLab.add(new LabResulDto(unResul, LabResulDto.tipoNum));
			}
			for (LabResulTxtDto unResul : labDao.getListaResultadoTxtPorCodpeti(petiLab.getCodpeti(), petiLab.getCodLab())) {
				resultadosLab.add(new LabResulDto(unResul, LabResulDto.tipoTxt));
			}
			salidaResLab = "javascript:Richfaces.hideModalPanel('busca');" +
					"javascript:Richfaces.showModalPanel('resulLab');";
		}catch(Exception ex){
		    salidaResLab = "javascript:Richfaces.hideModalPanel('busca');" ; 
		    pintaMensaje(this.getFormulario().getId(), 3, "Error ejecutando visor de laboratorio");
		}
	
	}
	/**
	 * Lanzador de los resultado de laboratorio de la peticion seleccionada en la tabla.
	 * Si existe informe externo lo muestra, en caso contrario abre el visor de laboratorio.
	 * @param e
	 */
	public void lanzaPetEdiLabResultado(ActionEvent e){
		
		String rutaFichExt = "";
		LaboratorioDao labDao = new LaboratorioDao();
		try {
			Integer indiceSel = labBinding.getRowIndex();
			petiLabSel=listaPeticionesLab.get(indiceSel);
			labDao.peticionLabVisualizada(petiLabSel.getNhc(), petiLabSel.getNumicu());
			petiLabSel.setVistopet("1");
			listaPeticionesLab.set(indiceSel, petiLabSel);
			//Si existe informe externo lo despliega en lugar del resultado en pantalla.
			
			rutaFichExt = this.compruebaInformeExt(petiLabSel);
			if (rutaFichExt!=null && !rutaFichExt.isEmpty()) {
				lanzarInfExt(rutaFichExt);
			}else {
				this.lanzaPetEdiLabSel(petiLabSel);
			}
			
		}catch(Exception ex){
			pintaMensaje(this.getFormulario().getId(), 3, "Error ejecutando visor de laboratorio");
		}
	}

	/**
	 * Opens the laboratory results viewer with access type N, using this.miMedico's credentials.
	 * The empty request code set first is overwritten with petiLabSel's code, so petiLabSel must
	 * have been set earlier; if it is null, the launch ends in the catch.
	 */
	public void lanzaPantallaVisionResultadosLaboratorio() {
		String url = "";
		String anchoVentana=""; String altoVentana="";
		try{
			anchoVentana = FacesContext.getCurrentInstance().getExternalContext()
			   .getRequestParameterMap().get("contenido:form:anchoventana");
			altoVentana = FacesContext.getCurrentInstance().getExternalContext()
			   .getRequestParameterMap().get("contenido:form:altoventana");

			String nhc = pacienteSel.getNhc();
			url = devuelvePametro("aplVisionInformeLaboratorios");

			ParamLaboratorioDto param = new ParamLaboratorioDto();
			param.setLogin(this.miMedico.getInfoProfesional().getUsrClin().trim());
			param.setPassword(this.miMedico.getInfoProfesional().getPass().trim());
			param.setTipoAcceso("N");
			param.setCodigoPeticion("");
			param.setNhcDiraya(new Long(nhc));
			param.setNuhsaDiraya("");
			if (detectaLlamadaPrimaria()) param.setMuestraPl("0");
	
			param.setCodigoPeticion(petiLabSel.getCodpeti().toString());
			
			Lanzador.abrirVentanaMax(url + param.toXmlEncriptado(),"visorWeb",null, anchoVentana, altoVentana);
		}catch(Exception ex){
			pintaMensaje(this.getFormulario().getId(), 3, "Error iniciando peticion a laboratorio. motivol: " + ex.getMessage());
		}
	}
	
	/**
	 * Routes by estado: below 5, for example "4", opens the editor through lanzaPetEdiLab, which
	 * reads the same table row; 5 or above opens the results modal. Both callees catch their own
	 * exceptions, so the row is marked seen even when the launch fails.
	 */
	public void lanzaPetEdiLabTabla(ActionEvent e){
		try{
			Integer indiceSel = labBinding.getRowIndex();
			petiLabSel=listaPeticionesLab.get(indiceSel);
			if (new Integer(petiLabSel.getEstado()).intValue()<5) {
				lanzaPetEdiLab(null);
			}else {
				lanzaPetEdiLabResultado(petiLabSel);
			}
			petiLabSel.setVistopet("1");
			listaPeticionesLab.set(indiceSel, petiLabSel);
		}catch(Exception ex){
			pintaMensaje(this.getFormulario().getId(), 3, "Error ejecutando visor de laboratorio");
		}
	}
	
	/**
	 * Finds the request by treating codEpisodio as its code, not by table row, and stores it in
	 * petiLabSel. Unlike the table-driven launchers, it does not mark the request viewed.
	 */
	public void iniListaPeticionesLab(ActionEvent e) {
		LaboratorioDao labDao = new LaboratorioDao();
		String anchoVentana=""; String altoVentana="";
		try{
			anchoVentana = FacesContext.getCurrentInstance().getExternalContext()
			   .getRequestParameterMap().get("contenido:form:anchoventana");
			altoVentana = FacesContext.getCurrentInstance().getExternalContext()
			   .getRequestParameterMap().get("contenido:form:altoventana");
				ControlServicios cs = (ControlServicios) getBean("controlServicios");

			
			StringBuffer url = new StringBuffer(devuelvePametro("aplLaboratorios") + devuelvePametro("aplLaboratoriosIdent"));
			petiLabSel=labDao.getPeticionPorCodPeti(this.getCodEpisodio());

			ParamLaboratorioDto param = new ParamLaboratorioDto();
			param.setLogin(cs.getMiMedico().getInfoProfesional().getUsrClin().trim());
			param.setPassword(cs.getMiMedico().getInfoProfesional().getPass().trim());
			if (new Integer(petiLabSel.getEstado()).intValue()==2) param.setTipoAcceso("E");
				else if (new Integer(petiLabSel.getEstado()).intValue()>4) param.setTipoAcceso("R");
					else param.setTipoAcceso("M");
			param.setCodigoPeticion(this.getCodEpisodio());
			param.setNhcDiraya(new Long(this.getPacienteSel().getNhc()));
			param.setNuhsaDiraya("");
			Lanzador.abrirVentanaMax(url + param.toXmlEncriptado(),"visorWeb",null, anchoVentana, altoVentana);
		}catch(Exception ex){
				pintaMensaje(this.getFormulario().getId(), 3, "Error ejecutando visor de laboratorio");
		}
	}

	/**
	 * Parses the properties file anew on each call, and try-with-resources closes the stream. Only
	 * IOException is handled, by reporting it and returning "". A missing key throws
	 * MissingResourceException to the caller's catch, which often triggers that caller's fallback.
	 */
	public String devuelvePametro(String param){
			   java.util.PropertyResourceBundle bundle;
			   try (java.io.InputStream inputStream = Manager.class.getClassLoader().getResourceAsStream(fileProperties)) {
				   bundle = new java.util.PropertyResourceBundle(inputStream);
				   return bundle.getString(param);
			   } catch(java.io.IOException e) {
					pintaMensaje(this.getFormulario().getId(), 3, "Error al acceder al fichero de configuracion. motivol: " + e.getMessage());					   
				   return "";
			}
	}
	/**
	 * Appends the raw NHC to the aplVisorRad prefix, so the viewer opens for the whole patient
	 * rather than for one request.
	 */
	public void lanzaPetEdiRadio(){
			try {
				StringBuffer url = new StringBuffer(devuelvePametro("aplVisorRad"));
			Lanzador.abrirVentana(url + pacienteSel.getNhc(),"visorWeb",null);
			}catch(Exception ex){
				pintaMensaje(this.getFormulario().getId(), 3, "Error iniciando visor de radiologia. motivol: " + ex.getMessage());
			}

	}

	  /**
	   * Opens the same URL as lanzaPetEdiRadio(); only the error text differs.
	   */
	  public void lanzaPetTodasRadio(ActionEvent e){
			try {
				StringBuffer url = new StringBuffer(devuelvePametro("aplVisorRad"));
			Lanzador.abrirVentana(url + pacienteSel.getNhc(),"visorWeb",null);
			}catch(Exception ex){
				pintaMensaje(this.getFormulario().getId(), 3, "Error iniciando peticion a radiologia. motivol: " + ex.getMessage());
			}
		}

	  /**
	   * Wrapper for actions fired from the page; it hands the selected patient's NHC to the String
	   * overload, which has its own fallback.
	   */
	  public void iniNuevaPetRadio(ActionEvent e){
		     try{
		    	 iniNuevaPetRadio(pacienteSel.getNhc());
		     }catch(Exception ex){
		    		pintaMensaje(this.getFormulario().getId(), 3, "Error iniciando peticion a radiologia. motivol: " + ex.getMessage());
		     }
		  }

	  /**
	   * Same wrapper, for the informed radiology request.
	   */
	  public void iniNuevaPetInformadoRadio(ActionEvent e){
		     try{
		    	 iniNuevaPetRadioInformado(pacienteSel.getNhc());
		     }catch(Exception ex){
		    		pintaMensaje(this.getFormulario().getId(), 3, "Error iniciando peticion a radiologia. motivol: " + ex.getMessage());
		     }
		  }
		  /**
		   * Opens the lab application in new-request mode N with an empty request code, using
		   * this.miMedico's credentials. Any failure, such as a null miMedico or a non-numeric
		   * NHC, falls back to the bare aplLaboratorios address in a window named visorPetLab,
		   * without parameters.
		   */
		  public void lanzaPetNuevaLab(ActionEvent e){
				String url = "";
				String anchoVentana=""; String altoVentana="";
				 try {
					  
					 anchoVentana = FacesContext.getCurrentInstance().getExternalContext()
					   .getRequestParameterMap().get("contenido:form:anchoventana");
					 altoVentana = FacesContext.getCurrentInstance().getExternalContext()
					   .getRequestParameterMap().get("contenido:form:altoventana");

					 String nhc = pacienteSel.getNhc(); 

					 url = devuelvePametro("aplLaboratorios") + devuelvePametro("aplLaboratoriosIdent");



					 ParamLaboratorioDto param = new ParamLaboratorioDto();
					 param.setLogin(this.miMedico.getInfoProfesional().getUsrClin().trim());
					 param.setPassword(this.miMedico.getInfoProfesional().getPass().trim());

					 param.setTipoAcceso("N");
					 param.setCodigoPeticion("");
					 param.setNhcDiraya(new Long (nhc));
					 param.setNuhsaDiraya("");
					 if (detectaLlamadaPrimaria()) param.setMuestraPl("0");
					 
					 Lanzador.abrirVentanaMax(url + param.toXmlEncriptado(),"visorWeb",null, anchoVentana, altoVentana);
				} catch (Exception ex){
					try{
					  url = devuelvePametro("aplLaboratorios");
					  Lanzador.abrirVentanaMax(url, "visorPetLab", null, anchoVentana, altoVentana);
					}catch(Exception ex2){
						pintaMensaje(this.getFormulario().getId(), 3, "Error iniciando peticion a laboratorio. motivol: " + ex2.getMessage());
					
					}
				}
		   }


	  
	 //-----------------------------------------------------------------------------------
	  public void iniNuevaPetRadio(String nhc){
		     try{
		    	  StringBuffer url = new StringBuffer(devuelvePametro("aplPeticionarRxWeb"));
		    	  
			     url.append("/Login.aspx?Parametros=");
		         ParamAltaPetiNhc param = new ParamAltaPetiNhc();
            
		         param.setLogin(this.miMedico.getInfoProfesional().getUsrClin().trim());
		         param.setPassword(this.miMedico.getInfoProfesional().getPass().trim());
		         param.setAreaHospitalaria("02017");
		         param.setModo("ALTA");
		         param.setHistoriaClinica(new Long(nhc.trim()));

		    
		         if (this.miMedico.getInfoProfesional().getCnp() != null){
		        	 param.setFacultativo(this.miMedico.getInfoProfesional().getCnp().trim());		    	  
		         }	         
		         
		         url.append(param.toXmlEncriptado());

		         Lanzador.abrirVentana(url.toString(),"visorWeb",null);
		      }catch(Exception ex){
		    	  try{
			    	  StringBuffer url = new StringBuffer(devuelvePametro("aplPeticionarRxWeb"));
				      Lanzador.abrirVentana(url.toString(),"visorWeb",null);		    		  
		    	  }catch(Exception ex2){

		    	  pintaMensaje(this.getFormulario().getId(), 3, "Error iniciando peticion a radiologia. motivol: " + ex2.getMessage());			
		    	  }
		      }

	  }
	 
	  //--------------------------------------------------------------------------------

	  
  public void iniNuevaPetRadioInformado(String nhc){
	     try{
	    	  StringBuffer url = new StringBuffer(devuelvePametro("aplInformadoRxWeb"));
	    	  String parametros = "";
	    	  
		     url.append("/Login.aspx?Parametros=");
  
	         parametros = "<Parametros xmlns='http://tempuri.org/Parametros.xsd'>";
	         parametros += "<Parametro>" + "<Campo>INFORMES PREVIOS</Campo><Valor>False</Valor>" + "</Parametro>";
	         parametros += "<Parametro>" + "<Campo>LOGIN</Campo><Valor>" + this.miMedico.getInfoProfesional().getUsrClin().trim() + "</Valor>" + "</Parametro>";
	         parametros += "<Parametro>" + "<Campo>PASSWORD</Campo><Valor>" + this.miMedico.getInfoProfesional().getPass().trim() + "</Valor>" + "</Parametro>";
	         parametros += "<Parametro>" + "<Campo>AREAHOSPITALARIA</Campo><Valor>" + "02017" + "</Valor>" + "</Parametro>";
	         parametros += "<Parametro>" + "<Campo>NUMERO HISTORIA</Campo><Valor>" + nhc.trim() + "</Valor>" + "</Parametro>" + "</Parametros>";	         	         

	         UtilSegu utilSegu = new UtilSegu();
	         
	         url.append(utilSegu.encripta(parametros));
	    
	         Lanzador.abrirVentana(url.toString(),"visorWeb",null);
	      }catch(Exception ex){
	    	  try{
		    	  StringBuffer url = new StringBuffer(devuelvePametro("aplPeticionarRxWeb"));
			      Lanzador.abrirVentana(url.toString(),"visorWeb",null);		    		  
	    	  }catch(Exception ex2){

	    	  pintaMensaje(this.getFormulario().getId(), 3, "Error iniciando peticion a radiologia. motivol: " + ex2.getMessage());			
	    	  }
	      }
}

  /**
   * Opens the image for the radiology row clicked in radioBinding, whose index matches
   * listaRadioLab. It first marks the request viewed in the database and sets vistorx to "1" on
   * the in-memory row; a null numicu is passed on as null.
   */
  public void lanzaPetEdiRadio(ActionEvent e){
		String url = "";
		
			try {
				int indiceSel = radioBinding.getRowIndex();
				PeticionRadioDto unaPeticionRadio=listaRadioLab.get(indiceSel);
				RadioDao radDao = new RadioDao();
				radDao.peticionRadVisualizada(new StringBuilder().append( unaPeticionRadio.getNumerohc()).toString(), 
						Objects.toString(unaPeticionRadio.getNumicu(), null));
				unaPeticionRadio.setVistorx("1");
				listaRadioLab.set(indiceSel,unaPeticionRadio);
				url = new StringBuffer(devuelvePametro("aplVisorRadUnaImagen")).toString();
				String codImagen=radioDao.obtenCodigoImagen(
						Objects.toString(unaPeticionRadio.getNumicu(), null),
						pacienteSel.getNhc());
				// When an image code is found, it replaces the "[#]" placeholder in
				// aplVisorRadUnaImagen; otherwise the patient-wide viewer opens instead.
				if (codImagen!=null) {
					url = url.replace("[#]", codImagen );
					Lanzador.abrirVentana(url.toString(),"visorWeb",null);	
				}else {
					StringBuffer url2 = new StringBuffer(devuelvePametro("aplVisorRad"));
					Lanzador.abrirVentana(url2 + pacienteSel.getNhc(), "visorWeb",null);
				}

			}catch(Exception e1){
				pintaMensaje(this.getFormulario().getId(), 3, "Error iniciando visor de radiologia. motivol: " + e1.getMessage());
			}

		}

	  /**
	   * With a NUHSA, opens aplVisorInformes?codigooperador=<clinical user>&nuhsa=<NUHSA>; for
	   * example, NUHSA "AB1" gives "...?codigooperador=USR&nuhsa=AB1". Without one, it opens the
	   * mensajePaciente page in a small window, passing the NHC, an empty name and a fixed
	   * message.
	   */
	  public void iniVisorInformes(ActionEvent e) { 
	    try{
	      String nombre = "";
	      StringBuffer url = new StringBuffer(devuelvePametro("aplVisorInformes"));

	      
	      
	      if (this.getPacienteSel().getNuhsa() != null && ! this.getPacienteSel().getNuhsa().equals("")){

	        url.append("?");
	        url.append("codigooperador"); 
	        url.append("=");
	        url.append(this.miMedico.getInfoProfesional().getUsrClin().trim());
	        url.append("&");
	        url.append("nuhsa");
	        url.append("=");
	        url.append(this.getPacienteSel().getNuhsa());

	         Lanzador.abrirVentana(url.toString(),"visorWeb",null);

	      }else{
	        url = new StringBuffer(devuelvePametro("mensajePaciente"));
	        url.append(new StringBuilder("?historiaPaci=").append(this.getPacienteSel().getNhc().trim()).toString());
	        url.append(new StringBuilder("&nombrePaci=").append(nombre).toString());
	        url.append("&mensaje="+"Paciente no conciliado. Es necesario disponer del NUHSA del paciente para acceder a los informes.");          
	        Lanzador.abrirVentana(url.toString(),"InformacionUsuario","width=800, height=250, dependent=yes, menubar=no, toolbar=no, resizable=yes, scrollbars=yes");
	      }
	    }catch(Exception ex){
	      pintaMensaje(this.getFormulario().getId(), 3, "Error iniciando informes clinicos. motivo: " + ex.getMessage());
	    }


	  }

	public String getTipoNodo() {
		return tipoNodo;
	}

	public void setTipoNodo(String tipoNodo) {
		this.tipoNodo = tipoNodo;
	}

	public ModeloPaciente getMiPaciente() {
		return miPaciente;
	}

	public void setMiPaciente(ModeloPaciente miPaciente) {
		this.miPaciente = miPaciente;
	}

	public ArbolEpisodio getArbolUrgencias() {
		// Built only on the first read while tabSel is "detUrg", from lstEpisodios with type "U".
		if (tabSel.equals("detUrg") && !iniUrg) {
			iniUrg = true;
			setArbolUrgencias(new ArbolEpisodio(pacienteSel.getNhc().trim(),"U",lstEpisodios));
		}
		return arbolUrgencias;
	}

	public void setArbolUrgencias(ArbolEpisodio arbolUrgencias) {
		this.arbolUrgencias = arbolUrgencias;
	}

	public ArbolEpisodio getArbolConsultas() {
		// Built only on the first read while tabSel is "detCon", from lstEpisodios with type "C".
		if (tabSel.equals("detCon") && !iniCon) {
			iniCon = true;
			setArbolConsultas(new ArbolEpisodio(pacienteSel.getNhc().trim(),"C",lstEpisodios));
		}
		return arbolConsultas;
	}

	public void setArbolConsultas(ArbolEpisodio arbolConsultas) {
		this.arbolConsultas = arbolConsultas;
	}

	public ArrayList<PeticionLabDto> getListaPeticionesLab() {
		return listaPeticionesLab;
	}

	public void setListaPeticionesLab(ArrayList<PeticionLabDto> listaPeticionesLab) {
		this.listaPeticionesLab = listaPeticionesLab;
	}

	public HtmlDataTable getLabBinding() {
		return labBinding;
	}

	public void setLabBinding(HtmlDataTable labBinding) {
		this.labBinding = labBinding;
	}

	public ArrayList<PeticionRadioDto> getListaRadioLab() {
		ArrayList<PeticionRadioDto> lstTmp = null;
		RadioDao radioDao = new RadioDao();
		// On the first read with tabSel "detRadio", this replaces listaRadioLab with pending
		// requests (tagged "P") followed by done requests (tagged "S"), looked up by NHC. Anything
		// obtenPruebasRadioConsulta appended earlier is dropped. After a failure, the list keeps
		// whatever was added before the error, and the flag stays set.
		if (tabSel.equals("detRadio") && !iniRx) {
			listaRadioLab = new ArrayList<PeticionRadioDto>();
			iniRx = true;
			
				try {
					lstTmp=(ArrayList<PeticionRadioDto>) radioDao.getListaPeticionesPendientesPorNHC(pacienteSel.getNhc());
					for (PeticionRadioDto unaPeticion : lstTmp) {
						unaPeticion.setEstado("P");
						listaRadioLab.add(unaPeticion);
					}
					lstTmp=(ArrayList<PeticionRadioDto>) radioDao.getListaPeticionesRealizadasPorNHC(pacienteSel.getNhc());
					for (PeticionRadioDto unaPeticion : lstTmp) {
						unaPeticion.setEstado("S");
						listaRadioLab.add(unaPeticion);
					}
				} catch (Exception e) {
					pintaMensaje(this.getFormulario().getId(), 3, "Error obteniendo peticiones de radiologia, motivo: "+e.getMessage());
				}
		}
		return listaRadioLab;
	}

	public void setListaRadioLab(ArrayList<PeticionRadioDto> listaRadioLab) {
		this.listaRadioLab = listaRadioLab;
	}

	public HtmlDataTable getRadioBinding() {
		return radioBinding;
	}

	public void setRadioBinding(HtmlDataTable radioBinding) {
		this.radioBinding = radioBinding;
	}

	public ArrayList<QuiroProvDto> getListaQuioPen() {
		QuirofanoDao quirofanoDao = new QuirofanoDao();
		// Loaded once per patient while tabSel is "detQui"; a failure yields an empty list without
		// any message.
		if (tabSel.equals("detQui") && !iniQuiPen) {
			iniQuiPen = true;
			try {
				listaQuioPen=(ArrayList<QuiroProvDto>) quirofanoDao.getListaIntervencionesPendientesPorNumerohc(pacienteSel.getNhc());
			} catch (Exception ex) {
				listaQuioPen=new ArrayList<QuiroProvDto>();		
			}
		}
		return listaQuioPen;
	}

	public void setListaQuioPen(ArrayList<QuiroProvDto> listaQuioPen) {
		this.listaQuioPen = listaQuioPen;
	}

	public ArrayList<QuiroHistDto> getListaQuioRea() {
		QuirofanoDao quirofanoDao = new QuirofanoDao();
		// Same lazy rule as getListaQuioPen, for completed surgeries; a failure also yields an
		// empty list silently.
		if (tabSel.equals("detQui") && !iniQuiRea) {
			iniQuiRea = true;
			try {
				listaQuioRea = (ArrayList<QuiroHistDto>) quirofanoDao.getListaIntervencionesRealizadasPorNHC(pacienteSel.getNhc());
			} catch (Exception ex) {
				listaQuioRea = new ArrayList<QuiroHistDto>();
			}
		}
		return listaQuioRea;
	}

	public void setListaQuioRea(ArrayList<QuiroHistDto> listaQuioRea) {
		this.listaQuioRea = listaQuioRea;
	}

	public String getSalidaResLab() {
		return salidaResLab;
	}

	public void setSalidaResLab(String salidaResLab) {
		this.salidaResLab = salidaResLab;
	}

	public PeticionLabDto getPetiLabSel() {
		return petiLabSel;
	}

	public void setPetiLabSel(PeticionLabDto petiLabSel) {
		this.petiLabSel = petiLabSel;
	}

	public ArrayList<LabResulDto> getResultadosLab() {
		return resultadosLab;
	}

	public void setResultadosLab(ArrayList<LabResulDto> resultadosLab) {
		this.resultadosLab = resultadosLab;
	}

	public boolean isRadioConsulta() {
		return radioConsulta;
	}

	public void setRadioConsulta(boolean radioConsulta) {
		this.radioConsulta = radioConsulta;
	}

	public boolean isIcoVistoRadio() {
		return icoVistoRadio;
	}

	public void setIcoVistoRadio(boolean icoVistoRadio) {
		this.icoVistoRadio = icoVistoRadio;
	}

	public boolean isIcoVistoLab() {
		return icoVistoLab;
	}

	public void setIcoVistoLab(boolean icoVistoLab) {
		this.icoVistoLab = icoVistoLab;
	}
	
}
