/*
 * Looks up clinical staff records and the services, wards and clinic agendas a staff member may
 * work with. Each method builds SQL text and passes it, with a DTO class, to the inherited
 * consultarDtoFromSQL for one row or consultarDtosFromSQL for a list. Many list methods chain into
 * one another: when a query returns null or an empty list, they fall through to another source,
 * for example from doc_servasig assignments to servasig assignments to a lookup by login. The
 * login-based methods resolve the user name to a DNI in us_usuarios, then to a codpers in
 * persclin, and write that codpers back into the caller's filtro before querying, so the DTO
 * passed in can come back changed. User names and filter text go through escaparLiteral, while
 * numeric codes and the perfil list are concatenated as they are.
 */
package hvn.apl.jpacientes.dao;

import hvn.apl.jpacientes.dto.MaestraSimpleDto;
import hvn.apl.jpacientes.dto.ProfesionalDto;
import hvn.apl.jpacientes.dto.ServiciosDto;
import hvn.cm.dao.BaseDao;
import hvn.cm.dao.DAOException;

import java.util.List;

public class MedicoDao extends BaseDao{

	@Override
	protected void iniciarDao() {
		this.setNombreConector("poolClinicaBD") ;
	}

	@Override
	public long getMAX_REGISTROS_SQL() {
		return 1000 ;
	}
	
	//** duplica las comillas simples para usar el valor dentro de un literal SQL
	private static String escaparLiteral(String valor) {
		// A null input stays null, so the surrounding concatenation writes the word null between
		// the quotes. Example: O'Neil becomes O''Neil, so the quote no longer ends the literal
		// early.
		return valor == null ? null : valor.replace("'", "''") ;
	}
	
	/**
	 * Fetches one staff member by login name, joining doc_usuarios to persclin on codpers so that
	 * name, both surnames, colegiado number and cnp come back in a single ProfesionalDto. Callers
	 * in this class treat a null result as no match.
	 */
	public ProfesionalDto getInfoMedico(ProfesionalDto filtro)throws DAOException{
		StringBuffer sql = new StringBuffer() ;
		sql.append(" select doc_usuarios.codpers codProf,doc_usuarios.us_nombre usrClin,persclin.codColegiado codColegiado,persclin.nomb nombre,persclin.apellido1 ap1,persclin.apellido2 ap2,persclin.cnp cnp") ;
		sql.append("   from doc_usuarios,persclin ") ;
		sql.append(" where us_nombre = '"+escaparLiteral(filtro.getUsrClin())+"' and doc_usuarios.codpers = persclin.codpers") ;
		return (ProfesionalDto)this.consultarDtoFromSQL(sql.toString(), ProfesionalDto.class) ;
	}
	
	/**
	 * Both filters act as prefixes, because the trailing * in a matches pattern accepts any
	 * remaining characters. Example: codigo "ga" and descri "LOP" return logins starting with ga
	 * whose apelnom starts with LOP, sorted by apelnom.
	 */
	public List<MaestraSimpleDto> getListadoMedicoEC(MaestraSimpleDto filtro)throws DAOException{
		StringBuffer sql = new StringBuffer() ;
		sql.append(" select doc_usuarios.us_nombre codigo,doc_usuarios.apelnom descri ") ;
		sql.append("   from doc_usuarios ") ;
		sql.append(" where us_nombre matches '"+escaparLiteral(filtro.getCodigo())+"*' and apelnom matches '"+escaparLiteral(filtro.getDescri())+"*'") ;
		sql.append("  order by doc_usuarios.apelnom") ;
		
		return this.consultarDtosFromSQL(sql.toString(), MaestraSimpleDto.class) ;
	}
	
