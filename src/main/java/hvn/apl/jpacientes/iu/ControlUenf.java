/*
 * JSF backing bean for a nursing unit's bed board. It builds the list of physical beds for the
 * unit code held in modelouenf, fills in the patient name and request flags for occupied active
 * beds, and fills the header counts. Row actions take the selected row index, pick that bed into
 * miPaciente, reload the patient by bed or NHC through pacienteDao, and hand a ModeloPaciente to
 * the ControlServicios bean stored under "controlServicios", creating and registering it when
 * absent. Some actions read miPaciente without selecting a row, so an earlier row action must have
 * set it, and errors are shown through pintaMensaje with level 3.
 */
package hvn.apl.jpacientes.iu;

import hvn.apl.jpacientes.dao.EpisodioDao;
import hvn.apl.jpacientes.dao.LaboratorioDao;
import hvn.apl.jpacientes.dao.PacienteDao;
import hvn.apl.jpacientes.dao.RadioDao;
import hvn.apl.jpacientes.dao.UenfDao;
import hvn.apl.jpacientes.dto.CamasFisiDto;
import hvn.apl.jpacientes.dto.InfoPeticionDto;
import hvn.apl.jpacientes.dto.PacienteCamaDto;
import hvn.apl.jpacientes.dto.PacienteDemoDto;
import hvn.apl.jpacientes.modelo.ModeloPaciente;
import hvn.apl.jpacientes.modelo.ModeloUEF;
import hvn.apl.jpacientes.util.Lanzador;
import hvn.apl.jpacientes.util.Manager;
import hvn.apl.jpacientes.util.UtilFechas;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.PropertyResourceBundle;

import javax.faces.event.ActionEvent;

public class ControlUenf extends	BaseIU {
	/**
	 * Classpath resource read by devuelvePametro; it is opened through Manager's class loader on
	 * every call, so edits to the file apply without rebuilding this bean.
	 */
	private static String fileProperties = "hvn/apl/jpacientes/iu/configuracion.properties";
	/**
	 * Its header must already carry the unit code (uenf), because iniListaCamasFisi builds both
	 * its DAO call and its count queries from it.
	 */
	ModeloUEF modelouenf = new ModeloUEF();
	/**
	 * Rows in the order the DAO returned them; the index from getIndiceFilaSeleccionada is used
	 * directly as a position in this list.
	 */
	ArrayList<CamasFisiDto> listaCamasFisi = new ArrayList<CamasFisiDto>();	
	UenfDao uenfdao = new UenfDao();
	PacienteDao pacienteDao = new PacienteDao();
	/**
	 * Bed of the last selected row, shared between actions; before any selection it is the empty
	 * DTO created here.
	 */
	CamasFisiDto miPaciente = new CamasFisiDto();
	int indiceFila;
	PacienteDemoDto infoPaciDemoDto = new PacienteDemoDto();
	/**
	 * Rewritten on every call to getTotalLista, so setting it from outside has no lasting effect.
	 */
	Integer totalLista;
	/**
	 * Time of the last successful refresh, set by updateFecha.
	 */
	String tupdate;	
	public ModeloUEF getModelouenf() {
		return modelouenf;
	}
	public void setModelouenf(ModeloUEF modelouenf) {
		this.modelouenf = modelouenf;
	}
	
	/**
	 * Any failure, such as a null or non-numeric nhc or a failing lookup, empties infoPaciDemoDto
	 * and shows the error, so no previous patient's data stays on screen.
	 */
	public void iniDatosDemograficos(){
		try{			
			infoPaciDemoDto = this.pacienteDao.getInfoPacienteDemografico(new Integer(miPaciente.getNhc().trim()));				
		}catch(Exception e){
			infoPaciDemoDto = new PacienteDemoDto();
			this.pintaMensaje(this.getFormulario().getId(), 3,"Error obteniendo datos del paciente. motivo: "+e.getMessage());
		}
	}
	/**
	 * Reads one key from the properties file. An IOException is reported on the form and yields
	 * "". A missing key makes getString throw MissingResourceException, which is not caught here
	 * and reaches the caller.
	 */
	public String devuelvePametro(String param){
		try (InputStream inputStream = Manager.class.getClassLoader().getResourceAsStream(fileProperties)) {
			PropertyResourceBundle bundle = new PropertyResourceBundle(inputStream);
			return bundle.getString(param);
		} catch (IOException e) {
			this.pintaMensaje(this.getFormulario().getId(), 3,"Error al acceder al fichero de configuracion. motivol: "+e.getMessage());
			return "";
		}
	}	
	
