/*
 * Holds the patient currently open in the web interface and loads that patient's laboratory,
 * radiology, interconsultation, prescription and operating-room data from the DAOs into list
 * fields that pages read through getters. A patient is one of three DTO kinds: ward bed, emergency
 * or outpatient consult. Nearly every method picks one in the same order: the ward patient when
 * its Nhc is non-empty, else the emergency patient when its Nhc is non-null, else the consult
 * patient. Action listeners fill the lists, `isM...` methods query the DAOs on every call, and the
 * `lanza...` methods open external viewers for the row clicked in a table bound in the
 * ControlServicios bean, so the matching list must be loaded before the click. Most failures are
 * swallowed and become false, an empty list or an unchanged field.
 */
package hvn.apl.jpacientes.modelo;

import hvn.apl.jpacientes.dao.InterconsultaDao;
import hvn.apl.jpacientes.dao.LaboratorioDao;
import hvn.apl.jpacientes.dao.PacienteDao;
import hvn.apl.jpacientes.dao.PrescripcionDao;
import hvn.apl.jpacientes.dao.QuirofanoDao;
import hvn.apl.jpacientes.dao.RadioDao;
import hvn.apl.jpacientes.dto.InfoDietaDto;
import hvn.apl.jpacientes.dto.InterservDto;
import hvn.apl.jpacientes.dto.PacienteCamaDto;
import hvn.apl.jpacientes.dto.PacienteConsultaDto;
import hvn.apl.jpacientes.dto.PacienteDemoDto;
import hvn.apl.jpacientes.dto.PacienteUrgenciasDto;
import hvn.apl.jpacientes.dto.ParamLaboratorioDto;
import hvn.apl.jpacientes.dto.ParamPrescripcionDto;
import hvn.apl.jpacientes.dto.PrescripcionDto;
import hvn.apl.jpacientes.dto.PeticionLabDto;
import hvn.apl.jpacientes.dto.PeticionRadioDto;
import hvn.apl.jpacientes.dto.QuiroHistDto;
import hvn.apl.jpacientes.dto.QuiroProvDto;
import hvn.apl.jpacientes.iu.BaseIU;
import hvn.apl.jpacientes.iu.ControlPrincipal;
import hvn.apl.jpacientes.iu.ControlServicios;
import hvn.apl.jpacientes.util.Lanzador;
import hvn.apl.jpacientes.util.Manager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.PropertyResourceBundle;

/**
 * The three patient holders start as empty objects, not null, so the null guards on them mostly
 * pass. Which patient kind is active depends only on which holder carries an Nhc.
 */
public class ModeloPaciente extends BaseIU {

	/**
	 * Classpath resource read by devuelvePametro through Manager's class loader. It is opened
	 * again on every lookup, with no caching.
	 */
	private static String				fileProperties = "hvn/apl/jpacientes/iu/configuracion.properties";

	/**
	 * Each instance creates its own set of DAOs and keeps them for its lifetime.
	 */
	LaboratorioDao		labDao				=	new LaboratorioDao();
	RadioDao			radioDao			=	new RadioDao();
	PacienteDao			pacientesDao		=   new PacienteDao();
	PrescripcionDao		prescripcionDao		=	new PrescripcionDao();
	InterconsultaDao	interconsultaDao	= 	new InterconsultaDao();
	QuirofanoDao		quirofanoDao		=	new QuirofanoDao();

	/**
	 * A constructor or setter replaces one of these holders. The other holders keep their empty
	 * defaults, so the selection order described for the class decides which one is used.
	 */
	PacienteCamaDto 	infoPaciente = new PacienteCamaDto();
	InfoDietaDto		infoDieta = new InfoDietaDto();
	PacienteUrgenciasDto infoPacienteUrgencias = new PacienteUrgenciasDto();
	PacienteConsultaDto infoPacienteConsulta = new PacienteConsultaDto();
	/**
	 * Replaced by iniDatosDemograficos only when its lookup succeeds; after a failure the previous
	 * value stays.
	 */
	PacienteDemoDto infoPaciDemoDto = new PacienteDemoDto();
	/**
	 * Never read as stored: getFilePrescripcion reassigns it before returning.
	 */
	String filePrescripcion;

	/**
	 * Each loader replaces these lists wholesale. lanzaPetEdiRadio and lanzaPetEdiLab index into
	 * them with a table row number, so their order must match the table's rows.
	 */
	ArrayList<PeticionLabDto> listaPetLab	=	new ArrayList<PeticionLabDto>();
	ArrayList<PeticionRadioDto> listaPetRad	=	new ArrayList<PeticionRadioDto>();
	ArrayList<InterservDto> listaInterServ	=	new ArrayList<InterservDto>();
	ArrayList<PrescripcionDto> listaPrescripciones	=	new ArrayList<PrescripcionDto>();

	ArrayList<QuiroHistDto> listaQuiroRea = new ArrayList<QuiroHistDto>();
	ArrayList<QuiroProvDto> listaQuiroPen = new ArrayList<QuiroProvDto>();

	/**
	 * These flags change only through their setters. tieneCitasRadio and tieneResulRadio also
	 * steer the radiology loaders and isMCitasRadio; the rest are only stored and returned.
	 */
	boolean tienePeticionesInterPen=false, tienePeticionesInterFin=false;
	boolean tienePeticionesLab=false;
	boolean tieneCitasRadio=false;
	boolean tieneResulRadio=false;
	boolean tienePrescripciones=false;
	boolean citasRadio=false;

	boolean tieneQuiroPen, tieneQuiroRel;

	/**
	 * Set from the clicked row index of the table bindings just before the matching list is
	 * indexed.
	 */
	int indiceRadSel, indiceLabSel;

	/**
	 * Devuelve el nombre formateado del paciente
	 *
	 */
	public String getDescriPaciente() {
		// Builds "ap1 ap2,name" from trimmed parts; for example "A ", "B" and "C" give "A B,C". An
		// emergency patient yields only its trimmed name. A null part throws inside the try, so
		// the caller gets "" instead of an error.
		try {
			// paciente de planta
			if (infoPaciente != null && infoPaciente.getNhc() != null &&
			!infoPaciente.getNhc().equals("")) {
				return (infoPaciente.getAp1().trim() + " " +
				        infoPaciente.getAp2().trim() + "," +
				        infoPaciente.getNombre().trim());
			}
			// paciente de urgencias
			else if (infoPacienteUrgencias != null && infoPacienteUrgencias.getNhc() != null &&
					!infoPacienteUrgencias.getNhc().equals("")) {
				return infoPacienteUrgencias.getNombre().trim();
			}
			// paciente de Consulta
			else if (infoPacienteConsulta != null && infoPacienteConsulta.getNhc() != null &&
					!infoPacienteConsulta.getNhc().equals("")) {
						return (infoPacienteConsulta.getAp1p().trim() + " " +
						        infoPacienteConsulta.getAp2p().trim() + "," +
						        infoPacienteConsulta.getNombrep().trim());
			}
			// no hay paciente
			else {
				return "";
			}
		}
		catch(Exception ex) {
			return "";
		}
	}

