/*
 * JSF backing bean for a global patient search screen that gathers patients from wards, emergency
 * units, outpatient clinics and operating-room lists into one table, and opens per-row tools for
 * the selected patient. The constructor and the iniLista methods fill the three selector lists
 * from the professional held by the controlPrincipal bean. busca validates the filter, runs each
 * chosen search, concatenates the results into listaPacientes and sets errorBuscando, which
 * navegaBuscar then turns into a navigation outcome. The row actions read indiceFila or the table
 * binding to pick a patient, then hand it to a shared controlServicios bean, creating and
 * registering that bean when it is absent. External applications open through Lanzador with URLs
 * read from a classpath properties file.
 */
package hvn.apl.jpacientes.iu;

import hvn.apl.jpacientes.dao.EpisodioDao;
import hvn.apl.jpacientes.dao.LaboratorioDao;
import hvn.apl.jpacientes.dao.PacienteDao;
import hvn.apl.jpacientes.dao.QuirofanoDao;
import hvn.apl.jpacientes.dao.RadioDao;
import hvn.apl.jpacientes.dto.FiltroGlobalDto;
import hvn.apl.jpacientes.dto.InfoPeticionDto;
import hvn.apl.jpacientes.dto.PacienteCamaDto;
import hvn.apl.jpacientes.dto.PacienteConsultaDto;
import hvn.apl.jpacientes.dto.PacienteUrgenciasDto;
import hvn.apl.jpacientes.dto.ParamLaboratorioDto;
import hvn.apl.jpacientes.dto.ServiciosDto;
import hvn.apl.jpacientes.modelo.ModeloMedico;
import hvn.apl.jpacientes.modelo.ModeloPaciente;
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
import java.util.Iterator;
import java.util.PropertyResourceBundle;

import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

public class ControlGlobal extends BaseIU{

    /**
     * Classpath location of the properties file that devuelvePametro reads on every call; it
     * supplies the base URLs of the external report, laboratory, radiology and message windows.
     */
    private static String fileProperties = "hvn/apl/jpacientes/iu/configuracion.properties";
    /**
     * Logged-in professional, copied from the controlPrincipal bean in the constructor; the plant
     * and clinic selector lists are built from it, and its user, password and cnp feed the launch
     * URLs.
     */
    ModeloMedico miMedico=new ModeloMedico();
    /**
     * Selector options as value/label pairs, label built as description plus the centre in
     * brackets; iniListaPlantas, iniListaUrgencias and iniListaConsultas fill these only while
     * empty, so reloading them needs a clear first.
     */
    ArrayList<SelectItem> listaPlantas=new ArrayList<SelectItem>();
    ArrayList<SelectItem> listaUrgencias=new ArrayList<SelectItem>();
    ArrayList<SelectItem> listaConsultas=new ArrayList<SelectItem>();
    /**
     * Search criteria bound to the form: plant, emergency unit, clinic code and the clinic date
     * range read by busca.
     */
    FiltroGlobalDto filtro=new FiltroGlobalDto();
    /**
     * Rows of the result table; rebuilt from scratch by each busca and indexed by indiceFila in
     * the row actions, so any reorder by getListaPacientes also changes which patient an index
     * points to.
     */
    ArrayList<ModeloPaciente> listaPacientes=new ArrayList<ModeloPaciente>();
    /**
     * Patient picked by iniEnfermeria; the nursing, consent, medical evolution and report actions
     * read it, so iniEnfermeria must run on the same row before them.
     */
    ModeloPaciente miPaciente;
    /**
     * Starts true so that navegaBuscar sends the user back to the search form until a search has
     * passed validation; busca clears it at its start and sets it again on any failure.
     */
    boolean errorBuscando=true;
    PacienteDao pacienteDao=new PacienteDao();
    /**
     * Cache of the result count; getTamaLista recomputes it on each read, so the setter only holds
     * until the next get.
     */
    Integer tamaLista;
    /**
     * Selector modes: 0 means the professional's own units; for plants and emergencies any other
     * value means all services, while for clinics 1 means the service's clinics and any other
     * value means all clinics.
     */
    Integer filtroPlantas=0;
    Integer filtroConsultas=0;
    Integer filtroUrgencias=0;
    /**
     * Row index shared between actions; lanzaPetNuevaLab and iniNuevaPetRadio keep its previous
     * value when the table reports no current row.
     */
    int indiceFila;
    /**
     * Time of the last successful search, stored as text by updateFecha.
     */
    String tupdate;
    /**
     * Hour windows for pending and performed operations; set to 48 by the constructor and
     * limpiaDatos, and busca rejects null or values of 0 or less when the matching checkbox is on.
     */
    Integer horasQuiPen;
    Integer horasQuiRea;
    /**
     * Checkboxes that add the performed and pending operation searches to busca; either one alone
     * is enough for busca to accept the filter.
     */
    boolean buscaQuiRea=false;
    boolean busqQuiPen=false;
    /**
     * Centre code passed to both operating-room DAO queries; setCentroQ ignores null, so the value
     * only changes for non-null input.
     */
    String centroQ;


    /**
     * Reads the controlPrincipal bean to borrow its professional and builds all three selector
     * lists with mode 0. If getBean itself throws, miMedico becomes null and the hour windows are
     * never set, so both stay null until limpiaDatos or the setters run.
     */
    public ControlGlobal()
    {
        ControlPrincipal cp;
        try
        {
            cp=(ControlPrincipal)getBean("controlPrincipal");
            if (cp!=null)
            {
                miMedico=cp.getProfesional();
                // The selector loaders run only after miMedico is replaced, because
                // iniListaPlantas and iniListaConsultas query that object.
                this.iniListaPlantas(null);
                this.iniListaUrgencias(null);
                this.iniListaConsultas(null);
            }
            else
            {
                pintaMensaje(getFormulario().getId(), 3, "Error inicializando informacion del profesional");
            }
            // Default window of 48 hours for both operation searches; only reached when the lookup
            // above did not throw.
            this.horasQuiPen=48;
            this.horasQuiRea=48;
        }
        catch(Exception ex)
        {
            miMedico=null;
        }

    }

    /**
     * Loads the properties file from the classpath through the class loader of Manager and returns
     * the value for param. An IOException is reported on the form and yields an empty string,
     * while a key that is not present throws MissingResourceException from getString, which is not
     * caught here and reaches the caller's own catch.
     */
    public String devuelvePametro(String param)
    {
        PropertyResourceBundle bundle;
        String aux="";
        // try-with-resources closes the stream after each lookup, so every call reopens and
        // reparses the whole file; nothing is cached between calls.
        try (InputStream inputStream = Manager.class.getClassLoader().getResourceAsStream(fileProperties))
        {
            bundle = new PropertyResourceBundle(inputStream);
            aux=bundle.getString(param);
        }
        catch (IOException e)
        {
            pintaMensaje(getFormulario().getId(), 3, "Error al acceder al fichero de configuracion. motivol: " + e.getMessage());
        }
        return aux;
    }

    /**
     * Records the clicked table row in indiceFila and stores that row's patient in miPaciente,
     * which the nursing, consent, evolution and report actions depend on.
     */
    public void iniEnfermeria(ActionEvent e)
    {
        indiceFila = getListaBinding().getRowIndex();
        this.miPaciente = listaPacientes.get(indiceFila);
    }

    /**
     * Opens nursing tool mode 1 for miPaciente. The full ward record is fetched by the patient's
     * history number, trying the ward data first, then emergency data, then clinic data, and the
     * next source is only tried when the previous lookup throws. The result is wrapped in a new
     * ModeloPaciente and given to the shared controlServicios bean before launching.
     */
    public void lanzaiccenf(ActionEvent e) {
        ModeloPaciente pacienteSel = new ModeloPaciente();
        ControlServicios cs;
        PacienteCamaDto paciCDto = new PacienteCamaDto();
        try {

            // Fallback chain: if getInfoPaciente is null or the DAO throws, the emergency record
            // is tried; its number is numeric, hence the string concatenation; the clinic record
            // is the last resort and its failure reaches the outer catch.
            try {
                paciCDto = pacienteDao.getInfoPacientePlantaCompleto(this.miPaciente.getInfoPaciente().getNhc());
            }
            catch (Exception ex)
            {
                try
                {
                    paciCDto = pacienteDao.getInfoPacientePlantaCompleto(this.miPaciente.getInfoPacienteUrgencias().getNhc()+"");
                }
                catch(Exception ex2)
                {
                    paciCDto = pacienteDao.getInfoPacientePlantaCompleto(this.miPaciente.getInfoPacienteConsulta().getNhc());
                }
            }

            pacienteSel.setInfoPaciente(paciCDto);
            // Reuses the session-wide controlServicios bean when present; otherwise a new one is
            // created, given the patient and launched first, then registered so later actions find
            // it.
            cs=(ControlServicios)getBean("controlServicios");
            if (cs==null)
            {
                cs=new ControlServicios();
                cs.setMiPaciente(pacienteSel);
                // The history number is trimmed before launching; the final argument 1 selects the
                // mode, in contrast with 2 in lanzaevoenf.
                cs.lanzaEnfermeria(paciCDto.getNhc().trim(),paciCDto.getNuhsa(),paciCDto.getCodServicioActual(),1);
                this.setBean("controlServicios", cs);

            }
            else
            {
                cs.setMiPaciente(pacienteSel);
                cs.lanzaEnfermeria(paciCDto.getNhc().trim(),paciCDto.getNuhsa(),paciCDto.getCodServicioActual(),1);

            }
        } catch (Exception ex) {
            this.pintaMensaje(this.getFormulario().getId(), 3, "error obteniendo informes");
        }

    }