	/**
	 * Opens a window at the URL configured under "mensajePeticionServicio". Any failure, including
	 * a missing key passed up from devuelvePametro, is caught and reported.
	 */
	public void lanzaPetiServicios(ActionEvent e){
		String url = "";
		try{			
			url = devuelvePametro("mensajePeticionServicio");			
			Lanzador.abrirVentana(url, "mensajePeticionServicio",null);	
		}catch(Exception ex){
			this.pintaMensaje(this.getFormulario().getId(), 3,"Error iniciando peticion a laboratorio. motivol: "+ex.getMessage());
		}
	
	}	
	
	/**
	 * Puts the selected row's patient, reloaded by trimmed bed number, into ControlServicios
	 * before opening the service request window. The window opens only if all earlier steps
	 * succeeded. An out-of-range row index also ends in the "Error obteniendo linea" message.
	 */
	public void iniNuevaPeticionInter(ActionEvent e){
		ModeloPaciente pacienteSel = new ModeloPaciente();
		PacienteCamaDto paciCDto = new PacienteCamaDto();
		
		try{ 
			this.indiceFila = this.getIndiceFilaSeleccionada();
			this.miPaciente = this.listaCamasFisi.get(this.indiceFila);
			ControlServicios cs = (ControlServicios) this.getBean("controlServicios");
			paciCDto = this.pacienteDao.getPacientePorPlanta(this.miPaciente.getNcama().trim());		
			if (cs == null){
				cs = new ControlServicios();
				pacienteSel.setInfoPaciente(paciCDto);
				cs.setMiPaciente(pacienteSel);			
				this.setBean("controlServicios", cs);
			}else{
				pacienteSel.setInfoPaciente(paciCDto);
				cs.setMiPaciente(pacienteSel);	
			}
			this.lanzaPetiServicios(null);
		}catch(Exception ex){
			this.pintaMensaje(this.getFormulario().getId(), 3,"Error obteniendo linea");
		} 
	}	
	