	/**
	 * Devuelve el nombre formateado del medico
	 *
	 */
	public String getDescriMedico() {
		// Same patient selection as getDescriPaciente, but the result is the doctor's name. Here
		// all three kinds give the three-part "ap1 ap2,name" form, and any null part returns "".
		try {
			// paciente de planta
			if (infoPaciente != null && infoPaciente.getNhc() != null &&
			!infoPaciente.getNhc().equals("")) {
				return (infoPaciente.getAp1Medico().trim() + " " +
				        infoPaciente.getAp2Medico().trim() + "," +
				        infoPaciente.getNombreMedico().trim());
			}
			// paciente de urgencias
			else if (infoPacienteUrgencias != null && infoPacienteUrgencias.getNhc() != null &&
					!infoPacienteUrgencias.getNhc().equals("")) {
				return (infoPacienteUrgencias.getAp1Medico().trim() + " " +
				        infoPacienteUrgencias.getAp2Medico().trim() + "," +
				        infoPacienteUrgencias.getNombreMedico().trim());
			}
			// paciente de Consulta
			else if (infoPacienteConsulta != null && infoPacienteConsulta.getNhc() != null &&
					!infoPacienteConsulta.getNhc().equals("")) {
						return (infoPacienteConsulta.getAp1m().trim() + " " +
						        infoPacienteConsulta.getAp2m().trim() + "," +
						        infoPacienteConsulta.getNombrem().trim());
			}
			// no hay paciente
			else {
				return "";
			}

		}
		catch(Exception ex) {
			return "";
		}
	}

	//////////////////////////////////////////////////////////
	//////// Funciones asociadas a peticiones Intercons
	//////////////////////////////////////////////////////////

	public boolean isMTienePetiPen() {
	// The interconsultation key differs by kind: the trimmed ward episode, the emergency episode
	// as a decimal string (episode 12345 becomes "12345"), or the trimmed consult Numicu. The
	// emergency branch needs only a non-null Nhc. Any exception, including a null holder, yields
	// false.
	boolean estado=false;
		try {
			// Paciente de planta
			if (infoPaciente.getNhc()!=null && !infoPaciente.getNhc().equals("")) {
				estado = interconsultaDao.tienePeticionesInterPendientes(infoPaciente.getEpisodio().trim());
			}
			// paciente de urgencias
			else if (infoPacienteUrgencias.getNhc()!=null){
				estado = interconsultaDao.tienePeticionesInterPendientes(new Integer(infoPacienteUrgencias.getEpisodio().intValue()).toString());
			}
			// paciente de consultas
			else if (infoPacienteConsulta.getNhc()!=null){
				estado = interconsultaDao.tienePeticionesInterPendientes(infoPacienteConsulta.getNumicu().trim());
			}
		}catch (Exception ex) {
			estado = false;
		}
		return estado;
	}

	/**
	 * Same keys and fallbacks as isMTienePetiPen, but it asks about finished interconsultations.
	 */
	public boolean isMTienePetiFin() {
	boolean estado=false;
		try {
			// Paciente de planta
			if (infoPaciente.getNhc()!=null  && !infoPaciente.getNhc().equals("")) {
				estado = interconsultaDao.tienePeticionesInterFinalizadas(infoPaciente.getEpisodio().trim());
			}
			// paciente de urgencias
			else if (infoPacienteUrgencias.getNhc()!=null){
				estado = interconsultaDao.tienePeticionesInterFinalizadas(new Integer(infoPacienteUrgencias.getEpisodio().intValue()).toString());
			}
			// paciente de consultas
			else if (infoPacienteConsulta.getNhc()!=null){
				estado = interconsultaDao.tienePeticionesInterFinalizadas(infoPacienteConsulta.getNumicu().trim());
			}
		}catch (Exception ex) {
			estado = false;
		}
		return estado;
	}

	/**
	 * The row index comes from the radiology table binding in ControlServicios and is used
	 * directly on listaPetRad. A stale or empty list throws, and the catch reports it through
	 * pintaMensaje.
	 */
	public void lanzaPetEdiRadio(javax.faces.event.ActionEvent e){
	String url="";
		try {

			ControlServicios cs = (ControlServicios) getBean("controlServicios");
			this.indiceRadSel=cs.getRadioBinding().getRowIndex();
			PeticionRadioDto petSel = listaPetRad.get(indiceRadSel);

			// When an image code is found, the template from this class's configuration gets its
			// "[#]" marker replaced by that code. Otherwise the generic viewer URL from
			// ControlServicios' configuration is used, with Numerohc appended.
			url = new StringBuffer(this.devuelvePametro("aplVisorRadUnaImagen")).toString(); 
			// Concatenating with "" turns both identifiers into strings; a null value becomes the
			// text "null" rather than throwing.
			String codImagen = radioDao.obtenCodigoImagen(""+petSel.getNumicu(), ""+ petSel.getNumerohc());
			if (codImagen!=null) {
				url = url.replace("[#]", codImagen);
				Lanzador.abrirVentana( url,"visorWeb",null);
			} else {
				url = cs.devuelvePametro("aplVisorRad");
				Lanzador.abrirVentana(url + petSel.getNumerohc() ,"visorWeb",null);
			}
		}catch (Exception e1) {
			pintaMensaje(null, 3, "Error abriendo la peticion de radiologia, motivo: "+e1.getMessage());
		}
	}


	/**
	 * Opens the laboratory viewer for the clicked row of listaPetLab. The URL joins two
	 * configuration values, and the credentials come from the professional held by
	 * ControlServicios.
	 */
	public void lanzaPetEdiLab(javax.faces.event.ActionEvent e){
	String url="";
		try {
			ControlServicios cs = (ControlServicios) getBean("controlServicios");
			this.indiceLabSel=cs.getLabBinding().getRowIndex();
			PeticionLabDto petSel = listaPetLab.get(indiceLabSel);

			url = cs.devuelvePametro("aplLaboratorios") + cs.devuelvePametro("aplLaboratoriosIdent");
			ParamLaboratorioDto param = new ParamLaboratorioDto();
			param.setLogin(cs.getMiMedico().getInfoProfesional().getUsrClin().trim());
			param.setPassword(cs.getMiMedico().getInfoProfesional().getPass().trim());
			// Estado is parsed as an integer each time. 2 selects "E", anything above 4 selects
			// "R" (for example 5), and every other value, such as 0, 3 or 4, selects "M". A
			// non-numeric estado throws into the catch.
			if(new Integer(petSel.getEstado()).intValue()==2) {
				param.setTipoAcceso("E");
			}
			else if(new Integer(petSel.getEstado()).intValue()>4) {
				param.setTipoAcceso("R");
			}
			else {
				param.setTipoAcceso("M");
			}
			param.setCodigoPeticion(petSel.getCodpeti().toString());
			// The NHC is converted to a Long. A non-numeric NHC throws here, the catch shows the
			// error, and nothing opens.
			param.setNhcDiraya(new Long(petSel.getNhc()));
			param.setNuhsaDiraya("");
			// The parameter object is serialised to encrypted XML and appended to the base URL as
			// the viewer's input.
			Lanzador.abrirVentana( url+ param.toXmlEncriptado() ,"visorWeb",null);
		}catch (Exception e1) {
			pintaMensaje(null, 3, "Error abriendo la peticion de laboratorio, motivo: "+e1.getMessage());
		}
	}