	/**
	 * Finds a user's cnp in two steps, because us_usuarios holds the DNI rather than the codpers.
	 * The DNI becomes a prefix search in persclin, and the cnp of the row that query returns is
	 * the result; null comes back when either lookup finds nothing.
	 */
	public String getCNP(ProfesionalDto filtro)throws DAOException{
		//** obtiene el DNI del usuario para localizar su registro en persclin
		StringBuffer sql = new StringBuffer() ;
		sql.append(" select us_usuarios.us_dni codigo from us_usuarios where us_nombre = '"+escaparLiteral(filtro.getUsrClin().trim())+"' ") ;
		MaestraSimpleDto maesimple =(MaestraSimpleDto) this.consultarDtoFromSQL(sql.toString(), MaestraSimpleDto.class) ;
		if(maesimple != null){
			// Left-pads the DNI with zeros to at least nine characters, so the substring below
			// always has seven characters to take. Example: 1234567X (8 characters) becomes
			// 01234567X.
			while(maesimple.getCodigo().length() < 9){
				maesimple.setCodigo("0"+maesimple.getCodigo());
			}
			// Keeps only the first seven characters, so for 01234567X the persclin search uses
			// 0123456* and matches any stored dni sharing that prefix.
			String dniFormateado = maesimple.getCodigo().substring(0,7) ;
			
			sql  = new StringBuffer() ;
			sql.append(" select persclin.cnp codigo from persclin where dni matches '"+dniFormateado+"*'") ;
			maesimple =(MaestraSimpleDto)this.consultarDtoFromSQL(sql.toString(), MaestraSimpleDto.class) ;
			if(maesimple != null){
				return maesimple.getCodigo()  ;
			}else{
				return null ;
			}
		}else{
			return null ;
		}
	}
	
	/**
	 * Same join and columns as getInfoMedico, but keyed by persclin.codpers. codProf is inserted
	 * as a bare number, without quotes.
	 */
	public ProfesionalDto getInfoMedicoPorId(ProfesionalDto filtro)throws DAOException{
		StringBuffer sql = new StringBuffer() ;
		sql.append(" select doc_usuarios.codpers codProf,doc_usuarios.us_nombre usrClin,persclin.codColegiado codColegiado,persclin.nomb nombre,persclin.apellido1 ap1,persclin.apellido2 ap2,persclin.cnp cnp") ;
		sql.append("   from doc_usuarios,persclin ") ;
		sql.append(" where persclin.codpers = "+filtro.getCodProf()+" and doc_usuarios.codpers = persclin.codpers") ;
		return (ProfesionalDto)this.consultarDtoFromSQL(sql.toString(), ProfesionalDto.class) ;
	}
	
	/**
	 * Lighter lookup that reads only codpers and login from doc_usuarios, then fills cnp through
	 * getCNP, which runs two more queries via us_usuarios and persclin. getCNP trims usrClin, so
	 * the login read back here must be non-null.
	 */
	public ProfesionalDto getInfoMedicoSimple(ProfesionalDto filtro)throws DAOException{
		StringBuffer sql = new StringBuffer() ;
		sql.append(" select doc_usuarios.codpers codProf,doc_usuarios.us_nombre usrClin") ;
		sql.append("   from doc_usuarios ") ;
		sql.append(" where us_nombre = '"+escaparLiteral(filtro.getUsrClin())+"'") ;
		ProfesionalDto salida = (ProfesionalDto)this.consultarDtoFromSQL(sql.toString(), ProfesionalDto.class) ;
		if(salida != null){
			salida.setCnp(this.getCNP(salida)) ;
		}
		
		return salida ;
	}
	
	/**
	 * Returns the login as codigo and apelnom as descri in a MaestraSimpleDto, the same shape
	 * getListadoMedicoEC produces.
	 */
	public MaestraSimpleDto getInfoMedicoSimpleNombre(String usuario)throws DAOException{
		StringBuffer sql = new StringBuffer() ;
		sql.append(" select doc_usuarios.us_nombre codigo,doc_usuarios.apelnom descri") ;
		sql.append("   from doc_usuarios ") ;
		sql.append(" where us_nombre = '"+escaparLiteral(usuario)+"'") ;
		return (MaestraSimpleDto)this.consultarDtoFromSQL(sql.toString(), MaestraSimpleDto.class) ;
	}
	