	/**
	 * The NHC passed to cs.iniNuevaPetRadio comes from the DAO result, not from the list row. A
	 * newly created bean is registered only after that call returns, so if the call throws,
	 * nothing is stored under "controlServicios".
	 */
	public void iniNuevaPetRadio(ActionEvent e){
		ModeloPaciente pacienteSel = new ModeloPaciente();
		PacienteCamaDto paciCDto = new PacienteCamaDto();
		try{
			this.indiceFila = this.getIndiceFilaSeleccionada();
			miPaciente = listaCamasFisi.get(indiceFila);		
			paciCDto = this.pacienteDao.getPacientePorPlanta(this.miPaciente.getNcama().trim());			
			pacienteSel.setInfoPaciente(paciCDto);				
			ControlServicios cs = (ControlServicios) this.getBean("controlServicios");		
			if (cs == null){
				cs = new ControlServicios();
				cs.setMiPaciente(pacienteSel);
				cs.iniNuevaPetRadio(paciCDto.getNhc().trim());
				this.setBean("controlServicios", cs);
			}else{				
				cs.setMiPaciente(pacienteSel);		
				cs.iniNuevaPetRadio(paciCDto.getNhc().trim());
			}
		}catch(Exception ex){				 		
			this.pintaMensaje(this.getFormulario().getId(), 3,"error obteniendo informes");				
		}			
	}	
	/**
	 * The inter-service request list is loaded on the ModeloPaciente before it is handed over, so
	 * ControlServicios receives it already filled.
	 */
	public void iniInterconsultas(ActionEvent e){
		ModeloPaciente pacienteSel = new ModeloPaciente();
		PacienteCamaDto paciCDto = new PacienteCamaDto();
		try{
			this.indiceFila = this.getIndiceFilaSeleccionada();
			miPaciente = listaCamasFisi.get(indiceFila);
			paciCDto = this.pacienteDao.getPacientePorPlanta(this.miPaciente.getNcama().trim());			
			pacienteSel.setInfoPaciente(paciCDto);
			pacienteSel.iniListaPeticionesInterServ(null);
			ControlServicios cs = (ControlServicios) this.getBean("controlServicios");		
			if (cs == null){
				cs = new ControlServicios();
				cs.setMiPaciente(pacienteSel);
				this.setBean("controlServicios", cs);
			}else{				
				cs.setMiPaciente(pacienteSel);		
			}
		}catch(Exception ex){
			this.pintaMensaje(this.getFormulario().getId(), 3,"Error obteniendo linea");
		}	 		
	}	
	/**
	 * Only records the selected row in miPaciente. It has no try block, so a bad index throws to
	 * the caller. lanzaevoenf and lanzaiccenf rely on the row stored here.
	 */
	public void iniEnfermeria(ActionEvent e){
		this.indiceFila = this.getIndiceFilaSeleccionada();
		miPaciente = this.listaCamasFisi.get(this.indiceFila);		
	}	
	
	
	/**
	 * Uses miPaciente as left by an earlier selection, not the current row index. The final
	 * argument 2 and the row's cod_enferme go to lanzaEnfermeria, while lanzaiccenf passes 1.
	 */
	public void lanzaevoenf(ActionEvent e2) {	
		ModeloPaciente pacienteSel = new ModeloPaciente();
		PacienteCamaDto paciCDto = new PacienteCamaDto();
		try{			
			paciCDto = this.pacienteDao.getPacientePorPlanta(this.miPaciente.getNcama().trim());			
			pacienteSel.setInfoPaciente(paciCDto);	
			ControlServicios cs = (ControlServicios) this.getBean("controlServicios");	
			if (cs == null){
				cs = new ControlServicios();
				cs.setMiPaciente(pacienteSel);				
				cs.lanzaEnfermeria(paciCDto.getNhc().trim(), paciCDto.getNuhsa(), miPaciente.getCod_enferme(),2);	
				this.setBean("controlServicios", cs);
			}else{
				cs.setMiPaciente(pacienteSel);				
				cs.lanzaEnfermeria(paciCDto.getNhc().trim(), paciCDto.getNuhsa(), miPaciente.getCod_enferme(),2);	
			}				
		}catch(Exception e){
			this.pintaMensaje(this.getFormulario().getId(), 3,"error obteniendo informes");				
		}			
	}
	
	/**
	 * Marks the lab requests as seen in the database first, then sets vistoPet to "1" on the row
	 * so the board shows it without reloading. The set call stores the same object back at its
	 * index. Then the patient and lab request list are loaded.
	 */
	public void iniListaPeticionesLab(ActionEvent e){
		ModeloPaciente pacienteSel = new ModeloPaciente();
		PacienteCamaDto paciCDto = new PacienteCamaDto();
		try{
			this.indiceFila = this.getIndiceFilaSeleccionada();
			miPaciente = listaCamasFisi.get(indiceFila);
			LaboratorioDao labDao = new LaboratorioDao();
			labDao.peticionLabVisualizada(miPaciente.getNhc(), miPaciente.getEpisodio());
			miPaciente.setVistoPet("1");
			listaCamasFisi.set(indiceFila, miPaciente);
			paciCDto = this.pacienteDao.getPacientePorPlanta(this.miPaciente.getNcama().trim());			
			pacienteSel.setInfoPaciente(paciCDto);
			pacienteSel.iniListaPeticionesLab(null);
			ControlServicios cs = (ControlServicios) this.getBean("controlServicios");		
			if (cs == null){
				cs = new ControlServicios();
				cs.setMiPaciente(pacienteSel);
				this.setBean("controlServicios", cs);
			}else{				
				cs.setMiPaciente(pacienteSel);		
			}
		}catch(Exception ex){
			this.pintaMensaje(this.getFormulario().getId(), 3,"Error obteniendo linea");
		}	 		
	}	
	/**
	 * Looks the patient up by NHC, not by bed, trying up to three times. Because getNhc is a
	 * String, the second call passes the same text unless it is null, which becomes "null". An
	 * exception from the third try reaches the outer catch. A new bean gets getCodServicioActual
	 * and an existing one gets getCodServicio.
	 */
	public void lanzaconsen(ActionEvent e2) {	
		ModeloPaciente pacienteSel = new ModeloPaciente();
		PacienteCamaDto paciCDto = new PacienteCamaDto();
		try{	
			try{
				paciCDto = this.pacienteDao.getInfoPacientePlantaCompleto(this.miPaciente.getNhc());
			}catch(Exception ex){
				try {
					paciCDto = this.pacienteDao.getInfoPacientePlantaCompleto(this.miPaciente.getNhc()+"");
				} catch (Exception x) {					
					paciCDto = this.pacienteDao.getInfoPacientePlantaCompleto(this.miPaciente.getNhc());
				} 				
			}
			pacienteSel.setInfoPaciente(paciCDto);	
			ControlServicios cs = (ControlServicios) this.getBean("controlServicios");	
			if (cs == null){							
				cs = new ControlServicios();
				cs.setMiPaciente(pacienteSel);					
				cs.lanzaConsentimiento(paciCDto.getNhc().trim(),paciCDto.getCodServicioActual());					
				this.setBean("controlServicios",cs);
			}else{
				cs.setMiPaciente(pacienteSel);				
				
				cs.lanzaConsentimiento(paciCDto.getNhc().trim(),paciCDto.getCodServicio());	
			}				  	
		}catch(Exception ex){
			this.pintaMensaje(this.getFormulario().getId(), 3,"error obteniendo informes");				
		}
	}
	
