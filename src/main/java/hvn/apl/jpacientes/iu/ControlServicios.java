/*
 * Backing bean for a patient-list screen. It loads patients for the service chosen in the doctor's
 * lists (ward or service beds, emergencies or outpatient clinic) through PacienteDao and wraps
 * each row in a ModeloPaciente. Per-row flags come from EpisodioDao or from the ModeloPaciente
 * flag methods. The table getters re-sort the lists on every read, using sortPacientes and
 * ascending. Row actions set miPaciente and then open external windows through Lanzador, with URLs
 * read from a classpath properties file. indice and tipoServicio are shared state: the loaders set
 * them first, and refresh, filter and navigation reuse them.
 */
package hvn.apl.jpacientes.iu;

import hvn.apl.jpacientes.dao.EpisodioDao;
import hvn.apl.jpacientes.dao.InterconsultaDao;
import hvn.apl.jpacientes.dao.LaboratorioDao;
import hvn.apl.jpacientes.dao.MedicoDao;
import hvn.apl.jpacientes.dao.PacienteDao;
import hvn.apl.jpacientes.dao.RadioDao;
import hvn.apl.jpacientes.dto.InfoPeticionDto;
import hvn.apl.jpacientes.dto.InterservDto;
import hvn.apl.jpacientes.dto.PacienteCamaDto;
import hvn.apl.jpacientes.dto.PacienteConsultaDto;
import hvn.apl.jpacientes.dto.PacienteUrgenciasDto;
import hvn.apl.jpacientes.dto.ParamConsentimientoDto;
import hvn.apl.jpacientes.dto.ParamEnfermeriaDto;
import hvn.apl.jpacientes.dto.ParamEvolucionMedDto;
import hvn.apl.jpacientes.dto.ParamLaboratorioDto;
import hvn.apl.jpacientes.dto.ProfesionalDto;
import hvn.apl.jpacientes.dto.ServiciosDto;
import hvn.apl.jpacientes.modelo.ModeloMedico;
import hvn.apl.jpacientes.modelo.ModeloPaciente;
import hvn.apl.jpacientes.modelo.ModeloUEF;
import hvn.apl.jpacientes.util.Lanzador;
import hvn.apl.jpacientes.util.Manager;
import hvn.apl.jpacientes.util.UtilFechas;
import hvn.mod.lanzadera.modelo.dto.ParamAltaPetiNhc;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.PropertyResourceBundle;

import javax.faces.event.ActionEvent;

import org.richfaces.component.html.HtmlDataTable;

public class ControlServicios extends BaseIU {
	/**
	 * Takes the logged-in professional from the controlPrincipal bean. If that lookup throws, or
	 * the bean is absent, miMedico stays null, and every later method that dereferences it fails.
	 */
	public ControlServicios() {
		try {
			ControlPrincipal cp = (ControlPrincipal) getBean("controlPrincipal");
			if (cp != null) {
				this.miMedico = cp.getProfesional();
			}
		} catch (Exception ex) {
			this.miMedico = null;
		}
	}

	/**
	 * Classpath path of the configuration bundle. devuelvePametro reopens and parses it on every
	 * call, so changes to the file are seen without restarting the bean.
	 */
	private static String fileProperties = "hvn/apl/jpacientes/iu/configuracion.properties";

	/**
	 * One DAO instance per bean instance. Several methods still create their own local DAOs
	 * instead of using these fields.
	 */
	LaboratorioDao labDao = new LaboratorioDao();
	RadioDao radioDao = new RadioDao();

	InterconsultaDao interconsulta = new InterconsultaDao();

	MedicoDao medicoDao = new MedicoDao();

	PacienteDao pacientesDao = new PacienteDao();

	/**
	 * Patients of the selected service or ward when tipoServicio is 1 or 3. The paired "Sec" list
	 * is set by plain assignment after a load, so both names refer to the same ArrayList object,
	 * not to a copy.
	 */
	ArrayList<ModeloPaciente> listaPacientes = new ArrayList<ModeloPaciente>();
	ArrayList<ModeloPaciente> listaPacientesSec = new ArrayList<ModeloPaciente>();

	/**
	 * Emergency patients loaded when tipoServicio is 2. After a full load the Sec list aliases the
	 * same object, as it does for the ward list.
	 */
	ArrayList<ModeloPaciente> listaPacientesUrgencias = new ArrayList<ModeloPaciente>();
	ArrayList<ModeloPaciente> listaPacientesUrgenciasSec = new ArrayList<ModeloPaciente>();

	/**
	 * Outpatient patients loaded when tipoServicio is 4. They combine the current and "Antiguo"
	 * DAO results for the chosen clinic and date range.
	 */
	ArrayList<ModeloPaciente> listaPacientesConsulta = new ArrayList<ModeloPaciente>();
	ArrayList<ModeloPaciente> listaPacientesConsultaSec = new ArrayList<ModeloPaciente>();

	/**
	 * Table component bindings exposed to the page only through the getters and setters below.
	 */
	HtmlDataTable labBinding = new HtmlDataTable();
	HtmlDataTable radioBinding = new HtmlDataTable();
	HtmlDataTable interBinding = new HtmlDataTable();

	HtmlDataTable presBinding = new HtmlDataTable();

	/**
	 * Only the setter writes this value. The getter opens the prescription window as a side effect
	 * before it returns the value.
	 */
	String nuevaPeticionFarmacia;
	
	/**
	 * Position inside miPaciente.getListaInterServ() of the request that cierraPeticionInter
	 * closes. The page must set it before that action runs.
	 */
	Integer indicePetiInter;
	/**
	 * Description of the service or ward row last selected, copied from the doctor's list when a
	 * load runs.
	 */
	String plantaSel;
	String consultaSel;
	/**
	 * Cached sizes that their getters recompute from the lists on each call. A null list gives 0.
	 */
	int tamaPaciPlanta;
	int tamaPaciUrgencias;
	int tamaPaciConsulta;
	/**
	 * Row index into one of the doctor's lists. obtenLinea reads it against
	 * getListaServiciosPlanta, obtenLineaPlanta and case 3 against getListaPlantas, and the
	 * consultation loaders against getListaConsultas. Each loader must be paired with the list its
	 * index came from.
	 */
	int indice;
	/**
	 * Countdown for actualizaTiempo: when it reaches 0 the ward table is reloaded and the counter
	 * restarts at 10.
	 */
	int tiempo = 10;
	/**
	 * Row index of the patient table used by row actions. Because the list getters sort before
	 * rendering, it refers to the sorted order.
	 */
	int indiceFila;

	ModeloPaciente miPaciente = null;

	String hoy;

	boolean muestraFBusqueda = false;

	PacienteCamaDto filtroBusquedaPacienteCama = new PacienteCamaDto();
	PacienteUrgenciasDto filtroBusquedaPacienteUrgencias = new PacienteUrgenciasDto();
	PacienteConsultaDto filtroBusquedaPacienteConsulta = new PacienteConsultaDto();

	/**
	 * Which loader ran last: 1 for a unidadEnfermeria service and 2 for urgencias (both from
	 * obtenLinea), 3 for obtenLineaPlanta, 4 for buscaPacienteEnConsulta. It stays null until one
	 * of them runs, and a switch on the null value throws when unboxed.
	 */
	Integer tipoServicio;

	/**
	 * Centre used by the recarga methods to reorder and hide services. An empty string makes every
	 * entry visible.
	 */
	String descriCentro;

	/**
	 * Time of the last successful load, written by updateFecha.
	 */
	String tupdate;

	/**
	 * Sort state shared by all three patient tables. The list getters pass these values to the
	 * sort methods on every read.
	 */
	boolean ascending = true;
	String sortPacientes;

	ModeloMedico miMedico = null;

	/**
	 * Returns true whatever the column is, so the default direction for every column is ascending.
	 */
	protected boolean isDefaultAscending(String sortColumn) {
		return true;
	}

	public void sortServicios() {
	}

	/**
	 * Sorts listaPacientes in place by the given column key. Text keys are trimmed and compared
	 * lexicographically. For descending order the operands are swapped instead of the result being
	 * negated. Any exception while comparing two rows, such as a null field or a non-numeric age,
	 * makes that pair compare as equal.
	 */
	public void sortListaPacientes(final String column, final boolean ascending) {
		Comparator comparator = new Comparator() {
			public int compare(Object o1, Object o2) {
				int value;
				ModeloPaciente c1 = (ModeloPaciente) o1;
				ModeloPaciente c2 = (ModeloPaciente) o2;
				try {
					// A null column makes every pair equal. Collections.sort is stable, so the
					// list keeps its current order.
					if (column == null)
						value = 0;
					else if (column.equals("cama")) {
						value = ascending ? c1.getInfoPaciente().getCama()
								.trim().compareTo(
										c2.getInfoPaciente().getCama().trim())
								: c2.getInfoPaciente().getCama().trim()
										.compareTo(
												c1.getInfoPaciente().getCama()
														.trim());
					} else if (column.equals("nhc")) {
						value = ascending ? c1.getInfoPaciente().getNhc()
								.trim()
								.compareTo(
										c2.getInfoPaciente().getNhc().trim())
								: c2.getInfoPaciente().getNhc().trim()
										.compareTo(
												c1.getInfoPaciente().getNhc()
														.trim());
					} else if (column.equals("nuhsa")) {
						value = ascending ? c1.getInfoPaciente().getNuhsa()
								.trim().compareTo(
										c2.getInfoPaciente().getNuhsa().trim())
								: c2.getInfoPaciente().getNuhsa().trim()
										.compareTo(
												c1.getInfoPaciente().getNuhsa()
														.trim());
					} else if (column.equals("paciente")) {
						// The patient description is compared without trim, unlike the other text
						// columns.
						value = ascending ? c1.getDescriPaciente().compareTo(
								c2.getDescriPaciente()) : c2
								.getDescriPaciente().compareTo(
										c1.getDescriPaciente());
					} else if (column.equals("sexo")) {
						value = ascending ? c1.getInfoPaciente().getSexo().trim().compareTo(
								c2.getInfoPaciente().getSexo().trim()) : c2.getInfoPaciente().getSexo().trim().compareTo(
										c1.getInfoPaciente().getSexo().trim());
					} else if (column.equals("edad")) {
						// Age is parsed to Integer so it sorts by number. For example "9" against
						// "10" gives 9 compareTo 10 = -1, so 9 comes first, while a string
						// comparison would put "10" first.
						value = ascending ? new Integer(c1.getInfoPaciente().getEdad().trim())
								.compareTo(
										new Integer(c2.getInfoPaciente().getEdad().trim()))
								: new Integer(c2.getInfoPaciente().getEdad().trim())
										.compareTo(
												new Integer(c1.getInfoPaciente().getEdad()
														.trim()));
					} else if (column.equals("fechaIngreso")) {
						// The admission date uses its own compareTo without trimming. Null dates
						// throw and fall to the catch, which returns 0.
						value = ascending ? c1.getInfoPaciente()
								.getFechaIngreso().compareTo(
										c2.getInfoPaciente().getFechaIngreso())
								: c2.getInfoPaciente().getFechaIngreso()
										.compareTo(
												c1.getInfoPaciente()
														.getFechaIngreso());
					} else if (column.equals("diagnostico")) {
						value = ascending ? c1.getInfoPaciente().getDescDiag()
								.trim().compareTo(
										c2.getInfoPaciente().getDescDiag().trim())
								: c2.getInfoPaciente().getDescDiag().trim()
										.compareTo(
												c1.getInfoPaciente()
														.getDescDiag().trim());
					} else if (column.equals("medico")) {
						// The doctor is read from the ModeloPaciente itself, not from the patient
						// info object.
						value = ascending ? c1.getDescriMedico().trim().compareTo(c2.getDescriMedico().trim()):c2.getDescriMedico().trim().compareTo(c1.getDescriMedico().trim());
					} else if (column.equals("servicio")) {
						value = ascending ? c1.getInfoPaciente()
								.getDescriServicio().trim().compareTo(
										c2.getInfoPaciente()
												.getDescriServicio()
												.trim())
								: c2.getInfoPaciente().getDescriServicio()
										.trim().compareTo(
												c1.getInfoPaciente()
														.getDescriServicio()
														.trim());
					} else
						value = 0;
				} catch (Exception ex) {
					// Swallowing the exception keeps Collections.sort running, but it can give an
					// inconsistent ordering when only some rows have null fields.
					value = 0;
				}
				return value;
			}
		};
		// Collections.sort is stable, so rows that compare equal keep their relative order from
		// the previous sort.
		Collections.sort(listaPacientes, comparator);
	}

	/**
	 * Same scheme as sortListaPacientes, applied to getInfoPacienteUrgencias of each row and
	 * sorting listaPacientesUrgencias. It adds a "localizacion" key and has no "cama" key.
	 */
	public void sortListaPacientesUrgencias(final String column,
			final boolean ascending) {
		Comparator comparator = new Comparator() {
			public int compare(Object o1, Object o2) {
				int value;
				ModeloPaciente c1 = (ModeloPaciente) o1;
				ModeloPaciente c2 = (ModeloPaciente) o2;
				try {
					if (column == null)
						value = 0;
					else if (column.equals("localizacion")) {
						value = ascending ? c1.getInfoPacienteUrgencias()
								.getLocalizacion().trim().compareTo(
										c2.getInfoPacienteUrgencias()
												.getLocalizacion().trim())
								: c2.getInfoPacienteUrgencias()
										.getLocalizacion().trim().compareTo(
												c1.getInfoPacienteUrgencias()
														.getLocalizacion()
														.trim());
					} else if (column.equals("nhc")) {
						// Here the record number is a numeric wrapper (other code calls intValue
						// on it), so it sorts by value and is not trimmed.
						value = ascending ? c1.getInfoPacienteUrgencias()
								.getNhc().compareTo(
										c2.getInfoPacienteUrgencias()
												.getNhc()) : c2
								.getInfoPacienteUrgencias().getNhc().compareTo(
										c1.getInfoPacienteUrgencias().getNhc());
					} else if (column.equals("nuhsa")) {
						value = ascending ? c1.getInfoPacienteUrgencias()
								.getNuhsa().trim().compareTo(
										c2.getInfoPacienteUrgencias().getNuhsa().trim())
										: c2.getInfoPacienteUrgencias().getNuhsa()
												.trim().compareTo(
														c1.getInfoPacienteUrgencias()
																.getNuhsa().trim());
					} else if (column.equals("paciente")) {
						value = ascending ? c1.getDescriPaciente().compareTo(
								c2.getDescriPaciente()) : c2
								.getDescriPaciente().compareTo(
										c1.getDescriPaciente());
					} else if (column.equals("sexo")) {
						value = ascending ? c1.getInfoPacienteUrgencias()
								.getSexo().trim().compareTo(
										c2.getInfoPacienteUrgencias()
												.getSexo().trim()) : c2
								.getInfoPacienteUrgencias().getSexo().trim()
								.compareTo(
										c1.getInfoPacienteUrgencias()
												.getSexo().trim());
					} else if (column.equals("edad")) {
						// Age is again parsed from trimmed text, so "07" and "7" compare equal.
						value = ascending ? new Integer(c1.getInfoPacienteUrgencias()
								.getEdad().trim()).compareTo(
										new Integer(c2.getInfoPacienteUrgencias()
												.getEdad().trim())) : new Integer(c2
								.getInfoPacienteUrgencias().getEdad().trim())
								.compareTo(
										new Integer(c1.getInfoPacienteUrgencias()
												.getEdad().trim()));
					} else if (column.equals("fechaIngreso")) {
						value = ascending ? c1.getInfoPacienteUrgencias()
								.getFechaIngreso().compareTo(
										c2.getInfoPacienteUrgencias()
												.getFechaIngreso()) : c2
								.getInfoPacienteUrgencias().getFechaIngreso()
								.compareTo(
										c1.getInfoPacienteUrgencias()
												.getFechaIngreso());
					} else if (column.equals("diagnostico")) {
						value = ascending ? c1.getInfoPacienteUrgencias()
								.getDescDiag().trim().compareTo(
										c2.getInfoPacienteUrgencias()
												.getDescDiag().trim()) : c2
								.getInfoPacienteUrgencias().getDescDiag().trim()
								.compareTo(
										c1.getInfoPacienteUrgencias()
												.getDescDiag().trim());
					} else if (column.equals("medico")) {
						value = ascending ? c1.getDescriMedico().trim().compareTo(c2.getDescriMedico().trim()):c2.getDescriMedico().trim().compareTo(c1.getDescriMedico().trim());
					} else if (column.equals("servicio")) {
						value = ascending ? c1.getInfoPacienteUrgencias()
								.getDescriServicio().trim().compareTo(
										c2.getInfoPacienteUrgencias()
												.getDescriServicio().trim())
								: c2.getInfoPacienteUrgencias()
										.getDescriServicio().trim().compareTo(
												c1.getInfoPacienteUrgencias()
														.getDescriServicio()
														.trim());
					} else
						value = 0;
				} catch (Exception ex) {
					value = 0;
				}
				return value;
			}
		};
		Collections.sort(listaPacientesUrgencias, comparator);
	}