	/**
	 * perfil is placed inside the in (...) list as raw SQL, so callers pass one or more values
	 * already quoted, such as 'A','B'. Any row for that user with one of those profiles makes the
	 * result true.
	 */
	public boolean tienePerfil(String perfil,String usuario)throws DAOException{
		StringBuffer sql = new StringBuffer() ;
		sql.append(" select pri_usuario codigo,pri_perfil descri  from his_privileg") ;
		sql.append("  where pri_perfil in ("+perfil+")") ;
		sql.append(" and pri_usuario = '"+escaparLiteral(usuario)+"'") ;
		MaestraSimpleDto  item = (MaestraSimpleDto)this.consultarDtoFromSQL(sql.toString(), MaestraSimpleDto.class) ;
		if(item != null){
			return true ;
		}else{
			return false ;
		}
	}
	
	/**
	 * Tries the EC chain first. getListaServiciosPorMedicoEC itself falls back to servasig and
	 * then to the login lookup, so the direct servasig query below runs only when that whole chain
	 * returns null or an empty list. By then the chain may have replaced filtro's codProf with the
	 * one found by login.
	 */
	public List<ServiciosDto> getListaServiciosPorMedico(ProfesionalDto filtro)throws DAOException{
		// **** verifica si se trata de una EC
		List<ServiciosDto> salida  = this.getListaServiciosPorMedicoEC(filtro) ;
		if(salida != null && !salida.isEmpty()){
			return salida ;
		}
		
		StringBuffer sql = new StringBuffer() ;
		// order by 3,2 sorts by centro and then by service name, as most lists in this class do.
		sql.append("  select servasig.codiserv codigo,servicios.nomserv descri,servicios.centro centro,servicios.tiposerv tipo ") ;
		sql.append("    from servasig,servicios where codipers = "+filtro.getCodProf()+"  ") ;
		sql.append(" and servasig.codiserv = servicios.codserv order by 3,2") ;
		
		return this.consultarDtosFromSQL(sql.toString(), ServiciosDto.class) ;
	}
	
	/**
	 * Resolves the professional from the login instead of relying on filtro.codProf: the DNI comes
	 * from us_usuarios, is padded and cut to seven characters, and a persclin prefix match gives
	 * codpers. That codpers is stored back into filtro before the servasig query, and null is
	 * returned when either lookup finds no row.
	 */
	public List<ServiciosDto> getListaServiciosPorMedicoPorLogin(ProfesionalDto filtro)throws DAOException{
		//** obtiene el DNI del usuario para localizar su registro en persclin
		StringBuffer sql = new StringBuffer() ;
		sql.append(" select us_usuarios.us_dni codigo from us_usuarios where us_nombre = '"+escaparLiteral(filtro.getUsrClin().trim())+"' ") ;
		MaestraSimpleDto maesimple =(MaestraSimpleDto) this.consultarDtoFromSQL(sql.toString(), MaestraSimpleDto.class) ;
		if(maesimple != null){
			while(maesimple.getCodigo().length() < 9){
				maesimple.setCodigo("0"+maesimple.getCodigo());
			}
			String dniFormateado = maesimple.getCodigo().substring(0,7) ;
			
			sql  = new StringBuffer() ;
			sql.append(" select persclin.codpers codigo from persclin where dni matches '"+dniFormateado+"*'") ;
			maesimple =(MaestraSimpleDto)this.consultarDtoFromSQL(sql.toString(), MaestraSimpleDto.class) ;
			if(maesimple != null){
				// new Integer parses codigo as a decimal number; a non-numeric codpers would throw
				// NumberFormatException here.
				filtro.setCodProf(new Integer(maesimple.getCodigo()))  ;
				
				sql = new StringBuffer() ;
				sql.append("  select servasig.codiserv codigo,servicios.nomserv descri,servicios.centro centro,servicios.tiposerv tipo ") ;
				sql.append("    from servasig,servicios where codipers = "+filtro.getCodProf()+"  ") ;
				sql.append(" and servasig.codiserv = servicios.codserv order by 3,2") ;
				
				return this.consultarDtosFromSQL(sql.toString(), ServiciosDto.class) ;
			}else{
				return null ;
			}
		}else{
			return null ;
		}
	}
	