	/**
	 * Same flow as lanzaevoenf, but passes 1 as the final argument to lanzaEnfermeria.
	 */
	public void lanzaiccenf(ActionEvent e2) {	
		ModeloPaciente pacienteSel = new ModeloPaciente();
		PacienteCamaDto paciCDto = new PacienteCamaDto();
		try{	
			paciCDto = this.pacienteDao.getPacientePorPlanta(this.miPaciente.getNcama().trim());
			pacienteSel.setInfoPaciente(paciCDto);	
			ControlServicios cs = (ControlServicios) this.getBean("controlServicios");	
			if (cs == null){			
				cs = new ControlServicios();
				cs.setMiPaciente(pacienteSel);				
				cs.lanzaEnfermeria(paciCDto.getNhc().trim(), paciCDto.getNuhsa(), miPaciente.getCod_enferme(),1);	
				this.setBean("controlServicios", cs);
			}else{
				cs.setMiPaciente(pacienteSel);				
				cs.lanzaEnfermeria(paciCDto.getNhc().trim(), paciCDto.getNuhsa(), miPaciente.getCod_enferme(),1);	
			}				  	
		}catch(Exception ex){
			this.pintaMensaje(this.getFormulario().getId(), 3,"error obteniendo informes");				
		}
	}	
	
	/**
	 * The display name is ap1, ap2 and nombre joined by single spaces; for example "A", "B", "C"
	 * gives "A B C". A null part appears as the text "null" through string concatenation.
	 */
	public void iniVisorInformes(ActionEvent e){
		ModeloPaciente pacienteSel = new ModeloPaciente();
		PacienteCamaDto paciCDto = new PacienteCamaDto();
		try{
			paciCDto = this.pacienteDao.getPacientePorPlanta(this.miPaciente.getNcama().trim());			
			pacienteSel.setInfoPaciente(paciCDto);
			ControlServicios cs = (ControlServicios) this.getBean("controlServicios");	
			if (cs == null){
				cs = new ControlServicios();
				cs.setMiPaciente(pacienteSel);
				cs.iniVisorInformesDesdeBean(paciCDto.getNuhsa(), paciCDto.getNhc().trim(),paciCDto.getAp1()+" "+paciCDto.getAp2()+" "+paciCDto.getNombre());
				this.setBean("controlServicios", cs);
			}else{				
				cs.setMiPaciente(pacienteSel);		
				cs.iniVisorInformesDesdeBean(paciCDto.getNuhsa(), paciCDto.getNhc().trim(),paciCDto.getAp1()+" "+paciCDto.getAp2()+" "+paciCDto.getNombre());
			}
		}catch(Exception ex){				 		
			this.pintaMensaje(this.getFormulario().getId(), 3,"error obteniendo informes");			
		}
	}
	