	//////////////////////////////////////////////////////////
	//////// Funciones asociadas a peticiones de laboratorio
	//////////////////////////////////////////////////////////
	public void iniListaPeticionesLab(javax.faces.event.ActionEvent e) {
		try {
			// Uses only the ward holder. The result is cast to ArrayList; if that cast or the
			// query fails, the list is reset to empty.
			listaPetLab = (ArrayList<PeticionLabDto>)labDao.getListaPeticiones(infoPaciente);
		}
		catch (Exception ex) {
			listaPetLab = new ArrayList<PeticionLabDto>();
		}
	}

	public void iniListaPeticionesLabPorNHC(javax.faces.event.ActionEvent e) {
		// If no branch matches, listaPetLab keeps its previous contents, because it is only reset
		// on an exception. The consult branch is chosen by a non-empty Numicu and queries by the
		// consult Nhc.
		try {
		//Paciente Planta
			if (infoPaciente!=null && infoPaciente.getNhc()!=null && !infoPaciente.getNhc().equals("")) {
				listaPetLab = (ArrayList<PeticionLabDto>)labDao.getListaPeticionesPorNhc(infoPaciente.getNhc());
			}
			//Paciente de Urgencias
			else if (infoPacienteUrgencias!=null && infoPacienteUrgencias.getNhc()!=null) {
				listaPetLab = (ArrayList<PeticionLabDto>)labDao.getListaPeticionesPorNhc(""+infoPacienteUrgencias.getNhc());
			}
			// paciente de Consultas
			else if (infoPacienteConsulta!=null && infoPacienteConsulta.getNumicu()!=null && !infoPacienteConsulta.getNumicu().equals("")) {
				listaPetLab = (ArrayList<PeticionLabDto>)labDao.getListaPeticionesPorNhc(infoPacienteConsulta.getNhc());
			}
		}
		catch (Exception ex) {
			listaPetLab = new ArrayList<PeticionLabDto>();
		}
	}

	// Inicializa peticiones de interconsultas entre servicios
	public void iniListaPeticionesInterServ(javax.faces.event.ActionEvent e) {
		try {
			// The list is cleared before the branches, so when no patient matches the result is
			// empty rather than the previous list.
			listaInterServ = new ArrayList<InterservDto>();
			//Paciente Planta
				if (infoPaciente!=null && infoPaciente.getNhc()!=null && !infoPaciente.getNhc().equals("")) {
					listaInterServ = (ArrayList<InterservDto>)interconsultaDao.getListaPeticionesInterconsulta(infoPaciente.getEpisodio().trim());
				}
				//Paciente de Urgencias
				else if (infoPacienteUrgencias!=null && infoPacienteUrgencias.getNhc()!=null) {
					listaInterServ = (ArrayList<InterservDto>)interconsultaDao.getListaPeticionesInterconsulta(new Integer(infoPacienteUrgencias.getEpisodio().intValue()).toString());
				}
				// paciente de Consultas
				else if (infoPacienteConsulta!=null && infoPacienteConsulta.getNumicu()!=null && !infoPacienteConsulta.getNumicu().equals("")) {
					listaInterServ = (ArrayList<InterservDto>)interconsultaDao.getListaPeticionesInterconsulta(infoPacienteConsulta.getNumicu().trim());
				}
		}
		catch (Exception ex) {
			this.listaInterServ =  new ArrayList<InterservDto>();
		}
	}

	// Inicializa peticiones de radiologia de pacientes de planta
	public void iniListaPeticionesRad(javax.faces.event.ActionEvent e) {
		try {
		// Ward patient only, keyed by episode. Pending requests are tagged "P" when
		// tieneCitasRadio is set. Completed ones are tagged "S" when tieneResulRadio is set or
		// nothing was collected, so with both flags false the completed list still loads. The tag
		// is written onto the DTOs the DAO returned.
		listaPetRad =	new ArrayList<PeticionRadioDto>();
		ArrayList<PeticionRadioDto> lstTmp = null;
			if (tieneCitasRadio) {
				lstTmp = (ArrayList<PeticionRadioDto>)radioDao.getListaPeticionesPendientes(infoPaciente.getEpisodio().toString());
				for (PeticionRadioDto unaPeticion : lstTmp) {
					unaPeticion.setEstado("P");
					listaPetRad.add(unaPeticion);
				}
			}
			if (tieneResulRadio || listaPetRad.isEmpty()) {
				lstTmp = (ArrayList<PeticionRadioDto>)radioDao.getListaPeticionesRealizadas(infoPaciente.getEpisodio().toString());
				for (PeticionRadioDto unaPeticion : lstTmp) {
					unaPeticion.setEstado("S");
					listaPetRad.add(unaPeticion);
				}
			}
		}
		catch (Exception ex) {
			listaPetRad = new ArrayList<PeticionRadioDto>();
		}
	}

	public void iniListaPeticionesLabUrgencias(javax.faces.event.ActionEvent e) {
		try {
			// Paciente de Urgencias
			if (infoPacienteUrgencias!=null && infoPacienteUrgencias.getNhc()!=null) {
				listaPetLab = (ArrayList<PeticionLabDto>)labDao.getListaPeticiones(infoPacienteUrgencias);
			}
			else if (infoPaciente!=null && infoPaciente.getNhc()!=null && infoPaciente.getEpisodio()!=null) {
				listaPetLab = (ArrayList<PeticionLabDto>)labDao.getListaPeticiones(infoPaciente);
			}
			else if (infoPaciente!=null && infoPaciente.getNhc()!=null && infoPaciente.getEpisodio()==null) {
				listaPetLab =(ArrayList<PeticionLabDto>)labDao.getListaPeticionesPorNhc(infoPaciente.getNhc());
			}
		}
		catch (Exception ex) {
			listaPetLab = new ArrayList<PeticionLabDto>();
		}
	}