	/**
	 * Sorts listaPacientesConsulta from getInfoPacienteConsulta. It accepts agenda, centro, nhc,
	 * nuhsa, paciente, fechaIngreso, horaCita, prestacion, medico and servicio. Any other key,
	 * such as "sexo" or "edad", falls to the final else and compares as equal.
	 */
	public void sortListaPacientesConsulta(final String column,
			final boolean ascending) {
		Comparator comparator = new Comparator() {
			public int compare(Object o1, Object o2) {
				int value;
				ModeloPaciente c1 = (ModeloPaciente) o1;
				ModeloPaciente c2 = (ModeloPaciente) o2;
				try {
					if (column == null)
						value = 0;
					else if (column.equals("agenda")) {
						value = ascending ? c1.getInfoPacienteConsulta()
								.getAgenda().trim().compareTo(
										c2.getInfoPacienteConsulta()
												.getAgenda().trim()) : c2
								.getInfoPacienteConsulta().getAgenda().trim()
								.compareTo(
										c1.getInfoPacienteConsulta()
												.getAgenda().trim());
					} else if (column.equals("centro")) {
						value = ascending ? c1.getInfoPacienteConsulta()
								.getCentro().trim().compareTo(
										c2.getInfoPacienteConsulta()
												.getCentro().trim()) : c2
								.getInfoPacienteConsulta().getCentro().trim()
								.compareTo(
										c1.getInfoPacienteConsulta().getCentro()
												.trim());
					} else if (column.equals("nhc")) {
						value = ascending ? c1.getInfoPacienteConsulta().getNhc()
								.compareTo(
										c2.getInfoPacienteConsulta().getNhc())
								: c2.getInfoPacienteConsulta().getNhc()
										.compareTo(
												c1.getInfoPacienteConsulta()
														.getNhc());
					} else if (column.equals("nuhsa")) {
						value = ascending ? c1.getInfoPacienteConsulta()
								.getNuhsa().trim().compareTo(
										c2.getInfoPacienteConsulta().getNuhsa()
												.trim()) : c2
								.getInfoPacienteConsulta().getNuhsa().trim().compareTo(
										c1.getInfoPacienteConsulta().getNuhsa()
												.trim());
					} else if (column.equals("paciente")) {
						value = ascending ? c1.getDescriPaciente().compareTo(
								c2.getDescriPaciente()) : c2
								.getDescriPaciente().compareTo(
										c1.getDescriPaciente());
					} else if (column.equals("fechaIngreso")) {
						// The "fechaIngreso" key sorts outpatients by appointment date, so the
						// page can reuse one column name across tables.
						value = ascending ? c1.getInfoPacienteConsulta()
								.getFechaCita().compareTo(
										c2.getInfoPacienteConsulta()
												.getFechaCita()) : c2
								.getInfoPacienteConsulta().getFechaCita()
								.compareTo(
										c1.getInfoPacienteConsulta()
												.getFechaCita());
						
					} else if (column.equals("horaCita")) {
						// The appointment time uses its own compareTo with no trim.
						value = ascending ? c1.getInfoPacienteConsulta()
								.getHoraCita().compareTo(
										c2.getInfoPacienteConsulta()
												.getHoraCita()) : c2
								.getInfoPacienteConsulta().getHoraCita()
								.compareTo(
										c1.getInfoPacienteConsulta()
												.getHoraCita());						
					} else if (column.equals("prestacion")) {
						value = ascending ? c1.getInfoPacienteConsulta()
								.getPrestacion().trim().compareTo(
										c2.getInfoPacienteConsulta()
												.getPrestacion().trim()) : c2
								.getInfoPacienteConsulta().getPrestacion()
								.trim().compareTo(
										c1.getInfoPacienteConsulta()
												.getPrestacion().trim());
					} else if (column.equals("prestacion")) {
						value = ascending ? c1.getInfoPacienteConsulta()
								.getPrestacion().trim().compareTo(
										c2.getInfoPacienteConsulta()
												.getPrestacion().trim()) : c2
								.getInfoPacienteConsulta().getPrestacion()
								.trim().compareTo(
										c1.getInfoPacienteConsulta()
												.getPrestacion().trim());
					} else if (column.equals("medico")) {
						value = ascending ? c1.getDescriMedico().trim().compareTo(c2.getDescriMedico().trim()):c2.getDescriMedico().trim().compareTo(c1.getDescriMedico().trim());
					} else if (column.equals("servicio")) {
						// The "servicio" key maps to getServProc for outpatients.
						value = ascending ? c1.getInfoPacienteConsulta()
								.getServProc().trim().compareTo(
										c2.getInfoPacienteConsulta()
												.getServProc().trim()) : c2
								.getInfoPacienteConsulta().getServProc()
								.trim().compareTo(
										c1.getInfoPacienteConsulta()
												.getServProc().trim());
					} else
						value = 0;
				} catch (Exception ex) {
					value = 0;
				}
				return value;
			}
		};
		Collections.sort(listaPacientesConsulta, comparator);
	}

	/**
	 * Reorders the doctor's service list so that entries whose trimmed centre equals descriCentro
	 * come first and are marked visible, and the rest follow hidden. Each group keeps its original
	 * order. For example, [A(c1), B(c2), C(c1)] with c1 becomes [A, C, B] with B hidden. The list
	 * is rebuilt in place with clear and addAll, so any holder of the same reference sees the new
	 * order.
	 */
	public void recargaListaServicios(ActionEvent e) {
		ArrayList<ServiciosDto> lstValido = new ArrayList<ServiciosDto>();
		ArrayList<ServiciosDto> lstnoValido = new ArrayList<ServiciosDto>();

		try {
			// A null descriCentro throws here. The message goes to standard output and the list is
			// left unchanged.
			if (!descriCentro.equals("")) {
				for (ServiciosDto unServicio : miMedico
						.getListaServiciosPlanta()) {
					if (unServicio.getCentro().trim().equals(descriCentro)) {
						unServicio.setServicioVisibleIU(true);
						lstValido.add(unServicio);
					} else {
						unServicio.setServicioVisibleIU(false);
						lstnoValido.add(unServicio);
					}
				}
				// The list is cleared only after the loop has finished. An exception during the
				// loop leaves the order intact, though some visibility flags may already be set.
				miMedico.getListaServiciosPlanta().clear();
				miMedico.getListaServiciosPlanta().addAll(lstValido);
				miMedico.getListaServiciosPlanta().addAll(lstnoValido);
			} else {
				for (ServiciosDto unServicio : miMedico
						.getListaServiciosPlanta()) {
					unServicio.setServicioVisibleIU(true);
				}
			}
		} catch (Exception ex) {
			System.out.println(new Date() + "Error : " + ex.getMessage());
		}
	}

	/**
	 * Same partition as recargaListaServicios, applied to getListaPlantas.
	 */
	public void recargaListaPlantas(ActionEvent e) {
		ArrayList<ServiciosDto> lstValido = new ArrayList<ServiciosDto>();
		ArrayList<ServiciosDto> lstnoValido = new ArrayList<ServiciosDto>();

		try {
			if (!descriCentro.equals("")) {
				for (ServiciosDto unServicio : miMedico
						.getListaPlantas()) {
					if (unServicio.getCentro().trim().equals(descriCentro)) {
						unServicio.setServicioVisibleIU(true);
						lstValido.add(unServicio);
					} else {
						unServicio.setServicioVisibleIU(false);
						lstnoValido.add(unServicio);
					}
				}
				miMedico.getListaPlantas().clear();
				miMedico.getListaPlantas().addAll(lstValido);
				miMedico.getListaPlantas().addAll(lstnoValido);
			} else {
				for (ServiciosDto unServicio : miMedico
						.getListaPlantas()) {
					unServicio.setServicioVisibleIU(true);
				}
			}
		} catch (Exception ex) {
			System.out.println(new Date() + "Error : " + ex.getMessage());
		}
	}
	
	/**
	 * Same partition as recargaListaServicios, applied to getListaConsultas.
	 */
	public void recargaListaConsultas(ActionEvent e) {
		ArrayList<ServiciosDto> lstValido = new ArrayList<ServiciosDto>();
		ArrayList<ServiciosDto> lstnoValido = new ArrayList<ServiciosDto>();

		try {
			if (!descriCentro.equals("")) {
				for (ServiciosDto unServicio : miMedico
						.getListaConsultas()) {
					if (unServicio.getCentro().trim().equals(descriCentro)) {
						unServicio.setServicioVisibleIU(true);
						lstValido.add(unServicio);
					} else {
						unServicio.setServicioVisibleIU(false);
						lstnoValido.add(unServicio);
					}
				}
				miMedico.getListaConsultas().clear();
				miMedico.getListaConsultas().addAll(lstValido);
				miMedico.getListaConsultas().addAll(lstnoValido);
			} else {
				for (ServiciosDto unServicio : miMedico
						.getListaConsultas()) {
					unServicio.setServicioVisibleIU(true);
				}
			}
		} catch (Exception ex) {
			System.out.println(new Date() + "Error : " + ex.getMessage());
		}
	}

	
	/**
	 * Closes the request at indicePetiInter through InterconsultaDao. For a patient with emergency
	 * data and a record number, it also sets that request's state to "F" and calls
	 * interConsultaUrgencia with the same object. It then reloads the patient's request list, so
	 * indicePetiInter may point to a different entry afterwards.
	 */
	public void cierraPeticionInter(ActionEvent e) {
		try {
			interconsulta.cerrarInterConsulta(miPaciente.getListaInterServ()
					.get(indicePetiInter));

			if((miPaciente.getInfoPacienteUrgencias() != null) && 
			    (miPaciente.getInfoPacienteUrgencias().getNhc() != null) && 
			   (!miPaciente.getInfoPacienteUrgencias().getNhc().equals(""))) {				
				miPaciente.getListaInterServ().get(indicePetiInter).setEstado("F");
				interconsulta.interConsultaUrgencia(miPaciente.getListaInterServ().get(indicePetiInter));
				
			}
			
			// The reload happens after both DAO calls, so the page shows the post-close state. If
			// either call throws, the list is not reloaded.
			miPaciente.iniListaPeticionesInterServ(null);

			pintaMensaje(getFormulario().getId(), 1,
					"Peticion de interconsulta cerrada correctamente");
		} catch (Exception ex) {
			pintaMensaje(getFormulario().getId(), 3,
					"Error cerrando informe de interconsulta. motivol: "
							+ ex.getMessage());
		}
	}

	/**
	 * Reads one key from the properties bundle, opening the resource through Manager's class
	 * loader each time. try-with-resources closes the stream. An IOException shows a message and
	 * returns an empty string. A missing key raises the unchecked MissingResourceException, which
	 * is not caught here and reaches the caller's catch block.
	 */
	public String devuelvePametro(String param) {
		try (InputStream inputStream = Manager.class.getClassLoader()
				.getResourceAsStream(fileProperties)) {
			PropertyResourceBundle bundle = new PropertyResourceBundle(
					inputStream);
			return bundle.getString(param);
		} catch (IOException e) {
			pintaMensaje(getFormulario().getId(), 3,
					"Error al acceder al fichero de configuracion. motivol: "
							+ e.getMessage());
			return "";
		}
	}

	/**
	 * Takes the clicked row from the BaseIU list binding in the ward list. It makes that row
	 * miPaciente and loads its diet by trimmed bed code.
	 */
	public void getInfoDieta(ActionEvent e) {
		PacienteDao pacienteDao = new PacienteDao();
		try {
			indiceFila = getListaBinding().getRowIndex();

			miPaciente = listaPacientes.get(indiceFila);
			miPaciente.setInfoDieta(pacienteDao.getInfoDietaPaciente(miPaciente
					.getInfoPaciente().getCama().trim()));

		} catch (Exception ex) {
			pintaMensaje(getFormulario().getId(), 3,
					"Error obteniendo dieta del pacientes. motivo: "
							+ ex.getMessage());
		}
	}

	/**
	 * Completes and saves the interconsultation request held by ControlPrincipal.getInfoInter().
	 * It looks up the requesting doctor by the id stored in that request. It then fills the record
	 * number and episode from miPaciente, trying ward data first, then outpatient data, then
	 * emergency data. Finally it replaces the doctor field with the collegiate code and saves the
	 * request. Emergency requests are also sent to interConsultaUrgencia with state "P".
	 */
	public void creaInterConsulta(ActionEvent e) {
		ProfesionalDto infoMedicoPet;
		boolean esUrgencias = false;
		try {
			ControlPrincipal cp = (ControlPrincipal) getBean("controlPrincipal");
			// The lookup runs before the patient fields are touched. A null or failing doctor id
			// aborts the whole creation, with a message.
			infoMedicoPet = medicoDao
					.getInfoMedicoPorId(new ProfesionalDto(cp.getInfoInter()
							.getMedico().trim()));
			if ((miPaciente != null) && (miPaciente.getInfoPaciente() != null)
					&& (miPaciente.getInfoPaciente().getNhc() != null)
					&& (!miPaciente.getInfoPaciente().getNhc().equals(""))) {
				// Ward values are parsed as Integer after trim, so " 00123 " becomes 123.
				// Non-numeric text throws NumberFormatException and ends in the outer catch.
				cp.getInfoInter().setNumerohc(
						new Integer(miPaciente.getInfoPaciente().getNhc()
								.trim()));
				cp.getInfoInter().setNumicu(
						new Integer(miPaciente.getInfoPaciente().getEpisodio()
								.trim()));
			} else {
				if ((miPaciente != null)
						&& (miPaciente.getInfoPacienteConsulta() != null)
						&& (miPaciente.getInfoPacienteConsulta().getNhc() != null)
						&& (!miPaciente.getInfoPacienteConsulta().getNhc()
								.equals(""))) {
					cp.getInfoInter().setNumerohc(
							new Integer(miPaciente.getInfoPacienteConsulta()
									.getNhc().trim()));
					cp.getInfoInter().setNumicu(
							new Integer(miPaciente.getInfoPacienteConsulta()
									.getNumicu().trim()));
				} else {
					// In this last branch the emergency record number and episode are already
					// numeric. A null miPaciente or a null emergency info throws here and ends in
					// the outer catch.
					cp.getInfoInter().setNumerohc(
							new Integer(miPaciente.getInfoPacienteUrgencias()
									.getNhc().intValue()));
					cp.getInfoInter().setNumicu(
							new Integer(miPaciente.getInfoPacienteUrgencias()
									.getEpisodio().intValue()));
					esUrgencias = true;
				}
			}
			try{
			// The doctor field changes from the id used in the lookup to the collegiate code. If
			// the lookup returned null or had no code, an empty string is stored instead.
			cp.getInfoInter().setMedico(infoMedicoPet.getCodColegiado().trim());
			}catch(Exception ex2){
				cp.getInfoInter().setMedico("");
			}
			// The request is saved before the emergency state is set. interConsultaUrgencia
			// therefore receives the object after the save, carrying state "P".
			interconsulta.añadirInterConsulta(cp.getInfoInter());
			
			if(esUrgencias){				
				cp.getInfoInter().setEstado("P");
				interconsulta.interConsultaUrgencia(cp.getInfoInter());
			}
			
			pintaMensaje(getFormulario().getId(), 1,
					"Peticion de interconsulta creada correctamente.");

		} catch (Exception ex) {
			// The nested try keeps a failure while building the message, such as getFormulario()
			// throwing, from escaping the action.
			try {
				pintaMensaje(
						getFormulario().getId(),
						3,
						"Error creando peticion de interconsulta,motivo: "
								+ ex.getMessage());
			} catch (Exception e1) {

			}
		}

	}