	/**
	 * First level of the EC chain: services assigned to the user in doc_servasig, keyed by
	 * usuario. An empty result moves on to getListaServiciosTotalPorMedicoEC.
	 */
	public List<ServiciosDto> getListaServiciosPorMedicoEC(ProfesionalDto filtro)throws DAOException{
		StringBuffer sql = new StringBuffer() ;
		sql.append("  select doc_servasig.servicio codigo,servicios.nomserv descri,servicios.centro centro,servicios.tiposerv tipo ") ;
		sql.append("    from doc_servasig,servicios where usuario = "+filtro.getCodProf()+"  ") ;
		sql.append(" and doc_servasig.servicio = servicios.codserv order by 3,2") ;
		
		List<ServiciosDto> salida = this.consultarDtosFromSQL(sql.toString(), ServiciosDto.class) ;
		if(salida != null && !salida.isEmpty()){
			return salida ;
		}else{
			return this.getListaServiciosTotalPorMedicoEC(filtro) ;
		}
	}
	
	/**
	 * Second level of the EC chain: ordinary servasig assignments for the same codProf. When that
	 * is empty, it hands off to the login-based lookup, which can overwrite filtro's codProf.
	 */
	public List<ServiciosDto> getListaServiciosTotalPorMedicoEC(ProfesionalDto filtro)throws DAOException{
		StringBuffer sql = new StringBuffer() ;
		sql.append("  select servasig.codiserv codigo,servicios.nomserv descri,servicios.centro centro,servicios.tiposerv tipo ") ;
		sql.append("    from servasig,servicios where codipers = "+filtro.getCodProf()+"  ") ;
		sql.append(" and servasig.codiserv = servicios.codserv order by 3,2") ;
		
		List<ServiciosDto> salida = this.consultarDtosFromSQL(sql.toString(), ServiciosDto.class) ;
		if(salida != null && !salida.isEmpty()){
			return salida ;
		}else{
			return this.getListaServiciosPorMedicoPorLoginEC(filtro) ;
		}
	}
	
	/**
	 * Last level of the EC chain, with the same steps as getListaServiciosPorMedicoPorLogin. Its
	 * result, possibly null, is returned unchanged back through the chain.
	 */
	public List<ServiciosDto> getListaServiciosPorMedicoPorLoginEC(ProfesionalDto filtro)throws DAOException{
		//** obtiene el DNI del usuario para localizar su registro en persclin
		StringBuffer sql = new StringBuffer() ;
		sql.append(" select us_usuarios.us_dni codigo from us_usuarios where us_nombre = '"+escaparLiteral(filtro.getUsrClin().trim())+"' ") ;
		MaestraSimpleDto maesimple =(MaestraSimpleDto) this.consultarDtoFromSQL(sql.toString(), MaestraSimpleDto.class) ;
		if(maesimple != null){
			while(maesimple.getCodigo().length() < 9){
				maesimple.setCodigo("0"+maesimple.getCodigo());
			}
			String dniFormateado = maesimple.getCodigo().substring(0,7) ;
			
			sql  = new StringBuffer() ;
			sql.append(" select persclin.codpers codigo from persclin where dni matches '"+dniFormateado+"*'") ;
			maesimple =(MaestraSimpleDto)this.consultarDtoFromSQL(sql.toString(), MaestraSimpleDto.class) ;
			if(maesimple != null){
				filtro.setCodProf(new Integer(maesimple.getCodigo()))  ;
				
				sql = new StringBuffer() ;
				sql.append("  select servasig.codiserv codigo,servicios.nomserv descri,servicios.centro centro,servicios.tiposerv tipo ") ;
				sql.append("    from servasig,servicios where codipers = "+filtro.getCodProf()+"  ") ;
				sql.append(" and servasig.codiserv = servicios.codserv order by 3,2") ;
				
				return this.consultarDtosFromSQL(sql.toString(), ServiciosDto.class) ;
			}else{
				return null ;
			}
		}else{
			return null ;
		}
	}
	