	public void iniListaPeticionesRadUrgencias(javax.faces.event.ActionEvent e) {
		try {
			// Emergency patients are chosen first here, and need both Nhc and episode. PetRayos
			// "P" loads pending requests; "F", or an empty result, loads completed ones. A null
			// PetRayos throws and the list ends empty.
			listaPetRad =	new ArrayList<PeticionRadioDto>();
			ArrayList<PeticionRadioDto> lstTmp = null;
			// Paciente de Urgencias
			if (infoPacienteUrgencias!=null && infoPacienteUrgencias.getNhc()!=null && infoPacienteUrgencias.getEpisodio()!=null) {
				if (infoPacienteUrgencias.getPetRayos().equals("P")){
					lstTmp = (ArrayList<PeticionRadioDto>) radioDao.getListaPeticionesPendientes(infoPacienteUrgencias.getEpisodio().toString());
					for (PeticionRadioDto unaPeticion : lstTmp) {
						unaPeticion.setEstado("P");
						listaPetRad.add(unaPeticion);
					}
				}
				if (infoPacienteUrgencias.getPetRayos().equals("F") || listaPetRad.isEmpty()){
					lstTmp = (ArrayList<PeticionRadioDto>) radioDao.getListaPeticionesRealizadas(infoPacienteUrgencias.getEpisodio().toString());
					for (PeticionRadioDto unaPeticion : lstTmp) {
						unaPeticion.setEstado("S");
						listaPetRad.add(unaPeticion);
					}
				}
			}
			else if (infoPaciente!=null && infoPaciente.getNhc()!=null && infoPaciente.getEpisodio()!=null) {
				lstTmp = (ArrayList<PeticionRadioDto>)radioDao.getListaPeticionesPendientes(infoPaciente.getEpisodio().toString());
				for (PeticionRadioDto unaPeticion : lstTmp) {
					unaPeticion.setEstado("P");
					listaPetRad.add(unaPeticion);
				}
				lstTmp = (ArrayList<PeticionRadioDto>)radioDao.getListaPeticionesRealizadas(infoPaciente.getEpisodio().toString());
				for (PeticionRadioDto unaPeticion : lstTmp) {
					unaPeticion.setEstado("S");
					listaPetRad.add(unaPeticion);
				}
			}
			else if (infoPaciente!=null && infoPaciente.getNhc()!=null && infoPaciente.getEpisodio()==null) {
				lstTmp = (ArrayList<PeticionRadioDto>)radioDao.getListaPeticionesPendientesPorNHC(infoPaciente.getNhc().toString());
				for (PeticionRadioDto unaPeticion : lstTmp) {
					unaPeticion.setEstado("P");
					listaPetRad.add(unaPeticion);
				}
				lstTmp = (ArrayList<PeticionRadioDto>)radioDao.getListaPeticionesRealizadasPorNHC(infoPaciente.getNhc().toString());
				for (PeticionRadioDto unaPeticion : lstTmp) {
					unaPeticion.setEstado("S");
					listaPetRad.add(unaPeticion);
				}
			}
		}
		catch (Exception ex) {
			listaPetRad = new ArrayList<PeticionRadioDto>();
		}
	}

	public void iniListaTodasPeticionesRX(javax.faces.event.ActionEvent e) {
		try {
			// Every branch searches by Nhc across episodes. Unlike the episode-based loaders, none
			// falls back to completed requests when the pending list is empty, so with both ward
			// flags false the list stays empty.
			listaPetRad =	new ArrayList<PeticionRadioDto>();
			ArrayList<PeticionRadioDto> lstTmp = null;
			// Paciente de Planta
			if (infoPaciente!=null && infoPaciente.getNhc()!=null && !infoPaciente.getNhc().equals("")){
				// Buscamos por NHC
				if (tieneCitasRadio){
					lstTmp = (ArrayList<PeticionRadioDto>) radioDao.getListaPeticionesPendientesPorNHC(infoPaciente.getNhc().toString());
					for (PeticionRadioDto unaPeticion : lstTmp) {
						unaPeticion.setEstado("P");
						listaPetRad.add(unaPeticion);
					}
				}
				if (tieneResulRadio){
					lstTmp = (ArrayList<PeticionRadioDto>) radioDao.getListaPeticionesRealizadasPorNHC(infoPaciente.getNhc().toString());
					for (PeticionRadioDto unaPeticion : lstTmp) {
						unaPeticion.setEstado("S");
						listaPetRad.add(unaPeticion);
					}
				}
			}
			// Paciente de Urgencias
			else if (infoPacienteUrgencias!=null && infoPacienteUrgencias.getNhc()!=null) {
				// Emergency PetRayos "P" loads only pending and "F" only completed; any other
				// value leaves the list empty.
				if (infoPacienteUrgencias.getPetRayos().equals("P")){
					lstTmp = (ArrayList<PeticionRadioDto>) radioDao.getListaPeticionesPendientesPorNHC(infoPacienteUrgencias.getNhc().toString());
					for (PeticionRadioDto unaPeticion : lstTmp) {
						unaPeticion.setEstado("P");
						listaPetRad.add(unaPeticion);
					}
				}
				if (infoPacienteUrgencias.getPetRayos().equals("F")){
					lstTmp = (ArrayList<PeticionRadioDto>) radioDao.getListaPeticionesRealizadasPorNHC(infoPacienteUrgencias.getNhc().toString());
					for (PeticionRadioDto unaPeticion : lstTmp) {
						unaPeticion.setEstado("S");
						listaPetRad.add(unaPeticion);
					}
				}
			}
			else {
				if (tieneCitasRadio){
					lstTmp = (ArrayList<PeticionRadioDto>) radioDao.getListaPeticionesPendientesPorNHC(infoPacienteConsulta.getNhc().toString());
					for (PeticionRadioDto unaPeticion : lstTmp) {
						unaPeticion.setEstado("P");
						listaPetRad.add(unaPeticion);
					}
				}
				if (tieneResulRadio){
					lstTmp = (ArrayList<PeticionRadioDto>) radioDao.getListaPeticionesRealizadasPorNHC(infoPacienteConsulta.getNhc().toString());
					for (PeticionRadioDto unaPeticion : lstTmp) {
						unaPeticion.setEstado("S");
						listaPetRad.add(unaPeticion);
					}
				}
			}

		}
		catch (Exception ex) {
			listaPetRad = new ArrayList<PeticionRadioDto>();
		}
	}

	/**
	 * The ward and consult Nhc strings are parsed into Integer. A non-numeric value, or one beyond
	 * the int range, throws, and the swallowed exception leaves infoPaciDemoDto as it was.
	 */
	public void iniDatosDemograficos() {
		try {
			// Paciente de Planta
			if (infoPaciente.getNhc()!=null && !infoPaciente.getNhc().equals("")) {
				infoPaciDemoDto = pacientesDao.getInfoPacienteDemografico(new Integer(infoPaciente.getNhc()));
			}
			else if (infoPacienteUrgencias.getNhc()!=null) {
				infoPaciDemoDto = pacientesDao.getInfoPacienteDemografico(new Integer(infoPacienteUrgencias.getNhc().intValue()));
			}
			else if (infoPacienteConsulta.getNhc()!=null) {
				infoPaciDemoDto = pacientesDao.getInfoPacienteDemografico(new Integer(infoPacienteConsulta.getNhc()));
			}
		}
		catch (Exception e) {

		}
	}