	/**
	 * Picks the selected row of the ward list as miPaciente and reloads its interconsultation
	 * requests. An index outside the list ends in the catch and shows a message.
	 */
	public void iniInterconsultas(ActionEvent e) {
		try {
			indiceFila = getIndiceFilaSeleccionada();
			miPaciente = listaPacientes.get(indiceFila);

			miPaciente.iniListaPeticionesInterServ(null);

		} catch (Exception ex) {
			pintaMensaje(getFormulario().getId(), 3,
					"Error obteniendo linea");
		}
	}

	/**
	 * Same as iniInterconsultas, but over the emergency list.
	 */
	public void iniInterconsultasUrgencias(ActionEvent e) {
		try {
			indiceFila = getIndiceFilaSeleccionada();
			miPaciente = listaPacientesUrgencias.get(indiceFila);

			miPaciente.iniListaPeticionesInterServ(null);

		} catch (Exception ex) {
			pintaMensaje(getFormulario().getId(), 3,
					"Error obteniendo linea");
		}
	}

	/**
	 * Same as iniInterconsultas, but over the outpatient list.
	 */
	public void iniInterconsultasConsulta(ActionEvent e) {
		try {
			indiceFila = getIndiceFilaSeleccionada();
			miPaciente = listaPacientesConsulta.get(indiceFila);

			miPaciente.iniListaPeticionesInterServ(null);

		} catch (Exception ex) {
			pintaMensaje(getFormulario().getId(), 3,
					"Error obteniendo linea");
		}
	}
	
	/**
	 * Opens the reports viewer for the given patient. With a NUHSA the URL is the aplVisorInformes
	 * base plus "?codigooperador=" and the trimmed clinical user, then "&nuhsa=" and the value.
	 * For example, base X, user " u1 " and NUHSA N1 give "X?codigooperador=u1&nuhsa=N1". Without
	 * one, the mensajePaciente page opens with the record number, name and a notice.
	 */
	public void iniVisorInformesDesdeBean(String nuhsa, String nhc, String nombre) {
		try{
			StringBuffer url = new StringBuffer(devuelvePametro("aplVisorInformes"));
			if((nuhsa!=null) && (!nuhsa.equals(""))){				
				url.append("?");
				url.append("codigooperador");
				url.append("=");			
				url.append(miMedico.getInfoProfesional().getUsrClin().trim());
				url.append("&");
				url.append("nuhsa");
				url.append("=");
				url.append(nuhsa);
				
				
				Lanzador.abrirVentana(url.toString(), "visorWeb", null);
				
			}
			else{
				url = new StringBuffer(devuelvePametro("mensajePaciente"));				
				// A null nhc throws here when there is no NUHSA, and the message is shown instead
				// of a window.
				url.append("?historiaPaci=" + nhc.trim());
				url.append("&nombrePaci=" + nombre);
				url.append("&mensaje=Paciente no conciliado. Es necesario disponer del NUHSA del paciente para acceder a los informes.");
				Lanzador.abrirVentana(url.toString(), "InformacionUsuario", "width=800, height=250, dependent=yes, menubar=no, toolbar=no, resizable=yes, scrollbars=yes");
			}	
		}catch(Exception ex){
			pintaMensaje(getFormulario().getId(), 3,					
					"Error iniciando informes clinicos. motivo: " + ex.getMessage());
		}
	}


	/**
	 * Finds the clicked row's identity by trying the same indiceFila against the ward list, then
	 * the outpatient list, then the emergency list. Each fallback runs on any exception, such as
	 * an index past the end or a null info object. The first list with a complete row at that
	 * index wins, so the ward list takes precedence whenever it is long enough. The URL is built
	 * as in iniVisorInformesDesdeBean.
	 */
	public void iniVisorInformes(ActionEvent e) {
		try{
			String nhc;
			String nuhsa;
			String nombre="";
			indiceFila = getListaBinding().getRowIndex();
			try{
				nuhsa = listaPacientes.get(indiceFila).getInfoPaciente().getNuhsa();
				nhc = listaPacientes.get(indiceFila).getInfoPaciente().getNhc();
				// The name is built as "Ap1 Ap2,Nombre" from trimmed parts. A null part throws and
				// moves the lookup on to the next list.
				nombre = listaPacientes.get(indiceFila).getInfoPaciente().getAp1().trim()+" "+listaPacientes.get(indiceFila).getInfoPaciente().getAp2().trim()+","+listaPacientes.get(indiceFila).getInfoPaciente().getNombre().trim();
			}catch(Exception ex){
				try{
					nuhsa = listaPacientesConsulta.get(indiceFila).getInfoPacienteConsulta().getNuhsa();
					nhc = listaPacientesConsulta.get(indiceFila).getInfoPacienteConsulta().getNhc();
					nombre = listaPacientesConsulta.get(indiceFila).getInfoPacienteConsulta().getAp1p().trim()+" "+listaPacientesConsulta.get(indiceFila).getInfoPacienteConsulta().getAp2p().trim()+","+listaPacientesConsulta.get(indiceFila).getInfoPacienteConsulta().getNombrep().trim();
				}catch(Exception ex2){
					// Emergency values are converted with toString, and the name is a single
					// field. A failure here ends in the outer catch.
					nuhsa = listaPacientesUrgencias.get(indiceFila)
					.getInfoPacienteUrgencias().getNuhsa().toString();
					nhc = listaPacientesUrgencias.get(indiceFila)
					.getInfoPacienteUrgencias().getNhc().toString();
					nombre = listaPacientesUrgencias.get(indiceFila)
					.getInfoPacienteUrgencias().getNombre().trim();
				}
			}

			StringBuffer url = new StringBuffer(devuelvePametro("aplVisorInformes"));
			if((nuhsa!=null) && (!nuhsa.equals(""))){				
				url.append("?");
				url.append("codigooperador");
				url.append("=");			
				url.append(miMedico.getInfoProfesional().getUsrClin().trim());
				url.append("&");
				url.append("nuhsa");
				url.append("=");
				url.append(nuhsa);
				
				
				Lanzador.abrirVentana(url.toString(), "visorWeb", null);
				
			}
			else{
				url = new StringBuffer(devuelvePametro("mensajePaciente"));				
				url.append("?historiaPaci=" + nhc.trim());
				url.append("&nombrePaci=" + nombre);
				url.append("&mensaje=Paciente no conciliado. Es necesario disponer del NUHSA del paciente para acceder a los informes.");
				Lanzador.abrirVentana(url.toString(), "InformacionUsuario", "width=800, height=250, dependent=yes, menubar=no, toolbar=no, resizable=yes, scrollbars=yes");
			}

		}catch(Exception ex){
			pintaMensaje(getFormulario().getId(), 3,					
					"Error iniciando informes clinicos. motivo: " + ex.getMessage());
		}
	}
	


	/**
	 * Sets miPaciente from the clicked ward row. This method has no catch, so a bad index
	 * propagates to the caller.
	 */
	public void iniEnfermeria(ActionEvent e) {
		indiceFila = getListaBinding().getRowIndex();

		miPaciente = listaPacientes.get(indiceFila);
	}

	/**
	 * Same window logic as iniVisorInformes, but it reads the identity from miPaciente instead of
	 * a table row. It tries ward data, then outpatient data, then emergency data.
	 */
	public void iniVisorInformesModal(ActionEvent e) {
		try{
			String nhc;
			String nuhsa;
			String nombre="";
			indiceFila = getListaBinding().getRowIndex();
			try{
				nuhsa = miPaciente.getInfoPaciente().getNuhsa();
				nhc = miPaciente.getInfoPaciente().getNhc();
				nombre = miPaciente.getInfoPaciente().getAp1().trim()+" "+miPaciente.getInfoPaciente().getAp2().trim()+","+miPaciente.getInfoPaciente().getNombre().trim();
			}catch(Exception ex){
				try{
					nuhsa = miPaciente.getInfoPacienteConsulta().getNuhsa();
					nhc = miPaciente.getInfoPacienteConsulta().getNhc();
					nombre = miPaciente.getInfoPacienteConsulta().getAp1p().trim()+" "+miPaciente.getInfoPacienteConsulta().getAp2p().trim()+","+miPaciente.getInfoPacienteConsulta().getNombrep().trim();
				}catch(Exception ex2){
					nuhsa = miPaciente.getInfoPacienteUrgencias().getNuhsa().toString();
					nhc = miPaciente.getInfoPacienteUrgencias().getNhc().toString();
					nombre = miPaciente.getInfoPacienteUrgencias().getNombre().trim();
				}
			}

			StringBuffer url = new StringBuffer(devuelvePametro("aplVisorInformes"));
			if((nuhsa!=null) && (!nuhsa.equals(""))){				
				url.append("?");
				url.append("codigooperador");
				url.append("=");			
				url.append(miMedico.getInfoProfesional().getUsrClin().trim());
				url.append("&");
				url.append("nuhsa");
				url.append("=");
				url.append(nuhsa);
				
				
				Lanzador.abrirVentana(url.toString(), "visorWeb", null);
				
			}
			else{
				url = new StringBuffer(devuelvePametro("mensajePaciente"));				
				url.append("?historiaPaci=" + nhc.trim());
				url.append("&nombrePaci=" + nombre);
				url.append("&mensaje=Paciente no conciliado. Es necesario disponer del NUHSA del paciente para acceder a los informes.");
				Lanzador.abrirVentana(url.toString(), "InformacionUsuario", "width=800, height=250, dependent=yes, menubar=no, toolbar=no, resizable=yes, scrollbars=yes");
			}

		}catch(Exception ex){
			pintaMensaje(getFormulario().getId(), 3,					
					"Error iniciando informes clinicos. motivo: " + ex.getMessage());
		}
	}
	

	/**
	 * Selects the ward row as miPaciente and then opens the generic service-request window. That
	 * window's URL carries no patient data.
	 */
	public void iniNuevaPeticionInter(ActionEvent e) {
		try {
			indiceFila = getIndiceFilaSeleccionada();
			miPaciente = listaPacientes.get(indiceFila);
			lanzaPetiServicios(null);

		} catch (Exception ex) {
			pintaMensaje(getFormulario().getId(), 3,
					"Error obteniendo linea");
		}
	}

	/**
	 * Same as iniNuevaPeticionInter, but over the emergency list.
	 */
	public void iniNuevaPeticionUrgencias(ActionEvent e) {
		try {
			indiceFila = getIndiceFilaSeleccionada();
			miPaciente = listaPacientesUrgencias.get(indiceFila);
			lanzaPetiServicios(null);

		} catch (Exception ex) {
			pintaMensaje(getFormulario().getId(), 3,
					"Error obteniendo linea");
		}
	}

	/**
	 * Same as iniNuevaPeticionInter, but over the outpatient list.
	 */
	public void iniNuevaPeticionInterConsulta(ActionEvent e) {
		try {
			indiceFila = getIndiceFilaSeleccionada();
			miPaciente = listaPacientesConsulta.get(indiceFila);
			lanzaPetiServicios(null);

		} catch (Exception ex) {
			pintaMensaje(getFormulario().getId(), 3,
					"Error obteniendo linea");
		}
	}

	/**
	 * Opens the URL stored under mensajePeticionServicio in a window of the same name. A failure,
	 * such as a missing key, shows a message.
	 */
	public void lanzaPetiServicios(ActionEvent e) {
		String url = "";
		try {

			url = devuelvePametro("mensajePeticionServicio");
			Lanzador.abrirVentana(url, "mensajePeticionServicio", null);

		} catch (Exception ex2) {
			pintaMensaje(getFormulario().getId(), 3,
					"Error iniciando peticion a laboratorio. motivol: "
							+ ex2.getMessage());
		}
	}

	/**
	 * Opens a laboratory request for the current patient. The record number comes from
	 * miPaciente's ward data when present, and then the diagnosis stays empty. Otherwise it comes
	 * from the row at listaBinding, trying the ward, outpatient and emergency lists in turn, and
	 * the diagnosis is read when the row has one. If any step fails, including a non-numeric
	 * record number, the plain aplLaboratorios URL opens in the visorPetLab window instead.
	 */
	public void lanzaPetNuevaLab(ActionEvent e) {
		String url = "";
		ParamLaboratorioDto param;
		try {
			String nhc;
			String diag = "";
			if ((miPaciente != null)
					&& (miPaciente.getInfoPaciente() != null)
					&& (miPaciente.getInfoPaciente().getNhc() != null)) {
				nhc = miPaciente.getInfoPaciente().getNhc();
			} else {
				try{
					// The binding index replaces indiceFila only when it is zero or more.
					// Otherwise the index from the last row action is reused.
					if(listaBinding.getRowIndex()>=0){
					indiceFila = listaBinding.getRowIndex();
					}
				}catch (Exception e0){
					
				}
				try {
					nhc = listaPacientes.get(indiceFila).getInfoPaciente()
							.getNhc();
					if (listaPacientes.get(indiceFila).getInfoPaciente()
							.getDescDiag() != null) {
						diag = listaPacientes.get(indiceFila).getInfoPaciente()
								.getDescDiag();
					}
				} catch (Exception ex) {
					try {
						nhc = listaPacientesConsulta.get(indiceFila)
								.getInfoPacienteConsulta().getNhc();
						if (listaPacientesConsulta.get(indiceFila)
								.getInfoPaciente().getDescDiag() != null) {
							diag = listaPacientesConsulta.get(indiceFila)
									.getInfoPaciente().getDescDiag();
						}
					} catch (Exception ex2) {
						nhc = listaPacientesUrgencias.get(indiceFila)
								.getInfoPacienteUrgencias().getNhc().toString();
						if (listaPacientesUrgencias.get(indiceFila)
								.getInfoPaciente().getDescDiag() != null) {
							diag = listaPacientesUrgencias.get(indiceFila)
									.getInfoPaciente().getDescDiag();
						}
					}
				}
			}

			// The final URL is the two configured parts followed by the output of toXmlEncriptado.
			// That output carries the login, password, access type "N", an empty request code, the
			// numeric record number, an empty NUHSA and the diagnosis.
			url = devuelvePametro("aplLaboratorios")
					+ devuelvePametro("aplLaboratoriosIdent");
			param = new ParamLaboratorioDto();
			param.setLogin(getMiMedico().getInfoProfesional().getUsrClin()
					.trim());
			param.setPassword(getMiMedico().getInfoProfesional().getPass()
					.trim());
			param.setTipoAcceso("N");
			param.setCodigoPeticion("");
			// new Long throws on null or non-numeric text, which sends control to the fallback
			// window.
			param.setNhcDiraya(new Long(nhc));
			param.setNuhsaDiraya("");
			param.setDiagnostico(diag);
			Lanzador.abrirVentana(url + param.toXmlEncriptado(), "visorWeb",
					null);
		} catch (Exception ex) {
			try {
				url = devuelvePametro("aplLaboratorios");
				Lanzador.abrirVentana(url, "visorPetLab", null);
			} catch (Exception ex2) {
				pintaMensaje(getFormulario().getId(),
						3,
						"Error iniciando peticion a laboratorio. motivol: "
								+ ex2.getMessage());
			}
		}
	}