	/**
	 * Lists services referenced as camas_fisi.cod_enferme, with the centre description as the
	 * third column. camas_fisi is in the from list without a join condition, so distinct is what
	 * collapses the repeated rows.
	 */
	public List<ServiciosDto> getListaTodasPlantas()throws DAOException{
		StringBuffer sql = new StringBuffer() ;
		sql.append(" select distinct  codserv codigo,nomserv descri,centro.descrip  centro") ;
		sql.append(" from servicios,camas_fisi,centro ") ;
		sql.append("  where codserv in (select  camas_fisi.cod_enferme from camas_fisi) ") ;
		sql.append(" and servicios.centro = centro.codcentro ") ;
		sql.append("  order by 3,2 ") ;
		return this.consultarDtosFromSQL(sql.toString(), ServiciosDto.class) ;
	}
	
	/**
	 * Active services (activo = 'S') of tiposerv 1 or 4. centro is returned as the code, not the
	 * description that getListaTodasPlantas returns.
	 */
	public List<ServiciosDto> getListaTodosServicios()throws DAOException{
		StringBuffer sql = new StringBuffer() ;
		sql.append(" select distinct  codserv codigo,nomserv descri,centro.codcentro  centro,servicios.tiposerv tipo ") ;
		sql.append(" from servicios,centro ") ;
		sql.append("  where activo = 'S' ") ;
		sql.append(" and servicios.centro = centro.codcentro and servicios.tiposerv in (1,4)") ;
		sql.append("  order by 3,2 ") ;
		return this.consultarDtosFromSQL(sql.toString(), ServiciosDto.class) ;
	}
	
	/**
	 * Ward lookup. The EC query runs first, and because it already falls back to the login lookup,
	 * the servasig-based query here runs only after both come back empty. If that query is empty
	 * too, one more login lookup follows.
	 */
	public List<ServiciosDto> getListaPlantasPorMedico(ProfesionalDto filtro)throws DAOException{
		List<ServiciosDto> salida = null ;
		salida = this.getListaPlantasPorMedicoEC(filtro) ;
		if(salida != null && !salida.isEmpty()){
			return salida ;
		}
		
		//*** si no tiene plantas dentro del perfil del EC entonces revisar si no tiene
		//*** plantas en su login normal
		
		StringBuffer sql = new StringBuffer() ;
		// A ward is linked to the doctor when one of its beds has camas_fisi.servcama equal to a
		// service assigned to them. The ward code is cod_enferme, and distinct collapses the one
		// row per bed into one per ward.
		sql.append(" select distinct camas_fisi.cod_enferme codigo,servicios.nomserv descri,") ;
		sql.append(" servicios.centro centro,servicios.tiposerv tipo ") ;
		sql.append("  from camas_fisi,servicios,servasig ") ;
		sql.append("  where servasig.codipers = "+filtro.getCodProf()+"  ") ;
		sql.append("  and camas_fisi.servcama = servasig.codiserv  and ") ;
		sql.append("  camas_fisi.cod_enferme = servicios.codserv order by 3,2") ;
		salida = this.consultarDtosFromSQL(sql.toString(), ServiciosDto.class) ;
		if(salida != null && !salida.isEmpty()){
			return salida ;
		}else{
			return this.getListaPlantasPorMedicoPorLogin(filtro) ;
		}
	}
	