        /**
         * Same lookup chain and bean handling as lanzaiccenf, differing only in passing mode 2 to
         * lanzaEnfermeria.
         */
        public void lanzaevoenf(ActionEvent e) {
        ModeloPaciente pacienteSel = new ModeloPaciente();
        ControlServicios cs;
        PacienteCamaDto paciCDto = new PacienteCamaDto();
        try {

            try {
                paciCDto = pacienteDao.getInfoPacientePlantaCompleto(this.miPaciente.getInfoPaciente().getNhc());
            }
            catch (Exception ex)
            {
                try
                {
                    paciCDto = pacienteDao.getInfoPacientePlantaCompleto(this.miPaciente.getInfoPacienteUrgencias().getNhc()+"");
                }
                catch(Exception ex2)
                {
                    paciCDto = pacienteDao.getInfoPacientePlantaCompleto(this.miPaciente.getInfoPacienteConsulta().getNhc());
                }
            }

            pacienteSel.setInfoPaciente(paciCDto);
            cs=(ControlServicios)getBean("controlServicios");
            if (cs==null)
            {
                cs=new ControlServicios();
                cs.setMiPaciente(pacienteSel);
                cs.lanzaEnfermeria(paciCDto.getNhc().trim(),paciCDto.getNuhsa(),paciCDto.getCodServicioActual(),2);
                this.setBean("controlServicios", cs);

            }
            else
            {
                cs.setMiPaciente(pacienteSel);
                cs.lanzaEnfermeria(paciCDto.getNhc().trim(),paciCDto.getNuhsa(),paciCDto.getCodServicioActual(),2);

            }
        } catch (Exception ex) {
            this.pintaMensaje(this.getFormulario().getId(), 3, "error obteniendo informes");
        }

    }

    /**
     * Opens the consent tool for miPaciente using the history number found through the same ward,
     * emergency, clinic fallback chain; the episode is read along the way but only the history
     * number and an empty second argument are passed on.
     */
    public void lanzaconsen(ActionEvent e) {
        ControlServicios cs;
        String episodio="";
        String nhc="";
        try {

            try
            {
                episodio=this.miPaciente.getInfoPaciente().getEpisodio();
                nhc=this.miPaciente.getInfoPaciente().getNhc();
            }
            catch (Exception ex)
            {
                try
                {
                    // For emergency records both the episode and the number are numeric and turned
                    // into text; for clinic records the episode value comes from getNumicu.
                    episodio=this.miPaciente.getInfoPacienteUrgencias().getEpisodio().toString();
                    nhc=this.miPaciente.getInfoPacienteUrgencias().getNhc()+"";
                }
                catch(Exception ex2)
                {
                    episodio=this.miPaciente.getInfoPacienteConsulta().getNumicu();
                    nhc=this.miPaciente.getInfoPacienteConsulta().getNhc();
                }
            }
            // Bean handling matches the other launchers: reuse controlServicios or create it,
            // launch, then register it.
            cs=(ControlServicios)getBean("controlServicios");
            if (cs==null)
            {
                cs=new ControlServicios();
                cs.lanzaConsentimiento(nhc,"");
                this.setBean("controlServicios", cs);

            }
            else
            {
            cs.lanzaConsentimiento(nhc,"");
            }
        } catch (Exception ex) {
            this.pintaMensaje(this.getFormulario().getId(), 3, "error obteniendo informes");
        }


    }

    /**
     * Opens the medical evolution tool with the history number and episode resolved through the
     * ward, emergency, clinic fallback chain, using the shared controlServicios bean.
     */
    public void lanzaEvoMed(ActionEvent e) {
        ControlServicios cs;
        String episodio="";
        String nhc="";
        try {

            try
            {
                episodio=this.miPaciente.getInfoPaciente().getEpisodio();
                nhc=this.miPaciente.getInfoPaciente().getNhc();
            }
            catch (Exception ex)
            {
                try
                {
                    episodio=this.miPaciente.getInfoPacienteUrgencias().getEpisodio().toString();
                    nhc=this.miPaciente.getInfoPacienteUrgencias().getNhc()+"";
                }
                catch(Exception ex2)
                {
                    episodio=this.miPaciente.getInfoPacienteConsulta().getNumicu();
                    nhc=this.miPaciente.getInfoPacienteConsulta().getNhc();
                }
            }
            cs=(ControlServicios)getBean("controlServicios");
            if (cs==null)
            {
                cs=new ControlServicios();
                cs.lanzaEvoMed(nhc,episodio);
                this.setBean("controlServicios", cs);

            }
            else
            {
            cs.lanzaEvoMed(nhc,episodio);
            }
        } catch (Exception ex) {
            this.pintaMensaje(this.getFormulario().getId(), 3, "error obteniendo informes");
        }


    }

    /**
     * Opens the clinical report viewer for miPaciente. The NUHSA, history number and display name
     * come from the ward, emergency or clinic data in that order; with a NUHSA the viewer URL gets
     * the operator and the NUHSA, and without one a small message window explains that the patient
     * is not reconciled.
     */
    public void iniVisorInformes(ActionEvent e)
    {
        String nuhsa;
        String nhc;
        String nombre="";
        try {
            nuhsa = "";
            nhc = "";
            try
            {
                nuhsa = this.miPaciente.getInfoPaciente().getNuhsa();
                nhc = this.miPaciente.getInfoPaciente().getNhc();
                // Ward names are built as first surname, space, second surname, comma, given name;
                // the clinic branch builds the same shape from its own fields and trims each part.
                nombre = this.miPaciente.getInfoPaciente().getAp1()+" " + this.miPaciente.getInfoPaciente().getAp2()+"," + this.miPaciente.getInfoPaciente().getNombre();
            }
            catch (Exception ex)
            {
                try
                {
                    nuhsa=this.miPaciente.getInfoPacienteUrgencias().getNuhsa();
                    nhc=this.miPaciente.getInfoPacienteUrgencias().getNhc()+"";
                    nombre=this.miPaciente.getInfoPacienteUrgencias().getNombre().trim();
                }
                catch(Exception ex2)
                {
                    nuhsa=this.miPaciente.getInfoPacienteConsulta().getNuhsa();
                    nhc=this.miPaciente.getInfoPacienteConsulta().getNhc();
                    nombre = this.miPaciente.getInfoPacienteConsulta().getAp1p().trim()+" " + this.miPaciente.getInfoPacienteConsulta().getAp2p().trim()+"," + this.miPaciente.getInfoPacienteConsulta().getNombrep().trim();
                }
                pintaMensaje(getFormulario().getId(), 3, "Error iniciando el visor de informes, motivo: " + ex.getMessage());
            }
            // Base URL and suffix both come from the properties file; the suffix is appended after
            // the query parameters.
            StringBuffer url = new StringBuffer(devuelvePametro("aplVisorInformes"));
            StringBuffer sufijo = new StringBuffer(devuelvePametro("aplVisorInformesSuf"));

            // Worked example: base U, operator user " abc ", NUHSA N and suffix S give
            // U?codigooperador=abc&nuhsa=NS, with the operator trimmed and the suffix written
            // directly after the NUHSA value.
            if(nuhsa!=null && !nuhsa.equals(""))
            {
                url.append("?");
                url.append("codigooperador");
                url.append("=");
                url.append(this.miMedico.getInfoProfesional().getUsrClin().trim());
                url.append("&");
                url.append("nuhsa");
                url.append("=");
                url.append(nuhsa);
                url.append(sufijo);
                Lanzador.abrirVentana(url.toString(), "visorWeb", null);
            }
            else
            {
                //mensajePaciente
                url=new StringBuffer(devuelvePametro("mensajePaciente"));
                // The message window receives history number, name and text as raw query
                // parameters without URL encoding, and opens with fixed window features.
                url.append("?historiaPaci="+nhc.trim());
                url.append("&nombrePaci="+nombre);
                url.append("&mensaje="+"Paciente no conciliado. Es necesario disponer del NUHSA del paciente para acceder a los informes.");
                Lanzador.abrirVentana(url.toString(), "InformacionUsuario", "width=800, height=250, dependent=yes, menubar=no, toolbar=no, resizable=yes, scrollbars=yes");
            }
            
        }catch (Exception ex) {
            pintaMensaje(getFormulario().getId(), 3, "Error iniciando informes clinicos. motivo: " + ex.getMessage());
        }
    }

    /**
     * Opens a new laboratory request for the selected row. The login, password, access type N,
     * history number and diagnosis go into a ParamLaboratorioDto whose encrypted XML is appended
     * to the laboratory URL; if building that fails, the plain laboratory URL opens instead.
     */
    public void lanzaPetNuevaLab(ActionEvent e)
    {
        String url="";
        try
        {
            String nhc="";
            String diag="";
            // A negative row index means the table has no current row, so the index saved by an
            // earlier action is kept.
            if(listaBinding.getRowIndex()>=0)
            {
                indiceFila=listaBinding.getRowIndex();

            }
            // Lookup failures are ignored here, leaving nhc and diag empty; an empty nhc then
            // makes new Long throw below, which sends control to the fallback window.
            try
            {
                nhc=listaPacientes.get(indiceFila).getInfoPaciente().getNhc();
                if (listaPacientes.get(indiceFila).getInfoPaciente().getDescDiag()!=null)
                {
                    diag=listaPacientes.get(indiceFila).getInfoPaciente().getDescDiag();
                }
            } catch(Exception e1)
            {
                
            }

            // The launch URL is the base laboratory address directly followed by the
            // identification path; the encrypted parameters are appended with no separator.
            url=devuelvePametro("aplLaboratorios")+devuelvePametro("aplLaboratoriosIdent");
            ParamLaboratorioDto param=new ParamLaboratorioDto();
            param.setLogin(this.getMiMedico().getInfoProfesional().getUsrClin().trim());
            param.setPassword(this.getMiMedico().getInfoProfesional().getPass().trim());
            param.setTipoAcceso("N");
            param.setCodigoPeticion("");
            param.setNhcDiraya(new Long(nhc));
            param.setNuhsaDiraya("");
            param.setDiagnostico(diag);
            Lanzador.abrirVentana(url+param.toXmlEncriptado(), "visorWeb", null);

        }
        catch (Exception ex)
        {
            // Fallback: any failure above, such as an empty history number or a missing key, opens
            // the bare laboratory address in its own window name.
            try
            {
                url=devuelvePametro("aplLaboratorios");
                Lanzador.abrirVentana(url, "visorPetLab", null);
            }
            catch(Exception ex2)
            {
                pintaMensaje(getFormulario().getId(), 3, "Error iniciando peticion a laboratorio. motivol: " + ex2.getMessage());
            }
        }
    }