	/**
	 * Opens the nursing sheet with a parameter object. tipo 1 selects the "informes" menu, tipo 2
	 * selects "evolucion", and any other value leaves it empty. A null tipo throws when unboxed.
	 * On failure the bare hojaEnfermeria URL opens in an 800 by 870 "visor" window, and a message
	 * appears only if that also fails.
	 */
	public void lanzaEnfermeria(String nhc, String nuhsa, String uenf, Integer tipo) {
		String url = "";
		ParamEnfermeriaDto param;
		try {

			url = devuelvePametro("hojaEnfermeria")
					+ devuelvePametro("hojaEnfermeriaParam");
			param = new ParamEnfermeriaDto();
			param.setLogin(getMiMedico().getInfoProfesional().getUsrClin()
					.trim());
			param.setPassword(getMiMedico().getInfoProfesional().getPass()
					.trim());
			param.setMenu("");
			if (tipo == 1)
				param.setMenu("informes");
			if (tipo == 2)
				param.setMenu("evolucion");
			param.setNhc(new Long(nhc));
			param.setNuhsa(nuhsa);
			param.setUenf(uenf);
			param.setNumicu("");
			Lanzador.abrirVentana(url + param.toXmlEncriptado(), "visorWeb",
					null);
			
		} catch (Exception ex) {
			try {
				url = devuelvePametro("hojaEnfermeria");
				Lanzador
				.abrirVentana(
						url,
						"visor",
						"width=800, height=870, dependent=yes, menubar=no, toolbar=no, resizable=yes, scrollbars=yes");

			} catch (Exception ex2) {
				pintaMensaje(getFormulario().getId(),
						3,
						"Error iniciando informe de enfermeria. motivol: "
								+ ex2.getMessage());
			}
		}
	}
	
	/**
	 * Opens the consent application with login, password, numeric record number and unit. On any
	 * failure it opens the bare consentimiento URL in the same sized "visor" window.
	 */
	public void lanzaConsentimiento(String nhc, String uenf) {
		String url = "";
		ParamConsentimientoDto param;
		try {

			url = devuelvePametro("consentimiento")
					+ devuelvePametro("consentimientoParam");
			param = new ParamConsentimientoDto();
			param.setLogin(getMiMedico().getInfoProfesional().getUsrClin()
					.trim());
			param.setPassword(getMiMedico().getInfoProfesional().getPass()
					.trim());
			param.setNhc(new Long(nhc));
			param.setUenf(uenf);
			Lanzador.abrirVentana(url + param.toXmlEncriptado(), "visorWeb",
					null);
			
		} catch (Exception ex) {
			try {
				url = devuelvePametro("consentimiento");
				Lanzador
				.abrirVentana(
						url,
						"visor",
						"width=800, height=870, dependent=yes, menubar=no, toolbar=no, resizable=yes, scrollbars=yes");

			} catch (Exception ex2) {
				pintaMensaje(getFormulario().getId(),
						3,
						"Error iniciando informe de enfermeria. motivol: "
								+ ex2.getMessage());
			}
		}
	}
	
	/**
	 * Re-reads the ward record for miPaciente's trimmed bed before launching. If that lookup
	 * throws, no window opens and a message is shown. The launch itself uses miPaciente's own
	 * record number and episode.
	 */
	public void lanzaEvoMed(ActionEvent e){
		ModeloPaciente pacienteSel = new ModeloPaciente();
		PacienteCamaDto paciCDto = new PacienteCamaDto();
		PacienteDao pacienteDao = new PacienteDao();
		try {	
			paciCDto = pacienteDao.getPacientePorPlanta(miPaciente.getInfoPaciente().getCama().trim());
			pacienteSel.setInfoPaciente(paciCDto);
			
			lanzaEvoMed(miPaciente.getInfoPaciente().getNhc(),miPaciente.getInfoPaciente().getEpisodio());			
		} catch (Exception ex) {
			pintaMensaje(getFormulario().getId(),3,"error obteniendo informes");
		}
	}
	
	
	/**
	 * Opens the medical progress sheet. The record number is set only when non-null and non-empty,
	 * so an empty one is left at the DTO's default. The episode passes as given and NUHSA is sent
	 * empty. On failure the bare hojaEvolucion URL opens in the "visor" window.
	 */
	public void lanzaEvoMed(String nhc, String numicu) {
		String url = "";
		ParamEvolucionMedDto param;
		try {

			url = devuelvePametro("hojaEvolucion")
					+ devuelvePametro("hojaEvolucionParam");
			param = new ParamEvolucionMedDto();
			param.setLogin(getMiMedico().getInfoProfesional().getUsrClin()
					.trim());
			param.setPassword(getMiMedico().getInfoProfesional().getPass()
					.trim());
			
			if((nhc!=null) && (!nhc.isEmpty())){
				param.setNhc(new Long(nhc));	
			}			
			param.setNuhsa("");
			param.setNumicu(numicu);
			Lanzador.abrirVentana(url + param.toXmlEncriptado(), "visorWeb",
					null);
			
		} catch (Exception ex) {
			try {
				url = devuelvePametro("hojaEvolucion");
				Lanzador
				.abrirVentana(
						url,
						"visor",
						"width=800, height=870, dependent=yes, menubar=no, toolbar=no, resizable=yes, scrollbars=yes");

			} catch (Exception ex2) {
				pintaMensaje(getFormulario().getId(),
						3,
						"Error iniciando informe de enfermeria. motivol: "
								+ ex2.getMessage());
			}
		}
	}
	
	/**
	 * Loads the full ward record by record number, trying miPaciente's ward data, then emergency
	 * data, then outpatient data. It then launches consent through the controlServicios bean. If
	 * the bean is absent, a new instance is created, given the patient, launched with
	 * getCodServicioActual and then registered. An existing bean is launched with getCodServicio
	 * instead.
	 */
	public void lanzaconsen(ActionEvent e){
		ModeloPaciente pacienteSel = new ModeloPaciente();
		PacienteCamaDto paciCDto = new PacienteCamaDto();
		ControlServicios cs;
		try {
			try{
				paciCDto = pacientesDao.getInfoPacientePlantaCompleto(miPaciente.getInfoPaciente().getNhc());
			}catch(Exception ex){
				try{
					// Appending "" turns the numeric emergency value into text. A null wrapper
					// becomes the text "null" rather than throwing.
					paciCDto = pacientesDao.getInfoPacientePlantaCompleto(miPaciente.getInfoPacienteUrgencias().getNhc()+"");
				}catch(Exception ex2){
					paciCDto = pacientesDao.getInfoPacientePlantaCompleto(miPaciente.getInfoPacienteConsulta().getNhc());					
				}
			}
			pacienteSel.setInfoPaciente(paciCDto);
			cs = (ControlServicios) getBean("controlServicios");
						
			if (cs == null) {
				// The new instance's constructor reads the doctor from controlPrincipal again, so
				// its launch uses the same credentials as this one.
				cs = new ControlServicios();
				cs.setMiPaciente(pacienteSel);			
				cs.lanzaConsentimiento(
						paciCDto.getNhc().trim(), paciCDto
								.getCodServicioActual());
				setBean("controlServicios", cs);
			} else {
				cs.setMiPaciente(pacienteSel);
				cs.lanzaConsentimiento(
						paciCDto.getNhc().trim(), paciCDto.getCodServicio());
			}
		}
		catch(Exception ex){
			pintaMensaje(getFormulario().getId(),3,"error obteniendo informes");
		}
	}
	
	
	/**
	 * Re-reads the ward record by miPaciente's trimmed bed. It opens the nursing sheet with menu
	 * "informes", using the looked-up record number and NUHSA and the service code of miPaciente's
	 * own ward data.
	 */
	public void lanzaiccenf(ActionEvent e){
		ModeloPaciente pacienteSel = new ModeloPaciente();
		PacienteCamaDto paciCDto = new PacienteCamaDto();
		PacienteDao pacienteDao = new PacienteDao();
		try {
			
			paciCDto = pacienteDao.getPacientePorPlanta(miPaciente.getInfoPaciente().getCama().trim());
			pacienteSel.setInfoPaciente(paciCDto);

			lanzaEnfermeria(
					paciCDto.getNhc().trim(), paciCDto.getNuhsa(),
					miPaciente.getInfoPaciente().getCodServicio(),1);
			
		} catch (Exception ex) {
			pintaMensaje(getFormulario().getId(),3,"error obteniendo informes");
		}
	}
	
	/**
	 * Same as lanzaiccenf, but with tipo 2, which opens the sheet on the "evolucion" menu.
	 */
	public void lanzaevoenf(ActionEvent e){
		ModeloPaciente pacienteSel = new ModeloPaciente();
		PacienteCamaDto paciCDto = new PacienteCamaDto();
		PacienteDao pacienteDao = new PacienteDao();
		ControlServicios cs;
		try {
			
			paciCDto = pacienteDao.getPacientePorPlanta(miPaciente.getInfoPaciente().getCama().trim());
			pacienteSel.setInfoPaciente(paciCDto);
			cs = (ControlServicios) getBean("controlServicios");

			
			lanzaEnfermeria(
					paciCDto.getNhc().trim(), paciCDto.getNuhsa(),
					miPaciente.getInfoPaciente().getCodServicio(),2);			
			
		} catch (Exception ex) {
			pintaMensaje(getFormulario().getId(),3,"error obteniendo informes");
		}
	}
	
	
	  /**
	   * Direct laboratory launch for a known record number. A null diagnosis becomes empty text.
	   * Failures fall back to the bare aplLaboratorios URL in visorPetLab, as in the ActionEvent
	   * version.
	   */
	  public void lanzaPetNuevaLab(String nhc,String diag){
	    	String url="";
	    	ParamLaboratorioDto param;
	    	try {	    		
	    		if(diag==null){
	    			diag = "";
	    		}
	    		
	    	    url = devuelvePametro("aplLaboratorios") + devuelvePametro("aplLaboratoriosIdent");						    
			    param = new ParamLaboratorioDto();
			    param.setLogin(getMiMedico().getInfoProfesional().getUsrClin()
						.trim());
				param.setPassword(getMiMedico().getInfoProfesional().getPass()
						.trim());
			    param.setTipoAcceso("N");
			    param.setCodigoPeticion("");
			    param.setNhcDiraya(new Long(nhc));
			    param.setNuhsaDiraya("");
			    param.setDiagnostico(diag);
			    Lanzador.abrirVentana(url+param.toXmlEncriptado(), "visorWeb",null);
			}
			catch(Exception ex){
				try{
					url = devuelvePametro("aplLaboratorios");
					Lanzador.abrirVentana(url, "visorPetLab",null);
				}catch(Exception ex2){
					pintaMensaje(getFormulario().getId(),3,"Error iniciando peticion a laboratorio. motivol: " + ex2.getMessage());
				}	
			}				
	    }
	    
	    
	    
	    /**
	     * Builds the radiology request URL as aplPeticionarRxWeb plus "/Login.aspx?Parametros="
	     * plus the output of toXmlEncriptado. The mode is "ALTA" and the record number is the
	     * trimmed nhc as a Long. The facultativo field is filled only when the doctor has a CNP.
	     * Any failure opens the bare base URL in the same window.
	     */
	    public void iniNuevaPetRadio(String nhc){
	    	try{
				StringBuffer url = new StringBuffer(devuelvePametro("aplPeticionarRxWeb"));
		    	url.append("/Login.aspx?Parametros=");
		    	ParamAltaPetiNhc param = new ParamAltaPetiNhc();
				param.setLogin(miMedico.getInfoProfesional().getUsrClin().trim());
				param.setPassword(miMedico.getInfoProfesional().getPass().trim());
		    	param.setAreaHospitalaria("02017");
		    	param.setModo("ALTA");
		    	param.setHistoriaClinica( new Long(nhc.trim()));
		    	if(miMedico.getInfoProfesional().getCnp()!=null){
		    		param.setFacultativo(miMedico.getInfoProfesional().getCnp().trim());
		    	}
		    	url.append(param.toXmlEncriptado());
		    	Lanzador.abrirVentana(url.toString(), "visorWeb", null);		    	 
			}
			catch(Exception ex){
				try{
					StringBuffer url = new StringBuffer(devuelvePametro("aplPeticionarRxWeb"));	    	     
			    	Lanzador.abrirVentana(url.toString(), "visorWeb", null);
				}catch(Exception ex2){
					pintaMensaje(getFormulario().getId(),3,"Error iniciando peticion a radiologia. motivol: " + ex2.getMessage());
				}	
			}		
	    	
	    }
	    

	/**
	 * Opens the URL under the prescripcion key in the visorWeb window.
	 */
	public void iniNuevaPrescripcion(ActionEvent e) {
		try {
			StringBuffer url = new StringBuffer(devuelvePametro("prescripcion"));
			Lanzador.abrirVentana(url.toString(), "visorWeb", null);
		} catch (Exception ex) {
			pintaMensaje(getFormulario().getId(), 3,
					"Error iniciando nueva prescripcion. motivol: "
							+ ex.getMessage());
		}
	}


	/**
	 * Radiology request for the current patient. The record number comes from miPaciente's ward
	 * data, or otherwise from the clicked row, searching the ward, outpatient and emergency lists
	 * at the same index. The URL and parameters are then built as in iniNuevaPetRadio(String).
	 */
	public void iniNuevaPetRadio(ActionEvent e) {
		try {
			String nhc;
			if ((miPaciente != null)
					&& (miPaciente.getInfoPaciente() != null)
					&& (miPaciente.getInfoPaciente().getNhc() != null)) {
				nhc = miPaciente.getInfoPaciente().getNhc();
			} else {
				
				// The null check on listaBinding comes first, so the getter is not called when no
				// binding exists. In that case the earlier indiceFila is used.
				if (listaBinding!=null && getListaBinding().getRowIndex()>=0) {
					indiceFila = getListaBinding().getRowIndex();
				}
				try {
					nhc = listaPacientes.get(indiceFila).getInfoPaciente()
							.getNhc();
				} catch (Exception ex) {
					try {
						nhc = listaPacientesConsulta.get(indiceFila)
								.getInfoPacienteConsulta().getNhc();
					} catch (Exception ex2) {
						nhc = listaPacientesUrgencias.get(indiceFila)
								.getInfoPacienteUrgencias().getNhc().toString();
					}
				}
			}

			StringBuffer url = new StringBuffer(devuelvePametro("aplPeticionarRxWeb"));
			url.append("/Login.aspx?Parametros=");
	    	ParamAltaPetiNhc param = new ParamAltaPetiNhc();
			param.setLogin(miMedico.getInfoProfesional().getUsrClin().trim());
			param.setPassword(miMedico.getInfoProfesional().getPass().trim());
	    	param.setAreaHospitalaria("02017");
	    	param.setModo("ALTA");
	    	param.setHistoriaClinica( new Long(nhc.trim()));
	    	if(miMedico.getInfoProfesional().getCnp()!=null){
	    		param.setFacultativo(miMedico.getInfoProfesional().getCnp().trim());
	    	}
	    	url.append(param.toXmlEncriptado());
	    	Lanzador.abrirVentana(url.toString(), "visorWeb", null);
		} catch (Exception ex) {
			try {
				StringBuffer url = new StringBuffer(devuelvePametro("aplPeticionarRxWeb"));
				Lanzador.abrirVentana(url.toString(), "visorWeb", null);
			} catch (Exception ex2) {
				pintaMensaje(getFormulario().getId(),
						3,
						"Error iniciando peticion a radiologia. motivol: "
								+ ex2.getMessage());
			}
		}
	}

	/**
	 * Replaces the emergency filter with an empty DTO and reloads, which shows the unfiltered
	 * list.
	 */
	public void desactivaFiltroUrgencias(ActionEvent e) {
		try {
			filtroBusquedaPacienteUrgencias = new PacienteUrgenciasDto();
			filtraUrgencias(null);

		} catch (Exception ex) {
			pintaMensaje(getFormulario().getId(), 3,
					"Error desactivando filtrando");
		}
	}
	
	/**
	 * Reloads emergency patients for the service at indice, using the current emergency filter.
	 * The list is replaced before the DAO call, so a failed query leaves it empty. Rows whose
	 * ModeloPaciente constructor throws are left out, and their NUHSA is cleared in the DTO.
	 * listaPacientesUrgenciasSec is not reassigned here.
	 */
	public void filtraUrgencias(ActionEvent e) {
		listaPacientesUrgencias = new ArrayList<ModeloPaciente>();

		try {

			ArrayList<PacienteUrgenciasDto> listaTempUrg = (ArrayList<PacienteUrgenciasDto>) pacientesDao
					.getListaPacientesUrgencias(getMiMedico()
							.getListaServiciosPlanta().get(indice),
							getFiltroBusquedaPacienteUrgencias());
			ModeloPaciente modeloPaciente = null;
			for (PacienteUrgenciasDto unPaciente : listaTempUrg) {
				try {

					modeloPaciente = new ModeloPaciente(unPaciente);
					listaPacientesUrgencias.add(modeloPaciente);
				} catch (Exception ex2) {

					unPaciente.setNuhsa("");
				}
			}

		} catch (Exception ex) {
			pintaMensaje(getFormulario().getId(), 3,
					"Error filtrando");
		}
	}
	