	/**
	 * Same bed-to-ward mapping as the query in getListaPlantasPorMedico, but starting from
	 * doc_servasig.usuario. An empty result falls back to getListaPlantasPorMedicoPorLogin.
	 */
	public List<ServiciosDto> getListaPlantasPorMedicoEC(ProfesionalDto filtro)throws DAOException{
		StringBuffer sql = new StringBuffer() ;
		sql.append(" select distinct camas_fisi.cod_enferme codigo,servicios.nomserv descri,") ;
		sql.append(" servicios.centro centro,servicios.tiposerv tipo ") ;
		sql.append("  from camas_fisi,servicios,doc_servasig ") ;
		sql.append("  where doc_servasig.usuario = "+filtro.getCodProf()+"  ") ;
		sql.append("  and camas_fisi.servcama = doc_servasig.servicio  and ") ;
		sql.append("  camas_fisi.cod_enferme = servicios.codserv order by 3,2") ;
		
		List<ServiciosDto> salida = this.consultarDtosFromSQL(sql.toString(), ServiciosDto.class) ;
		if(salida != null && !salida.isEmpty()){
			return salida ;
		}else{
			return this.getListaPlantasPorMedicoPorLogin(filtro) ;
		}
	}
	
	/**
	 * Login-based ward lookup: finds codpers through the DNI prefix, stores it in filtro, then
	 * repeats the servasig bed-to-ward query with it. Returns null when the user or the persclin
	 * row is not found.
	 */
	public List<ServiciosDto> getListaPlantasPorMedicoPorLogin(ProfesionalDto filtro)throws DAOException{
		//** obtiene el DNI del usuario para localizar su registro en persclin
		StringBuffer sql = new StringBuffer() ;
		sql.append(" select us_usuarios.us_dni codigo from us_usuarios where us_nombre = '"+escaparLiteral(filtro.getUsrClin().trim())+"' ") ;
		MaestraSimpleDto maesimple =(MaestraSimpleDto) this.consultarDtoFromSQL(sql.toString(), MaestraSimpleDto.class) ;
		if(maesimple != null){
			while(maesimple.getCodigo().length() < 9){
				maesimple.setCodigo("0"+maesimple.getCodigo());
			}
			String dniFormateado = maesimple.getCodigo().substring(0,7) ;
			
			sql  = new StringBuffer() ;
			sql.append(" select persclin.codpers codigo from persclin where dni matches '"+dniFormateado+"*'") ;
			maesimple =(MaestraSimpleDto)this.consultarDtoFromSQL(sql.toString(), MaestraSimpleDto.class) ;
			if(maesimple != null){
				filtro.setCodProf(new Integer(maesimple.getCodigo()))  ;
				
				sql = new StringBuffer() ;
				sql.append(" select distinct camas_fisi.cod_enferme codigo,servicios.nomserv descri,") ;
				sql.append(" servicios.centro centro,servicios.tiposerv tipo ") ;
				sql.append("  from camas_fisi,servicios,servasig ") ;
				sql.append("  where servasig.codipers = "+filtro.getCodProf()+"  ") ;
				sql.append("  and camas_fisi.servcama = servasig.codiserv  and ") ;
				sql.append("  camas_fisi.cod_enferme = servicios.codserv order by 3,2") ;
				return this.consultarDtosFromSQL(sql.toString(), ServiciosDto.class) ;
			}else{
				return null ;
			}
		}else{
			return null ;
		}
	}
	