	/**
	 * Only a newly created bean receives pacienteSel; an existing bean keeps the patient it
	 * already holds and is asked to launch with this patient's NHC and episode, with the NHC not
	 * trimmed.
	 */
	public void lanzaEvoMed(ActionEvent e){
		ModeloPaciente pacienteSel = new ModeloPaciente();
		PacienteCamaDto paciCDto = new PacienteCamaDto();
		try{
			paciCDto = this.pacienteDao.getPacientePorPlanta(this.miPaciente.getNcama().trim());			
			pacienteSel.setInfoPaciente(paciCDto);	
			ControlServicios cs = (ControlServicios) this.getBean("controlServicios");	
			if (cs == null){
				cs = new ControlServicios();	
				cs.setMiPaciente(pacienteSel);				
				cs.lanzaEvoMed(paciCDto.getNhc(), paciCDto.getEpisodio());
				this.setBean("controlServicios", cs);
			}else{
				cs.lanzaEvoMed(paciCDto.getNhc(), paciCDto.getEpisodio());
			}
		}catch(Exception ex){
			this.pintaMensaje(this.getFormulario().getId(), 3,"error obteniendo informes");
		}	
	}	
	/**
	 * Loads the prescriptions on the ModeloPaciente before handing it over, so the data is ready
	 * when ControlServicios shows it.
	 */
	public void iniPrescripciones(ActionEvent e){
		ModeloPaciente pacienteSel = new ModeloPaciente();
		PacienteCamaDto paciCDto = new PacienteCamaDto();
		try{
			this.indiceFila = this.getIndiceFilaSeleccionada();
			miPaciente = listaCamasFisi.get(indiceFila);
			paciCDto = this.pacienteDao.getPacientePorPlanta(this.miPaciente.getNcama().trim());		
			pacienteSel.setInfoPaciente(paciCDto);
			pacienteSel.iniPrescripciones();
			ControlServicios cs = (ControlServicios) this.getBean("controlServicios");		
			if (cs == null){
				cs = new ControlServicios();
				cs.setMiPaciente(pacienteSel);
				this.setBean("controlServicios", cs);
			}else{				
				cs.setMiPaciente(pacienteSel);		
			}
		}catch(Exception ex){
			this.pintaMensaje(this.getFormulario().getId(), 3,"Error obteniendo linea");
		} 			
	}
	
	/**
	 * Loads only the iniQuiroRea data; iniInterQuiPen loads that data as well as the pending list.
	 */
	public void iniInterQuiRea(ActionEvent e){
		ModeloPaciente pacienteSel = new ModeloPaciente();
		PacienteCamaDto paciCDto = new PacienteCamaDto();
		try{
			this.indiceFila = this.getIndiceFilaSeleccionada();
			miPaciente = listaCamasFisi.get(indiceFila);
			paciCDto = this.pacienteDao.getPacientePorPlanta(this.miPaciente.getNcama().trim());	
			pacienteSel.setInfoPaciente(paciCDto);
			pacienteSel.iniQuiroRea();
			ControlServicios cs = (ControlServicios) this.getBean("controlServicios");		
			if (cs == null){
				cs = new ControlServicios();
				cs.setMiPaciente(pacienteSel);
				this.setBean("controlServicios", cs);
			}else{				
				cs.setMiPaciente(pacienteSel);		
			}
		}catch(Exception ex){
			this.pintaMensaje(this.getFormulario().getId(), 3,"Error obteniendo linea");
		}	 		
	}
	