	public void desactivaFiltroConsulta(ActionEvent e) {
		try {
			filtroBusquedaPacienteConsulta = new PacienteConsultaDto();
			filtraConsulta(null);

		} catch (Exception ex) {
			pintaMensaje(getFormulario().getId(), 3,
					"Error desactivando filtrando");
		}
	}
	
	/**
	 * Reloads outpatients for the clinic at indice within the doctor's date range. The current and
	 * "Antiguo" DAO results are concatenated, current first, with no removal of duplicates. Each
	 * model's flags are copied from its own isM methods. Rows that throw are dropped, and the Sec
	 * list is pointed at the new list.
	 */
	public void filtraConsulta(ActionEvent e) {
		ArrayList<PacienteConsultaDto> listaTempConsulta = null;
		ModeloPaciente modeloPaciente = null;

		try {
			listaPacientesConsulta = new ArrayList<ModeloPaciente>();
			listaTempConsulta = (ArrayList<PacienteConsultaDto>) pacientesDao
					.getListaPacientesPorConsulta(getMiMedico().getListaConsultas().get(indice).getCodigo().trim(),
							getMiMedico().getFechaIni(),
							getMiMedico().getFechaFin(), 
							filtroBusquedaPacienteConsulta);
			// addAll works only if the DAO returns a modifiable list, and the cast above requires
			// an ArrayList. Any other result ends in the catch with an empty table.
			listaTempConsulta.addAll(pacientesDao
			.getListaPacientesPorConsultaAntiguo(getMiMedico().getListaConsultas().get(indice).getCodigo().trim(),
					getMiMedico().getFechaIni(),
					getMiMedico().getFechaFin(), 
					filtroBusquedaPacienteConsulta));

			modeloPaciente = null;

			for (PacienteConsultaDto unPaciente : listaTempConsulta) {
				try {
					modeloPaciente = new ModeloPaciente(unPaciente);

					// Each setter stores the value of the matching isM method, so the table reads
					// stored booleans and does not call the methods again on render.
					modeloPaciente.setTienePeticionesLab(modeloPaciente
							.isMTienePeticionesLab());
					modeloPaciente.setTieneCitasRadio(modeloPaciente
							.isMTieneCitasRadio());
					modeloPaciente.setTieneResulRadio(modeloPaciente
							.isMTieneResulRadio());
					modeloPaciente.setCitasRadio(modeloPaciente
							.isMCitasRadio());
					modeloPaciente
							.setTienePeticionesInterPen(modeloPaciente
									.isMTienePetiPen());
					modeloPaciente
							.setTienePeticionesInterFin(modeloPaciente
									.isMTienePetiFin());

					modeloPaciente
							.setTieneQuiroPen(modeloPaciente
									.isMTieneQuiroPenPorNHC());

					modeloPaciente.setTieneQuiroRel(modeloPaciente
							.isMTieneQuiroRelPorNumicu());
					listaPacientesConsulta.add(modeloPaciente);
				} catch (Exception ex2) {

				}
			}
			listaPacientesConsultaSec = listaPacientesConsulta;

		} catch (Exception ex) {
			pintaMensaje(getFormulario().getId(), 3,
					"Error filtrando");
		}

	}

	/**
	 * Replaces the bed filter with an empty DTO and reloads through filtraCama.
	 */
	public void desactivaFiltroCama(ActionEvent e) {
		try {
			filtroBusquedaPacienteCama = new PacienteCamaDto();
			filtraCama(null);

		} catch (Exception ex) {
			pintaMensaje(getFormulario().getId(), 3,
					"Error desactivando filtrando");
		}
	}

	/**
	 * Reapplies the bed filter according to tipoServicio. Type 1 queries the service list at
	 * indice and type 3 queries the ward list at indice. Types 2 and 4 have no case, so
	 * listaPacientes is simply left empty by the reset above the switch.
	 */
	public void filtraCama(ActionEvent e) {
		listaPacientes= new ArrayList<ModeloPaciente>();
		ArrayList<PacienteCamaDto> listaTemp = null;
		
		try {
			ModeloPaciente modeloPaciente = null;
			
			switch (tipoServicio) {
			case 1:
				listaPacientes = new ArrayList<ModeloPaciente>();

				modeloPaciente = null;
				listaTemp = (ArrayList<PacienteCamaDto>) pacientesDao
						.getListaPacientes(getMiMedico()
								.getListaServiciosPlanta().get(
										indice),
								getFiltroBusquedaPacienteCama());

				// In case 1 a row that throws is skipped. Case 3 below has no per-row try, so one
				// failing row stops the loop and leaves a partial list with a message.
				for (PacienteCamaDto unPaciente : listaTemp) {
					try {
						modeloPaciente = new ModeloPaciente(unPaciente);

						modeloPaciente
								.setTienePeticionesLab(modeloPaciente
										.isMTienePeticionesLab());
						modeloPaciente
								.setTieneCitasRadio(modeloPaciente
										.isMTieneCitasRadio());
						modeloPaciente
								.setTieneResulRadio(modeloPaciente
										.isMTieneResulRadio());
						modeloPaciente
								.setCitasRadio(modeloPaciente
										.isMCitasRadio());

						modeloPaciente
								.setTienePeticionesInterPen(modeloPaciente
										.isMTienePetiPen());
						modeloPaciente
								.setTienePeticionesInterFin(modeloPaciente
										.isMTienePetiFin());
						modeloPaciente
								.setTieneQuiroPen(modeloPaciente
										.isMTieneQuiroPenPorNHC());

						modeloPaciente
								.setTieneQuiroRel(modeloPaciente
										.isMTieneQuiroRelPorNumicu());
						listaPacientes.add(modeloPaciente);
					} catch (Exception ex2) {

					}
				}
				listaPacientesSec = listaPacientes;
				break;
			
		
			case 3:
				
				listaTemp = (ArrayList<PacienteCamaDto>) pacientesDao
						.getListaPacientesPorPlanta(getMiMedico()
								.getListaPlantas().get(
										indice),
								getFiltroBusquedaPacienteCama());

			    for (PacienteCamaDto unPaciente : listaTemp) {

				modeloPaciente = new ModeloPaciente(unPaciente);

				modeloPaciente.setTienePeticionesLab(modeloPaciente
						.isMTienePeticionesLab());
				modeloPaciente.setTieneCitasRadio(modeloPaciente
						.isMTieneCitasRadio());
				modeloPaciente.setTieneResulRadio(modeloPaciente
						.isMTieneResulRadio());
				modeloPaciente.setCitasRadio(modeloPaciente
						.isMCitasRadio());

				modeloPaciente.setTienePeticionesInterPen(modeloPaciente
						.isMTienePetiPen());
				modeloPaciente.setTienePeticionesInterFin(modeloPaciente
						.isMTienePetiFin());
				modeloPaciente.setTieneQuiroPen(modeloPaciente
						.isMTieneQuiroPenPorNHC());

				modeloPaciente.setTieneQuiroRel(modeloPaciente
						.isMTieneQuiroRelPorNumicu());
				listaPacientes.add(modeloPaciente);
			     }
				
				listaPacientesSec = listaPacientes;

				break;
			

			}
		} catch (Exception ex) {
			pintaMensaje(getFormulario().getId(), 3,
					"Error filtrando,motivo:" + ex.getMessage());
		}

	}

	public void iniPrescripciones(ActionEvent e) {
		try {
			indiceFila = getIndiceFilaSeleccionada();
			miPaciente = listaPacientes.get(indiceFila);
			miPaciente.iniPrescripciones();
		} catch (Exception ex) {
			pintaMensaje(getFormulario().getId(), 3,
					"Error obteniendo linea");
		}
	}

	/**
	 * Marks the laboratory requests as viewed in the database first. Only then does it set
	 * vistoPet to "1" on the row and load the request list, so a DAO failure leaves both
	 * unchanged. Storing the same object back at indiceFila leaves the list contents as they were.
	 */
	public void iniListaPeticionesLab(ActionEvent e) {
		try {
			indiceFila = getIndiceFilaSeleccionada();
			miPaciente = listaPacientes.get(indiceFila);

			// This local DAO shadows the labDao field, and the marking uses it.
			LaboratorioDao labDao = new LaboratorioDao();

			labDao.peticionLabVisualizada(miPaciente.getInfoPaciente().getNhc(), miPaciente.getInfoPaciente().getEpisodio());

			miPaciente.getInfoPaciente().setVistoPet("1");
			listaPacientes.set(indiceFila, miPaciente);

			miPaciente.iniListaPeticionesLab(null);
		} catch (Exception ex) {
			pintaMensaje(getFormulario().getId(), 3,
					"Error obteniendo linea");
		}
	}

	/**
	 * Emergency values are converted to text by appending "", so null values reach the DAO as
	 * "null".
	 */
	public void iniListaPeticionesLabUrgencias(ActionEvent e) {
		try {
			indiceFila = getIndiceFilaSeleccionada();
			miPaciente = listaPacientesUrgencias.get(indiceFila);

			LaboratorioDao labDao = new LaboratorioDao();

			labDao.peticionLabVisualizada(miPaciente
					.getInfoPacienteUrgencias().getNhc() + "", miPaciente
					.getInfoPacienteUrgencias().getEpisodio() + "");

			miPaciente.getInfoPacienteUrgencias().setVistoPet("1");
			listaPacientesUrgencias.set(indiceFila, miPaciente);

			miPaciente.iniListaPeticionesLabUrgencias(null);
		} catch (Exception ex) {
			pintaMensaje(getFormulario().getId(), 3,
					"Error obteniendo linea");
		}
	}

	/**
	 * Outpatients are marked by record number and numicu. The viewed flag is written on
	 * getInfoPaciente, not on the outpatient info, and the request list is loaded by record
	 * number.
	 */
	public void iniListaPeticionesLabConsultas(ActionEvent e) {
		try {
			indiceFila = getIndiceFilaSeleccionada();
			miPaciente = listaPacientesConsulta.get(indiceFila);

			LaboratorioDao labDao = new LaboratorioDao();

			labDao.peticionLabVisualizada(miPaciente
					.getInfoPacienteConsulta().getNhc(), miPaciente
					.getInfoPacienteConsulta().getNumicu());

			miPaciente.getInfoPaciente().setVistoPet("1");
			listaPacientesConsulta.set(indiceFila, miPaciente);

			miPaciente.iniListaPeticionesLabPorNHC(null);
		} catch (Exception ex) {
			pintaMensaje(getFormulario().getId(), 3,
					"Error obteniendo linea");
		}
	}

	/**
	 * Loads demographic data for the selected ward row and makes that row miPaciente.
	 */
	public void iniDatosDemograficoCamas(ActionEvent e) {
		try {

			indiceFila = getIndiceFilaSeleccionada();

			miPaciente = listaPacientes.get(indiceFila);

			miPaciente.iniDatosDemograficos();

		} catch (Exception ex) {
			pintaMensaje(getFormulario().getId(), 3,
					"Error obteniendo linea");
		}
	}

	/**
	 * Loads demographic data for the selected emergency row and makes that row miPaciente.
	 */
	public void iniDatosDemograficoUrgencias(ActionEvent e) {
		try {

			indiceFila = getIndiceFilaSeleccionada();

			miPaciente = listaPacientesUrgencias.get(indiceFila);

			miPaciente.iniDatosDemograficos();

		} catch (Exception ex) {
			pintaMensaje(getFormulario().getId(), 3,
					"Error obteniendo linea");
		}
	}

	/**
	 * Loads demographic data for the selected outpatient row and makes that row miPaciente.
	 */
	public void iniDatosDemograficoConsultas(ActionEvent e) {
		try {

			indiceFila = getIndiceFilaSeleccionada();

			miPaciente = listaPacientesConsulta.get(indiceFila);

			miPaciente.iniDatosDemograficos();

		} catch (Exception ex) {
			pintaMensaje(getFormulario().getId(), 3,
					"Error obteniendo linea");
		}
	}

	/**
	 * Marks radiology as viewed for the outpatient by record number and numicu. It sets vistoRayos
	 * on getInfoPaciente and loads every radiology request for the patient.
	 */
	public void iniListaPeticionesRadConsultas(ActionEvent e) {
		try {

			indiceFila = getIndiceFilaSeleccionada();

			miPaciente = listaPacientesConsulta.get(indiceFila);
			RadioDao radDao = new RadioDao();

			radDao.peticionRadVisualizada(miPaciente
					.getInfoPacienteConsulta().getNhc(), miPaciente
					.getInfoPacienteConsulta().getNumicu());

			miPaciente.getInfoPaciente().setVistoRayos("1");
			listaPacientesConsulta.set(indiceFila, miPaciente);

			miPaciente.iniListaTodasPeticionesRX(null);

		} catch (Exception ex) {
			pintaMensaje(getFormulario().getId(), 3,
					"Error obteniendo linea,motivo:" + ex.getMessage());
		}
	}

	/**
	 * Ward version: marks radiology as viewed by record number and episode, sets vistoRayos to "1"
	 * and loads the episode's radiology requests.
	 */
	public void iniListaPeticionesRad(ActionEvent e) {
		try {

			indiceFila = getIndiceFilaSeleccionada();

			miPaciente = listaPacientes.get(indiceFila);
			RadioDao radDao = new RadioDao();

			radDao.peticionRadVisualizada(miPaciente
					.getInfoPaciente().getNhc(), miPaciente
					.getInfoPaciente().getEpisodio());

			miPaciente.getInfoPaciente().setVistoRayos("1");
			listaPacientes.set(indiceFila, miPaciente);

			miPaciente.iniListaPeticionesRad(null);

		} catch (Exception ex) {
			pintaMensaje(getFormulario().getId(), 3,
					"Error obteniendo linea");
		}
	}

	/**
	 * Emergency version: the numeric record number and episode are converted to text before the
	 * DAO call.
	 */
	public void iniListaPeticionesRadUrgencias(ActionEvent e) {
		try {

			indiceFila = getIndiceFilaSeleccionada();

			miPaciente = listaPacientesUrgencias.get(indiceFila);
			RadioDao radDao = new RadioDao();

			radDao.peticionRadVisualizada(miPaciente
					.getInfoPacienteUrgencias().getNhc()+"", miPaciente
					.getInfoPacienteUrgencias().getEpisodio()+"");

			miPaciente.getInfoPacienteUrgencias().setVistoRayos("1");
			listaPacientesUrgencias.set(indiceFila, miPaciente);

			miPaciente.iniListaPeticionesRadUrgencias(null);

		} catch (Exception ex) {
			pintaMensaje(getFormulario().getId(), 3,
					"Error obteniendo linea,motivo:" + ex.getMessage());
		}
	}

	public ModeloMedico getMiMedico() {
		return miMedico;
	}

	public void setMiMedico(ModeloMedico miMedico) {
		this.miMedico = miMedico;
	}

	/**
	 * Sorting happens on every read. The rendered row order, and so every row index the actions
	 * use, reflects the current sort. The Sec reference is sorted with it because it aliases the
	 * same list.
	 */
	public ArrayList<ModeloPaciente> getListaPacientes() {
		sortListaPacientes(sortPacientes, isAscending());
		return listaPacientes;
	}

	public void setListaPacientes(ArrayList<ModeloPaciente> listaPacientes) {
		this.listaPacientes = listaPacientes;
	}

	/**
	 * Navigation outcome for the service at indice: "irVisionCama" for a unidadEnfermeria type,
	 * "irVisionUrgencias" for urgencias, and "recarga" otherwise. A null doctor or a bad index
	 * throws to the caller.
	 */
	public String navegacion() {
		
		if (getMiMedico().getListaServiciosPlanta().get(indice).getTipo() == ServiciosDto.unidadEnfermeria) {			
			return "irVisionCama";
		} else {		
			if (getMiMedico().getListaServiciosPlanta().get(indice).getTipo() == ServiciosDto.urgencias) {				
				return "irVisionUrgencias";
			} else {
				return "recarga";
			}
		}	
	}