	/**
	 * Keys are parsed into Integer: the ward episode, the emergency episode, or the consult
	 * Numicu. On failure the catch is empty and listaPrescripciones keeps its earlier contents.
	 */
	public void iniPrescripciones() {
		try {
			// Paciente de Planta
			if (infoPaciente.getNhc()!=null && !infoPaciente.getNhc().equals("")) {
				this.listaPrescripciones = (ArrayList<PrescripcionDto>)prescripcionDao.getInfoPrescripciones(new Integer(infoPaciente.getEpisodio()));
			}
			// Buscamos por episodio
			else if (infoPacienteUrgencias.getNhc()!=null) {
				this.listaPrescripciones = (ArrayList<PrescripcionDto>)prescripcionDao.getInfoPrescripciones(new Integer(infoPacienteUrgencias.getEpisodio().intValue()));
			} else if (infoPacienteConsulta.getNhc()!=null) {
				this.listaPrescripciones = (ArrayList<PrescripcionDto>)prescripcionDao.getInfoPrescripciones(new Integer(infoPacienteConsulta.getNumicu()));
			}
		}
		catch (Exception e) {

		}
	}

	/**
	 * Pending surgeries are looked up by Nhc as a string; the emergency Nhc is numeric and
	 * converted with toString. A failure prints only the exception message to standard output and
	 * leaves listaQuiroPen unchanged.
	 */
	public void iniQuiroPen() {
		try {
			// Paciente de Planta
			if (infoPaciente.getNhc()!=null && !infoPaciente.getNhc().equals("")) {
				this.listaQuiroPen = (ArrayList<QuiroProvDto>)quirofanoDao.getListaIntervencionesPendientesPorNumerohc(infoPaciente.getNhc());
			}
			else if (infoPacienteUrgencias.getNhc()!=null) {
				this.listaQuiroPen = (ArrayList<QuiroProvDto>)quirofanoDao.getListaIntervencionesPendientesPorNumerohc((new Integer(infoPacienteUrgencias.getNhc().intValue())).toString());
			} else if (infoPacienteConsulta.getNhc()!=null) {
				this.listaQuiroPen = (ArrayList<QuiroProvDto>)quirofanoDao.getListaIntervencionesPendientesPorNumerohc(infoPacienteConsulta.getNhc().toString());
			}
		}

		catch (Exception ex) {
			System.out.println(ex.getMessage());
		}
	}

	public void iniQuiroPen(Integer horas) {
		try {
			// Paciente de Planta
			if (infoPaciente.getNhc()!=null && !infoPaciente.getNhc().equals("")) {
				this.listaQuiroPen = (ArrayList<QuiroProvDto>)quirofanoDao.getListaIntervencionesPendientesPorNumerohc(infoPaciente.getNhc());
			}
			else if (infoPacienteUrgencias.getNhc()!=null) {
				this.listaQuiroPen = (ArrayList<QuiroProvDto>)quirofanoDao.getListaIntervencionesPendientesPorNumerohc((new Integer(infoPacienteUrgencias.getNhc().intValue())).toString());
			} else if (infoPacienteConsulta.getNhc()!=null) {
				this.listaQuiroPen = (ArrayList<QuiroProvDto>)quirofanoDao.getListaIntervencionesPendientesPorNumerohc(infoPacienteConsulta.getNhc().toString());
			}
		}

		catch (Exception ex) {
			System.out.println(ex.getMessage());
		}
	}

	public void iniQuiroRea(Integer horas) {
		// The list is cleared before querying, so a failed lookup leaves it empty. The DAO
		// receives episode (or Numicu), Nhc and the horas window; the emergency episode is turned
		// into a string by concatenation.
		this.listaQuiroRea = new ArrayList<QuiroHistDto>();
		try {
			// Paciente de Planta
			if (infoPaciente.getNhc()!=null && !infoPaciente.getNhc().equals("")) {
				this.listaQuiroRea = (ArrayList<QuiroHistDto>)quirofanoDao.getListaIntervencionesRealizadasPorNumicu(infoPaciente.getEpisodio(),infoPaciente.getNhc(),horas);
			}
			// Buscamos por episodio
			else if (infoPacienteUrgencias.getNhc()!=null) {
				this.listaQuiroRea = (ArrayList<QuiroHistDto>)quirofanoDao.getListaIntervencionesRealizadasPorNumicu(""+infoPacienteUrgencias.getEpisodio(),infoPacienteUrgencias.getNhc().toString(),horas);
			} else if (infoPacienteConsulta.getNhc()!=null) {
				this.listaQuiroRea = (ArrayList<QuiroHistDto>)quirofanoDao.getListaIntervencionesRealizadasPorNumicu(infoPacienteConsulta.getNumicu(),infoPacienteConsulta.getNhc(),horas);
			}
		}

		catch (Exception ex) {
			System.out.println(ex.getMessage());
		}
	}

	public void iniQuiroRea() {
		// Same patient selection and pre-clearing as iniQuiroRea(Integer), but calls the DAO
		// overload that takes no hour window.
		this.listaQuiroRea = new ArrayList<QuiroHistDto>();
		try {
			// Paciente de Planta
			if (infoPaciente.getNhc()!=null && !infoPaciente.getNhc().equals("")) {
				this.listaQuiroRea = (ArrayList<QuiroHistDto>)quirofanoDao.getListaIntervencionesRealizadasPorNumicu(infoPaciente.getEpisodio(),infoPaciente.getNhc());
			}
			// Buscamos por episodio
			else if (infoPacienteUrgencias.getNhc()!=null) {
				this.listaQuiroRea = (ArrayList<QuiroHistDto>)quirofanoDao.getListaIntervencionesRealizadasPorNumicu(""+infoPacienteUrgencias.getEpisodio(),infoPacienteUrgencias.getNhc().toString());
			} else if (infoPacienteConsulta.getNhc()!=null) {
				this.listaQuiroRea = (ArrayList<QuiroHistDto>)quirofanoDao.getListaIntervencionesRealizadasPorNumicu(infoPacienteConsulta.getNumicu(),infoPacienteConsulta.getNhc());
			}
		}

		catch (Exception ex) {
			System.out.println(ex.getMessage());
		}
	}

	///////////////////////////////////////////////////////
	public ModeloPaciente() {	}

	/**
	 * Sets only the ward holder. The emergency and consult holders keep their empty defaults, and
	 * the ward patient is still used only when its Nhc is non-empty.
	 */
	public ModeloPaciente(PacienteCamaDto paci) {
		this.infoPaciente = paci;
	}