    /**
     * Opens a new radiology request for the selected row. Login, password, fixed area and mode
     * values, the history number and, when present, the cnp go into ParamAltaPetiNhc, whose
     * encrypted XML is appended after /Login.aspx?Parametros=.
     */
    public void iniNuevaPetRadio(ActionEvent e)
    {
        try
        {
            String nhc="";
            if(getListaBinding().getRowIndex()>=0)
            {
                indiceFila=getListaBinding().getRowIndex();

            }
            
            // A failed lookup leaves nhc empty; new Long on the trimmed empty string then throws
            // and the catch opens the bare radiology address.
            try
            {
                nhc=listaPacientes.get(indiceFila).getInfoPaciente().getNhc();
            } catch(Exception e1)
            {

            }
            StringBuffer url = new StringBuffer(devuelvePametro("aplPeticionarRxWeb"));
            url.append("/Login.aspx?Parametros=");
            ParamAltaPetiNhc param = new ParamAltaPetiNhc();
            param.setLogin(this.miMedico.getInfoProfesional().getUsrClin().trim());
            param.setPassword(this.miMedico.getInfoProfesional().getPass().trim());
            param.setAreaHospitalaria("02017");
            param.setModo("ALTA");
            param.setHistoriaClinica(new Long(nhc.trim()));
            // The cnp is optional; without it no facultativo is set on the parameters.
            if(this.miMedico.getInfoProfesional().getCnp()!=null)
            {
                param.setFacultativo(this.miMedico.getInfoProfesional().getCnp().trim());
            }
            url.append(param.toXmlEncriptado());
            
            Lanzador.abrirVentana(url.toString(), "visorWeb", null);
        }
        catch(Exception ex)
        {
            // Fallback opens the bare radiology address; only a failure here is shown on the form.
            try
            {
                StringBuffer url = new StringBuffer(devuelvePametro("aplPeticionarRxWeb"));
                Lanzador.abrirVentana(url.toString(), "visorWeb", null);
            }
            catch(Exception ex2)
            {
                pintaMensaje(getFormulario().getId(), 3, "Error iniciando peticion a radiologia. motivol: " + ex2.getMessage());
            }
        }
    }

    /**
     * Variant that takes the history number directly instead of reading the selected row; a null
     * or non-numeric value makes the parameter build throw and the bare radiology address opens.
     */
    public void iniNuevaPetRadio(String nhc)
    {
        try
        {
            StringBuffer url = new StringBuffer(devuelvePametro("aplPeticionarRxWeb"));
            url.append("/Login.aspx?Parametros=");
            ParamAltaPetiNhc param = new ParamAltaPetiNhc();
            param.setLogin(this.miMedico.getInfoProfesional().getUsrClin().trim());
            param.setPassword(this.miMedico.getInfoProfesional().getPass().trim());
            param.setAreaHospitalaria("02017");
            param.setModo("ALTA");
            param.setHistoriaClinica(new Long(nhc.trim()));
            if(this.miMedico.getInfoProfesional().getCnp()!=null)
            {
                param.setFacultativo(this.miMedico.getInfoProfesional().getCnp().trim());
            }
            url.append(param.toXmlEncriptado());
            
            Lanzador.abrirVentana(url.toString(), "visorWeb", null);
        }
        catch(Exception ex)
        {
            try
            {
                StringBuffer url = new StringBuffer(devuelvePametro("aplPeticionarRxWeb"));
                Lanzador.abrirVentana(url.toString(), "visorWeb", null);
            }
            catch(Exception ex2)
            {
                pintaMensaje(getFormulario().getId(), 3, "Error iniciando peticion a radiologia. motivol: " + ex2.getMessage());
            }
        }
    }

    /**
     * Loads pending operations for the selected row using the current horasQuiPen window, then
     * hands that patient to the shared controlServicios bean, creating and registering it when
     * absent.
     */
    public void iniInterQuiPen(ActionEvent e)
    {
        try
        {
            // getIndiceFilaSeleccionada supplies the row; an out-of-range index makes get throw
            // and the form shows the row error.
            indiceFila=getIndiceFilaSeleccionada();
            ModeloPaciente paciente = new ModeloPaciente();
            ControlServicios cs=(ControlServicios)getBean("controlServicios");
            paciente=this.listaPacientes.get(indiceFila);
            // The patient object from listaPacientes is modified in place, so the table row and
            // the bean share the loaded operation data.
            paciente.iniQuiroPen(horasQuiPen);
            if(cs==null)
            {
                cs=new ControlServicios();
                cs.setMiPaciente(paciente);
                this.setBean("controlServicios", cs);
            }else
            {
                cs.setMiPaciente(paciente);

            }
        }

        catch (Exception ex)
        {
            this.pintaMensaje(this.getFormulario().getId(), 3, "Error obteniendo linea");
        }

    }

    /**
     * Loads both pending and performed operations for the selected row, each with its own hour
     * window, before giving the patient to controlServicios.
     */
    public void iniInterQuiPenTotal(ActionEvent e)
    {
        try
        {
            indiceFila=getIndiceFilaSeleccionada();
            ModeloPaciente paciente = new ModeloPaciente();
            ControlServicios cs=(ControlServicios)getBean("controlServicios");
            paciente=this.listaPacientes.get(indiceFila);
            paciente.iniQuiroPen(horasQuiPen);
            paciente.iniQuiroRea(horasQuiRea);
            if(cs==null)
            {
                cs=new ControlServicios();
                cs.setMiPaciente(paciente);
                this.setBean("controlServicios", cs);
            }else
            {
                cs.setMiPaciente(paciente);

            }
        }

        catch (Exception ex)
        {
            this.pintaMensaje(this.getFormulario().getId(), 3, "Error obteniendo linea");
        }

    }


    /**
     * Loads performed operations for the selected row with the horasQuiRea window and gives the
     * patient to controlServicios.
     */
    public void iniInterQuiRea(ActionEvent e)
    {
        try
        {
            indiceFila=getIndiceFilaSeleccionada();
            ModeloPaciente paciente = new ModeloPaciente();
            ControlServicios cs=(ControlServicios)getBean("controlServicios");
            paciente=this.listaPacientes.get(indiceFila);
            paciente.iniQuiroRea(horasQuiRea);
            if(cs==null)
            {
                cs=new ControlServicios();
                cs.setMiPaciente(paciente);
                this.setBean("controlServicios", cs);
            }else
            {
                cs.setMiPaciente(paciente);

            }
        }

        catch (Exception ex)
        {
            this.pintaMensaje(this.getFormulario().getId(), 3, "Error obteniendo linea");
        }

    }

    /**
     * Gives the selected patient to controlServicios first and then loads prescriptions through
     * the bean, so the data lands on the same object the bean now holds.
     */
    public void iniPrescripciones(ActionEvent e)
    {
        try
        {
            indiceFila=getIndiceFilaSeleccionada();
            ModeloPaciente paciente = new ModeloPaciente();
            ControlServicios cs = (ControlServicios)getBean("controlServicios");
            paciente = this.listaPacientes.get(indiceFila);
            if(cs==null)
            {
                cs = new ControlServicios();
                cs.setMiPaciente(paciente);
                cs.getMiPaciente().iniPrescripciones();
                this.setBean("controlServicios", cs);
            }
            else
            {
                cs.setMiPaciente(paciente);
                cs.getMiPaciente().iniPrescripciones();
            }

        }
        catch(Exception e2)
        {
            pintaMensaje(getFormulario().getId(), 3, "Error obteniendo linea");
        }

    }

    /**
     * Same pattern as iniPrescripciones but loads demographic data for the selected patient.
     */
    public void iniDatosDemograficoCamas(ActionEvent e)
    {
        try
        {
            indiceFila=getIndiceFilaSeleccionada();
            ModeloPaciente paciente = new ModeloPaciente();
            ControlServicios cs = (ControlServicios)getBean("controlServicios");
            paciente = this.listaPacientes.get(indiceFila);
            if(cs==null)
            {
                cs = new ControlServicios();
                cs.setMiPaciente(paciente);
                cs.getMiPaciente().iniDatosDemograficos();
                this.setBean("controlServicios", cs);
            }
            else
            {
                cs.setMiPaciente(paciente);
                cs.getMiPaciente().iniDatosDemograficos();
            }

        }
        catch(Exception e2)
        {
            pintaMensaje(getFormulario().getId(), 3, "Error obteniendo linea");
        }

    }