	public String navegacionPlanta() {
		return "irVisionCama";
	}

	/**
	 * Loads the service selected in the doctor's plantaBinding. For a unidadEnfermeria service it
	 * sets tipoServicio to 1 and fills listaPacientes, with flags taken from each episode's
	 * request info. For an urgencias service it sets tipoServicio to 2 and fills the emergency
	 * list. The two checks are independent ifs, so a service of another type changes neither list
	 * nor tipoServicio.
	 */
	public void obtenLinea(ActionEvent e) {

		EpisodioDao infoepisodio = new EpisodioDao();
		InfoPeticionDto infoPeticiones = null;
		ArrayList<PacienteUrgenciasDto> listaTempUrg = null;
		try {
			indice = getMiMedico().getPlantaBinding().getRowIndex();
			plantaSel = getMiMedico().getListaServiciosPlanta().get(indice)
					.getDescri();


			if (getMiMedico().getListaServiciosPlanta().get(indice).getTipo() == ServiciosDto.unidadEnfermeria) {
				tipoServicio = 1;
				listaPacientes = new ArrayList<ModeloPaciente>();
				ModeloPaciente modeloPaciente;
				// This query uses the stored bed filter, so a filter left from earlier stays in
				// effect after a new service is selected.
				ArrayList<PacienteCamaDto> listaTemp = (ArrayList<PacienteCamaDto>) pacientesDao
						.getListaPacientes(getMiMedico()
								.getListaServiciosPlanta().get(indice),
								getFiltroBusquedaPacienteCama());

				// This loop has no per-row try. An exception in any row stops it, and the outer
				// catch shows a message without updating the Sec list or the update time.
				for (PacienteCamaDto unPaciente : listaTemp) {
					unPaciente.setEstado(1);
					modeloPaciente = new ModeloPaciente();
					modeloPaciente.setInfoPaciente(unPaciente);
					modeloPaciente
							.setTieneQuiroPen(modeloPaciente
									.isMTieneQuiroPenPorNHC());


					modeloPaciente
							.setTieneQuiroRel(modeloPaciente
									.isMTieneQuiroRelPorNumicu());

					infoPeticiones = infoepisodio.getInfoPeticion(unPaciente
							.getNhc(), unPaciente.getEpisodio());

					// With no request info the row shows no laboratory, radiology or
					// prescriptions, and citasRadio is true.
					if (infoPeticiones == null) {
						modeloPaciente.setTienePeticionesLab(false);
						modeloPaciente.setTieneCitasRadio(false);
						modeloPaciente.setTieneResulRadio(false);
						modeloPaciente.setCitasRadio(true);
						modeloPaciente.setTienePrescripciones(false);
					} else {
						// A request code counts only when it is non-null and is neither "" nor a
						// single space. In that case the code and its viewed flag are copied onto
						// the patient info.
						if ((infoPeticiones.getPet_anali() != null)
								&& (!infoPeticiones.getPet_anali().equals(""))
								&& (!infoPeticiones.getPet_anali().equals(" "))) {
							modeloPaciente.setTienePeticionesLab(true);
							modeloPaciente
									.getInfoPaciente()
									.setPetAnali(
											infoPeticiones.getPet_anali());
							modeloPaciente
									.getInfoPaciente()
									.setVistoPet(infoPeticiones.getVistopet());
						}

						if ((infoPeticiones.getPet_rayos() != null)
								&& (!infoPeticiones.getPet_rayos().equals(""))
								&& (!infoPeticiones.getPet_rayos().equals(" "))) {
							// Radiology state "P" sets citas and clears results, and "F" does the
							// reverse. For any other non-blank code neither flag is set, but
							// citasRadio still becomes false and the code is copied. For example,
							// "F" gives tieneCitasRadio false, tieneResulRadio true and citasRadio
							// false.
							if (infoPeticiones.getPet_rayos().equals("P")) {
								modeloPaciente.setTieneCitasRadio(true);
								modeloPaciente.setTieneResulRadio(false);
							}

							if (infoPeticiones.getPet_rayos().equals("F")) {
								modeloPaciente.setTieneCitasRadio(false);
								modeloPaciente.setTieneResulRadio(true);
							}

							modeloPaciente.setCitasRadio(false);
							modeloPaciente
									.getInfoPaciente().setPetRayos(
											infoPeticiones.getPet_rayos());
							modeloPaciente
									.getInfoPaciente()
									.setVistoRayos(infoPeticiones.getVistorx());
						} else {
							modeloPaciente.setCitasRadio(true);
						}

						if (infoPeticiones.getPerscrip() != null
								&& infoPeticiones.getPerscrip().equals("S")) {
							modeloPaciente.setTienePrescripciones(true);
						}

					}
					listaPacientes.add(modeloPaciente);

				}
				 listaPacientesSec = listaPacientes;										

			}

			if (getMiMedico().getListaServiciosPlanta().get(indice)
					.getTipo() == ServiciosDto.urgencias) {

				// Selecting an emergency service clears the ward and outpatient lists as well, so
				// only the emergency table has rows.
				listaPacientesUrgencias = new ArrayList<ModeloPaciente>();
				listaPacientes = new ArrayList<ModeloPaciente>();
				listaPacientesConsulta = new ArrayList<ModeloPaciente>();
				// The initial emergency load passes a null filter, so the stored emergency filter
				// is ignored here. actualizaListaPlanta and filtraUrgencias do use it.
				listaTempUrg = (ArrayList<PacienteUrgenciasDto>) pacientesDao
						.getListaPacientesUrgencias(getMiMedico()
								.getListaServiciosPlanta().get(indice),
								null);
				ModeloPaciente modeloPaciente = null;
				tipoServicio = 2;
				for (PacienteUrgenciasDto unPaciente : listaTempUrg) {
					try {

						PacienteCamaDto pacienteCama = new PacienteCamaDto();
						pacienteCama.setEstado(4);
						pacienteCama.setCama(unPaciente.getLocalizacion());
						pacienteCama.setNhc(unPaciente.getNhc().toString());
						pacienteCama.setNuhsa(unPaciente.getNuhsa());
						pacienteCama.setNombre(unPaciente.getNombre());
						pacienteCama.setSexo(unPaciente.getSexo());
						pacienteCama.setEdad(unPaciente.getEdad());
						pacienteCama.setFechaIngToString(unPaciente
								.getFechaIngToString());
						pacienteCama.setDescDiag(unPaciente.getDescDiag());
						pacienteCama.setMedicoResponsable(unPaciente
								.getMedicoResponsable());
						pacienteCama.setNombreMedico(unPaciente
								.getNombreMedico());
						pacienteCama.setAp1Medico(unPaciente.getAp1Medico());
						pacienteCama.setAp2Medico(unPaciente.getAp2Medico());
						pacienteCama.setCodServicio(unPaciente
								.getCodServicio());
						pacienteCama.setDescriServicio(unPaciente
								.getDescriServicio());
						pacienteCama.setEpisodio((unPaciente.getEpisodio()+""));

						modeloPaciente = new ModeloPaciente();



						// Emergency flags come from the DTO itself, not from EpisodioDao. A
						// non-blank analysis code sets laboratory, "P" sets citas and "F" sets
						// results. Any non-blank radiology code clears citasRadio.
						if ((unPaciente.getPetAnali() != null)
								&& (!unPaciente.getPetAnali().equals(""))
								&& (!unPaciente.getPetAnali().equals(" "))) {
							modeloPaciente.setTienePeticionesLab(true);
							pacienteCama.setPetAnali(unPaciente
									.getPetAnali());
							pacienteCama.setVistoPet(unPaciente
									.getVistoPet());
						} else {
							modeloPaciente.setTienePeticionesLab(false);
						}


						if ((unPaciente.getPetRayos() != null)
								&& (unPaciente.getPetRayos().equals("P"))) {
							modeloPaciente.setTieneCitasRadio(true);
							pacienteCama.setPetRayos(unPaciente
									.getPetRayos());
							pacienteCama.setVistoRayos(unPaciente
									.getVistoRayos());
						} else {
							modeloPaciente.setTieneCitasRadio(false);
						}


						if ((unPaciente.getPetRayos() != null)
								&& (unPaciente.getPetRayos().equals("F"))) {
							modeloPaciente.setTieneResulRadio(true);
							pacienteCama.setPetRayos(unPaciente
									.getPetRayos());
							pacienteCama.setVistoRayos(unPaciente
									.getVistoRayos());
						} else {
							modeloPaciente.setTieneResulRadio(false);
						}

						
						if ((unPaciente.getPetRayos() != null)
								&& (!unPaciente.getPetRayos().equals(""))
								&& (!unPaciente.getPetRayos().equals(" "))) {													
							modeloPaciente.setCitasRadio(false);
						} else {
							modeloPaciente.setCitasRadio(true);
							pacienteCama.setPetRayos(unPaciente
									.getPetRayos());
							pacienteCama.setVistoRayos(unPaciente
									.getVistoRayos());
						}
						
						// The nursing request code drives the interconsultation flags: "P" means
						// pending and "F" means finished. Any other value clears both.
						if ((unPaciente.getPetEnfer() != null)
								&& (unPaciente.getPetEnfer().equals("P"))) {
							modeloPaciente.setTienePeticionesInterPen(true);
						} else {
							modeloPaciente.setTienePeticionesInterPen(false);
						}

						if ((unPaciente.getPetEnfer() != null)
								&& (unPaciente.getPetEnfer().equals("F"))) {
							modeloPaciente.setTienePeticionesInterFin(true);
						} else {
							modeloPaciente.setTienePeticionesInterFin(false);
						}

						// endsWith is used here, so any prescription code ending in "S" counts.
						// The ward branch above requires an exact "S".
						if ((unPaciente.getPerscrip() != null)
								&& (unPaciente.getPerscrip().endsWith("S"))) {
							modeloPaciente.setTienePrescripciones(true);
						}


						modeloPaciente.setInfoPacienteUrgencias(unPaciente);

						modeloPaciente.setTieneQuiroPen(modeloPaciente
								.isMTieneQuiroPenPorNHC());

						modeloPaciente.setTieneQuiroRel(modeloPaciente
								.isMTieneQuiroRelPorNumicu());

						listaPacientesUrgencias.add(modeloPaciente);

					} catch (Exception ex2) {

					}
				}
				listaPacientesUrgenciasSec = listaPacientesUrgencias;
			}
			updateFecha();
		} catch (Exception ex) {
			pintaMensaje(getFormulario().getId(), 3,
					"Error obteniendo linea de tabla,motivo:"
							+ ex.getMessage());
		}
	}

	/**
	 * Loads the ward at indice in getListaPlantas and sets tipoServicio to 3. It does not read a
	 * table binding, so indice must already be set, for example by iniObtenLinea. Rows that throw
	 * are skipped, and the Sec list and update time are refreshed afterwards.
	 */
	public void obtenLineaPlanta(ActionEvent e) {
		EpisodioDao infoepisodio = new EpisodioDao();
		InfoPeticionDto infoPeticiones = null;
		try {

			plantaSel = getMiMedico().getListaPlantas().get(indice)
					.getDescri();

			listaPacientes = new ArrayList<ModeloPaciente>();
			tipoServicio = 3;
			ArrayList<PacienteCamaDto> listaTemp = (ArrayList<PacienteCamaDto>) pacientesDao
					.getListaPacientesPorPlanta(getMiMedico()
							.getListaPlantas().get(indice),
							getFiltroBusquedaPacienteCama());

			ModeloPaciente modeloPaciente = null;
			for (PacienteCamaDto unPaciente : listaTemp) {

				try {
					unPaciente.setEstado(1);

					modeloPaciente = new ModeloPaciente();
					modeloPaciente.setInfoPaciente(unPaciente);
					modeloPaciente.setTieneQuiroPen(modeloPaciente.isMTieneQuiroPenPorNHC());
					modeloPaciente
							.setTieneQuiroRel(modeloPaciente
									.isMTieneQuiroRelPorNumicu());
					infoPeticiones = infoepisodio.getInfoPeticion(unPaciente
							.getNhc(), unPaciente.getEpisodio());

					if (infoPeticiones == null) {
						modeloPaciente.setTienePeticionesLab(false);
						modeloPaciente.setTieneCitasRadio(false);
						modeloPaciente.setTieneResulRadio(false);
						modeloPaciente.setCitasRadio(true);
						modeloPaciente.setTienePrescripciones(false);

					} else {
						if ((infoPeticiones.getPet_anali() != null)
								&& (!infoPeticiones.getPet_anali().equals(""))
								&& (!infoPeticiones.getPet_anali().equals(" "))) {
							modeloPaciente.setTienePeticionesLab(true);
							modeloPaciente
									.getInfoPaciente()
									.setPetAnali(
											infoPeticiones.getPet_anali());
							modeloPaciente
									.getInfoPaciente()
									.setVistoPet(infoPeticiones.getVistopet());
						}

						if ((infoPeticiones.getPet_rayos() != null)
								&& (!infoPeticiones.getPet_rayos().equals(""))
								&& (!infoPeticiones.getPet_rayos().equals(" "))) {
							if (infoPeticiones.getPet_rayos().equals("P")) {
								modeloPaciente.setTieneCitasRadio(true);
								modeloPaciente.setTieneResulRadio(false);
							}

							if (infoPeticiones.getPet_rayos().equals("F")) {
								modeloPaciente.setTieneCitasRadio(false);
								modeloPaciente.setTieneResulRadio(true);
							}

							modeloPaciente.setCitasRadio(false);
							modeloPaciente
									.getInfoPaciente().setPetRayos(
											infoPeticiones.getPet_rayos());
							modeloPaciente
									.getInfoPaciente()
									.setVistoRayos(infoPeticiones.getVistorx());
						} else {
							modeloPaciente.setCitasRadio(true);
						}

						if (infoPeticiones.getPerscrip() != null
								&& infoPeticiones.getPerscrip().equals("S")) {
							modeloPaciente.setTienePrescripciones(true);
						}
					}

					listaPacientes.add(modeloPaciente);
				} catch (Exception ex2) {

				}
			}
			listaPacientesSec = listaPacientes;
			updateFecha();
		} catch (Exception ex) {
			pintaMensaje(getFormulario().getId(), 3,
					"Error obteniendo linea de tabla,motivo:"
							+ ex.getMessage());
		}
	}