	/**
	 * Sets only the emergency holder; it becomes active when the ward holder's Nhc is null or
	 * empty.
	 */
	public ModeloPaciente(PacienteUrgenciasDto paci) {
		this.infoPacienteUrgencias = paci;
	}

	/**
	 * Sets only the consult holder. It is reached last, after both other holders fail their
	 * checks.
	 */
	public ModeloPaciente(PacienteConsultaDto paci) {
		this.infoPacienteConsulta = paci;
	}

	///////////////////////////////////////////////////////
	public PacienteCamaDto getInfoPaciente() {
		return infoPaciente;
	}

	public void setInfoPaciente(PacienteCamaDto infoPaciente) {
		this.infoPaciente = infoPaciente;
	}

	public ArrayList<PeticionLabDto> getListaPetLab() {
		return listaPetLab;
	}

	public void setListaPetLab(ArrayList<PeticionLabDto> listaPetLab) {
		this.listaPetLab = listaPetLab;
	}

	/**
	 * Hands the whole patient DTO to the DAO, which takes a different overload for each of the
	 * three types. A fresh database check runs on every call, and any exception becomes false.
	 */
	public boolean isMTienePeticionesLab() {
	boolean estado= false;
		try {
			// Paciente de Planta
			if (infoPaciente.getNhc()!=null && !infoPaciente.getNhc().equals("")) {
				estado = labDao.tienePeticionesLab(infoPaciente);
			}
			// Paciente de Urgencias
			else if (infoPacienteUrgencias.getNhc()!=null) {
				estado = labDao.tienePeticionesLab(infoPacienteUrgencias);
			}
			// Paciente de Consultas
			else if (infoPacienteConsulta.getNhc()!=null) {
				estado = labDao.tienePeticionesLab(infoPacienteConsulta);
			}
		}
		catch (Exception ex) {
			estado = false;
		}
		return estado;
	}

	/**
	 * Same selection as isMTienePeticionesLab, but by Nhc string only; the emergency Nhc is
	 * converted by concatenation.
	 */
	public boolean isMTienePeticionesLabPorNHC() {
	boolean estado= false;
		try {
			// Paciente de Planta
			if (infoPaciente.getNhc()!=null && !infoPaciente.getNhc().equals("")) {
				estado = labDao.tienePeticionesLabPorNHC(infoPaciente.getNhc());
			}
			// Paciente de Urgencias
			else if (infoPacienteUrgencias.getNhc()!=null) {
				estado = labDao.tienePeticionesLabPorNHC(""+infoPacienteUrgencias.getNhc());
			}
			// Paciente de Consultas
			else if (infoPacienteConsulta.getNhc()!=null) {
				estado = labDao.tienePeticionesLabPorNHC(infoPacienteConsulta.getNhc());
			}
		}
		catch (Exception ex) {
			estado = false;
		}
		return estado;
	}

	/**
	 * Checks for pending radiology requests by passing the active patient DTO. Any exception,
	 * including a null holder, yields false.
	 */
	public boolean isMTieneCitasRadio() {
	boolean estado=false;
		try {
			// Paciente de Planta
			if (infoPaciente.getNhc()!=null && !infoPaciente.getNhc().equals("")) {
				estado = radioDao.tienePeticionesRadPendientes(infoPaciente);
			} // Paciente de Urgencias
			else if (infoPacienteUrgencias.getNhc()!=null){
				estado = radioDao.tienePeticionesRadPendientes(infoPacienteUrgencias);
			} // Paciente de Consultas
			else if (infoPacienteConsulta.getNhc()!=null){
				estado = radioDao.tienePeticionesRadPendientes(infoPacienteConsulta);
			}
		}catch (Exception ex) {
			estado = false;
		}
		return estado;
	}

	/**
	 * Checks for completed radiology requests, with the same selection and error handling as
	 * isMTieneCitasRadio.
	 */
	public boolean isMTieneResulRadio(){
	boolean estado=false;
		try {
			// Paciente de Planta
			if (infoPaciente.getNhc()!=null && !infoPaciente.getNhc().equals("")) {
				estado = radioDao.tienePeticionesRadRealizadas(infoPaciente);
			}
			// Paciente de Urgencias
			else if (infoPacienteUrgencias.getNhc()!=null){
				estado = radioDao.tienePeticionesRadRealizadas(infoPacienteUrgencias);
			}
			else if (infoPacienteConsulta.getNhc()!=null){
				estado = radioDao.tienePeticionesRadRealizadas(infoPacienteConsulta);
			}
		}
		catch (Exception ex) {
			estado = false;
		}
		return estado;
	}

	/**
	 * Checks for pending radiology requests by Nhc string across episodes, not by episode.
	 */
	public boolean isMTieneCitasRadioPorNHC() {
	boolean estado=false;
		try {
			// Paciente de Planta
			if (infoPaciente.getNhc()!=null && !infoPaciente.getNhc().equals("")) {
				estado = radioDao.tienePeticionesRadPendientesPorNHC(infoPaciente.getNhc());
			}
			// Paciente de Urgencias
			else if (infoPacienteUrgencias.getNhc()!=null){
				estado = radioDao.tienePeticionesRadPendientesPorNHC(""+infoPacienteUrgencias.getNhc());
			}
			// Paciente de Consultas
			else if (infoPacienteConsulta.getNhc()!=null){
				estado = radioDao.tienePeticionesRadPendientesPorNHC(infoPacienteConsulta.getNhc());
			}
		}
		catch (Exception ex) {
			estado = false;
		}
		return estado;
	}

	/**
	 * The ward episode and consult Numicu are parsed into Integer, while the emergency episode is
	 * passed as is. A parse failure yields false.
	 */
	public boolean isMTienePrescripciones() {
	boolean estado=false;
		try {
			// Paciente de Planta
			if (infoPaciente.getNhc()!=null && !infoPaciente.getNhc().equals("")) {
				estado = prescripcionDao.tienePrescripcion(new Integer(infoPaciente.getEpisodio()));
			}
			// Buscamos por episodio
			else if (infoPacienteUrgencias.getNhc()!=null){
				estado = prescripcionDao.tienePrescripcion(infoPacienteUrgencias.getEpisodio());
			}
			else if (infoPacienteConsulta.getNhc()!=null){
				estado = prescripcionDao.tienePrescripcion(new Integer(infoPacienteConsulta.getNumicu()));
			}
		}
		catch (Exception ex) {
			estado = false;
		}
		return estado;
	}