    /**
     * Shows radiology requests for the selected row. It records in the database that the requests
     * were viewed, sets the row's viewed flag to 1, and then loads the ward request list, falling
     * back to the emergency list when the ward one is null or empty.
     */
    public void iniListaPeticionesRad(ActionEvent e)
    {
        try
        {
            indiceFila=getIndiceFilaSeleccionada();
            ModeloPaciente paciente = new ModeloPaciente();
            ControlServicios cs = (ControlServicios)getBean("controlServicios");
            paciente = this.listaPacientes.get(indiceFila);
            RadioDao radDao= new RadioDao();
            // The viewed mark uses the ward history number and episode, so a row without ward data
            // throws here and nothing is loaded.
            radDao.peticionRadVisualizada(paciente.getInfoPaciente().getNhc(), paciente.getInfoPaciente().getEpisodio());
            paciente.getInfoPaciente().setVistoRayos("1");
            // Writing the same object back keeps the updated viewed flag visible in the table.
            this.listaPacientes.set(indiceFila, paciente);
            if(cs==null)
            {
                cs = new ControlServicios();
                cs.setMiPaciente(paciente);
                cs.getMiPaciente().iniListaPeticionesRad(e);
                // The emergency list is only loaded when the ward load produced nothing; a patient
                // with ward requests never gets the emergency ones merged in.
                if (cs.getMiPaciente().getListaPetRad()==null || cs.getMiPaciente().getListaPetRad().isEmpty())
                {
                    cs.getMiPaciente().iniListaPeticionesRadUrgencias(e);
                }
                this.setBean("controlServicios", cs);

            }
            else
            {
                cs.setMiPaciente(paciente);
                cs.getMiPaciente().iniListaPeticionesRad(e);
                if (cs.getMiPaciente().getListaPetRad()==null || cs.getMiPaciente().getListaPetRad().isEmpty())
                {
                    cs.getMiPaciente().iniListaPeticionesRadUrgencias(e);
                }
            }
        }
        catch (Exception ex)
        {
            this.pintaMensaje(this.getFormulario().getId(), 3, "Error obteniendo linea");
        }

    }

    /**
     * Laboratory counterpart of iniListaPeticionesRad: marks the laboratory requests as viewed,
     * sets the row flag to 1, and loads the ward list with an emergency fallback.
     */
    public void iniListaPeticionesLab(ActionEvent e)
    {
        try
        {
            indiceFila=getIndiceFilaSeleccionada();
            ModeloPaciente paciente = new ModeloPaciente();
            ControlServicios cs = (ControlServicios)getBean("controlServicios");
            paciente = this.listaPacientes.get(indiceFila);
            LaboratorioDao labDao=new LaboratorioDao();
            labDao.peticionLabVisualizada(paciente.getInfoPaciente().getNhc(), paciente.getInfoPaciente().getEpisodio());
            paciente.getInfoPaciente().setVistoPet("1");
            this.listaPacientes.set(indiceFila, paciente);
            if(cs==null)
            {
                cs = new ControlServicios();
                cs.setMiPaciente(paciente);
                cs.getMiPaciente().iniListaPeticionesLab(e);
                if (cs.getMiPaciente().getListaPetLab()==null || cs.getMiPaciente().getListaPetLab().isEmpty())
                {
                    cs.getMiPaciente().iniListaPeticionesLabUrgencias(e);
                }
                this.setBean("controlServicios", cs);

            }
            else
            {
                cs.setMiPaciente(paciente);
                cs.getMiPaciente().iniListaPeticionesLab(e);
                if (cs.getMiPaciente().getListaPetLab()==null || cs.getMiPaciente().getListaPetLab().isEmpty())
                {
                    cs.getMiPaciente().iniListaPeticionesLabUrgencias(e);
                }
            }
        }
        catch (Exception ex)
        {
            this.pintaMensaje(this.getFormulario().getId(), 3, "Error obteniendo linea");
        }
    }

    /**
     * Loads the inter-service request list for the selected patient into controlServicios, then
     * opens the service request message window through lanzaPetiServicios.
     */
    public void iniNuevaPeticionInter(ActionEvent e)
    {
        try
        {
            indiceFila=getIndiceFilaSeleccionada();
            ModeloPaciente paciente = new ModeloPaciente();
            ControlServicios cs = (ControlServicios)getBean("controlServicios");
            paciente = this.listaPacientes.get(indiceFila);
            if(cs==null)
            {
                cs = new ControlServicios();
                cs.setMiPaciente(paciente);
                cs.getMiPaciente().iniListaPeticionesInterServ(e);
                this.setBean("controlServicios", cs);

            }
            else
            {
                cs.setMiPaciente(paciente);
                cs.getMiPaciente().iniListaPeticionesInterServ(e);
            }
            // Runs only when the loading above did not throw, so a failed row selection never
            // opens the window.
            this.lanzaPetiServicios(null);
        }
        catch (Exception ex)
        {
            this.pintaMensaje(this.getFormulario().getId(), 3, "Error obteniendo linea");
        }
    }

    /**
     * Opens the window whose address is the mensajePeticionServicio property; a failure is shown
     * on the form.
     */
    public void lanzaPetiServicios(ActionEvent e)
    {
        String url = "";
        try
        {
            url=devuelvePametro("mensajePeticionServicio");
            Lanzador.abrirVentana(url, "mensajePeticionServicio", null);
            
        }
        catch(Exception ex2)
        {
            pintaMensaje(getFormulario().getId(), 3, "Error iniciando peticion a laboratorio. motivol: " + ex2.getMessage());
        }
    }


    /**
     * Same loading as iniNuevaPeticionInter without opening the request window.
     */
    public void iniInterconsultas(ActionEvent e)
    {
        try
        {
            indiceFila=getIndiceFilaSeleccionada();
            ModeloPaciente paciente = new ModeloPaciente();
            ControlServicios cs = (ControlServicios)getBean("controlServicios");
            paciente = this.listaPacientes.get(indiceFila);
            if(cs==null)
            {
                cs = new ControlServicios();
                cs.setMiPaciente(paciente);
                cs.getMiPaciente().iniListaPeticionesInterServ(e);
                this.setBean("controlServicios", cs);

            }
            else
            {
                cs.setMiPaciente(paciente);
                cs.getMiPaciente().iniListaPeticionesInterServ(e);
            }
        }
        catch (Exception ex)
        {
            this.pintaMensaje(this.getFormulario().getId(), 3, "Error obteniendo linea");
        }
    }

    /**
     * Resets all three selector modes to 0 and rebuilds the lists, giving back the professional's
     * own units.
     */
    public void desactivaFiltro(ActionEvent e)
    {
        this.filtroPlantas=0;
        this.filtroConsultas=0;
        this.filtroUrgencias=0;
        // Clearing is required because each iniLista method returns immediately when its list
        // already has entries.
        this.listaConsultas.clear();
        this.listaPlantas.clear();
        this.listaUrgencias.clear();

        this.iniListaPlantas(null);
        this.iniListaUrgencias(null);
        this.iniListaConsultas(null);

    }

    /**
     * Rebuilds the three selector lists using the modes already bound from the form; the clear
     * step makes the new modes take effect.
     */
    public void activaFiltro(ActionEvent e)
    {
        this.listaConsultas.clear();
        this.listaPlantas.clear();
        this.listaUrgencias.clear();

        this.iniListaPlantas(null);
        this.iniListaUrgencias(null);
        this.iniListaConsultas(null);
        
    }

    /**
     * Navigation outcome after busca: recarga while the last search failed validation or threw,
     * irListaGlobal after a successful one; before any search errorBuscando is true, so it returns
     * recarga.
     */
    public String navegaBuscar()
    {
        if(this.errorBuscando)
        {
            return "recarga";   
        }
        else
        {
            return "irListaGlobal";
        }
    }

    //BUSCA PACIENTES EN PLANTAS
    private ArrayList<ModeloPaciente> buscaPacientesPlantas(String idPlanta)
    {
        // Builds table rows for one ward. Each patient from the DAO is marked with estado 1,
        // checked for pending operations by history number and performed ones by episode, and
        // given laboratory, radiology and prescription flags from the episode request summary. On
        // a DAO failure the form shows the reason and the rows built so far are returned.
        ArrayList<ModeloPaciente> listaSalida = new ArrayList<ModeloPaciente>();
        EpisodioDao infoepisodio= new EpisodioDao();
        InfoPeticionDto infoPeticiones = null;

        // A local ServiciosDto shadows the filtro field; only the trimmed ward code is set on it.
        ServiciosDto filtro=new ServiciosDto();
        filtro.setCodigo(idPlanta.trim());

        try {
            ArrayList<PacienteCamaDto> lstTemp = (ArrayList<PacienteCamaDto>)pacienteDao.getListaPacientesPorPlanta(filtro,null);
            ModeloPaciente modeloPaciente;
            PacienteCamaDto unPaciente;
            Iterator ii=lstTemp.iterator();
            while(ii.hasNext())
            {
                unPaciente=(PacienteCamaDto) ii.next();
                unPaciente.setEstado(1);//EN PLANTA
                modeloPaciente = new ModeloPaciente();
                modeloPaciente.setInfoPaciente(unPaciente);

                // The operation flags are computed per patient, so the cost of the search grows
                // with the number of patients.
                modeloPaciente.setTieneQuiroPen(modeloPaciente.isMTieneQuiroPenPorNHC());
                modeloPaciente.setTieneQuiroRel(modeloPaciente.isMTieneQuiroRelPorNumicu());

                // One request summary lookup per patient, keyed by history number and episode.
                infoPeticiones=infoepisodio.getInfoPeticion(unPaciente.getNhc(), unPaciente.getEpisodio());
                // No summary means no laboratory requests, no radiology appointments or results,
                // no prescriptions, and the citasRadio flag set to true.
                if (infoPeticiones==null)
                {
                    modeloPaciente.setTienePeticionesLab(false);
                    modeloPaciente.setTieneCitasRadio(false);
                    modeloPaciente.setTieneResulRadio(false);
                    modeloPaciente.setCitasRadio(true);
                    modeloPaciente.setTienePrescripciones(false);
                }
                else
                {
                    // A null, empty or single-space value counts as no laboratory request;
                    // otherwise the value and its viewed mark are copied onto the row.
                    if (infoPeticiones.getPet_anali()!=null && !infoPeticiones.getPet_anali().equals("") && !infoPeticiones.getPet_anali().equals(" "))
                    {
                        modeloPaciente.setTienePeticionesLab(true);
                        modeloPaciente.getInfoPaciente().setPetAnali(infoPeticiones.getPet_anali());
                        modeloPaciente.getInfoPaciente().setVistoPet(infoPeticiones.getVistopet());
                    }

                    // Radiology value P sets appointments on and results off, F the reverse; any
                    // other non-blank value leaves both as they were but still sets citasRadio to
                    // false and copies the value and viewed mark.
                    if (infoPeticiones.getPet_rayos()!=null && !infoPeticiones.getPet_rayos().equals("") && !infoPeticiones.getPet_rayos().equals(" "))
                    {
                        if (infoPeticiones.getPet_rayos().equals("P"))
                        {
                            modeloPaciente.setTieneCitasRadio(true);
                            modeloPaciente.setTieneResulRadio(false);
                        }
                        if (infoPeticiones.getPet_rayos().equals("F"))
                        {
                            modeloPaciente.setTieneCitasRadio(false);
                            modeloPaciente.setTieneResulRadio(true);    
                        }
                        modeloPaciente.setCitasRadio(false);
                        modeloPaciente.getInfoPaciente().setPetRayos(infoPeticiones.getPet_rayos());
                        modeloPaciente.getInfoPaciente().setVistoRayos(infoPeticiones.getVistorx());
                    }
                    else
                    {
                            // Blank radiology value: citasRadio true, the same state as when the
                            // summary is missing.
                            modeloPaciente.setCitasRadio(true);
                    }
                    // Prescriptions are flagged only for an exact S; other values leave the flag
                    // as it was.
                    if (infoPeticiones.getPerscrip()!=null && infoPeticiones.getPerscrip().equals("S"))
                    {
                        modeloPaciente.setTienePrescripciones(true);
                    }
                }
                listaSalida.add(modeloPaciente);
            }
            // Returns inside the try after the loop; the return after the catch is only reached
            // when the DAO call or the loop throws, and then the rows added up to that point come
            // back.
            return listaSalida;
        } catch (Exception ex) {
            this.pintaMensaje(this.getFormulario().getId(), 3, "Error error buscando pacientes de planta,motivo:"+ex.getMessage());
        }

        return listaSalida;
    }