	/**
	 * Agendas whose medant is the doctor and whose activa flag is I, M or S. When none are found,
	 * it switches to the agendas of the doctor's services through the login lookup.
	 */
	public List<ServiciosDto> getListaConsultasPorMedico(ProfesionalDto filtro)throws DAOException{
		StringBuffer sql = new StringBuffer() ;
		sql.append(" select cit_agendas.agenda codigo,cit_agendas.descripcion descri, cit_agendas.centro centro ") ;
		sql.append("     from cit_agendas  where  cit_agendas.medant = "+filtro.getCodProf()+"") ;
		sql.append("   and cit_agendas.activa in ('I','M','S') order by 3,2") ;
		
		List<ServiciosDto> salida = this.consultarDtosFromSQL(sql.toString(), ServiciosDto.class) ;
		if(salida != null && !salida.isEmpty()){
			return salida ;
		}else{
			return this.getListaConsultasPorMedicoPorLogin(filtro) ;
		}
	}
	
	/**
	 * Finds codpers from the login as the other PorLogin methods do, then lists active agendas
	 * whose servant is any servasig service of that person. It builds the same queries as
	 * getListaConsultasPorServicioPorLogin.
	 */
	public List<ServiciosDto> getListaConsultasPorMedicoPorLogin(ProfesionalDto filtro)throws DAOException{
		//** obtiene el DNI del usuario para localizar su registro en persclin
		StringBuffer sql = new StringBuffer() ;
		sql.append(" select us_usuarios.us_dni codigo from us_usuarios where us_nombre = '"+escaparLiteral(filtro.getUsrClin().trim())+"' ") ;
		MaestraSimpleDto maesimple =(MaestraSimpleDto) this.consultarDtoFromSQL(sql.toString(), MaestraSimpleDto.class) ;
		if(maesimple != null){
			while(maesimple.getCodigo().length() < 9){
				maesimple.setCodigo("0"+maesimple.getCodigo());
			}
			String dniFormateado = maesimple.getCodigo().substring(0,7) ;
			
			sql  = new StringBuffer() ;
			sql.append(" select persclin.codpers codigo from persclin where dni matches '"+dniFormateado+"*'") ;
			maesimple =(MaestraSimpleDto)this.consultarDtoFromSQL(sql.toString(), MaestraSimpleDto.class) ;
			if(maesimple != null){
				filtro.setCodProf(new Integer(maesimple.getCodigo()))  ;
				
				sql = new StringBuffer() ;
				sql.append(" select cit_agendas.agenda codigo,cit_agendas.descripcion descri, cit_agendas.centro centro ") ;
				sql.append("    from   cit_agendas,servasig  where servasig.codipers = "+filtro.getCodProf()+"  ") ;
				sql.append("    and cit_agendas.servant = servasig.codiserv   and cit_agendas.activa in ('I','M','S') order by 3,2") ;
				
				return this.consultarDtosFromSQL(sql.toString(), ServiciosDto.class) ;
			}else{
				return null ;
			}
		}else{
			return null ;
		}
	}
	
	/**
	 * Login-based step used by getListaConsultasPorServicio and getListaConsultasPorServicioEC. It
	 * overwrites filtro's codProf before the agenda query.
	 */
	public List<ServiciosDto> getListaConsultasPorServicioPorLogin(ProfesionalDto filtro)throws DAOException{
		//** obtiene el DNI del usuario para localizar su registro en persclin
		StringBuffer sql = new StringBuffer() ;
		sql.append(" select us_usuarios.us_dni codigo from us_usuarios where us_nombre = '"+escaparLiteral(filtro.getUsrClin().trim())+"' ") ;
		MaestraSimpleDto maesimple =(MaestraSimpleDto) this.consultarDtoFromSQL(sql.toString(), MaestraSimpleDto.class) ;
		if(maesimple != null){
			while(maesimple.getCodigo().length() < 9){
				maesimple.setCodigo("0"+maesimple.getCodigo());
			}
			String dniFormateado = maesimple.getCodigo().substring(0,7) ;
			
			sql  = new StringBuffer() ;
			sql.append(" select persclin.codpers codigo from persclin where dni matches '"+dniFormateado+"*'") ;
			maesimple =(MaestraSimpleDto)this.consultarDtoFromSQL(sql.toString(), MaestraSimpleDto.class) ;
			if(maesimple != null){
				filtro.setCodProf(new Integer(maesimple.getCodigo()))  ;
				
				sql = new StringBuffer() ;
				sql.append(" select cit_agendas.agenda codigo,cit_agendas.descripcion descri, cit_agendas.centro centro ") ;
				sql.append("    from   cit_agendas,servasig  where servasig.codipers = "+filtro.getCodProf()+"  ") ;
				sql.append("    and cit_agendas.servant = servasig.codiserv   and cit_agendas.activa in ('I','M','S') order by 3,2") ;
				
				return this.consultarDtosFromSQL(sql.toString(), ServiciosDto.class) ;
			}else{
				return null ;
			}
		}else{
			return null ;
		}
	}
	
