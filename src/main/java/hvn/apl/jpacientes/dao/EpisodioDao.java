/*
 * Runs read-only queries against the "poolClinicaBD" connector and maps each row onto a DTO:
 * request flags for an episode, reports, episodes and appointments for a patient, and radiology
 * appointments linked to an episode. Each public method builds its SQL as text, inserting
 * identifiers only after numero() has normalised them, then passes the text and the target DTO
 * class to the inherited consultarDtoFromSQL (one row) or consultarDtosFromSQL (a list).
 */
package hvn.apl.jpacientes.dao;

import hvn.apl.jpacientes.dto.DocInformeDto;
import hvn.apl.jpacientes.dto.EpisodioDto;
import hvn.apl.jpacientes.dto.InfoPeticionDto;
import hvn.cm.dao.BaseDao;
import hvn.cm.dao.DAOException;

import java.util.List;

public class EpisodioDao extends BaseDao
{

	protected void iniciarDao()
	{
	  setNombreConector("poolClinicaBD");
	}

	/**
	 * Parses the trimmed value as a long and prints it back, so " 00123 " becomes "123". The
	 * result holds only digits and an optional minus sign, so it can go into the SQL unquoted.
	 * Non-numeric or out-of-range text throws NumberFormatException before any SQL is built, and
	 * null throws NullPointerException.
	 */
	private static String numero(String valor)
	{
		return String.valueOf(Long.parseLong(valor.trim()));
	}
/**
 * Obtenemos la informacion de peticiones de un episodio de un paciente.
 * @param nhc
 * @param numicu
 * @return
 * @throws DAOException
 */
public InfoPeticionDto getInfoPeticion(String nhc, String numicu) throws DAOException
{

	// A null argument returns null instead of reaching numero(). The other methods have no such
	// check and fail in numero() on null.
	if (nhc==null || numicu == null)
		return null;
	
	StringBuffer sql = new StringBuffer();
	sql.append("select numicu numicu,numerohc numerohc,pet_esp pet_esp,pet_enfer pet_enfer,pet_anali pet_anali, pet_rayos pet_rayos,perscrip perscrip,vistopet vistopet,vistorx vistorx,informesrx informesrx ");
	sql.append(" from pacientes_pet ");
	sql.append(" where numicu = "+numero(numicu) +" and numerohc = " + numero(nhc));
	// Expects at most one pacientes_pet row for the episode and patient pair.
	return (InfoPeticionDto) consultarDtoFromSQL(sql.toString(), InfoPeticionDto.class);
	
}

/**
 * Obtenemos los informes de un paciente y los devolvemos ordenados por fecha descendente.
 * @param nhc
 * @return
 * @throws DAOException
 */
public List<DocInformeDto> getInformesPaciente(String nhc) throws DAOException
{


	StringBuffer sql = new StringBuffer();
	// Report rows take tiposerv from servicios under the name tipoUnidad. The other selected
	// columns keep their own names.
	sql.append("select episodio episodio,paciente paciente,fec_aper fec_aper,codigo codigo,unidad unidad, tiposerv tipoUnidad,handle handle,formato formato ");
	sql.append(" from doc_informe,servicios ");
	// The codserv = unidad join drops any report whose unit has no servicios row. Newest fec_aper
	// comes first.
	sql.append(" where paciente = "+numero(nhc) + " and codserv = unidad order by fec_aper desc;");
	
	return consultarDtosFromSQL(sql.toString(), DocInformeDto.class);
	
}
/**
 * Obtenemos los informes del paciente por numicu.
 * @param numicu
 * @return
 * @throws DAOException
 */
public List<DocInformeDto> getInformesPacientePorNumicu(String numicu) throws DAOException
{

	StringBuffer sql = new StringBuffer();
	sql.append("select episodio episodio,paciente paciente,fec_aper fec_aper,codigo codigo,unidad unidad, tiposerv tipoUnidad,handle handle,formato formato ");
	sql.append(" from doc_informe,servicios ");
	// Same query as getInformesPaciente, but it filters on episodio instead of paciente.
	sql.append(" where episodio = "+numero(numicu) + " and codserv = unidad order by fec_aper desc;");
	
	return consultarDtosFromSQL(sql.toString(), DocInformeDto.class);
}

/**
 * Obtenemos los informes de un paciente y los devolvemos ordenados por fecha descendente.
 * @param nhc
 * @return
 * @throws DAOException
 */
public List<DocInformeDto> getInformes(String nhc) throws DAOException
{


	// Builds exactly the same SQL as getInformesPaciente.
	StringBuffer sql = new StringBuffer();
	sql.append("select episodio episodio,paciente paciente,fec_aper fec_aper,codigo codigo,unidad unidad, tiposerv tipoUnidad,handle handle,formato formato ");
	sql.append(" from doc_informe,servicios ");
	sql.append(" where paciente = "+numero(nhc) + " and codserv = unidad order by fec_aper desc;");
	
	return consultarDtosFromSQL(sql.toString(), DocInformeDto.class);
	
}


/**
 * Procedimiento que obtiene todos los episodios de un paciente.
 * @param nhc
 * @return
 * @throws DAOException
 */
public List<EpisodioDto> getTodosEpisodiosPaciente(String nhc) throws DAOException
{

	StringBuffer sql = new StringBuffer();

	// Episode columns are renamed for EpisodioDto, for example dataingr to fechaEpisodio and
	// servreal to unidad.
	sql.append("select numicu numicu,numerohc nhc ,dataingr fechaEpisodio,datalta fechaFin,servreal unidad,tiposerv tipoEpisodio,nomserv descriUnidad ");
	sql.append(" from ficus ,servicios");
	sql.append(" where numerohc  = " + numero(nhc) + " and codserv = servreal ");
	// Latest admission first.
	sql.append(" order by dataingr desc");


	return consultarDtosFromSQL(sql.toString(), EpisodioDto.class);
}

/**
 * Procedimiento que obtiene un episodio por su numicu.
 * @param numicu
 * @return
 * @throws DAOException
 */
public EpisodioDto getEpisodioPaciente(String numicu) throws DAOException
{

	StringBuffer sql = new StringBuffer();

	sql.append(" select numicu numicu,numerohc nhc ,dataingr fechaEpisodio,datalta fechaFin,servreal unidad,tiposerv tipoEpisodio,nomserv descriUnidad ");
	sql.append(" from ficus ,servicios");
	sql.append(" where numicu  = " + numero(numicu) + " and codserv = servreal ");
	sql.append(" order by dataingr desc");


	// Returns the one episode for this numicu, so the ORDER BY matters only if several rows match.
	return (EpisodioDto) consultarDtoFromSQL(sql.toString(), EpisodioDto.class);
}






public List<DocInformeDto> getCitasFuturasPaciente(String nhc) throws DAOException
{


	StringBuffer sql = new StringBuffer();
	// Future appointments come back as DocInformeDto rows. tipoUnidad is the literal 3 on every
	// row, and the service description comes from cit_prestac.
	sql.append(" select cit_citas.numicu  episodio , cit_citas.numerohc paciente,  cit_citas.fecha_cita fec_aper,  cit_citas.prestacion  codigo, cit_citas.serviciod unidad,  3 tipoUnidad,   cit_prestac.descripcion prestacionCon ");
	sql.append("   from cit_citas,cit_prestac ");
	sql.append(" where numerohc = "+numero(nhc) + "  and cit_citas.prestacion =  cit_prestac.prestacion order by fec_aper desc;");
	
	return consultarDtosFromSQL(sql.toString(), DocInformeDto.class);
	
}

public List<DocInformeDto> getCitasAntiguasPaciente(String nhc) throws DAOException
{


	StringBuffer sql = new StringBuffer();
	// Same shape as getCitasFuturasPaciente, but it reads past appointments from cit_actividad.
	sql.append(" select cit_actividad.numicu  episodio , cit_actividad.numerohc paciente,  cit_actividad.fecha_cita fec_aper,  cit_actividad.prestacion  codigo, cit_actividad.serviciod unidad,  3 tipoUnidad,   cit_prestac.descripcion prestacionCon ");
	sql.append("   from cit_actividad,cit_prestac ");
	sql.append(" where numerohc = "+numero(nhc) + "  and cit_actividad.prestacion =  cit_prestac.prestacion order by fec_aper desc;");
	
	
	return consultarDtosFromSQL(sql.toString(), DocInformeDto.class);
	
}
/**
 * Obtener las citas RX antiguas
 * @param numicu
 * @return
 * @throws DAOException
 */
public List<DocInformeDto> getCitasRXAntiguasPaciente(String numicu) throws DAOException {
	
	

	StringBuffer sql = new StringBuffer();
	sql.append("select nr_actividad.ncita codigo,nr_actividad.fecha fec_aper,nr_actividad.horaini hora, ");
	sql.append(" nr_actividad.numicu episodio,nr_actividad.numerohc paciente, nr_tecni.destecni prestacionCon");
	// Starts from nr_segui_icu rows whose origin episode is the given numicu. It then follows
	// icu_destino to the nr_actividad appointments, then ncita to nr_hisexp, then the group and
	// technique pair to the nr_tecni description.
	sql.append(" from nr_segui_icu,nr_actividad,nr_hisexp,nr_tecni ");
	sql.append(" where nr_actividad.numicu = nr_segui_icu.icu_destino and nr_actividad.ncita=nr_hisexp.ncita ");
	sql.append(" and nr_segui_icu.icu_origen = " + numero(numicu) );
	sql.append(" and   nr_hisexp.grupo = nr_tecni.codtecni1  and nr_hisexp.tecnica = nr_tecni.codtecni2"); 
	// Sorts by the second and third selected columns, so by date and then by start time.
	sql.append(" order by  2,3");

	return consultarDtosFromSQL(sql.toString(), DocInformeDto.class);
}





}