	/**
	 * Marks radiology requests as seen, both in the database and on the row, before the patient is
	 * loaded. The row's citas and results flags, worked out by iniListaCamasFisi, are copied onto
	 * the ModeloPaciente before its request list is initialised.
	 */
	public void iniListaPeticionesRad(ActionEvent e){
		ModeloPaciente pacienteSel = new ModeloPaciente();
		PacienteCamaDto paciCDto = new PacienteCamaDto();
		try{
			this.indiceFila = this.getIndiceFilaSeleccionada();
			miPaciente = listaCamasFisi.get(indiceFila);			
			RadioDao radDao = new RadioDao();
			radDao.peticionRadVisualizada(miPaciente.getNhc(), miPaciente.getEpisodio());
			miPaciente.setVistoRayos("1");
			listaCamasFisi.set(indiceFila, miPaciente);			
			paciCDto = this.pacienteDao.getPacientePorPlanta(this.miPaciente.getNcama().trim());			
			pacienteSel.setInfoPaciente(paciCDto);
			pacienteSel.setTieneCitasRadio(miPaciente.isTieneCitasRadio());
			pacienteSel.setTieneResulRadio(miPaciente.isTieneResulRadio());
			pacienteSel.iniListaPeticionesRad(null);
			ControlServicios cs = (ControlServicios) this.getBean("controlServicios");		
			if (cs == null){
				cs = new ControlServicios();
				cs.setMiPaciente(pacienteSel);
				this.setBean("controlServicios", cs);
			}else{				
				cs.setMiPaciente(pacienteSel);		
			}
		}catch(Exception ex){
			this.pintaMensaje(this.getFormulario().getId(), 3,"Error obteniendo linea");
		} 		
	}
	
	
	/**
	 * iniDatosDemograficos handles its own errors, so this catch only reports failures to select
	 * the row.
	 */
	public void iniDatosDemograficoCamas(ActionEvent e){
		try{	
			this.indiceFila = this.getIndiceFilaSeleccionada();
			miPaciente = listaCamasFisi.get(indiceFila);			
			iniDatosDemograficos();
		}catch(Exception ex){
			this.pintaMensaje(this.getFormulario().getId(), 3,"Error obteniendo linea");
		}
	}		
	
	/**
	 * Calls iniQuiroPen then iniQuiroRea on the same ModeloPaciente before it is handed to
	 * ControlServicios.
	 */
	public void iniInterQuiPen(ActionEvent e){
		ModeloPaciente pacienteSel = new ModeloPaciente();
		PacienteCamaDto paciCDto = new PacienteCamaDto();
		try{
			this.indiceFila = this.getIndiceFilaSeleccionada();
			miPaciente = listaCamasFisi.get(indiceFila);			
			paciCDto = this.pacienteDao.getPacientePorPlanta(this.miPaciente.getNcama().trim());			
			pacienteSel.setInfoPaciente(paciCDto);
			pacienteSel.iniQuiroPen();
			pacienteSel.iniQuiroRea();
			ControlServicios cs = (ControlServicios) this.getBean("controlServicios");		
			if (cs == null){
				cs = new ControlServicios();
				cs.setMiPaciente(pacienteSel);
				this.setBean("controlServicios", cs);
			}else{				
				cs.setMiPaciente(pacienteSel);		
			}
		}catch(Exception ex){
			this.pintaMensaje(this.getFormulario().getId(), 3,"Error obteniendo linea");
		}	 		
	}
	/**
	 * Refresh action: rebuilds the whole list and the header counts by re-running
	 * iniListaCamasFisi.
	 */
	public void actualizaLista(ActionEvent e){ 
		try{			
			this.iniListaCamasFisi(null);			
		}catch(Exception ex){
			this.pintaMensaje(this.getFormulario().getId(), 3,"Error actualizando.Motivo:"+ex.getMessage());
		}		
	}