	/**
	 * Agendas by service, tried in order: servasig for codProf, then the login lookup, then
	 * doc_servasig through getListaConsultasPorServicioEC. If the login lookup already ran, the EC
	 * query uses the codProf it stored, and the EC method's own fallback runs the login lookup
	 * again and returns that result.
	 */
	public List<ServiciosDto> getListaConsultasPorServicio(ProfesionalDto filtro)throws DAOException{
		StringBuffer sql = new StringBuffer() ;
		sql.append(" select cit_agendas.agenda codigo,cit_agendas.descripcion descri, cit_agendas.centro centro ") ;
		sql.append("    from   cit_agendas,servasig  where servasig.codipers = "+filtro.getCodProf()+"  ") ;
		sql.append("    and cit_agendas.servant = servasig.codiserv   and cit_agendas.activa in ('I','M','S') order by 3,2") ;
		
		List<ServiciosDto> salida = this.consultarDtosFromSQL(sql.toString(), ServiciosDto.class) ;
		if(salida != null && !salida.isEmpty()){
			return salida ;
		}else{
			//** revisar logueo por login
			salida = this.getListaConsultasPorServicioPorLogin(filtro) ;
			if(salida != null && !salida.isEmpty()){
				return salida ;
			}else{
				return this.getListaConsultasPorServicioEC(filtro) ;
			}
		}
	}
	
	/**
	 * Agendas of services assigned to the user in doc_servasig. When there are none, it returns
	 * the login-based result instead.
	 */
	public List<ServiciosDto> getListaConsultasPorServicioEC(ProfesionalDto filtro)throws DAOException{
		StringBuffer sql = new StringBuffer() ;
		sql.append(" select cit_agendas.agenda codigo,cit_agendas.descripcion descri, cit_agendas.centro centro ") ;
		sql.append("    from   cit_agendas,doc_servasig  where doc_servasig.usuario = "+filtro.getCodProf()+"  ") ;
		sql.append("    and cit_agendas.servant = doc_servasig.servicio   and cit_agendas.activa in ('I','M','S') order by 3,2") ;
		
		List<ServiciosDto> salida =  this.consultarDtosFromSQL(sql.toString(), ServiciosDto.class) ;
		if(salida != null && !salida.isEmpty()){
			return salida ;
		}else{
			return this.getListaConsultasPorServicioPorLogin(filtro) ;
		}
		
	}
	
	/**
	 * Every active agenda attached to a service that has at least one servasig row. distinct
	 * removes repeats caused by several people sharing a service, and the list is sorted by
	 * description only.
	 */
	public List<ServiciosDto> getListaConsultas(ProfesionalDto filtro)throws DAOException{
		StringBuffer sql = new StringBuffer() ;
		sql.append(" select distinct cit_agendas.agenda codigo,cit_agendas.descripcion descri, cit_agendas.centro centro ") ;
		sql.append("    from   cit_agendas,servasig  where cit_agendas.activa in ('I','M','S') and cit_agendas.servant = servasig.codiserv order by 2") ;
		
		return this.consultarDtosFromSQL(sql.toString(), ServiciosDto.class) ;
	}
}