	/**
	 * Refreshes the list that the last loader filled, chosen by tipoServicio and using the stored
	 * indice and filters. listaPacientes is reset before the switch for every type, so refreshing
	 * an emergency or outpatient view also empties the ward list.
	 */
	public void actualizaListaPlanta(ActionEvent e) {

		EpisodioDao infoepisodio = new EpisodioDao();
		InfoPeticionDto infoPeticiones = null;
		ModeloPaciente modeloPaciente = null;

		try {

			listaPacientes = new ArrayList<ModeloPaciente>();

			switch (tipoServicio) {
			case 1:

				listaPacientes = new ArrayList<ModeloPaciente>();

				modeloPaciente = null;
				ArrayList<PacienteCamaDto> listaTemp = (ArrayList<PacienteCamaDto>) pacientesDao
						.getListaPacientes(getMiMedico()
								.getListaServiciosPlanta().get(indice),
								getFiltroBusquedaPacienteCama());
				for (PacienteCamaDto unPaciente : listaTemp) {

					try {
						unPaciente.setEstado(1);
						modeloPaciente = new ModeloPaciente();
						modeloPaciente.setInfoPaciente(unPaciente);
						modeloPaciente
								.setTieneQuiroPen(modeloPaciente
										.isMTieneQuiroPenPorNHC());

						modeloPaciente
								.setTieneQuiroRel(modeloPaciente
										.isMTieneQuiroRelPorNumicu());

						infoPeticiones = infoepisodio.getInfoPeticion(
								unPaciente.getNhc(), unPaciente.getEpisodio());

						if (infoPeticiones == null) {
							modeloPaciente.setTienePeticionesLab(false);
							modeloPaciente.setTieneCitasRadio(false);
							modeloPaciente.setTieneResulRadio(false);
							modeloPaciente.setCitasRadio(true);
							modeloPaciente.setTienePrescripciones(false);
						} else {
							if ((infoPeticiones.getPet_anali() != null)
									&& (!infoPeticiones.getPet_anali().equals(""))
									&& (!infoPeticiones.getPet_anali().equals(" "))) {
								modeloPaciente.setTienePeticionesLab(true);
								modeloPaciente.getInfoPaciente().setPetAnali(infoPeticiones.getPet_anali());
								modeloPaciente.getInfoPaciente().setVistoPet(infoPeticiones.getVistopet());
							}

							if ((infoPeticiones.getPet_rayos() != null)
									&& (!infoPeticiones.getPet_rayos().equals(""))
									&& (!infoPeticiones.getPet_rayos().equals(" "))) {
								if (infoPeticiones.getPet_rayos().equals("P")) {
									modeloPaciente.setTieneCitasRadio(true);
									modeloPaciente.setTieneResulRadio(false);
								}

								if (infoPeticiones.getPet_rayos().equals("F")) {
									modeloPaciente.setTieneCitasRadio(false);
									modeloPaciente.setTieneResulRadio(true);
								}

								modeloPaciente.setCitasRadio(false);
								modeloPaciente.getInfoPaciente().setPetRayos(infoPeticiones.getPet_rayos());
								modeloPaciente.getInfoPaciente().setVistoRayos(infoPeticiones.getVistorx());
							} else {
								modeloPaciente.setCitasRadio(true);
							}

							if (infoPeticiones.getPerscrip() != null && infoPeticiones.getPerscrip().equals("S")) {
								modeloPaciente.setTienePrescripciones(true);
							}
						}
						listaPacientes.add(modeloPaciente);
					} catch (Exception ex2) {
					}
				}
				listaPacientesSec = listaPacientes;										
				break;
				
			// Unlike the first load in obtenLinea, this refresh applies the stored emergency
			// filter.
			case 2:
				listaPacientesUrgencias = new ArrayList<ModeloPaciente>();

				ArrayList<PacienteUrgenciasDto> listaTempUrg = (ArrayList<PacienteUrgenciasDto>) pacientesDao
						.getListaPacientesUrgencias(getMiMedico()
								.getListaServiciosPlanta().get(indice),
								getFiltroBusquedaPacienteUrgencias());

				modeloPaciente = null;
				for (PacienteUrgenciasDto unPaciente : listaTempUrg) {
					try {

						PacienteCamaDto pacienteCama = new PacienteCamaDto();
						pacienteCama.setEstado(4);
						pacienteCama.setCama(unPaciente.getLocalizacion());
						pacienteCama.setNhc(unPaciente.getNhc().toString());

						pacienteCama.setNuhsa(unPaciente.getNuhsa());

						pacienteCama.setNombre(unPaciente.getNombre());
						pacienteCama.setSexo(unPaciente.getSexo());
						pacienteCama.setEdad(unPaciente.getEdad());
						pacienteCama.setFechaIngToString(unPaciente
								.getFechaIngToString());
						pacienteCama.setDescDiag(unPaciente.getDescDiag());
						pacienteCama.setMedicoResponsable(unPaciente
								.getMedicoResponsable());
						pacienteCama.setNombreMedico(unPaciente
								.getNombreMedico());
						pacienteCama.setAp1Medico(unPaciente.getAp1Medico());
						pacienteCama.setAp2Medico(unPaciente.getAp2Medico());
						pacienteCama.setCodServicio(unPaciente
								.getCodServicio());
						pacienteCama.setDescriServicio(unPaciente
								.getDescriServicio());
						pacienteCama.setEpisodio(unPaciente.getEpisodio() + "");

						modeloPaciente = new ModeloPaciente();



						if ((unPaciente.getPetAnali() != null)
								&& (!unPaciente.getPetAnali().equals(""))
								&& (!unPaciente.getPetAnali().equals(" "))) {
							modeloPaciente.setTienePeticionesLab(true);
							pacienteCama.setPetAnali(unPaciente.getPetAnali());
							pacienteCama.setVistoPet(unPaciente.getVistoPet());
						} else {
							modeloPaciente.setTienePeticionesLab(false);
						}


						if ((unPaciente.getPetRayos() != null)
								&& (unPaciente.getPetRayos().equals("P"))) {
							modeloPaciente.setTieneCitasRadio(true);
							pacienteCama.setPetRayos(unPaciente.getPetRayos());
							pacienteCama.setVistoRayos(unPaciente
									.getVistoRayos());
						} else {
							modeloPaciente.setTieneCitasRadio(false);
						}


						if ((unPaciente.getPetRayos() != null)
								&& (unPaciente.getPetRayos().equals("F"))) {
							modeloPaciente.setTieneResulRadio(true);
							pacienteCama.setPetRayos(unPaciente.getPetRayos());
							pacienteCama.setVistoRayos(unPaciente
									.getVistoRayos());
						} else {
							modeloPaciente.setTieneResulRadio(false);
						}

						if ((unPaciente.getPetRayos() != null)
								&& (!unPaciente.getPetRayos().equals(""))
								&& (!unPaciente.getPetRayos().equals(" "))) {
							modeloPaciente.setCitasRadio(false);
						} else {
							modeloPaciente.setCitasRadio(true);
							pacienteCama.setPetRayos(unPaciente.getPetRayos());
							pacienteCama.setVistoRayos(unPaciente
									.getVistoRayos());
						}

						if ((unPaciente.getPetEnfer() != null)
								&& (unPaciente.getPetEnfer().equals("P"))) {
							modeloPaciente.setTienePeticionesInterPen(true);
						} else {
							modeloPaciente.setTienePeticionesInterPen(false);
						}

						if ((unPaciente.getPetEnfer() != null)
								&& (unPaciente.getPetEnfer().equals("F"))) {
							modeloPaciente.setTienePeticionesInterFin(true);
						} else {
							modeloPaciente.setTienePeticionesInterFin(false);
						}

						if ((unPaciente.getPerscrip() != null)
								&& (unPaciente.getPerscrip().endsWith("S")))
							modeloPaciente.setTienePrescripciones(true);


						modeloPaciente.setInfoPacienteUrgencias(unPaciente);
						modeloPaciente.setTieneQuiroPen(modeloPaciente.isMTieneQuiroPenPorNHC());
						modeloPaciente.setTieneQuiroRel(modeloPaciente.isMTieneQuiroRelPorNumicu());

						listaPacientesUrgencias.add(modeloPaciente);

					} catch (Exception ex2) {

					}
				}
				listaPacientesUrgenciasSec = listaPacientesUrgencias;
				break;

			// listaTemp was declared in case 1, but a switch body is a single scope, so case 3 can
			// assign it even when case 1 did not run.
			case 3:

				listaTemp = (ArrayList<PacienteCamaDto>) pacientesDao
						.getListaPacientesPorPlanta(getMiMedico()
								.getListaPlantas().get(indice),
								getFiltroBusquedaPacienteCama());

				modeloPaciente = null;


				for (PacienteCamaDto unPaciente : listaTemp) {

					try {
						unPaciente.setEstado(1);
						modeloPaciente = new ModeloPaciente();
						modeloPaciente.setInfoPaciente(unPaciente);
						modeloPaciente
								.setTieneQuiroPen(modeloPaciente
										.isMTieneQuiroPenPorNHC());


						modeloPaciente
						.setTieneQuiroRel(modeloPaciente
								.isMTieneQuiroRelPorNumicu());
						
						infoPeticiones = infoepisodio.getInfoPeticion(
								unPaciente.getNhc(), unPaciente.getEpisodio());

						if (infoPeticiones == null) {
							modeloPaciente.setTienePeticionesLab(false);
							modeloPaciente.setTieneCitasRadio(false);
							modeloPaciente.setTieneResulRadio(false);
							modeloPaciente.setCitasRadio(true);
							modeloPaciente.setTienePrescripciones(false);

						} else {
							if ((infoPeticiones.getPet_anali() != null)
									&& (!infoPeticiones.getPet_anali().equals(""))
									&& (!infoPeticiones.getPet_anali()
											.equals(" "))) {
								modeloPaciente.setTienePeticionesLab(true);
								modeloPaciente.getInfoPaciente().setPetAnali(
										infoPeticiones.getPet_anali());
								modeloPaciente.getInfoPaciente().setVistoPet(
										infoPeticiones.getVistopet());
							}

							if ((infoPeticiones.getPet_rayos() != null)
									&& (!infoPeticiones.getPet_rayos().equals(""))
									&& (!infoPeticiones.getPet_rayos()
											.equals(" "))) {
								if (infoPeticiones.getPet_rayos().equals("P")) {
									modeloPaciente.setTieneCitasRadio(true);
									modeloPaciente.setTieneResulRadio(false);
								}

								if (infoPeticiones.getPet_rayos().equals("F")) {
									modeloPaciente.setTieneCitasRadio(false);
									modeloPaciente.setTieneResulRadio(true);
								}

								modeloPaciente.setCitasRadio(false);
								modeloPaciente.getInfoPaciente().setPetRayos(
										infoPeticiones.getPet_rayos());
								modeloPaciente.getInfoPaciente().setVistoRayos(
										infoPeticiones.getVistorx());
							} else {
								modeloPaciente.setCitasRadio(true);
							}

							if (infoPeticiones.getPerscrip() != null
									&& infoPeticiones.getPerscrip().equals("S")) {
								modeloPaciente.setTienePrescripciones(true);
							}
						}

						listaPacientes.add(modeloPaciente);
					} catch (Exception ex2) {

					}
				}
				listaPacientesSec = listaPacientes;
				break;

			// Outpatient refresh. Request info is keyed by record number and numicu, and numicu
			// stands in for the episode. This is the last case, so no break is needed.
			case 4:
				listaPacientesConsulta = new ArrayList<ModeloPaciente>();
				ArrayList<PacienteConsultaDto> listaTempConsulta = (ArrayList<PacienteConsultaDto>) pacientesDao
						.getListaPacientesPorConsulta(getMiMedico().getListaConsultas().get(indice).getCodigo().trim(),
								getMiMedico().getFechaIni(),
								getMiMedico().getFechaFin(), 
								filtroBusquedaPacienteConsulta);
				listaTempConsulta.addAll(pacientesDao
						.getListaPacientesPorConsultaAntiguo(getMiMedico().getListaConsultas().get(indice).getCodigo().trim(),
								getMiMedico().getFechaIni(),
								getMiMedico().getFechaFin(), 
								filtroBusquedaPacienteConsulta));

				modeloPaciente = null;
				for (PacienteConsultaDto unPaciente : listaTempConsulta) {
					try {
						modeloPaciente = new ModeloPaciente(unPaciente);
						modeloPaciente
								.setTieneQuiroPen(modeloPaciente
										.isMTieneQuiroPenPorNHC());
						modeloPaciente
								.setTieneQuiroRel(modeloPaciente
										.isMTieneQuiroRelPorNumicu());
						infoPeticiones = infoepisodio.getInfoPeticion(
								unPaciente.getNhc(), unPaciente.getNumicu());

						if (infoPeticiones == null) {
							modeloPaciente.setTienePeticionesLab(false);
							modeloPaciente.setTieneCitasRadio(false);
							modeloPaciente.setTieneResulRadio(false);
							modeloPaciente.setCitasRadio(true);
							modeloPaciente.setTienePrescripciones(false);
						} else {
							if ((infoPeticiones.getPet_anali() != null)
									&& (!infoPeticiones.getPet_anali().equals(""))
									&& (!infoPeticiones.getPet_anali()
											.equals(" "))) {
								modeloPaciente.setTienePeticionesLab(true);
								modeloPaciente.getInfoPaciente().setPetAnali(
										infoPeticiones.getPet_anali());
								modeloPaciente
										.getInfoPaciente()
										.setVistoPet(
												infoPeticiones.getVistopet());
							}

							if ((infoPeticiones.getPet_rayos() != null)
									&& (!infoPeticiones.getPet_rayos().equals(""))
									&& (!infoPeticiones.getPet_rayos().equals(" "))) {
								if (infoPeticiones.getPet_rayos().equals("P")) {
									modeloPaciente.setTieneCitasRadio(true);
									modeloPaciente.setTieneResulRadio(false);
								}

								if (infoPeticiones.getPet_rayos().equals("F")) {
									modeloPaciente.setTieneCitasRadio(false);
									modeloPaciente.setTieneResulRadio(true);
								}

								modeloPaciente.setCitasRadio(false);
								modeloPaciente.getInfoPaciente().setPetRayos(
										infoPeticiones.getPet_rayos());
								modeloPaciente.getInfoPaciente().setVistoRayos(
										infoPeticiones.getVistorx());
							} else {
								modeloPaciente.setCitasRadio(true);
							}

							if (infoPeticiones.getPerscrip() != null
									&& infoPeticiones.getPerscrip().equals("S")) {
								modeloPaciente.setTienePrescripciones(true);
							}
						}
						listaPacientesConsulta.add(modeloPaciente);
					} catch (Exception ex2) {

					}
				}
				listaPacientesConsultaSec = listaPacientesConsulta;
			
			}
			updateFecha();
		} catch (Exception ex) {
			pintaMensaje(getFormulario().getId(), 3,
					"Error actualizando.Motivo:" + ex.getMessage());
		}

	}

	/**
	 * Sets indice from the row clicked in controlPlantaBinding. obtenLineaPlanta and
	 * iniPlanillaPlanta2 read this index later.
	 */
	public void iniObtenLinea(ActionEvent e) {
		try {
			indice = getMiMedico().getControlPlantaBinding().getRowIndex();
		} catch (Exception ex) {
			pintaMensaje(getFormulario().getId(), 3,
					"Error obteniendo inilinea de tabla,motivo:"
							+ ex.getMessage());
		}
	}

	/**
	 * Reads the clicked ward row first, then builds a ModeloUEF header from that ward's
	 * description and trimmed code. It gives the header to the controlUenf bean, creating and
	 * registering the bean if absent, and asks it to load its physical beds. In both branches the
	 * model is set before the load call.
	 */
	public void iniPlanillaPlanta(ActionEvent e) {
		try {
			ModeloUEF modelouenf = new ModeloUEF();
			iniObtenLinea(null);
			modelouenf.getInfoCabecera().setDescriUenf(
					getMiMedico().getListaPlantas().get(indice).getDescri());
			modelouenf
					.getInfoCabecera()
					.setUenf(
							getMiMedico().getListaPlantas().get(indice)
									.getCodigo().trim());

			ControlUenf cu = (ControlUenf) getBean("controlUenf");

			if (cu != null) {
				cu.setModelouenf(modelouenf);
				cu.iniListaCamasFisi(null);
			} else {
				cu = new ControlUenf();
				cu.setModelouenf(modelouenf);
				cu.iniListaCamasFisi(null);

				setBean("controlUenf", cu);
			}

		} catch (Exception ex) {
			pintaMensaje(getFormulario().getId(), 3,
					"Error inicializando planilla de planta,motivo:"
							+ ex.getMessage());
		}
	}

	/**
	 * Same as iniPlanillaPlanta, but it uses the current indice without reading the row binding
	 * again.
	 */
	public void iniPlanillaPlanta2(ActionEvent e) {
		try {

			ModeloUEF modelouenf = new ModeloUEF();
			modelouenf.getInfoCabecera().setDescriUenf(
					getMiMedico().getListaPlantas().get(indice).getDescri());
			modelouenf
					.getInfoCabecera()
					.setUenf(
							getMiMedico().getListaPlantas().get(indice)
									.getCodigo().trim());

			ControlUenf cu = (ControlUenf) getBean("controlUenf");

			if (cu != null) {
				cu.setModelouenf(modelouenf);
				cu.iniListaCamasFisi(null);
			} else {
				cu = new ControlUenf();
				cu.setModelouenf(modelouenf);
				cu.iniListaCamasFisi(null);

				setBean("controlUenf", cu);
			}

		} catch (Exception ex) {
			pintaMensaje(getFormulario().getId(), 3,
					"Error inicializando planilla de planta,motivo:"
							+ ex.getMessage());
		}
	}

