package hvn.apl.jpacientes.iu;

import hvn.apl.jpacientes.dao.MedicoDao;
import hvn.apl.jpacientes.dao.ServiciosDao;
import hvn.apl.jpacientes.dto.InterservDto;
import hvn.apl.jpacientes.dto.ProfesionalDto;
import hvn.apl.jpacientes.modelo.ModeloMedico;
import hvn.apl.jpacientes.util.AutenticaUsuarioHVN;

import java.util.ArrayList;

import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

public class ControlPrincipal extends BaseIU{

	MedicoDao medicodao= new MedicoDao();
	public ModeloMedico profesional = new ModeloMedico();
	public ArrayList<SelectItem> listaServicios = new ArrayList<SelectItem>();
	public ArrayList<SelectItem> listaProfesionales = new ArrayList<SelectItem>();
	public InterservDto infoInter = new InterservDto();
	String filePrescripcion;
	
	String login,pass;
        
	public ControlPrincipal(){
	}
	public ControlPrincipal(String nombreUsr,String pass){
		profesional=new ModeloMedico();
		profesional.setInfoProfesional	(new ProfesionalDto());
		profesional.getInfoProfesional().setUsrClin(nombreUsr);
		profesional.getInfoProfesional().setPass(pass);
		login=nombreUsr;
		this.pass=pass;
		iniMedico();
		iniListaServicios();
	}
	
	// cargamos en memoria la lista de todos los servicios existentes 
	private void iniListaServicios(){
		ServiciosDao serviciosDao=new ServiciosDao();
		try {
			listaServicios = (ArrayList<SelectItem>) serviciosDao.getServicios(); 
		} catch (Exception ex) {
			listaServicios=new ArrayList<SelectItem>();
		}		
	}
	
	public void iniListaProfesionales(ActionEvent e){
		ServiciosDao serviciosDao=new ServiciosDao();

		try {
			listaProfesionales=(ArrayList<SelectItem>) serviciosDao.getMedicoPorServicio(infoInter.getServicio()); 
		} catch (Exception ex) {
			listaProfesionales=new ArrayList<SelectItem>();
		}		
	}

	
	public ModeloMedico getProfesional() {
		return profesional;
	}


	public void setProfesional(ModeloMedico profesional) {
		this.profesional = profesional;
	}
	
	
	/**
	 * busca la informacion del medico 
	 */
	public void iniMedico(){
		ProfesionalDto filtro=this.profesional.getInfoProfesional();
		try{
			String pass=filtro.getPass();
			// buscamos los datos extendidos del medico asociados a los datos clinicos
			profesional.setInfoProfesional(medicodao.getInfoMedico(profesional.getInfoProfesional()));
			if (profesional.getInfoProfesional()==null){
				// no existe medico con datos extendidos
				// buscamos los datos basicos hvn del medico.Buscamos por el usuario clinico si existe el profesional
				profesional.setInfoProfesional(medicodao.getInfoMedicoSimple(filtro));
				if (profesional.getInfoProfesional()==null){
					// no existe login de medico con esos datos
					profesional=null;
					// comprobamos si es usuario del HIS
					compruebaUsuarioHIS();
				}
				else{
					// si existe, Buscamos los servicios en los que está asignado el profesional
					profesional.setListaServicios((ArrayList) medicodao.getListaServiciosPorMedico(profesional.getInfoProfesional()));
					if (profesional.getListaServicios()==null || profesional.getListaServicios().isEmpty()){
							// buscamos directamente en la tabla de la isla 
						profesional.setListaServicios((ArrayList)medicodao.getListaServiciosPorMedicoEC(profesional.getInfoProfesional()));
						if (profesional.getListaServicios()==null || profesional.getListaServicios().isEmpty()){
							// no tiene servicios en ninguna tabla
							profesional=null;
						}
					}
				}
			}
			else{
				// existe datos clinicos y extendidos. Buscamos los servicios.
				profesional.setListaServicios((ArrayList) medicodao.getListaServiciosPorMedico(profesional.getInfoProfesional()));
				if (profesional.getListaServicios()==null || profesional.getListaServicios().isEmpty()){
					// no tiene servicios
					profesional=null;
				}
			}
			if (profesional!=null)	{		
				profesional.getInfoProfesional().setPass(pass);
			}
		}catch (Exception ex) {
			profesional=null;
		}
	}

	
	
	public ArrayList<SelectItem> getListaServicios() {
		return listaServicios;
	}
	public void setListaServicios(ArrayList<SelectItem> listaServicios) {
		this.listaServicios = listaServicios;
	}

	public ArrayList<SelectItem> getListaProfesionales() {
		return listaProfesionales;
	}

	public void setListaProfesionales(ArrayList<SelectItem> listaProfesionales) {
		this.listaProfesionales = listaProfesionales;
	}
	public InterservDto getInfoInter() {
		return infoInter;
	}

	public void setInfoInter(InterservDto infoInter) {
		this.infoInter = infoInter;
	}

	/**
	 * si no está como médico, revisamos si es un usuario del HIS, para que pueda entrar
	 * Si le tenemos registrado como médico, no le necesitamos mas.
	 */
	private void compruebaUsuarioHIS(){
		// no ha encontrado al medico, sigue siendo clinico
		try{
			if (AutenticaUsuarioHVN.isUsuarioBDMBClinica(login,pass)){
				// está en he tabla de usuarios de BDMB, luego existe.
				this.profesional=new ModeloMedico();
				ProfesionalDto infoProf=new ProfesionalDto();
				infoProf.setUsrClin(login); infoProf.setPass(pass);
				infoProf.setEsMedico(false);
				infoProf.setCnp("");infoProf.setCodColegiado("");infoProf.setCodProf(0);
				profesional.setInfoProfesional(infoProf);		
			}
		}catch(Exception ex){
			this.profesional=null;
		}
	}
        
	
	public String getFilePrescripcion() {
		filePrescripcion="file://\\\\fileserver.example\\apihvn\\Prescripcion.lnk";
		return filePrescripcion;
	}
	
	public void setFilePrescripcion(String filePrescripcion) {
		this.filePrescripcion = filePrescripcion;
	}
        
	
}