	// Obtenemos si un paciente tiene cirugias pendientes
	public boolean isMTieneQuiroPenPorNHC() {
	boolean estado= false;
	try {
		// Paciente de Planta
		if (infoPaciente.getNhc()!=null && !infoPaciente.getNhc().equals("")) {
			estado = quirofanoDao.tienePeticionesQuiPendientesPorNumerohc(new Integer(infoPaciente.getNhc()));
		}
		// Paciente de Urgencias
		else if (infoPacienteUrgencias.getNhc()!=null) {
			estado = quirofanoDao.tienePeticionesQuiPendientesPorNumerohc(infoPacienteUrgencias.getNhc());
		}
		// Paciente de Consultas
		else if (infoPacienteConsulta.getNhc()!=null) {
			estado = quirofanoDao.tienePeticionesQuiPendientesPorNumerohc(new Integer(infoPacienteConsulta.getNhc()));
		}
	}
	catch (Exception ex) {
		estado = false;
	}
	return estado;
	}

	// Obtenemos si un paciente de una cama tiene cirugias pendientes
	public boolean isMTieneQuiroPenPorCama() {
		boolean estado= false;
		try {
				// Paciente de Planta
			if (infoPaciente.getNhc()!=null && !infoPaciente.getNhc().equals("")) {
				estado = quirofanoDao.tienePeticionesQuiPendientesPorCama(infoPaciente.getCama());
			}
			else {
				return false;
			}
		}
		catch (Exception ex) {
			estado = false;
		}
		return estado;
	}

	// Obtenemos si un paciente tiene cirugias realizadas
	public boolean isMTieneQuiroRelPorNHC() {
	boolean estado= false;
	try {
		// Paciente de Planta
		if (infoPaciente.getNhc()!=null && !infoPaciente.getNhc().equals("")) {
			estado = quirofanoDao.tienePeticionesQuiRealizadasPorNumerohc(new Integer(infoPaciente.getNhc()));
		}
		// Paciente de Urgencias
		else if (infoPacienteUrgencias.getNhc()!=null) {
			estado = quirofanoDao.tienePeticionesQuiRealizadasPorNumerohc(infoPacienteUrgencias.getNhc());
		}
		// Paciente de Consultas
		else if (infoPacienteConsulta.getNhc()!=null) {
			estado = quirofanoDao.tienePeticionesQuiRealizadasPorNumerohc(new Integer(infoPacienteConsulta.getNhc()));
		}
	}
	catch (Exception ex) {
		estado = false;
	}
	return estado;
	}

	// Obtenemos si un paciente tiene cirugias realizadas en el episodio
		public boolean isMTieneQuiroRelPorNumicu() {
		boolean estado= false;
		try {
			// Paciente de Planta
			if (infoPaciente.getNhc()!=null && !infoPaciente.getNhc().equals("")) {
				estado = quirofanoDao.tienePeticionesQuiRealizadasPorNumicu((infoPaciente.getEpisodio()));
			}
			// Paciente de Urgencias
			else if (infoPacienteUrgencias.getNhc()!=null) {
				estado = quirofanoDao.tienePeticionesQuiRealizadasPorNumicu(infoPacienteUrgencias.getEpisodio().toString());
			}
			// Paciente de Consultas
			else if (infoPacienteConsulta.getNhc()!=null) {
				estado = quirofanoDao.tienePeticionesQuiRealizadasPorNumicu(infoPacienteConsulta.getNumicu());
			}
		}
		catch (Exception ex) {
			estado = false;
		}
		return estado;
		}

	/**
	 * Checks for completed radiology by Nhc string across episodes, with the same selection and
	 * fallbacks as isMTieneCitasRadioPorNHC.
	 */
	public boolean isMTieneResulRadioPorNHC(){
	boolean estado=false;
		try {
			// Paciente de Planta
			if (infoPaciente.getNhc()!=null && !infoPaciente.getNhc().equals("")) {
				estado = radioDao.tienePeticionesRadRealizadasPorNHC(infoPaciente.getNhc());
			}
			// Paciente de Urgencias
			else if (infoPacienteUrgencias.getNhc()!=null){
				estado = radioDao.tienePeticionesRadRealizadasPorNHC(""+infoPacienteUrgencias.getNhc());
			}
			// Paciente de Consultas
			else if (infoPacienteConsulta.getNhc()!=null){
				estado = radioDao.tienePeticionesRadRealizadasPorNHC(infoPacienteConsulta.getNhc());
			}
		}
		catch (Exception ex) {
			estado = false;
		}
		return estado;
	}

	public void setTienePeticionesLab(boolean tienePeticionesLab) {
		this.tienePeticionesLab = tienePeticionesLab;
	}

	public void setTieneCitasRadio(boolean tieneCitasRadio) {
		this.tieneCitasRadio = tieneCitasRadio;
	}

	public void setTieneResulRadio(boolean tieneResulRadio) {
		this.tieneResulRadio = tieneResulRadio;
	}

	/**
	 * Returns true only when both radiology flags are false; for example, tieneCitasRadio=true
	 * alone gives false.
	 */
	public boolean isMCitasRadio() {
	boolean estado=true;
		if(this.tieneCitasRadio) {
			estado=false;
		}
		if(this.tieneResulRadio) {
			estado=false;
		}
		return estado;
	}

	/**
	 * Uses the same two flags and logic as isMCitasRadio, so for any flag values both methods
	 * return the same result.
	 */
	public boolean isMCitasRadioNHC() {
	boolean estado=true;
		if(this.tieneCitasRadio) {
			estado=false;
		}
		if(this.tieneResulRadio) {
			estado=false;
		}
		return estado;
	}

	public void setCitasRadio(boolean citasRadio) {
		this.citasRadio = citasRadio;
	}

	public PacienteUrgenciasDto getInfoPacienteUrgencias() {
		return infoPacienteUrgencias;
	}

	public void setInfoPacienteUrgencias(PacienteUrgenciasDto infoPacienteUrgencias) {
		this.infoPacienteUrgencias = infoPacienteUrgencias;
	}

	public ArrayList<PeticionRadioDto> getListaPetRad() {
		return listaPetRad;
	}

	public void setListaPetRad(ArrayList<PeticionRadioDto> listaPetRad) {
		this.listaPetRad = listaPetRad;
	}

	public PacienteConsultaDto getInfoPacienteConsulta() {
		return infoPacienteConsulta;
	}

	public void setInfoPacienteConsulta(PacienteConsultaDto infoPacienteConsulta) {
		this.infoPacienteConsulta = infoPacienteConsulta;
	}

	public PacienteDemoDto getInfoPaciDemoDto() {
		return infoPaciDemoDto;
	}

	public void setInfoPaciDemoDto(PacienteDemoDto infoPaciDemoDto) {
		this.infoPaciDemoDto = infoPaciDemoDto;
	}


	public InfoDietaDto getInfoDieta() {
		return infoDieta;
	}

	public void setInfoDieta(InfoDietaDto infoDieta) {
		this.infoDieta = infoDieta;
	}


	public boolean isCitasRadio() {
		return citasRadio;
	}