    //BUSCA PACIENTES EN QUIR REALIZADAS

    private ArrayList<ModeloPaciente> buscaPacientesQuiRel(String horas)
    {
        // Builds rows for patients with performed operations. The DAO is queried with the
        // horasQuiRea field and centroQ; each row is marked estado 1, has performed operations
        // forced on, pending ones checked by history number, and gets the same request flags as
        // the ward search.
        ArrayList<ModeloPaciente> listaSalida = new ArrayList<ModeloPaciente>();
        QuirofanoDao quirofanoDao = new QuirofanoDao();
        EpisodioDao infoepisodio= new EpisodioDao();
        InfoPeticionDto infoPeticiones = null;
        try {
            // The hour window comes from the field, which busca has already checked to be
            // positive.
            ArrayList<PacienteCamaDto> lstTemp = quirofanoDao.getListaIntervencionesRealizadasPorRangoFechas(this.horasQuiRea,centroQ);
            ModeloPaciente modeloPaciente;
            PacienteCamaDto unPaciente;
            Iterator ii=lstTemp.iterator();
            while(ii.hasNext())
            {
                unPaciente=(PacienteCamaDto) ii.next();
                unPaciente.setEstado(1);//EN PLANTA
                modeloPaciente = new ModeloPaciente();
                modeloPaciente.setInfoPaciente(unPaciente);
                modeloPaciente.setTieneQuiroPen(modeloPaciente.isMTieneQuiroPenPorNHC());
                // Every row from this list already has a performed operation, so the flag is set
                // directly instead of queried.
                modeloPaciente.setTieneQuiroRel(true);
                infoPeticiones=infoepisodio.getInfoPeticion(unPaciente.getNhc(), unPaciente.getEpisodio());
                if (infoPeticiones==null)
                {
                    modeloPaciente.setTienePeticionesLab(false);
                    modeloPaciente.setTieneCitasRadio(false);
                    modeloPaciente.setTieneResulRadio(false);
                    modeloPaciente.setCitasRadio(true);
                    modeloPaciente.setTienePrescripciones(false);
                }
                else
                {
                    if (infoPeticiones.getPet_anali()!=null && !infoPeticiones.getPet_anali().equals("") && !infoPeticiones.getPet_anali().equals(" "))
                    {
                        modeloPaciente.setTienePeticionesLab(true);
                        modeloPaciente.getInfoPaciente().setPetAnali(infoPeticiones.getPet_anali());
                        modeloPaciente.getInfoPaciente().setVistoPet(infoPeticiones.getVistopet());
                    }

                    if (infoPeticiones.getPet_rayos()!=null && !infoPeticiones.getPet_rayos().equals("") && !infoPeticiones.getPet_rayos().equals(" "))
                    {
                        if (infoPeticiones.getPet_rayos().equals("P"))
                        {
                            modeloPaciente.setTieneCitasRadio(true);
                            modeloPaciente.setTieneResulRadio(false);
                        }
                        if (infoPeticiones.getPet_rayos().equals("F"))
                        {
                            modeloPaciente.setTieneCitasRadio(false);
                            modeloPaciente.setTieneResulRadio(true);
                        }
                        modeloPaciente.setCitasRadio(false);
                        modeloPaciente.getInfoPaciente().setPetRayos(infoPeticiones.getPet_rayos());
                        modeloPaciente.getInfoPaciente().setVistoRayos(infoPeticiones.getVistorx());
                    }
                    else
                    {
                            modeloPaciente.setCitasRadio(true);
                    }
                    if (infoPeticiones.getPerscrip()!=null && infoPeticiones.getPerscrip().equals("S"))
                    {
                        modeloPaciente.setTienePrescripciones(true);
                    }
                }
                listaSalida.add(modeloPaciente);
            }
            return listaSalida;
        } catch (Exception ex) {
            this.pintaMensaje(this.getFormulario().getId(), 3, "Error error buscando pacientes de planta,motivo:"+ex.getMessage());
        }

        return listaSalida;
    }

    /**
     * Mirror of the performed search for pending operations: the DAO is queried with horasQuiPen
     * and centroQ, pending operations are forced on, and performed ones are checked by episode.
     */
    private ArrayList<ModeloPaciente> buscaPacientesQuiPen(String horas)
    {
        ArrayList<ModeloPaciente> listaSalida = new ArrayList<ModeloPaciente>();
        QuirofanoDao quirofanoDao = new QuirofanoDao();
        EpisodioDao infoepisodio= new EpisodioDao();
        InfoPeticionDto infoPeticiones = null;
        try {
            ArrayList<PacienteCamaDto> lstTemp = quirofanoDao.getListaIntervencionesPendientesPorRangoFechas(this.horasQuiPen,centroQ);
            ModeloPaciente modeloPaciente;
            PacienteCamaDto unPaciente;
            Iterator ii=lstTemp.iterator();
            while(ii.hasNext())
            {
                unPaciente=(PacienteCamaDto) ii.next();
                unPaciente.setEstado(1);//EN PLANTA
                modeloPaciente = new ModeloPaciente();
                modeloPaciente.setInfoPaciente(unPaciente);

                // Set directly because the DAO returned these patients as having pending
                // operations.
                modeloPaciente.setTieneQuiroPen(true);
                modeloPaciente.setTieneQuiroRel(modeloPaciente.isMTieneQuiroRelPorNumicu());

                infoPeticiones=infoepisodio.getInfoPeticion(unPaciente.getNhc(), unPaciente.getEpisodio());
                if (infoPeticiones==null)
                {
                    modeloPaciente.setTienePeticionesLab(false);
                    modeloPaciente.setTieneCitasRadio(false);
                    modeloPaciente.setTieneResulRadio(false);
                    modeloPaciente.setCitasRadio(true);
                    modeloPaciente.setTienePrescripciones(false);
                }
                else
                {
                    if (infoPeticiones.getPet_anali()!=null && !infoPeticiones.getPet_anali().equals("") && !infoPeticiones.getPet_anali().equals(" "))
                    {
                        modeloPaciente.setTienePeticionesLab(true);
                        modeloPaciente.getInfoPaciente().setPetAnali(infoPeticiones.getPet_anali());
                        modeloPaciente.getInfoPaciente().setVistoPet(infoPeticiones.getVistopet());
                    }

                    if (infoPeticiones.getPet_rayos()!=null && !infoPeticiones.getPet_rayos().equals("") && !infoPeticiones.getPet_rayos().equals(" "))
                    {
                        if (infoPeticiones.getPet_rayos().equals("P"))
                        {
                            modeloPaciente.setTieneCitasRadio(true);
                            modeloPaciente.setTieneResulRadio(false);
                        }
                        if (infoPeticiones.getPet_rayos().equals("F"))
                        {
                            modeloPaciente.setTieneCitasRadio(false);
                            modeloPaciente.setTieneResulRadio(true);
                        }
                        modeloPaciente.setCitasRadio(false);
                        modeloPaciente.getInfoPaciente().setPetRayos(infoPeticiones.getPet_rayos());
                        modeloPaciente.getInfoPaciente().setVistoRayos(infoPeticiones.getVistorx());
                    }
                    else
                    {
                            modeloPaciente.setCitasRadio(true);
                    }
                    if (infoPeticiones.getPerscrip()!=null && infoPeticiones.getPerscrip().equals("S"))
                    {
                        modeloPaciente.setTienePrescripciones(true);
                    }
                }
                listaSalida.add(modeloPaciente);
            }
            return listaSalida;
        } catch (Exception ex) {
            this.pintaMensaje(this.getFormulario().getId(), 3, "Error error buscando pacientes de planta,motivo:"+ex.getMessage());
        }

        return listaSalida;
    }



