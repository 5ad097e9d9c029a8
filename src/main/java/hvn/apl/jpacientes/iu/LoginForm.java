package hvn.apl.jpacientes.iu;

import hvn.apl.clienteMaco.modelo.UsuariosMacoServicio;
import hvn.apl.jpacientes.dao.PacienteDao;
import hvn.apl.jpacientes.dto.PacienteDemoDto;
import hvn.apl.jpacientes.dto.XMLDto;
import hvn.apl.jpacientes.util.AutenticaUsuarioHVN;
import hvn.apl.jpacientes.util.UtilFichero;
import hvn.apl.jpacientes.util.UtilSegu;
import hvn.apl.jpacientes.util.UtilXML;
import hvn.mod.usu.modelo.dto.UsuarioDto;

import java.io.File;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpSession;

public class LoginForm extends BaseIU {
	public boolean error=false;
	public String iniParam;
	public String parametro;
	public XMLDto baseXml;
	public String usuario="",pass="";
	public String nhcParam;			// el nhc que paso por url
	public String nuhsaParam;		// el nhsa que paso por url
	public String verMenu="1";	// "0" oculta el menu de la aplicacion, cualquier otro valor lo muestra
	private boolean vePaciente=false;	// para indicar si ve o no menu de paciente 
	public String infoPasarela="";
	public boolean esPrimaria=false; // indica que le llame por URL y sin usarios de estacion
	Integer screenHeight,screenWidth;
	/**
	 * Constructor
	 */
	public LoginForm(){
		vePaciente=false;
		esPrimaria=false;
	}
	
	/**
	 * Accion que vuelve a volver a Inicio de Aplicacion
	 * y cierra sesion
	 */
	public String acnCerrarSesion(){
		String resultado;
		try{
			ControlPrincipal cp=(ControlPrincipal)this.getBean("controlPrincipal");
			// le ponemos el profesional a null para que no encante de los datos anteriores
			cp.setProfesional(null);
		}catch(Exception e){
			
		}
		cerrarSesion();
		if (!esPrimaria){
			resultado="CerrarSesion";	
		}
		else{
			resultado="volverIndexPrimaria";
		}
		return resultado;
	}
	
	/**
	 * Cierra la sesion del usuario
	 */
	public void cerrarSesion(){
		try{
			matarSesion();
			logAviso("Autenticacion SESION CERRADA");
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Destruye la sesion actual
	 */
	private void matarSesion(){
		HttpSession httpSession = (HttpSession) FacesContext.getCurrentInstance().getExternalContext().getSession(true);
		httpSession.invalidate();			    
	}
	
	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}
	
	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}
	
	
	public void accLimpiarForm(ActionEvent e){
		this.usuario="";
		this.pass="";
	}
	
	
	public String accAutenticaUsuario(){
		
		this.setInfoPasarela("");
		this.setError(false);
		ControlPrincipal cp=null;
		esPrimaria=false;				// no compruebo los usuarios por maco
		try{
			if (AutenticaUsuarioHVN.isUsuarioHVN(this.getUsuario(), this.getPass())){
				cp=new ControlPrincipal(this.getUsuario(), this.getPass());
				if (cp.getProfesional()==null){
					// el usuario no es medico o no tiene servicos asociados
					pintaMensaje(this.getFormulario().getId(),3 ,"Error en autenticacion.Usuario no es medico o no tiene servicios asociados");
					return "recarga";
				}
				this.setBean("controlPrincipal", cp);
				return "autenticaValida";
			}
			else{
				pintaMensaje(this.getFormulario().getId(),3 ,"Error en autenticacion.Usuario no valido o sin credenciales validas.");
				return "recarga";
			}
		}catch(Exception ex){
			pintaMensaje(this.getFormulario().getId(),3 ,"Error autenticacion usuario. Motivo: "+ex.getMessage());
			return "recarga";
		}
	}
	
	
	