	public boolean isTieneCitasRadio() {
		return tieneCitasRadio;
	}

	public boolean isTienePeticionesLab() {
		return tienePeticionesLab;
	}

	public boolean isTieneResulRadio() {
		return tieneResulRadio;
	}

	public ArrayList<InterservDto> getListaInterServ() {
		return listaInterServ;
	}

	public void setListaInterServ(ArrayList<InterservDto> listaInterServ) {
		this.listaInterServ = listaInterServ;
	}

	public boolean isTienePeticionesInterFin() {
		return tienePeticionesInterFin;
	}

	public void setTienePeticionesInterFin(boolean tienePeticionesInterFin) {
		this.tienePeticionesInterFin = tienePeticionesInterFin;
	}

	public boolean isTienePeticionesInterPen() {
		return tienePeticionesInterPen;
	}

	public void setTienePeticionesInterPen(boolean tienePeticionesInterPen) {
		this.tienePeticionesInterPen = tienePeticionesInterPen;
	}

	public boolean isTienePrescripciones() {
		return tienePrescripciones;
	}

	public void setTienePrescripciones(boolean tienePrescripciones) {
		this.tienePrescripciones = tienePrescripciones;
	}

	public ArrayList<PrescripcionDto> getListaPrescripciones() {
		return listaPrescripciones;
	}

	public void setListaPrescripciones(ArrayList<PrescripcionDto> listaPrescripciones) {
		this.listaPrescripciones = listaPrescripciones;
	}

	public String getFilePrescripcion() {
		// A fixed location is written into the field before every return, so this getter never
		// returns a value passed to setFilePrescripcion.
		this.filePrescripcion="file://\\\\fileserver.example\\share\\Prescripcion.lnk";
		return filePrescripcion;
	}

	public void setFilePrescripcion(String filePrescripcion) {
		this.filePrescripcion = filePrescripcion;
	}

	///////////////////////////////////////////////////////////
	// Funcion que inicia la prescripcion de urgencias
	/////////////////////////////////////////////////////////////

	public void iniPrescripcionUrgencias (javax.faces.event.ActionEvent e) {
	// Opens the emergency prescription tool for the active patient. The patient is chosen by a
	// chain of catches: ward (Nhc and episode non-null), then consult (Nhc and Numicu non-null),
	// then emergency.
	String nhc="", numicu="", url="";

	try{
		ModeloMedico miMedico= null;
		try{
			// The professional comes from the ControlPrincipal bean. If the lookup fails, miMedico
			// stays null, the first call on it below throws, and the outer catch only prints a
			// message.
			ControlPrincipal cp = (ControlPrincipal) getBean("controlPrincipal");
			if (cp!=null) {
				miMedico = cp.getProfesional();
			}
		}catch (Exception ex) {
			miMedico = null;
		}

		try {
			nhc = getInfoPaciente().getNhc();
			numicu = getInfoPaciente().getEpisodio();
			if (nhc==null || numicu==null) {
				throw new Exception();
			}
		}
		catch (Exception ex)  {
			try {
				nhc = getInfoPacienteConsulta().getNhc();
				numicu = getInfoPacienteConsulta().getNumicu();
				if (nhc==null || numicu==null) {
					throw new Exception();
				}
			}
			catch (Exception ex2) {
				// If the emergency holder also lacks data, this throws to the outer catch and no
				// window opens.
				nhc = getInfoPacienteUrgencias().getNhc().toString();
				numicu = new Integer(getInfoPacienteUrgencias().getEpisodio().intValue()).toString();
			}
		}

		// Obtenemos la url del nuevo prescriptor
		url = devuelvePametro("prescripcionurgencias");
		ParamPrescripcionDto param = new ParamPrescripcionDto();
		param.setLogin(miMedico.getInfoProfesional().getUsrClin().trim());
		param.setPassword(miMedico.getInfoProfesional().getPass().trim());
		param.setAccion("NUEVO");
		param.setCodpre("-1");
		param.setNhc(nhc);
		param.setNumicu(numicu);

		// Comprobamos que el medico conectado tiene un codigo de colegiado
		if (miMedico.getInfoProfesional().getCodColegiado() != null) {
			param.setMedico(miMedico.getInfoProfesional().getCodColegiado().trim());
			param.setUbicacion("CON");
			param.setServicio("QUGR");
			Lanzador.abrirVentana( url+ param.toXmlEncriptado() ,"visorWeb",null);
		}
		else {
			url = devuelvePametro("mensajePaciente");
			url += "?historiaPaci=" + nhc.trim();
			url += "&nombrePaci=";
			url += "&mensaje="+ "Usuario conectado ("+miMedico.getInfoProfesional().getUsrClin()+"), no tiene codigo de colegiado. No se puede ejecutar prescripción de urgencias";
			Lanzador.abrirVentana(url.toString(),"InformacionUsuario","width=800, height=250, dependent=yes, menubar=no, toolbar=no, resizable=yes, scrollbars=yes");
		}

	}
	catch (Exception ex ) {
		System.out.println("Error lanzando peticionario de prescripcion , motivo"+ex.getMessage());
	}
	}

	// Funcion para leer parametros del fichero de configuracion
		public String devuelvePametro(String param) {
			// Recogemos el fichero de configuracion
			try (InputStream inputStream = Manager.class.getClassLoader().getResourceAsStream(fileProperties)) {
				// Cargamos el fichero que vale como fuente de datos en memoria
				PropertyResourceBundle bundle = new PropertyResourceBundle(inputStream);
				return bundle.getString(param);
			}
			catch (IOException e) {
				pintaMensaje(getFormulario().getId(), 3,"Error al acceder al fichero de configuracion. motivol: "+e.getMessage());
				return "";
			}
		}

		public boolean isTieneQuiroPen() {
			return tieneQuiroPen;
		}

		public void setTieneQuiroPen(boolean tieneQuiroPen) {
			this.tieneQuiroPen = tieneQuiroPen;
		}

		public boolean isTieneQuiroRel() {
			return tieneQuiroRel;
		}

		public void setTieneQuiroRel(boolean tieneQuiroRel) {
			this.tieneQuiroRel = tieneQuiroRel;
		}

		/**
		 * Filled by iniQuiroRea and iniQuiroPen (for listaQuiroPen below); until then these hold
		 * the empty lists created with the instance.
		 */
		public ArrayList<QuiroHistDto> getListaQuiroRea() {
			return listaQuiroRea;
		}

		public void setListaQuiroRea(ArrayList<QuiroHistDto> listaQuiroRea) {
			this.listaQuiroRea = listaQuiroRea;
		}

		public ArrayList<QuiroProvDto> getListaQuiroPen() {
			return listaQuiroPen;
		}

		public void setListaQuiroPen(ArrayList<QuiroProvDto> listaQuiroPen) {
			this.listaQuiroPen = listaQuiroPen;
		}

}
