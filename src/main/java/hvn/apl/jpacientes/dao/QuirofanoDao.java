/*
 * Queries surgical tables through the "poolClinicaBD" connector: gq_prov rows are read by the
 * Pendientes methods and gq_hist rows by the Realizadas methods. The tiene* methods are existence
 * checks that only test whether consultarDtoFromSQL returns a row, while the getLista* methods
 * build joined selects whose column aliases map onto DTO properties. Text arguments go through
 * escaparLiteral and numeric identifiers through numeroSQL before being concatenated into SQL. The
 * episode-based lookups fall back to the history-number lookup when the episode filter is empty or
 * matches nothing, and the range methods derive a cut-off date and hh:mm from the current time
 * shifted by a number of hours.
 */
package hvn.apl.jpacientes.dao;

import hvn.apl.jpacientes.dto.MaestraSimpleDto;
import hvn.apl.jpacientes.dto.PacienteCamaDto;
import hvn.apl.jpacientes.dto.QuiroHistDto;
import hvn.apl.jpacientes.dto.QuiroProvDto;
import hvn.apl.jpacientes.util.UtilFechas;
import hvn.cm.dao.BaseDao;
import hvn.cm.dao.DAOException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QuirofanoDao extends BaseDao{

	@Override
	protected void iniciarDao() {
		this.setNombreConector("poolClinicaBD");
	}
	
	/**
	 * Returns the constant 500 on every call.
	 */
	public long getMAX_REGISTROS_SQL(){
		return 500;
	}
	
	/**
	 * Doubles each single quote so the value can sit inside a quoted SQL literal; for example
	 * O'Neil becomes O''Neil. A null passes through unchanged, and concatenation then renders it
	 * as the text null.
	 */
	private static String escaparLiteral(String valor){
		return valor == null ? null : valor.replace("'", "''");
	}
	
	/**
	 * Parses the trimmed value as a long and prints it back, so only a plain integer reaches the
	 * SQL: " 0042 " becomes 42 and null becomes the SQL keyword null. Empty or non-numeric text
	 * throws NumberFormatException before any query runs, not DAOException.
	 */
	private static String numeroSQL(String valor){
		return valor == null ? "null" : String.valueOf(Long.parseLong(valor.trim()));
	}
	
	/**
	 * nhc is an Integer and is concatenated directly rather than through numeroSQL.
	 */
	public boolean tienePeticionesQuiPendientesPorNumerohc(Integer nhc) throws DAOException{
		StringBuffer sql=new StringBuffer();
		sql.append(" select gq_prov.qnum_hc codigo ");
		sql.append("   from gq_prov ");
		sql.append(" where qnum_hc = "+nhc);
		MaestraSimpleDto salida=(MaestraSimpleDto) consultarDtoFromSQL(sql.toString(),MaestraSimpleDto.class);
		if (salida==null){
			return false;
		}else{
			return true;
		}			
	}
	

	
	public boolean tienePeticionesQuiPendientesPorCama(String cama) throws DAOException{
		StringBuffer sql=new StringBuffer();
		sql.append(" select gq_prov.qnum_hc codigo ");
		sql.append("   from gq_prov ");
		// The bed code is compared as a quoted text literal, hence the escaping.
		sql.append(" where qnum_cam = '"+escaparLiteral(cama)+"'");
		MaestraSimpleDto salida=(MaestraSimpleDto) consultarDtoFromSQL(sql.toString(),MaestraSimpleDto.class);
		if (salida==null){
			return false;
		}else{
			return true;
		}		
	}
	
	public boolean tienePeticionesQuiRealizadasPorNumerohc(Integer nhc) throws DAOException{
		StringBuffer sql=new StringBuffer();
		sql.append(" select gq_hist.numicuquir codigo ");
		sql.append("   from gq_hist "); 
		// Only interventions with suspendida 'N' count; the selected column is irrelevant because
		// only the existence of a row is tested.
		sql.append(" where numerohc = "+nhc+" and gq_hist.suspendida = 'N'");
		MaestraSimpleDto salida=(MaestraSimpleDto) consultarDtoFromSQL(sql.toString(),MaestraSimpleDto.class);
		if (salida==null){
			return false;
		}else{
			return true;
		}
	}
	
	public boolean tienePeticionesQuiRealizadasPorNumicu(String numicu) throws DAOException{
		StringBuffer sql=new StringBuffer();
		sql.append(" select gq_hist.numicuquir codigo ");
		sql.append("   from gq_hist ");
		// numicu arrives as text, so numeroSQL both normalises it and rejects non-numeric input
		// with an exception.
		sql.append(" where numicu_hosp = "+numeroSQL(numicu)+" and gq_hist.suspendida = 'N'");
		MaestraSimpleDto salida=(MaestraSimpleDto) consultarDtoFromSQL(sql.toString(),MaestraSimpleDto.class);
		if (salida==null){
			return false;
		}else{
			return true;
		}
	}
	

	public List<QuiroProvDto> getListaIntervencionesPendientesPorNumerohc(String filtro) throws DAOException{
		StringBuffer sql=new StringBuffer();
		sql.append(" select gq_prov.qfec_qui qfecQui, ");
		sql.append("  gq_prov.qservici qservici, ");
		sql.append("  servicios.nomserv descriServicio, ");
		sql.append(" gq_prov.qnum_hc qnumHc, ");
		sql.append(" gq_prov.qcirujan qcirujan, ");
		sql.append(" persclin.nomb nombreCirujan, ");
		sql.append(" persclin.apellido1 apeCir1, ");
		sql.append(" persclin.apellido2 apeCir2, ");
		sql.append(" gq_prov.qprocedi qprocedi, ");
		sql.append(" gq_prov.qnum_Cam qnumCam, ");
		sql.append(" gq_prov.qdiagnos qdiagnos, ");
		sql.append(" gq_prov.observaciones observaciones, ");
		sql.append(" gq_prov.qtipinte qtipinte, ");
		sql.append(" gq_prov.qquirofa qquirofa, ");
		sql.append(" gq_prov.confirmado  confirmado, ");
		sql.append(" quirofanos.desqui   descriQuiro,  ");
		sql.append(" quirofanos.locqui localizacionQui ");
		sql.append(" from gq_prov,quirofanos,persclin,servicios ");
		// filtro is matched against the history number qnum_hc; the inner joins drop any request
		// whose theatre, surgeon or service has no matching row.
		sql.append(" where gq_prov.qnum_hc= "+numeroSQL(filtro));
		sql.append(" and gq_prov.qquirofa = quirofanos.codqui ");
		sql.append(" and  gq_prov.qcirujan = persclin.codpers ");
		sql.append(" and gq_prov.qservici = servicios.codserv ");
		sql.append(" order by  gq_prov.qfec_qui desc");
		return consultarDtosFromSQL(sql.toString(), QuiroProvDto.class);
	}
	
	/**
	 * Returns performed interventions for the episode in filtro from a cut-off horas hours before
	 * now, falling back to the history number nhc when the episode lookup yields nothing.
	 */
	public List<QuiroHistDto> getListaIntervencionesRealizadasPorNumicu(String filtro,String nhc, Integer horas) throws DAOException{
		StringBuffer sql=new StringBuffer();
		if (filtro!=null && !filtro.isEmpty()){
			UtilFechas fecha=new UtilFechas();
			Date fechaActual=fecha.getFecha();
			Date fechaResultado=null;
			
			String hora="";
			try{
				SimpleDateFormat sdf= new SimpleDateFormat();
				// The current date and hh:mm are joined and parsed with a SimpleDateFormat using
				// its default locale pattern. If parsing fails, or horas is null, the catch below
				// uses the current date with hora "00:00".
				Date hora2 = sdf.parse(fecha.getFechaActual()+" "+fecha.horaMinutoToString(fecha.getFecha()));
				
				long lahora=hora2.getTime();
				
				// 3600000 is milliseconds per hour; the product is computed in int before widening
				// to long, so only horas up to 596 fit without overflow. Example: at 10:30 with
				// horas 2 the cut-off is 08:30 today.
				long lantes=3600000*(horas.intValue());
				long diferencia=(lahora-lantes);
				fechaResultado=new Date(diferencia);
				hora=fecha.horaMinutoToString(fechaResultado);
			}catch(Exception ex){
				fechaResultado=fecha.getFecha();
				hora="00:00";
			}
			
			sql.append(" select gq_hist.numerohc numerohc,gq_hist.num_cama numCama, ");
			sql.append("  gq_hist.hora_in horaIn,");
			sql.append("  gq_hist.duracion duraccion,");
			sql.append("  gq_hist.cirujano cirujano,");
			sql.append("  persclin.nomb nombre,");
			sql.append("   persclin.apellido1 apeCir1,");
			sql.append("   persclin.apellido2 apeCir2,");
			sql.append("  gq_hist.diagnostico diagnostico,");
			sql.append("     gq_hist.procedimiento procedimiento,");
			sql.append("     gq_hist.observacion1 observacion1,"); 
		    sql.append("     gq_hist.observacion2 observacion2,");
		    sql.append("     gq_hist.numicu_hosp numicuHosp,");
		    sql.append("     gq_hist.tipinte tipinte,");
		    sql.append("    gq_hist.fecha_int fechaInt,");
		    sql.append("     gq_hist.servicio servicio,");
		    sql.append("     servicios.nomserv descriServicio,");
		    sql.append("     gq_hist.quirofano quirofano,");
		    sql.append("     quirofanos.desqui   descriQuirofano, "); 
		    sql.append("     quirofanos.locqui localizacionQui,");
		    sql.append("     gq_hist.destino destino,");
		    sql.append("    mot_altqui.descri descriDestino ");
		    sql.append("   from gq_hist,mot_altqui,quirofanos,servicios,persclin "); 
		    sql.append("    where numicu_hosp = "+numeroSQL(filtro));
		    sql.append("    and gq_hist.fecha_int >= \'"+fecha.dateToString(fechaResultado)+"\'");
		    // The hour condition is added only when the cut-off falls on today. At 10:30 with
		    // horas 12 the cut-off is 22:30 yesterday, so the query keeps every row from yesterday
		    // onward with no hour limit. hora_in is compared as text, which orders correctly for
		    // zero-padded hh:mm.
		    if (fecha.dateToString(fechaActual).equals(fecha.dateToString(fechaResultado))){
		    	sql.append(" and gq_hist.hora_in >='"+hora+"' ");
		    }
		    sql.append("   and gq_hist.destino =  mot_altqui.codigo");
		    sql.append("   and gq_hist.quirofano = quirofanos.codqui ");
		    sql.append("   and gq_hist.servicio = servicios.codserv");
		    sql.append("   and  gq_hist.cirujano = persclin.codpers");
		    sql.append(" order by  gq_hist.fecha_int desc");
		    
			List<QuiroHistDto> lstTmp=consultarDtosFromSQL(sql.toString(),QuiroHistDto.class);
			// A null or empty result triggers the history-number lookup; nhc must then be non-null
			// because it is trimmed.
			if (lstTmp != null && !lstTmp.isEmpty()){
				return lstTmp;
			}else{
				return getListaIntervencionesRealizadasPorNHC(nhc.trim());
			}
		}else{
			return getListaIntervencionesRealizadasPorNHC(nhc.trim());
		}
	}
	
	/**
	 * Same lookup and fallback as the overload above, but without any date or hour window.
	 */
	public List<QuiroHistDto> getListaIntervencionesRealizadasPorNumicu(String filtro,String nhc) throws DAOException{
		StringBuffer sql=new StringBuffer();
		if (filtro!=null && !filtro.isEmpty()){
			
			sql.append(" select gq_hist.numerohc numerohc,gq_hist.num_cama numCama, ");
			sql.append("  gq_hist.hora_in horaIn,");
			sql.append("  gq_hist.duracion duraccion,");
			sql.append("  gq_hist.cirujano cirujano,");
			sql.append("  persclin.nomb nombre,");
			sql.append("   persclin.apellido1 apeCir1,");
			sql.append("   persclin.apellido2 apeCir2,");
			sql.append("  gq_hist.diagnostico diagnostico,");
			sql.append("     gq_hist.procedimiento procedimiento,");
			sql.append("     gq_hist.observacion1 observacion1,"); 
		    sql.append("     gq_hist.observacion2 observacion2,");
		    sql.append("     gq_hist.numicu_hosp numicuHosp,");
		    sql.append("     gq_hist.tipinte tipinte,");
		    sql.append("    gq_hist.fecha_int fechaInt,");
		    sql.append("     gq_hist.servicio servicio,");
		    sql.append("     servicios.nomserv descriServicio,");
		    sql.append("     gq_hist.quirofano quirofano,");
		    sql.append("     quirofanos.desqui   descriQuirofano, "); 
		    sql.append("     quirofanos.locqui localizacionQui,");
		    sql.append("     gq_hist.destino destino,");
		    sql.append("    mot_altqui.descri descriDestino ");
		    sql.append("   from gq_hist,mot_altqui,quirofanos,servicios,persclin "); 
		    sql.append("    where numicu_hosp = "+numeroSQL(filtro));
		    sql.append("   and gq_hist.destino =  mot_altqui.codigo");
		    sql.append("   and gq_hist.quirofano = quirofanos.codqui ");
		    sql.append("   and gq_hist.servicio = servicios.codserv");
		    sql.append("   and  gq_hist.cirujano = persclin.codpers");
		    sql.append(" order by  gq_hist.fecha_int desc");
		    
			List<QuiroHistDto> lstTmp=consultarDtosFromSQL(sql.toString(),QuiroHistDto.class);
			if (lstTmp != null && !lstTmp.isEmpty()){
				return lstTmp;
			}else{
				return getListaIntervencionesRealizadasPorNHC(nhc.trim());
			}
		}else{
			return getListaIntervencionesRealizadasPorNHC(nhc.trim());
		}
	}
	
	/**
	 * Uses the same column aliases as the episode lookups so the results map to QuiroHistDto
	 * identically. It matches numerohc and has no suspendida condition, so suspended interventions
	 * are included.
	 */
	public List<QuiroHistDto> getListaIntervencionesRealizadasPorNHC(String filtro) throws DAOException{
		StringBuffer sql=new StringBuffer();
			
			sql.append(" select gq_hist.numerohc numerohc,gq_hist.num_cama numCama, ");
			sql.append("  gq_hist.hora_in horaIn,");
			sql.append("  gq_hist.duracion duraccion,");
			sql.append("  gq_hist.cirujano cirujano,");
			sql.append("  persclin.nomb nombre,");
			sql.append("   persclin.apellido1 apeCir1,");
			sql.append("   persclin.apellido2 apeCir2,");
			sql.append("  gq_hist.diagnostico diagnostico,");
			sql.append("     gq_hist.procedimiento procedimiento,");
			sql.append("     gq_hist.observacion1 observacion1,"); 
		    sql.append("     gq_hist.observacion2 observacion2,");
		    sql.append("     gq_hist.numicu_hosp numicuHosp,");
		    sql.append("     gq_hist.tipinte tipinte,");
		    sql.append("    gq_hist.fecha_int fechaInt,");
		    sql.append("     gq_hist.servicio servicio,");
		    sql.append("     servicios.nomserv descriServicio,");
		    sql.append("     gq_hist.quirofano quirofano,");
		    sql.append("     quirofanos.desqui   descriQuirofano, "); 
		    sql.append("     quirofanos.locqui localizacionQui,");
		    sql.append("     gq_hist.destino destino,");
		    sql.append("    mot_altqui.descri descriDestino ");
		    sql.append("   from gq_hist,mot_altqui,quirofanos,servicios,persclin "); 
		    sql.append("    where numerohc = "+numeroSQL(filtro));
		    sql.append("   and gq_hist.destino =  mot_altqui.codigo");
		    sql.append("   and gq_hist.quirofano = quirofanos.codqui ");
		    sql.append("   and gq_hist.servicio = servicios.codserv");
		    sql.append("   and  gq_hist.cirujano = persclin.codpers");
		    sql.append(" order by  gq_hist.fecha_int desc");
	
		return consultarDtosFromSQL(sql.toString(), QuiroHistDto.class);
	}
	
	

	
	/**
	 * Lists performed, non-suspended interventions from horas hours ago onward, optionally limited
	 * to services whose code starts with centro. Each row is enriched with bed, patient, surgeon
	 * and service data.
	 */
	public ArrayList<PacienteCamaDto> getListaIntervencionesRealizadasPorRangoFechas(Integer horas,String centro) throws DAOException{
		ArrayList<PacienteCamaDto> salida=new ArrayList<PacienteCamaDto>();
		UtilFechas fecha=new UtilFechas();
		Date fechaActual=fecha.getFecha();
		Date fechaResultado=null;
		
		String hora="";
		try{
			SimpleDateFormat sdf= new SimpleDateFormat();
			// Same cut-off computation and fallback as getListaIntervencionesRealizadasPorNumicu
			// with horas.
			Date hora2 = sdf.parse(fecha.getFechaActual()+" "+fecha.horaMinutoToString(fecha.getFecha()));
			
			long lahora=hora2.getTime();
			
			long lantes=3600000*(horas.intValue());
			long diferencia=(lahora-lantes);
			fechaResultado=new Date(diferencia);
			hora=fecha.horaMinutoToString(fechaResultado);
		}catch(Exception ex){
			fechaResultado=fecha.getFecha();
			hora="00:00";
		}
		
		PacienteDao pacienteDao=new PacienteDao();
		StringBuffer sql=new StringBuffer();
	    sql.append("   select gq_hist.numerohc nhc,bdu_nuhsa.nuhsa nuhsa,");
        sql.append("   gq_hist.numicu_hosp episodio, ");        
    	sql.append("   camas_paci.ncama cama, ");
    	sql.append("   fecha_int fechaIngreso,hora_in horaIngreso, ");
    	sql.append("   pacientes.nombre nombre, ");
    	sql.append("   pacientes.apellid1 ap1, ");
    	sql.append("   pacientes.apellid2 ap2, ");
    	sql.append("   pacientes.sexo sexo, ");
    	sql.append("   pacientes.fechanac fechaNacimiento, ");
    	sql.append("   gq_hist.servicio codServicio,servicios.nomserv descriServicio, ");
    	sql.append("   gq_hist.cirujano medicoResponsable, ");
    	sql.append("  persclin.nomb nombreMedico,");
    	sql.append(" persclin.apellido1 ap1Medico,");
    	sql.append(" persclin.apellido2 ap2Medico,");
    	sql.append("   gq_hist.diagnostico descDiag ");
    	// The outer keyword on bdu_nuhsa keeps patients that have no nuhsa row, with a null nuhsa;
    	// the other tables are inner-joined.
    	sql.append("   from gq_hist,camas_paci,pacientes,persclin,servicios,outer bdu_nuhsa");
    	sql.append("    where gq_hist.fecha_int >= \'"+fecha.dateToString(fechaResultado)+"\'"); 
    	if (fecha.dateToString(fechaActual).equals(fecha.dateToString(fechaResultado)))
    		sql.append(" and gq_hist.hora_in >='"+hora+"' ");
    	if (centro !=null && !centro.equals("")){
    		// The matches operator with a trailing * is a prefix match; for example, centro "CIR"
    		// selects every service code beginning with CIR.
    		sql.append("   and gq_hist.servicio matches '"+escaparLiteral(centro)+"*' ");
    	}
    	// Beds are joined by episode number (numicu), so an intervention appears only while a
    	// camas_paci row exists for its episode.
    	sql.append(" and gq_hist.numicu_hosp = camas_paci.numicu " +
    			"and gq_hist.cirujano=persclin.codpers " +
    			"and gq_hist.servicio = servicios.codserv  " +
    			"and gq_hist.numerohc = pacientes.numerohc  " +
    			"and gq_hist.suspendida = 'N' and  " +
    			"bdu_nuhsa.numerohc=pacientes.numerohc ");
	    
    	sql.append(" order by fecha_int desc,hora_in desc");
    	
    	ArrayList<PacienteCamaDto> lstTemp=(ArrayList<PacienteCamaDto>) consultarDtosFromSQL(sql.toString(),PacienteCamaDto.class);
		// When the cut-off is on an earlier day, the SQL could not add an hour condition, so the
		// hour is applied here on the cut-off day only. Example: with a cut-off of yesterday at
		// 22:30, a row from yesterday at 23:00 is kept, a row from yesterday at 21:00 is dropped,
		// and every row from today is kept.
		if (!fecha.dateToString(fechaActual).equals(fecha.dateToString(fechaResultado))){
			for (PacienteCamaDto unaOperacion:lstTemp){
				if (fecha.dateToString(unaOperacion.getFechaIngreso()).equals(fecha.dateToString(fechaResultado)) && unaOperacion.getHoraIngreso().compareTo(hora)>=0){
					salida.add(unaOperacion);
				}else{
					if (!fecha.dateToString(unaOperacion.getFechaIngreso()).equals(fecha.dateToString(fechaResultado)) ){
						salida.add(unaOperacion);
					}
				} 
					
			} 
		}else{
			// When the cut-off is today, the SQL hour condition has already filtered the rows, so
			// the list is returned as is.
			salida=lstTemp;
		}	
		
		return salida;
	}
	
	/**
	 * Lists confirmed requests (confirmado 'S') scheduled from today up to horas hours ahead,
	 * optionally filtered by service prefix.
	 */
	public ArrayList<PacienteCamaDto> getListaIntervencionesPendientesPorRangoFechas(Integer horas,String centro) throws DAOException{
		UtilFechas fecha=new UtilFechas();
		Date fechaActual=fecha.getFecha();
		Date fechaResultado=null;
		
		String hora="";
		try{
			SimpleDateFormat sdf= new SimpleDateFormat();
			Date hora2 = sdf.parse(fecha.getFechaActual()+" "+fecha.horaMinutoToString(fecha.getFecha()));
			
			long lahora=hora2.getTime();
			
			long lantes=3600000*(horas.intValue());
			// Unlike the performed-interventions range, the hours are added, so the cut-off lies
			// in the future.
			long diferencia=(lahora+lantes);
			fechaResultado=new Date(diferencia);
			hora=fecha.horaMinutoToString(fechaResultado);
		}catch(Exception ex){
			fechaResultado=fecha.getFecha();
			hora="00:00";
		}
		
		PacienteDao pacienteDao=new PacienteDao();
		StringBuffer sql=new StringBuffer();
	    sql.append("   select gq_prov.qnum_hc nhc,bdu_nuhsa.nuhsa nuhsa,");
        
    	sql.append("   camas_paci.ncama cama, ");
    	sql.append("   qfec_qui fechaIngreso,qhora horaIngreso, ");
    	sql.append("   pacientes.nombre nombre, ");
    	sql.append("   pacientes.apellid1 ap1, ");
    	sql.append("   pacientes.apellid2 ap2, ");
    	sql.append("   pacientes.sexo sexo, ");
    	sql.append("   pacientes.fechanac fechaNacimiento, ");
    	sql.append("   gq_prov.qservici codServicio,servicios.nomserv descriServicio, ");
    	sql.append("   gq_prov.qcirujan medicoResponsable, ");
    	sql.append("  persclin.nomb nombreMedico,");
    	sql.append(" persclin.apellido1 ap1Medico,");
    	sql.append(" persclin.apellido2 ap2Medico,");
    	sql.append("   gq_prov.qdiagnos descDiag ");
    	sql.append("   from gq_prov,camas_paci,pacientes,persclin,servicios,outer bdu_nuhsa");
    	// Only dates are compared, and between is inclusive at both ends. Example: at 10:00 with
    	// horas 48 the range is today through two days ahead, whatever the hour. If the time
    	// computation failed, the range collapses to today alone.
    	sql.append("    where gq_prov.qfec_qui between \'"+fecha.dateToString(fechaActual)+"\' and \'"+fecha.dateToString(fechaResultado)+"\' "); 
    	if (centro !=null && !centro.equals("")){
    		sql.append("  and gq_prov.qservici matches '"+escaparLiteral(centro)+"*' ");
    	}
    	// Beds are joined here by history number rather than by episode, since requests are looked
    	// up by qnum_hc.
    	sql.append(" and gq_prov.qnum_hc = camas_paci.numerohc " +
    			"and gq_prov.qcirujan=persclin.codpers " +
    			"and gq_prov.qservici = servicios.codserv  " +
    			"and gq_prov.qnum_hc = pacientes.numerohc  " +
    			"and gq_prov.confirmado = 'S' " +
    			"and  bdu_nuhsa.numerohc=pacientes.numerohc ");
	    
    	// Sorted by the requested date and then hour, both descending, so the furthest-ahead
    	// request comes first.
    	sql.append(" order by qfec_qui desc,qhora desc");
    	
    	return (ArrayList<PacienteCamaDto>) consultarDtosFromSQL(sql.toString(),PacienteCamaDto.class);
	}

}