	/**
	 * Accion usada cuando el usuario se autentica via Primaria. El paso de parametro lo hago por URL
	 * LLamada para autenticar usuarios procedentes de URL
	 */
	public void accAutenticaUsuarioURL(){
		
		this.setInfoPasarela("");
		ControlPrincipal cp=null;
		this.setError(false); this.vePaciente=false;
		PacienteDao pacienteDao=new PacienteDao();
		PacienteDemoDto pacienteSel=null;
		esPrimaria=true;
		try{
			try{
				this.getCapturaXML();
			}catch(Exception ex){
				baseXml=null;
				this.setError(true);
				this.setInfoPasarela("Error. Motivo: Paso de parametros no valido");
				return;
			}
			if (baseXml!=null){
				// tengo parametros, los cargaré en una estructura de bill, para tenerlos disponibles en otras pantallas
				// tengo los datos del paciente enviados por XML
				// compruebo primero que el usuario de clinica tiene permiso sobre el paciente
				this.usuario=this.getBaseXml().getLogin();
				this.pass=this.getBaseXml().getPass();
				// cargo los nhc/nuhsa a buscar
				this.nhcParam=this.getBaseXml().getNhc();
				this.nuhsaParam=this.getBaseXml().getNuhsa();
				this.verMenu=this.getBaseXml().getMenu();
				if (this.verMenu!=null && this.verMenu.equals("0")){
					this.verMenu="0";
				}
				else{
					this.verMenu="1";
				}
				if (!AutenticaUsuarioHVN.isUsuarioHVN(this.getUsuario(), this.getPass())){
					// usuario o contraseña no validos
					this.setError(true);
					this.vePaciente=false;
					this.setInfoPasarela("Error autenticando usuario. Motivo: Usuario no valido o sin credenciales validas.");
					return;
				}
				cp=new ControlPrincipal(this.getUsuario(), this.getPass());
				if (cp.getProfesional()==null){
					// el usuario no es medico o no tiene servicos asociados
					this.setError(true);
					this.setInfoPasarela("Error autenticando usuario. Motivo: Usuario sin credenciales validas en Estaci\u00f3n cl\u00ednica");
				}
				else{
					// he tenido acceso.Vemos si viene indicado algun paciente
					this.setBean("controlPrincipal", cp);
					if ((this.nhcParam != null && !this.getNhcParam().isEmpty()) || (this.nuhsaParam != null && !this.getNuhsaParam().isEmpty())){
						ControlPacientes controlP=new ControlPacientes();
						// tengo un paciente enviado
						if (this.nuhsaParam != null && !this.nuhsaParam.isEmpty()){
							pacienteSel=pacienteDao.getInfoPacientesDemograficoPorNuhsa(this.nuhsaParam);
							if (pacienteSel==null && this.nhcParam != null && !this.nhcParam.isEmpty()){
								pacienteSel=pacienteDao.getInfoPacienteDemografico(new Integer(this.nhcParam));
							}
						}
						else{	// solo me han pasado nhc
							pacienteSel=pacienteDao.getInfoPacienteDemografico(new Integer(this.nhcParam));
						}
						
						if (pacienteSel!=null && pacienteSel.getNhc()!=null && !pacienteSel.getNhc().isEmpty()){
							// tengo el paciente
							controlP.setPacienteSel(pacienteSel);
							controlP.iniInfoPaciente(null);
							this.setBean("controlPacientes", controlP);
							// indico que le vea, ya que existe el paciente
							this.vePaciente=true;
							
						}
					}
					this.setBean("controlPrincipal", cp);
					this.setError(false);
				}
			}
			else{
				// no tenemos usuario y contraseña, no validamos el usuario
				this.setError(true);
				this.vePaciente=false;
				this.setInfoPasarela("Error autenticando usuario. Motivo: paciente no valido");
			}
		}catch(Exception ex){
			this.setError(true);
			this.setInfoPasarela("Error autenticando usuario. Motivo: "+ex.getMessage());
		}
	}
	
	
	/**
	 * Accion usada cuando el usuario se autentica via Primaria. El paso de parametro lo hago por DIRECTO
	 * LLamada para autenticar usuarios procedentes de URL
	 * Compruebe si modo MACO
	 */
	public String accAutenticaUsuarioPrimaria(){
		
		this.setInfoPasarela("");
		this.setError(false);
		ControlPrincipal cp=null;
		ControlPacientes cpacientes=null;
		UsuarioDto leido=null;
		esPrimaria=true;
		try{
			
			UsuariosMacoServicio srvMaco=null;
			try{
				srvMaco=new UsuariosMacoServicio();
			}catch(Exception ex){
				// error instaurando conexion a maco.
				this.error=true;
				pintaMensaje(this.getFormulario().getId(),3 ,"Error inicializando conexion maco.");
				return "recarga";
			}
			// primero vemos si el usuario y password existe en AUTHENTICA.
			leido=srvMaco.compruebaUsuarioClinicaConUsuarioMACO(this.getUsuario(), this.getPass());
			if (leido!=null){
				// he tenido acceso con primaria.
				cp=new ControlPrincipal(leido.getLogin(), leido.getClave());
				if (cp.getProfesional()==null){
					// el usuario no es medico o no tiene servicos asociados
					pintaMensaje(this.getFormulario().getId(),3  ,"Error en autenticacion.Usuario no es medico o no tiene servicios asociados");
					return "recarga";
				}
				this.setBean("controlPrincipal", cp);
				cpacientes=(ControlPacientes)this.getBean("controlPacientes");
				if (cpacientes==null){
					cpacientes=new ControlPacientes();
				}
				cpacientes.iniFiltroBusqueda(null);
				this.setBean("controlPacientes", cpacientes);
				return "irBuscaPacientes";
			}
			else{
				pintaMensaje(this.getFormulario().getId(),3 ,"Error en autenticacion.Usuario no valido o sin credenciales validas.");
				return "recarga";
			}
		}catch(Exception ex){
			pintaMensaje(this.getFormulario().getId(),3 ,"Error autenticacion usuario. Motivo: "+ex.getMessage());
			return "recarga";
		}
	}
	
	
	/**
	 * Lee el parametro cifrado de la URL, lo descifra y lo parsea como XML; si no puede, pinta el
	 * error y lo lanza al que llama
	 */
	public void getCapturaXML() throws Exception{
		this.setError(false);
		try{
			parametro=getParametroUrl("Parametros");
			if (parametro==null || parametro.isEmpty()){
				// ni tengo usuario ni tengo contraseña, no inicializo modulo
				usuario="";
				pass="";
				nhcParam="";
				nuhsaParam="";
				this.setError(true);
				throw new Exception("Parametro nulo");
			}
			logInfo("\n\nENCRIPTADO:"+parametro);
			parametro=parametro.replace("/1/1/", "+");		// sustituyo para desencriptar
			// desencripto parametro
			parametro=this.descriptaParametros(parametro);
			logInfo("\n\nDescriptado parametro");
			
			
			// escribo el parametro en el fichero temporal.
			File fichero= UtilFichero.escribeFichero(UtilFichero.creaFicheroTemporal(),parametro);
			// tengo el fichero escrito.Parseamos
			this.setBaseXml((XMLDto)UtilXML.getXmlDto(fichero.getPath(), XMLDto.class));
			fichero.delete();
			if (this.getBaseXml()==null){
				usuario="";
				pass="";
				this.setError(true);
				throw new Exception("Error parseando parametro.");
			}
		}catch(Exception ex){
			pintaMensaje(this.getFormulario().getId(),3 ,"Error autenticacion usuario. Motivo: "+ ex.getMessage());
			usuario="";
			pass="";
			this.setError(true);
			throw ex;
		}
		this.setError(false);

	}
	
	
	/**
	 * @param origen descripta los parametros
	 */
	private String descriptaParametros(String origen){
		try{
			UtilSegu encript=new UtilSegu("CLAVE_PLACEHOLDER","IV_PLACEHOLDER");
			return encript.desencripta(origen);
		}catch(Exception ex){
			logInfo("error descriptando. Motivo: "+ex.getMessage());
			return null;
		}
		
	}
	