    //BUSCA PACIENTES EN URGENCIAS
    private  ArrayList<ModeloPaciente> buscaPacientesUrgencias(String idUrgencias)
    {
        // Builds rows for one emergency unit. Each PacienteUrgenciasDto is copied into a new
        // PacienteCamaDto with estado 4, the location as the bed, numeric history and episode
        // turned into text, and the request flags taken from the DTO's own fields instead of an
        // episode summary.
        ArrayList<ModeloPaciente> listaSalida = new ArrayList<ModeloPaciente>();

        ServiciosDto filtro=new ServiciosDto();
        filtro.setCodigo(idUrgencias.trim());

        try {
            // The DTO is cast to ArrayList, so the DAO must return that concrete type or the cast
            // throws and the form shows the reason.
            ArrayList<PacienteUrgenciasDto> lstTemp = (ArrayList<PacienteUrgenciasDto>)pacienteDao.getListaPacientesUrgencias(filtro,null);

            PacienteCamaDto pacienteCama;
            ModeloPaciente modeloPaciente;
            for(PacienteUrgenciasDto unPaciente: lstTemp)
            {
                // A per-patient try drops just the row that throws, such as one with a null
                // history number, while the rest of the unit still loads.
                try
                {
                    pacienteCama=new PacienteCamaDto();
                    pacienteCama.setEstado(4);//urgencias
                    pacienteCama.setCama(unPaciente.getLocalizacion());
                    pacienteCama.setNhc(unPaciente.getNhc().toString());
                    pacienteCama.setNuhsa(unPaciente.getNuhsa());
                    pacienteCama.setNombre(unPaciente.getNombre());
                    pacienteCama.setSexo(unPaciente.getSexo());
                    pacienteCama.setEdad(unPaciente.getEdad());
                    pacienteCama.setFechaIngToString(unPaciente.getFechaIngToString());
                    pacienteCama.setDescDiag(unPaciente.getDescDiag());
                    pacienteCama.setMedicoResponsable(unPaciente.getMedicoResponsable());
                    pacienteCama.setNombreMedico(unPaciente.getNombreMedico());
                    pacienteCama.setAp1Medico(unPaciente.getAp1Medico());
                    pacienteCama.setAp2Medico(unPaciente.getAp2Medico());
                    pacienteCama.setCodServicio(unPaciente.getCodServicio());
                    pacienteCama.setDescriServicio(unPaciente.getDescriServicio());
                    pacienteCama.setEpisodio(unPaciente.getEpisodio()+"");

                    modeloPaciente = new ModeloPaciente();
                    //SI TIENE PETICIONES
                    if (unPaciente.getPetAnali()!=null && !unPaciente.getPetAnali().equals("") && !unPaciente.getPetAnali().equals(" "))
                    {
                        // Non-blank laboratory value sets the flag and copies value and viewed
                        // mark; otherwise the flag is explicitly false.
                        modeloPaciente.setTienePeticionesLab(true);
                        pacienteCama.setPetAnali(unPaciente.getPetAnali());
                        pacienteCama.setVistoPet(unPaciente.getVistoPet());
                    }
                    else
                    {
                        modeloPaciente.setTienePeticionesLab(false);
                    }
                    //SI TIENE PETICIONES P
                    if (unPaciente.getPetRayos()!=null && unPaciente.getPetRayos().equals("P"))
                    {
                        modeloPaciente.setTieneCitasRadio(true);
                        pacienteCama.setPetRayos(unPaciente.getPetRayos());
                        pacienteCama.setVistoRayos(unPaciente.getVistoRayos());
                    }
                    else
                    {
                        modeloPaciente.setTieneCitasRadio(false);
                    }
                    //SI TIENE PETICIONES F
                    if (unPaciente.getPetRayos()!=null && unPaciente.getPetRayos().equals("F"))
                    {
                        modeloPaciente.setTieneResulRadio(true);
                        pacienteCama.setPetRayos(unPaciente.getPetRayos());
                        pacienteCama.setVistoRayos(unPaciente.getVistoRayos());
                    }
                    else
                    {
                        modeloPaciente.setTieneResulRadio(false);
                    }
                    // Any non-blank radiology value turns citasRadio off; when blank it is on and
                    // the blank value is still copied onto the row.
                    if (unPaciente.getPetRayos()!=null && !unPaciente.getPetRayos().equals("") && !unPaciente.getPetRayos().equals(" "))
                    {
                        modeloPaciente.setCitasRadio(false);
                    }
                    else
                    {
                        modeloPaciente.setCitasRadio(true);
                        pacienteCama.setPetRayos(unPaciente.getPetRayos());
                        pacienteCama.setVistoRayos(unPaciente.getVistoRayos());
                    }
                    // Nursing value P marks pending inter-service requests and F finished ones;
                    // each flag is set false otherwise, so at most one is true.
                    if (unPaciente.getPetEnfer()!=null && unPaciente.getPetEnfer().equals("P"))
                    {
                        modeloPaciente.setTienePeticionesInterPen(true);
                    }
                    else
                    {
                        modeloPaciente.setTienePeticionesInterPen(false);
                    }
                    if (unPaciente.getPetEnfer()!=null && unPaciente.getPetEnfer().equals("F"))
                    {
                        modeloPaciente.setTienePeticionesInterFin(true);
                    }
                    else
                    {
                        modeloPaciente.setTienePeticionesInterFin(false);
                    }
                    // The prescription check here accepts any value ending in S, while the other
                    // searches require the value to equal S.
                    if(unPaciente.getPerscrip()!=null && unPaciente.getPerscrip().endsWith("S"))
                    {
                        modeloPaciente.setTienePrescripciones(true);
                    }
                    // The row data is attached before the operation checks because those checks
                    // read the history number and episode from it.
                    modeloPaciente.setInfoPaciente(pacienteCama);
                    modeloPaciente.setTieneQuiroPen(modeloPaciente.isMTieneQuiroPenPorNHC());
                    modeloPaciente.setTieneQuiroRel(modeloPaciente.isMTieneQuiroRelPorNumicu());
                    listaSalida.add(modeloPaciente);
                }
                catch(Exception e)
                {
                }
            }
            return listaSalida;
        }
        catch (Exception ex) {
            this.pintaMensaje(this.getFormulario().getId(), 3, "Error error buscando pacientes de planta,motivo:"+ex.getMessage());
        }

        return listaSalida;
    }


    //BUSCA PACIENTES EN CONSULTAS
    private ArrayList<ModeloPaciente> buscaPacientesConsultas(String idConsultas,Date fechaIni,Date fechaFin)
    {
        // Builds rows for one clinic between two dates. Appointments from two DAO queries are
        // merged, copied into PacienteCamaDto with estado 3, the agenda as the bed and the
        // appointment date and time as admission, and given request flags from the episode summary
        // looked up by history number and numicu.
        ArrayList<ModeloPaciente> listaSalida=new ArrayList<ModeloPaciente>();
        EpisodioDao infoepisodio= new EpisodioDao();
        InfoPeticionDto infoPeticiones = null;
        try
        {
            // Both queries take the same clinic and dates; the second list is appended after the
            // first, so a patient in both comes back twice.
            ArrayList<PacienteConsultaDto> lstTemp = (ArrayList<PacienteConsultaDto>)pacienteDao.getListaPacientesPorConsulta(idConsultas,fechaIni,fechaFin,null);
            lstTemp.addAll(pacienteDao.getListaPacientesPorConsultaAntiguo(idConsultas,fechaIni,fechaFin, null));
            PacienteCamaDto pacienteCama;
            for(PacienteConsultaDto unPaciente: lstTemp)
            {
                // Per-row try: any failure while copying or looking up, such as a doctor code that
                // cannot become an Integer, drops only that row.
                try
                {
                    pacienteCama=new PacienteCamaDto();
                    pacienteCama.setEstado(3);//consulta
                    pacienteCama.setCama(unPaciente.getAgenda());
                    pacienteCama.setNhc(unPaciente.getNhc().toString());
                    pacienteCama.setNuhsa(unPaciente.getNuhsa());
                    pacienteCama.setNombre(unPaciente.getNombrep());
                    pacienteCama.setAp1(unPaciente.getAp1p());
                    pacienteCama.setAp2(unPaciente.getAp2p());
                    pacienteCama.setSexo(unPaciente.getSexo());
                    pacienteCama.setFechaNacimiento(unPaciente.getFechaNaci());
                    pacienteCama.setFechaIngreso(unPaciente.getFechaCita());
                    pacienteCama.setHoraIngreso(unPaciente.getDescriHoraCita());
                    pacienteCama.setDescDiag(unPaciente.getDescriPrestacion());
                    pacienteCama.setMedicoResponsable(new Integer(unPaciente.getMedicoDestino()));
                    pacienteCama.setNombreMedico(unPaciente.getNombrem());
                    pacienteCama.setAp1Medico(unPaciente.getAp1m());
                    pacienteCama.setAp2Medico(unPaciente.getAp2m());
                    pacienteCama.setCodServicio(unPaciente.getServProc());
                    pacienteCama.setDescriServicio(unPaciente.getDescriServProc());

                    ModeloPaciente modeloPaciente = new ModeloPaciente();
                    modeloPaciente.setInfoPaciente(pacienteCama);
                    modeloPaciente.setTieneQuiroPen(modeloPaciente.isMTieneQuiroPenPorNHC());
                    modeloPaciente.setTieneQuiroRel(modeloPaciente.isMTieneQuiroRelPorNumicu());


                    // Clinic rows have no episode set, so the summary is keyed by numicu.
                    infoPeticiones=infoepisodio.getInfoPeticion(unPaciente.getNhc(), unPaciente.getNumicu());
                    if (infoPeticiones==null)
                    {
                        modeloPaciente.setTienePeticionesLab(false);
                        modeloPaciente.setTieneCitasRadio(false);
                        modeloPaciente.setTieneResulRadio(false);
                        modeloPaciente.setCitasRadio(true);
                        modeloPaciente.setTienePrescripciones(false);

                    }
                    else
                    {
                        if (infoPeticiones.getPet_anali()!=null && !infoPeticiones.getPet_anali().equals("") && !infoPeticiones.getPet_anali().equals(" "))
                        {
                            modeloPaciente.setTienePeticionesLab(true);
                            pacienteCama.setPetAnali(infoPeticiones.getPet_anali());
                            pacienteCama.setVistoPet(infoPeticiones.getVistopet());
                        }
                        if (infoPeticiones.getPet_rayos()!=null && !infoPeticiones.getPet_rayos().equals("") && !infoPeticiones.getPet_rayos().equals(" "))
                        {
                            if (infoPeticiones.getPet_rayos().equals("P"))
                            {
                                modeloPaciente.setTieneCitasRadio(true);
                                modeloPaciente.setTieneResulRadio(false);
                            }
                            if (infoPeticiones.getPet_rayos().equals("F"))
                            {
                                modeloPaciente.setTieneCitasRadio(false);
                                modeloPaciente.setTieneResulRadio(true);
                            }
                            modeloPaciente.setCitasRadio(false);
                            pacienteCama.setPetRayos(infoPeticiones.getPet_rayos());
                            pacienteCama.setVistoRayos(infoPeticiones.getVistorx());
                        }
                        else
                        {
                                modeloPaciente.setCitasRadio(true);//citas-resultados

                                
                        }
                        if (infoPeticiones.getPerscrip()!=null && infoPeticiones.getPerscrip().equals("S"))
                        {
                            modeloPaciente.setTienePrescripciones(true);
                        }
                    }
                    // Reattaches the same object already set above; the row is added only after
                    // all flags are set.
                    modeloPaciente.setInfoPaciente(pacienteCama);
                    listaSalida.add(modeloPaciente);
                }
                catch(Exception e)
                {

                }
            }
            return listaSalida;
        }
        catch(Exception ex)
        {
            this.pintaMensaje(this.getFormulario().getId(), 3, "Error error buscando pacientes de planta,motivo:"+ex.getMessage());
        }
        return listaSalida;
    }