	/**
	 * Replaces listaCamasFisi with the unit's beds from UenfDao, then fills each row in place. The
	 * header's free, occupied, extra-bed and dotacion numbers come from count queries; only
	 * numPacientes comes from this loop. A null cama_activa or a non-numeric NHC throws, which
	 * ends the whole refresh in the catch. Rows before it are left filled and tupdate is not
	 * changed.
	 */
	public void iniListaCamasFisi(ActionEvent e2){		
		 PacienteDemoDto unPaciCama = new PacienteDemoDto();
		 EpisodioDao infoepisodio = new EpisodioDao();
		 InfoPeticionDto infoPeticiones = null;
		 try{
			 Integer totalPacientes = 0, totalLibres = 0, totalOcupadas = 0, totalSupletorias=0, totalNovalida = 0;
		     listaCamasFisi = new ArrayList<CamasFisiDto>();
		     listaCamasFisi = (ArrayList<CamasFisiDto>) uenfdao.getListaCamasFisi(this.modelouenf.getInfoCabecera().getUenf().trim()); 
		     // Counts the unit's beds except tipo_cama 2, which are counted only when cama_libre
		     // is 1. The unit code is quoted through literalSql.
		     this.modelouenf.getInfoCabecera().setTotal(uenfdao.cuentaDatosCamasFisi("cod_enferme = "+literalSql(this.modelouenf.getInfoCabecera().getUenf().trim())+" and (tipo_cama <> 2  or (tipo_cama = 2 and cama_libre = 1))"));		     
		     for(CamasFisiDto unaCamaFisi:listaCamasFisi){
		    	 if (unaCamaFisi.getTipo_cama().equals("2")) totalSupletorias = totalSupletorias + 1;
		    	 		    	 
		    	 // Only active beds ("S") that carry an NHC are looked up. Inactive beds are
		    	 // counted separately below.
		    	 if (unaCamaFisi.getCama_activa().equals("S") && unaCamaFisi.getNhc() != null){
			    	 unPaciCama = pacienteDao.getInfoPacienteSimple(new Integer(unaCamaFisi.getNhc().trim()));			    	 
			    	 // An NHC with no patient record is treated as free, and the row's cama_libre
			    	 // is set to "0".
			    	 if (unPaciCama != null){	
			    		 	totalPacientes = totalPacientes  + 1;
			    		 	totalOcupadas = totalOcupadas +1;			       	 
			    			unaCamaFisi.setNombre(unPaciCama.getNombre());
			                unaCamaFisi.setAp1(unPaciCama.getApellid1());
			                unaCamaFisi.setAp2(unPaciCama.getApellid2());			                
			                
			                unaCamaFisi.setTieneQuiroPen(unaCamaFisi.isMTieneQuiroPenPorNHC());
			               	unaCamaFisi.setTieneQuiroRel(unaCamaFisi.isMTieneQuiroRelPorNumicu());			                 
			                infoPeticiones = infoepisodio.getInfoPeticion(unaCamaFisi.getNhc(),unaCamaFisi.getEpisodio());
			                // With no request record, every request flag is cleared and citasRadio
			                // is set to true, the same as for a blank pet_rayos.
			                if (infoPeticiones == null){
			                	 unaCamaFisi.setTienePeticionesLab(false);
				                 unaCamaFisi.setTieneCitasRadio(false);
				                 unaCamaFisi.setTieneResulRadio(false);	
				                 unaCamaFisi.setCitasRadio(true);
				                 unaCamaFisi.setTienePrescripciones(false);
				                
			                }else{
			                	// A lab request counts only when pet_anali is not null, not empty
			                	// and not a single space. Otherwise the row keeps the lab flags it
			                	// came with.
			                	if (infoPeticiones.getPet_anali() != null && !infoPeticiones.getPet_anali().equals("") && !infoPeticiones.getPet_anali().equals(" ")){
					                unaCamaFisi.setTienePeticionesLab(true);
					                unaCamaFisi.setPetAnali(infoPeticiones.getPet_anali());
					                unaCamaFisi.setVistoPet(infoPeticiones.getVistopet());
					            }

					            if (infoPeticiones.getPet_rayos() != null && !infoPeticiones.getPet_rayos().equals("") && !infoPeticiones.getPet_rayos().equals(" ")){

					        
					                // "P" marks pending appointments and "F" marks available
					                // results. Any other non-blank code leaves both flags as
					                // loaded but still clears citasRadio and copies the code and
					                // the seen mark.
					                if (infoPeticiones.getPet_rayos().equals("P")) {
					                	unaCamaFisi.setTieneCitasRadio(true);
					                	unaCamaFisi.setTieneResulRadio(false);
					                }
					                if (infoPeticiones.getPet_rayos().equals("F")) {                    
					                	unaCamaFisi.setTieneCitasRadio(false);
					                	unaCamaFisi.setTieneResulRadio(true);
					                }
					                unaCamaFisi.setCitasRadio(false);
					                unaCamaFisi.setPetRayos(infoPeticiones.getPet_rayos());
					                unaCamaFisi.setVistoRayos(infoPeticiones.getVistorx());
					            }else{
					                unaCamaFisi.setCitasRadio(true);			                    
					            }
					            // Prescriptions are flagged only for the exact value "S". Any
					            // other value leaves the row's flag unchanged.
					            if (infoPeticiones.getPerscrip() != null && infoPeticiones.getPerscrip().equals("S")){
					                unaCamaFisi.setTienePrescripciones(true);
					            }								
			                }
			    	 }else{		    		 
			    		 totalLibres = totalLibres + 1;
			    		 unaCamaFisi.setCama_libre("0"); 
			    	 }		    	
		    	 } 	 
		    	
		    	 if (unaCamaFisi.getCama_activa().equals("N")){ 
		    	 	 totalNovalida = totalNovalida + 1;
		    	 }
		     }
		     
		     // These count queries use fixed code sets: free beds are types 1, 3, 4, 5, 7 with
		     // cama_libre 0 or 3, and occupied beds are the same types with cama_libre 1 or 6.
		     this.modelouenf.getInfoCabecera().setNumLibres(uenfdao.cuentaDatosCamasFisi("cod_enferme = "+literalSql(this.modelouenf.getInfoCabecera().getUenf().trim())+" and tipo_cama in (1,3,4,5,7) and cama_libre in (0,3)"));
			 this.modelouenf.getInfoCabecera().setNumOcupadas(uenfdao.cuentaDatosCamasFisi("cod_enferme = "+literalSql(this.modelouenf.getInfoCabecera().getUenf().trim())+" and tipo_cama in (1,3,4,5,7) and cama_libre in (1,6)"));
			 this.modelouenf.getInfoCabecera().setNumPacientes(totalPacientes);
			 // Extra beds are types 2 and 6 with cama_libre 1 or 6. Dotacion counts every bed of
			 // types 1, 3, 4, 5 and 7, whatever its state.
			 this.modelouenf.getInfoCabecera().setNumSupletorias(uenfdao.cuentaDatosCamasFisi("cod_enferme = "+literalSql(this.modelouenf.getInfoCabecera().getUenf().trim())+" and tipo_cama in (2,6) and cama_libre in (1,6)"));
		     this.modelouenf.getInfoCabecera().setDotacion(uenfdao.cuentaDatosCamasFisi("cod_enferme = "+literalSql(this.modelouenf.getInfoCabecera().getUenf().trim())+" and tipo_cama in (1,3,4,5,7)"));
			 // Runs only when every step above succeeded, so tupdate shows the last complete
			 // refresh.
			 updateFecha();
		 }catch(Exception ex){
			 this.pintaMensaje(this.getFormulario().getId(), 3,"Error inicializando camas_fisi,motivo:"+ex.getMessage());
		 }
		}
	public ArrayList<CamasFisiDto> getListaCamasFisi() {
		return listaCamasFisi; 
	}
	public void setListaCamasFisi(ArrayList<CamasFisiDto> listaCamasFisi) {
		this.listaCamasFisi = listaCamasFisi;
	}
	public PacienteDemoDto getInfoPaciDemoDto() {
		return infoPaciDemoDto;
	}
	public void setInfoPaciDemoDto(PacienteDemoDto infoPaciDemoDto) {
		this.infoPaciDemoDto = infoPaciDemoDto;
	}
	/**
	 * Worked out again from the list on every read; if the list is null, the exception gives 0.
	 */
	public Integer getTotalLista() {
		try{			
			totalLista = this.getListaCamasFisi().size();
		}catch(Exception ex){
			totalLista = 0;
		}		 
		return totalLista;
	}
	public void setTotalLista(Integer totalLista) {
		this.totalLista = totalLista;
	}
	public String getTupdate() {
		return tupdate;
	}
	public void setTupdate(String tupdate) {
		this.tupdate = tupdate;
	}
	/**
	 * A failure of getHora is ignored, so tupdate keeps its previous value.
	 */
	private void updateFecha(){
		try{			
			  setTupdate(UtilFechas.getHora());					 
		}catch(Exception e){
		}		
	}
	/**
	 * Makes a quoted SQL text literal by doubling each single quote, so O'B becomes 'O''B'. A null
	 * value throws NullPointerException.
	 */
	private static String literalSql(String valor){
		return "'" + valor.replace("'", "''") + "'";
	}
}