	/**
	 * Loads both pending and performed surgery data for the selected ward row and hands that
	 * patient to the controlServicios bean. It does not assign this.miPaciente, so the change is
	 * seen here only when the bean is this instance.
	 */
	public void iniInterQuiPenTotal(ActionEvent e) {
		try {
			indiceFila = getIndiceFilaSeleccionada();
			ModeloPaciente paciente = new ModeloPaciente();

			ControlServicios cs = (ControlServicios) getBean("controlServicios");

			paciente = listaPacientes.get(indiceFila);
			paciente.iniQuiroPen();
			paciente.iniQuiroRea();

			if (cs == null) {
				cs = new ControlServicios();
				cs.setMiPaciente(paciente);

				setBean("controlServicios", cs);

			} else {
				cs.setMiPaciente(paciente);

			}
		} catch (Exception ex) {
			pintaMensaje(getFormulario().getId(), 3,
					"Error obteniendo linea");
		}
	}

	/**
	 * Loads pending surgery data for the selected ward row, makes it miPaciente, and passes it to
	 * the controlServicios bean. If the bean does not exist, a new instance is created and
	 * registered.
	 */
	public void iniInterQuiPen(ActionEvent e) {

		ModeloPaciente pacientet = new ModeloPaciente();

		try {
			indiceFila = getIndiceFilaSeleccionada();

			miPaciente = listaPacientes.get(indiceFila);

			miPaciente.iniQuiroPen();

			ControlServicios cs = (ControlServicios) getBean("controlServicios");

			if (cs == null) {
				cs = new ControlServicios();
				cs.setMiPaciente(miPaciente);

				setBean("controlServicios", cs);

			} else {
				cs.setMiPaciente(miPaciente);

			}

		} catch (Exception ex) {
			pintaMensaje(getFormulario().getId(), 3,
					"Error obteniendo linea");
		}
	}

	/**
	 * Same flow as iniInterQuiPen, but it loads performed surgery data instead of pending data.
	 */
	public void iniInterQuiRea(ActionEvent e) {

		ModeloPaciente paciente = new ModeloPaciente();
		PacienteCamaDto paciCDto = new PacienteCamaDto();
		try {
			indiceFila = getIndiceFilaSeleccionada();

			miPaciente = listaPacientes.get(indiceFila);

			miPaciente.iniQuiroRea();

			ControlServicios cs = (ControlServicios) getBean("controlServicios");

			if (cs == null) {
				cs = new ControlServicios();
				cs.setMiPaciente(miPaciente);

				setBean("controlServicios", cs);

			} else {
				cs.setMiPaciente(miPaciente);

			}
		} catch (Exception ex) {
			pintaMensaje(getFormulario().getId(), 3,
					"Error obteniendo linea");
		}
	}

	/**
	 * Sets indice from the clicked clinic row and records its description. It then has the doctor
	 * model initialise its dates, which buscaPacienteEnConsulta later reads as the search range.
	 * It must run before that search.
	 */
	public void obtenLineaConsulta(ActionEvent e) {
		try {
			indice = getMiMedico().getConsultaBinding().getRowIndex();
			consultaSel = getMiMedico().getListaConsultas().get(indice)
					.getDescri();
			getMiMedico().iniFechas();
		} catch (Exception ex) {
			pintaMensaje(getFormulario().getId(), 3,
					"Error obteniendo linea de tabla,motivo:"
							+ ex.getMessage());
		}
	}

	/**
	 * Loads outpatients for the clinic at indice, sets tipoServicio to 4 and clears the ward list.
	 * It combines the current and "Antiguo" results and sets each row's flags from EpisodioDao,
	 * keyed by record number and numicu, using the same rules as the ward loaders. Rows that throw
	 * are skipped.
	 */
	public void buscaPacienteEnConsulta(ActionEvent e) {

		EpisodioDao infoepisodio = new EpisodioDao();
		InfoPeticionDto infoPeticiones = null;
		try {
			listaPacientesConsulta = new ArrayList<ModeloPaciente>();
			listaPacientes = new ArrayList<ModeloPaciente>();
			tipoServicio = 4;
			ArrayList<PacienteConsultaDto> listaTemp = (ArrayList<PacienteConsultaDto>) pacientesDao
					.getListaPacientesPorConsulta(getMiMedico().getListaConsultas().get(indice).getCodigo().trim(),
							getMiMedico().getFechaIni(),
							getMiMedico().getFechaFin(), 
							filtroBusquedaPacienteConsulta);
			listaTemp.addAll(pacientesDao
			.getListaPacientesPorConsultaAntiguo(getMiMedico().getListaConsultas().get(indice).getCodigo().trim(),
					getMiMedico().getFechaIni(),
					getMiMedico().getFechaFin(), 
					filtroBusquedaPacienteConsulta));
			ModeloPaciente modeloPaciente = null;
			for (PacienteConsultaDto unPaciente : listaTemp) {
				try {
					modeloPaciente = new ModeloPaciente(unPaciente);
					modeloPaciente
							.setTieneQuiroPen(modeloPaciente
									.isMTieneQuiroPenPorNHC());
					modeloPaciente
							.setTieneQuiroRel(modeloPaciente
									.isMTieneQuiroRelPorNumicu());
					infoPeticiones = infoepisodio.getInfoPeticion(unPaciente
							.getNhc(), unPaciente.getNumicu());

					if (infoPeticiones == null) {
						modeloPaciente.setTienePeticionesLab(false);
						modeloPaciente.setTieneCitasRadio(false);
						modeloPaciente.setTieneResulRadio(false);
						modeloPaciente.setCitasRadio(true);
						modeloPaciente.setTienePrescripciones(false);
					} else {
						if ((infoPeticiones.getPet_anali() != null)
								&& (!infoPeticiones.getPet_anali().equals(""))
								&& (!infoPeticiones.getPet_anali().equals(" "))) {
							modeloPaciente.setTienePeticionesLab(true);
							modeloPaciente
									.getInfoPaciente()
									.setPetAnali(
											infoPeticiones.getPet_anali());
							modeloPaciente
									.getInfoPaciente()
									.setVistoPet(infoPeticiones.getVistopet());
						}

						if ((infoPeticiones.getPet_rayos() != null)
								&& (!infoPeticiones.getPet_rayos().equals(""))
								&& (!infoPeticiones.getPet_rayos().equals(" "))) {
							if (infoPeticiones.getPet_rayos().equals("P")) {
								modeloPaciente.setTieneCitasRadio(true);
								modeloPaciente.setTieneResulRadio(false);
							}

							if (infoPeticiones.getPet_rayos().equals("F")) {
								modeloPaciente.setTieneCitasRadio(false);
								modeloPaciente.setTieneResulRadio(true);
							}

							modeloPaciente.setCitasRadio(false);
							modeloPaciente
									.getInfoPaciente().setPetRayos(
											infoPeticiones.getPet_rayos());
							modeloPaciente
									.getInfoPaciente()
									.setVistoRayos(infoPeticiones.getVistorx());
						} else {
							modeloPaciente.setCitasRadio(true);
						}

						if (infoPeticiones.getPerscrip() != null
								&& infoPeticiones.getPerscrip().equals("S")) {
							modeloPaciente.setTienePrescripciones(true);
						}

					}

					listaPacientesConsulta.add(modeloPaciente);
				} catch (Exception ex2) {

				}
			}
			listaPacientesConsultaSec = listaPacientesConsulta;
			updateFecha();
		} catch (Exception ex) {
			pintaMensaje(
					getFormulario().getId(),
					3,
					"Error obteniendo pacientes de consulta,motivo:"
							+ ex.getMessage());
		}

	}

	/**
	 * Recomputes the size on each call and returns 0 if the list is null.
	 */
	public int getTamaPaciUrgencias() {
		try {
			tamaPaciUrgencias = listaPacientesUrgencias.size();
		} catch (Exception ex) {
			tamaPaciUrgencias = 0;
		}
		return tamaPaciUrgencias;
	}

	public void setTamaPaciUrgencias(int tamaPaciUrgencias) {
		this.tamaPaciUrgencias = tamaPaciUrgencias;
	}

	/**
	 * Same recomputation for the ward list.
	 */
	public int getTamaPaciPlanta() {
		try {
			tamaPaciPlanta = listaPacientes.size();
		} catch (Exception ex) {
			tamaPaciPlanta = 0;
		}

		return tamaPaciPlanta;
	}

	public void setTamaPaciPlanta(int tamaPaciPlanta) {
		this.tamaPaciPlanta = tamaPaciPlanta;
	}

	/**
	 * Quick reload of the service at indice from getListaServiciosPlanta, with the stored bed
	 * filter. It fetches each row's NUHSA through a separate DAO call by trimmed record number. It
	 * sets no request flags and does not touch the Sec list, and one failing row ends the loop
	 * with a message.
	 */
	public void recargaTablaPacientesCama(ActionEvent e) {
		try {
			plantaSel = getMiMedico().getListaServiciosPlanta().get(indice)
					.getDescri();

			listaPacientes = new ArrayList<ModeloPaciente>();
			ArrayList<PacienteCamaDto> listaTemp = (ArrayList<PacienteCamaDto>) pacientesDao
					.getListaPacientes(getMiMedico()
							.getListaServiciosPlanta().get(indice),
							getFiltroBusquedaPacienteCama());

			for (PacienteCamaDto unPaciente : listaTemp) {
				unPaciente.setNuhsa(pacientesDao.getNuhsa(unPaciente.getNhc()
						.trim()));
				listaPacientes.add(new ModeloPaciente(unPaciente));
			}

		} catch (Exception ex) {
			pintaMensaje(getFormulario().getId(), 3,
					"Error recargando tabla,motivo:" + ex.getMessage());
		}
	}

	/**
	 * Each call counts down by one. When the counter is already 0 it resets to 10 and reloads.
	 * Starting from 10, calls 1 to 10 take it down to 0 and call 11 reloads, so a reload happens
	 * every 11 calls.
	 */
	public void actualizaTiempo(ActionEvent e) {

		try {
			if (tiempo > 0) {
				tiempo = tiempo - 1;
			} else {
				tiempo = 10;
				recargaTablaPacientesCama(null);
			}

		} catch (Exception ex) {

		}

	}

	public String getPlantaSel() {
		return plantaSel;
	}

	public void setPlantaSel(String plantaSel) {
		this.plantaSel = plantaSel;
	}

	public int getTiempo() {
		return tiempo;
	}

	public void setTiempo(int tiempo) {
		this.tiempo = tiempo;
	}

	public ModeloPaciente getMiPaciente() {
		return miPaciente;
	}

	public void setMiPaciente(ModeloPaciente miPaciente) {
		this.miPaciente = miPaciente;
	}

	public ArrayList<ModeloPaciente> getListaPacientesUrgencias() {
		sortListaPacientesUrgencias(getSortPacientes(), isAscending());
		return listaPacientesUrgencias;
	}

	public void setListaPacientesUrgencias(
			ArrayList<ModeloPaciente> listaPacientesUrgencias) {
		this.listaPacientesUrgencias = listaPacientesUrgencias;
	}

	public ArrayList<ModeloPaciente> getListaPacientesConsulta() {
		sortListaPacientesConsulta(sortPacientes, isAscending());
		return listaPacientesConsulta;
	}

	public void setListaPacientesConsulta(
			ArrayList<ModeloPaciente> listaPacientesConsulta) {
		this.listaPacientesConsulta = listaPacientesConsulta;
	}

	/**
	 * Recomputes the outpatient list size and falls back to 0 on null.
	 */
	public int getTamaPaciConsulta() {
		try {
			tamaPaciConsulta = listaPacientesConsulta.size();
		} catch (Exception ex) {
			tamaPaciConsulta = 0;
		}
		return tamaPaciConsulta;
	}

	public void setTamaPaciConsulta(int tamaPaciConsulta) {
		this.tamaPaciConsulta = tamaPaciConsulta;
	}

	public String getConsultaSel() {
		return consultaSel;
	}

	public void setConsultaSel(String consultaSel) {
		this.consultaSel = consultaSel;
	}

	/**
	 * Refreshes the field from UtilFechas on each read, so the stored value is only the last value
	 * shown.
	 */
	public String getHoy() {
		hoy = UtilFechas.getFechaActual();
		return hoy;
	}

	public void setHoy(String hoy) {
		this.hoy = hoy;
	}

	public boolean isMuestraFBusqueda() {
		return muestraFBusqueda;
	}

	public void setMuestraFBusqueda(boolean muestraFBusqueda) {
		this.muestraFBusqueda = muestraFBusqueda;
	}

	/**
	 * Flips the visibility of the search form on each click.
	 */
	public void pulsaBotonMuestraFiltro(ActionEvent e) {
		muestraFBusqueda = !muestraFBusqueda;
	}

	public PacienteCamaDto getFiltroBusquedaPacienteCama() {
		return filtroBusquedaPacienteCama;
	}

	public void setFiltroBusquedaPacienteCama(
			PacienteCamaDto filtroBusquedaPacienteCama) {
		this.filtroBusquedaPacienteCama = filtroBusquedaPacienteCama;
	}

	public HtmlDataTable getLabBinding() {
		return labBinding;
	}

	public void setLabBinding(HtmlDataTable labBinding) {
		this.labBinding = labBinding;
	}

	public HtmlDataTable getRadioBinding() {
		return radioBinding;
	}

	public void setRadioBinding(HtmlDataTable radioBinding) {
		this.radioBinding = radioBinding;
	}

	public HtmlDataTable getInterBinding() {
		return interBinding;
	}

	public void setInterBinding(HtmlDataTable interBinding) {
		this.interBinding = interBinding;
	}

	public Integer getIndicePetiInter() {
		return indicePetiInter;
	}

	public void setIndicePetiInter(Integer indicePetiInter) {
		this.indicePetiInter = indicePetiInter;
	}

	public String getTupdate() {
		return tupdate;
	}

	public void setTupdate(String tupdate) {
		this.tupdate = tupdate;
	}

	/**
	 * Stores the current time as the last update time. A failure is ignored and the previous value
	 * is kept.
	 */
	private void updateFecha() {
		try {
			this.setTupdate(UtilFechas.getHora());
		} catch (Exception ex) {

		}
	}

	public String getDescriCentro() {
		return descriCentro;
	}

	public void setDescriCentro(String descriCentro) {
		this.descriCentro = descriCentro;
	}

	public boolean isAscending() {
		return ascending;
	}

	public void setAscending(boolean ascending) {
		this.ascending = ascending;
	}

	public String getSortPacientes() {
		return sortPacientes;
	}

	public void setSortPacientes(String sortPacientes) {
		this.sortPacientes = sortPacientes;
	}

	public PacienteUrgenciasDto getFiltroBusquedaPacienteUrgencias() {
		return filtroBusquedaPacienteUrgencias;
	}

	public void setFiltroBusquedaPacienteUrgencias(
			PacienteUrgenciasDto filtroBusquedaPacienteUrgencias) {
		this.filtroBusquedaPacienteUrgencias = filtroBusquedaPacienteUrgencias;
	}

	public PacienteConsultaDto getFiltroBusquedaPacienteConsulta() {
		return filtroBusquedaPacienteConsulta;
	}

	public void setFiltroBusquedaPacienteConsulta(
			PacienteConsultaDto filtroBusquedaPacienteConsulta) {
		this.filtroBusquedaPacienteConsulta = filtroBusquedaPacienteConsulta;
	}

	public HtmlDataTable getPresBinding() {
		return presBinding;
	}

	public void setPresBinding(HtmlDataTable presBinding) {
		this.presBinding = presBinding;
	}

	/**
	 * Reading this property opens the prescription window as a side effect, each time the page
	 * evaluates it. It then returns whatever value the setter stored, which may be null.
	 */
	public String getNuevaPeticionFarmacia() {
		try {
			StringBuffer url = new StringBuffer(devuelvePametro("prescripcion"));
			Lanzador.abrirVentana(url.toString(), "visorWeb", null);
		} catch (Exception ex) {
			pintaMensaje(getFormulario().getId(), 3,
					"Error iniciando nueva prescripcion. motivol: "
							+ ex.getMessage());
		}
		return nuevaPeticionFarmacia;
	}

	public void setNuevaPeticionFarmacia(String nuevaPeticionFarmacia) {
		this.nuevaPeticionFarmacia = nuevaPeticionFarmacia;
	}

}