    //LLAMADA A LA BUSQUEDA
    public void busca(ActionEvent e)
    {
        // Replaces the result list before validating, so a rejected search leaves an empty table.
        // Validation runs in order: at least one section, clinic dates when a clinic is chosen,
        // then a positive hour window for each checked operation search; the first failure throws
        // with its message.
        this.listaPacientes=new ArrayList<ModeloPaciente>();
        try
        {
            // Cleared first and set back to true on each failure path, so navegaBuscar only moves
            // on when everything below completes.
            this.errorBuscando=false;
            // Each id must be non-null for these equals calls; a null makes them throw and the
            // catch reports it as a search error.
            if (filtro.getIdPlanta().equals("") && !buscaQuiRea && !busqQuiPen && filtro.getIdUrgencias().equals("") && filtro.getIdConsulta().equals(""))
            {
                this.errorBuscando=true;
                throw new Exception("Debe indicar al menos una secci\u00f3n de busqueda");
            }
            // Example: clinic code set with only a start date fails here; with both dates it
            // passes on to the hour checks.
            if ((!filtro.getIdConsulta().equals("")) && (filtro.getFechaInicio()==null || filtro.getFechaFin()==null))
            {
                this.errorBuscando=true;
                throw new Exception("Ha marcado la seccion de busqueda de consultas externas. Pero debe indicar la fecha de inicio y fin validas");
            }
            if (buscaQuiRea && (horasQuiRea==null || horasQuiRea<=0))
            {
                this.errorBuscando=true;
                throw new Exception("Ha marcado la seccion de busqueda de pacientes con intervenciones realizadas. Debe indicar el maximo de horas para buscar");
            }
            if (busqQuiPen && (horasQuiPen==null || horasQuiPen<=0))
            {
                this.errorBuscando=true;
                throw new Exception("Ha marcado la seccion de busqueda de pacientes con intervenciones a realizar . Debe indicar el maximo de horas para buscar");
            }
            // Sections are searched in a fixed order: ward, emergency, clinic, performed
            // operations, pending operations; results are appended without removing duplicates, so
            // a patient in a ward who also had an operation appears twice.
            if (!filtro.getIdPlanta().isEmpty() && !filtro.getIdPlanta().equals(""))
            {
                this.listaPacientes.addAll(this.buscaPacientesPlantas(filtro.getIdPlanta()));
            }
            if (!filtro.getIdUrgencias().isEmpty() && !filtro.getIdUrgencias().equals(""))
            {
                this.listaPacientes.addAll(this.buscaPacientesUrgencias(filtro.getIdUrgencias()));
            }
            if (!filtro.getIdConsulta().isEmpty() && !filtro.getIdConsulta().equals(""))
            {
                this.listaPacientes.addAll(this.buscaPacientesConsultas(filtro.getIdConsulta(), filtro.getFechaInicio(), filtro.getFechaFin()));
            }
            // The hour conditions repeat the validation above, so these searches run only with a
            // positive window.
            if (buscaQuiRea && horasQuiRea!=null && horasQuiRea>0)
            {
                this.listaPacientes.addAll(this.buscaPacientesQuiRel(horasQuiRea.toString()));
            }
            if (busqQuiPen && horasQuiPen!=null && horasQuiPen>0)
            {
                this.listaPacientes.addAll(this.buscaPacientesQuiPen(horasQuiPen.toString()));
            }

            // Stamps the time only after all searches finish without an exception; a failed search
            // keeps the previous time.
            this.updateFecha();

        }
        catch(Exception ex)
        {
            // Any exception from validation or from the searches lands here; the section helpers
            // catch their own DAO failures, so most of those do not reach this point.
            this.errorBuscando=true;
            this.pintaMensaje(this.getFormulario().getId(), 3, "Error buscando ,motivo:"+ex.getMessage());
        }
    }

    /**
     * Resets the filter, both hour windows to 48, both operation checkboxes and the centre; the
     * current results and selector lists are left as they are.
     */
    public void limpiaDatos(ActionEvent e)
    {
        try
        {
        this.filtro=new FiltroGlobalDto();
        this.horasQuiPen=48;
        this.horasQuiRea=48;
        this.buscaQuiRea=false;
        this.busqQuiPen=false;
        this.centroQ="";
        }
        catch(Exception ex)
        {
         this.pintaMensaje(this.getFormulario().getId(), 3, "Error limpiando datos formulario ,motivo:"+ex.getMessage());
        }
    }


    //LISTAS DEMPLEADAS

    public void iniListaPlantas(ActionEvent e)
    {
        // Fills the plant selector only while it is empty. Mode 0 asks miMedico for its own
        // plants, any other value including null asks for every service, and each entry becomes a
        // trimmed code with a label of description and centre.
        try
        {
            if (this.listaPlantas==null || this.listaPlantas.isEmpty())
            {
                if (this.getFiltroPlantas()!=null && this.getFiltroPlantas()==0)
                {
                    miMedico.iniListaPlantasMedico(e);
                }
                else
                {
                    miMedico.iniTodosServicios(e);
                }
                // Reads the list miMedico holds after the chosen load, so the mode decides its
                // content.
                for(ServiciosDto unServicio: miMedico.getListaPlantas())
                {
                    // Example: code " 12 ", description "Medicina " and centre "C1" give value 12
                    // and label Medicina (C1); any null part throws and stops the loop with a
                    // message.
                    this.listaPlantas.add(new SelectItem(unServicio.getCodigo().trim(),unServicio.getDescri().trim()+" ("+unServicio.getCentro().trim()+")"));
                }
            }
        }
        catch(Exception ex)
        {
            this.pintaMensaje(this.getFormulario().getId(), 3, "Error inicializando plantas ,motivo:"+ex.getMessage());
        }
    }

    /**
     * Fills the emergency selector only while empty, reading the professional from the
     * controlPrincipal bean each time. Mode 0 uses that professional's services, other modes use
     * every service, and in both cases only services whose type equals ServiciosDto.urgencias are
     * kept.
     */
    public void iniListaUrgencias(ActionEvent e)
    {
        try
        {
            if (this.listaUrgencias==null || this.listaUrgencias.isEmpty())
            {
                // Without the controlPrincipal bean the list stays empty and no message is shown.
                ControlPrincipal cp = (ControlPrincipal)getBean("controlPrincipal");
                if (cp!=null)
                {
                    if (this.getFiltroUrgencias()!=null && this.getFiltroUrgencias()==0)
                    {
                        for(ServiciosDto unServicio: cp.getProfesional().getListaServicios())
                        {
                            // A service with a null type throws on intValue and ends the loop,
                            // keeping only the entries added before it.
                            if (unServicio.getTipo().intValue()==ServiciosDto.urgencias)
                            {
                                this.listaUrgencias.add(new SelectItem(unServicio.getCodigo().trim(),unServicio.getDescri().trim()+" ("+unServicio.getCentro().trim()+")"));
                            }
                        }
                    }
                    else
                    {
                        for(ServiciosDto unServicio: cp.getProfesional().iniTodosServicios2())
                        {
                            if (unServicio.getTipo().intValue()==ServiciosDto.urgencias)
                            {
                                this.listaUrgencias.add(new SelectItem(unServicio.getCodigo().trim(),unServicio.getDescri().trim()+" ("+unServicio.getCentro().trim()+")"));
                            }
                        }
                    }
                }
            }
        }
        catch(Exception ex)
        {
            this.pintaMensaje(this.getFormulario().getId(), 3, "Error inicializando urgencias ,motivo:"+ex.getMessage());
        }
    }