	/**
	 * @param id
	 * @return obtengo el valor asociado al parametro
	 */
	public String getParametroUrl(String id){
		    FacesContext context = FacesContext.getCurrentInstance();
		    return context.getExternalContext().getRequestParameterMap().get(id);
	}

	public boolean isError() {
		return error;
	}

	public void setError(boolean error) {
		this.error = error;
	}
	
	
	public String getIniParam() {
		accAutenticaUsuarioURL();
		return iniParam;
	}

	public void setIniParam(String iniParam) {
		this.iniParam = iniParam;
	}
	

	public XMLDto getBaseXml() {
		return baseXml;
	}

	public void setBaseXml(XMLDto baseXml) {
		this.baseXml = baseXml;
	}


	public String getVerMenu() {
		return verMenu;
	}

	public void setVerMenu(String verMenu) {
		this.verMenu = verMenu;
	}

	
	public String getNhcParam() {
		return nhcParam;
	}

	public void setNhcParam(String nhcParam) {
		this.nhcParam = nhcParam;
	}

	public String getNuhsaParam() {
		return nuhsaParam;
	}

	public void setNuhsaParam(String nuhsaParam) {
		this.nuhsaParam = nuhsaParam;
	}
	
	public boolean isVePaciente() {
		return vePaciente;
	}

	public void setVePaciente(boolean vePaciente) {
		this.vePaciente = vePaciente;
	}

	
	
	public String getInfoPasarela() {
		return infoPasarela;
	}

	public void setInfoPasarela(String infoPasarela) {
		this.infoPasarela = infoPasarela;
	}

	
	
	/**
	 * @return the screenHeight
	 */
	public Integer getScreenHeight() {
		return screenHeight;
	}

	/**
	 * @param screenHeight the screenHeight to set
	 */
	public void setScreenHeight(Integer screenHeight) {
		this.screenHeight = screenHeight;
	}

	/**
	 * @return the screenWidth
	 */
	public Integer getScreenWidth() {
		return screenWidth;
	}

	/**
	 * @param screenWidth the screenWidth to set
	 */
	public void setScreenWidth(Integer screenWidth) {
		this.screenWidth = screenWidth;
	}

}