    /**
     * Fills the clinic selector only while empty, choosing the source by mode: 0 the
     * professional's clinics, 1 the clinics of its services, and any other value including null
     * all clinics.
     */
    public void iniListaConsultas(ActionEvent e)
    {
        try
        {
            if (this.listaConsultas==null || this.listaConsultas.isEmpty())
            {
                if (this.getFiltroConsultas()!=null && this.getFiltroConsultas()==0)
                {
                    miMedico.iniListaConsultas(e);
                }
                else if (this.getFiltroConsultas()!=null && this.getFiltroConsultas()==1)
                {
                    miMedico.iniListaConsultasServicios(e);
                }
                else
                {
                    miMedico.iniListaTodasConsultas(e);
                }
                for(ServiciosDto unServicio: miMedico.getListaConsultas())
                {
                    this.listaConsultas.add(new SelectItem(unServicio.getCodigo().trim(),unServicio.getDescri().trim()+" ("+unServicio.getCentro().trim()+")"));
                }
            }
        }
        catch(Exception ex)
        {
            this.pintaMensaje(this.getFormulario().getId(), 3, "Error inicializando consultas ,motivo:"+ex.getMessage());
        }
    }

    //================================================ SETS AND GETS===============================================================

    public ArrayList<SelectItem> getListaPlantas() {
        return listaPlantas;
    }

    public void setListaPlantas(ArrayList<SelectItem> listaPlantas) {
        this.listaPlantas = listaPlantas;
    }

    public ArrayList<SelectItem> getListaUrgencias() {
        return listaUrgencias;
    }

    public void setListaUrgencias(ArrayList<SelectItem> listaUrgencias) {
        this.listaUrgencias = listaUrgencias;
    }

    public ArrayList<SelectItem> getListaConsultas() {
        return listaConsultas;
    }

    public void setListaConsultas(ArrayList<SelectItem> listaConsultas) {
        this.listaConsultas = listaConsultas;
    }

    public ModeloMedico getMiMedico() {
        return miMedico;
    }

    public void setMiMedico(ModeloMedico miMedico) {
        this.miMedico = miMedico;
    }

    public FiltroGlobalDto getFiltro() {
        return filtro;
    }

    public void setFiltro(FiltroGlobalDto filtro) {
        this.filtro = filtro;
    }


    public void setListaPacientes(ArrayList<ModeloPaciente> listaPacientes) {
        this.listaPacientes = listaPacientes;
    }


    /**
     * Recomputes the count from listaPacientes on each read; if the list is null the exception is
     * caught and 0 is returned.
     */
    public Integer getTamaLista()
    {
        try
        {
            tamaLista=this.listaPacientes.size();
        }
        catch(Exception ex)
        {
            this.tamaLista=0;
        }

        
        return tamaLista;
    }

    public void setTamaLista(Integer tamaLista) {
        this.tamaLista = tamaLista;
    }

    public Integer getFiltroPlantas() {
        return filtroPlantas;
    }

    public void setFiltroPlantas(Integer filtro) {
        this.filtroPlantas = filtro;
    }

    public Integer getFiltroConsultas() {
        return filtroConsultas;
    }

    public void setFiltroConsultas(Integer filtroConsultas) {
        this.filtroConsultas = filtroConsultas;
    }

    public Integer getFiltroUrgencias() {
        return filtroUrgencias;
    }

    public void setFiltroUrgencias(Integer filtroUrgencias) {
        this.filtroUrgencias = filtroUrgencias;
    }

    /**
     * Sort direction and column bound from the table headers; both are read by getListaPacientes
     * on every access.
     */
    boolean ascending = true;
    String sortPacientes;

    /**
     * Sorts the list in place on every read before returning it, so the order follows
     * sortPacientes and ascending and row indices refer to the sorted order.
     */
    public ArrayList<ModeloPaciente> getListaPacientes() {
        sortListaPacientes(sortPacientes, this.isAscending());
        return listaPacientes;
    }

    /**
     * Sorts listaPacientes by the named column with an anonymous comparator. Text columns are
     * trimmed and compared as strings, age is parsed to Integer, admission uses its own compareTo,
     * and descending order swaps the operands; a null or unknown column, or any exception while
     * comparing, counts as equal.
     */
    public void sortListaPacientes(String column, boolean ascending) {
        Comparator comparator = null;
        comparator = new Comparator(){
          public int compare(Object o1, Object o2) {
                  ModeloPaciente c1 = (ModeloPaciente) o1;
                  ModeloPaciente c2 = (ModeloPaciente) o2;
                  try{
                        //Case in which the sortColumn approach remains empty, no sorting should be performed:
                      if (column == null) {
                                return 0;
                      } else if (column.equals("cama")) {
                              return ascending
                              ? c1.getInfoPaciente().getCama().trim().compareTo(c2.getInfoPaciente().getCama().trim())
                              : c2.getInfoPaciente().getCama().trim().compareTo(c1.getInfoPaciente().getCama().trim());
                      } else if (column.equals("nhc")) {
                              return ascending
                              ? c1.getInfoPaciente().getNhc().trim().compareTo(c2.getInfoPaciente().getNhc().trim())
                              : c2.getInfoPaciente().getNhc().trim().compareTo(c1.getInfoPaciente().getNhc().trim());
                      } else if (column.equals("nuhsa")) {
                              return ascending
                              ? c1.getInfoPaciente().getNuhsa().trim().compareTo(c2.getInfoPaciente().getNuhsa().trim())
                              : c2.getInfoPaciente().getNuhsa().trim().compareTo(c1.getInfoPaciente().getNuhsa().trim());
                      } else if (column.equals("paciente")) {
                              return ascending
                              ? c1.getDescriPaciente().compareTo(c2.getDescriPaciente())
                              : c2.getDescriPaciente().compareTo(c1.getDescriPaciente());
                      } else if (column.equals("sexo")) {
                              return ascending
                              ? c1.getInfoPaciente().getSexo().trim().compareTo(c2.getInfoPaciente().getSexo().trim())
                              : c2.getInfoPaciente().getSexo().trim().compareTo(c1.getInfoPaciente().getSexo().trim());
                      } else if (column.equals("edad")) {
                              // Age is compared numerically, so "9" sorts before "10"; a blank or
                              // non-numeric age throws and the pair counts as equal.
                              return ascending
                              ? (new Integer(c1.getInfoPaciente().getEdad().trim())).compareTo(new Integer(c2.getInfoPaciente().getEdad().trim()))
                              : (new Integer(c2.getInfoPaciente().getEdad().trim())).compareTo(new Integer(c1.getInfoPaciente().getEdad().trim()));
                      } else if (column.equals("fechaIngreso")) {
                              return ascending
                              ? c1.getInfoPaciente().getFechaIngreso().compareTo(c2.getInfoPaciente().getFechaIngreso())
                              : c2.getInfoPaciente().getFechaIngreso().compareTo(c1.getInfoPaciente().getFechaIngreso());
                      }else if (column.equals("diagnostico")) {
                              return ascending
                              ? c1.getInfoPaciente().getDescDiag().trim().compareTo(c2.getInfoPaciente().getDescDiag().trim())
                              : c2.getInfoPaciente().getDescDiag().trim().compareTo(c1.getInfoPaciente().getDescDiag().trim());
                      }else if (column.equals("medico")) {
                              return ascending
                              ? c1.getDescriMedico().trim().compareTo(c2.getDescriMedico().trim())
                              : c2.getDescriMedico().trim().compareTo(c1.getDescriMedico().trim());
                      }else if (column.equals("servicio")) {
                              return ascending
                              ? c1.getInfoPaciente().getDescriServicio().trim().compareTo(c2.getInfoPaciente().getDescriServicio().trim())
                              : c2.getInfoPaciente().getDescriServicio().trim().compareTo(c1.getInfoPaciente().getDescriServicio().trim());
                      } else {
                          return 0;
                      }
                  } catch (Exception ex) {
                      // Treating failures as equal lets rows with missing fields stay unsorted
                      // relative to each other instead of aborting the sort.
                      return 0;
                  }
            }
          };
          // Collections.sort is stable, so rows counted as equal keep their previous relative
          // order.
          Collections.sort(this.listaPacientes, (Comparator<ModeloPaciente>) comparator);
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

    public String getTupdate() {
        return tupdate;
    }

    public void setTupdate(String tupdate) {
        this.tupdate = tupdate;
    }

    /**
     * Stores the current time from UtilFechas.getHora as text; a failure leaves the previous
     * value.
     */
    private void updateFecha()
    {
        try
        {
            setTupdate(UtilFechas.getHora());
        }
        catch(Exception ex)
        {
        }
    }

    public Integer getHorasQuiPen() {
        return horasQuiPen;
    }

    public void setHorasQuiPen(Integer horasQuiPen) {
        this.horasQuiPen = horasQuiPen;
    }

    public Integer getHorasQuiRea() {
        return horasQuiRea;
    }

    public void setHorasQuiRea(Integer horasQuiRea) {
        this.horasQuiRea = horasQuiRea;
    }

    public boolean isBuscaQuiRea() {
        return buscaQuiRea;
    }

    public void setBuscaQuiRea(boolean buscaQuiRea) {
        this.buscaQuiRea = buscaQuiRea;
    }

    public boolean isBusqQuiPen() {
        return busqQuiPen;
    }

    public void setBusqQuiPen(boolean busqQuiPen) {
        this.busqQuiPen = busqQuiPen;
    }

    public String getCentroQ() {
        return centroQ;
    }

    /**
     * Null is ignored so a form that posts no value keeps the current centre; an empty string is
     * accepted.
     */
    public void setCentroQ(String c) {
        if(c!=null)
        {
            this.centroQ=c;
        }
    }
    
}
