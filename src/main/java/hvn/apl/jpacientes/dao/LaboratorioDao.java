/*
 * Reads laboratory request data and marks requests as viewed, building one SQL string per call and
 * running it through the query and update helpers inherited from BaseDao. The existence checks
 * look for any labpeti row by episode (numicu) or history number (numerohc), and turn a null
 * single-row result into false. The request lists join labpeti with labdelab to get the lab
 * description, newest first. The result lists join labres or labrestxt with labcapru and
 * labseccion by request code and lab. Most string filters are quoted through literal before
 * concatenation.
 */
package hvn.apl.jpacientes.dao;

import hvn.apl.jpacientes.dto.LabResulNumDto;
import hvn.apl.jpacientes.dto.LabResulTxtDto;
import hvn.apl.jpacientes.dto.MaestraSimpleDto;
import hvn.apl.jpacientes.dto.PacienteCamaDto;
import hvn.apl.jpacientes.dto.PacienteConsultaDto;
import hvn.apl.jpacientes.dto.PacienteUrgenciasDto;
import hvn.apl.jpacientes.dto.PeticionLabDto;
import hvn.apl.jpacientes.dto.ResulLabExtDto;
import hvn.cm.dao.BaseDao;
import hvn.cm.dao.DAOException;

import java.util.List;

/**
 * Holds no state of its own besides the connector name, so each method builds and runs its
 * statement independently and calls may come in any order.
 */
public class LaboratorioDao extends BaseDao{

	/** {@inheritDoc} */
	@Override
	protected void iniciarDao(){
		// Names the connection pool for the inherited helpers; every query below goes through this
		// one connector.
		setNombreConector("poolClinicaBD");
	}
	
	/** Devuelve el valor como literal SQL, con las comillas simples duplicadas. */
	private static String literal(String valor) {
		// Wraps the value in quotes and doubles any embedded quote, so O'Brien becomes 'O''Brien'
		// and the value stays one SQL string. A null value throws before any SQL is built, and
		// callers trim before calling.
		return "'" + valor.replace("'", "''") + "'";
	}
	
	/**
	 * Sets vistopet to 1 on the pacientes_pet rows matching both history number and episode, and
	 * returns procesarSQL's result.
	 */
	public int peticionLabVisualizada(String nhc,String numicu) throws DAOException {
		StringBuffer sql = new StringBuffer();
		if(nhc!=null && numicu!=null){
			
			sql.append(" update pacientes_pet set vistopet = 1 ");
			sql.append(" where numerohc=" + literal(nhc) + " and numicu = " + literal(numicu)); 
			return procesarSQL(sql.toString());
		}
		// When either key is null, no statement is sent and -1 is returned instead.
		return -1;
	}
	
	/**
	 * Answers whether the bed patient's episode has at least one lab request. Only the null-or-not
	 * result of the single-row lookup matters; the selected column is never read.
	 */
	public boolean tienePeticionesLab(PacienteCamaDto filtro) throws DAOException{
		StringBuffer sql = new StringBuffer();
		sql.append(" select numicu codigo ");
		sql.append("   from labpeti ");
		// The episode is trimmed first, so padding on the DTO value does not stop it matching.
		sql.append(" where numicu = " + literal(filtro.getEpisodio().trim()));
		
		MaestraSimpleDto salida =(MaestraSimpleDto)consultarDtoFromSQL(sql.toString(),MaestraSimpleDto.class);
		if(salida == null)
			return false;
		else
			return true;
	}
	
	/**
	 * Same check keyed on the clinical history number instead of the episode, so it covers every
	 * episode of the patient.
	 */
	public boolean tienePeticionesLabPorNHC(String nhc) throws DAOException{
		StringBuffer sql = new StringBuffer();
		sql.append(" select numerohc codigo ");
		sql.append("   from labpeti ");
		sql.append(" where numerohc = " + literal(nhc.trim()));
		
		MaestraSimpleDto salida =(MaestraSimpleDto)consultarDtoFromSQL(sql.toString(),MaestraSimpleDto.class);
		if(salida == null)
			return false;
		else
			return true;
	}
	
	/**
	 * Variant for callers that already hold the bare episode string.
	 */
	public boolean tienePeticionesLab(String numicu) throws DAOException{
		StringBuffer sql = new StringBuffer();
		sql.append(" select numicu codigo ");
		sql.append("   from labpeti ");
		sql.append(" where numicu = " + literal(numicu.trim()));
		
		MaestraSimpleDto salida =(MaestraSimpleDto)consultarDtoFromSQL(sql.toString(),MaestraSimpleDto.class);
		if(salida == null)
			return false;
		else
			return true;
	}
	
	
	
	/**
	 * The emergency DTO's episode is turned into a string with toString before trimming and
	 * quoting.
	 */
	public boolean tienePeticionesLab(PacienteUrgenciasDto filtro) throws DAOException{
		StringBuffer sql = new StringBuffer();
		sql.append(" select numicu codigo ");
		sql.append("   from labpeti ");
		sql.append(" where numicu = " + literal(filtro.getEpisodio().toString().trim()));
		
		MaestraSimpleDto salida =(MaestraSimpleDto)consultarDtoFromSQL(sql.toString(),MaestraSimpleDto.class);
		if(salida == null)
			return false;
		else
			return true;
	}
	
	/**
	 * Outpatient variant, which reads the episode from getNumicu rather than getEpisodio.
	 */
	public boolean tienePeticionesLab(PacienteConsultaDto filtro) throws DAOException{
		StringBuffer sql = new StringBuffer();
		sql.append(" select numicu codigo ");
		sql.append("   from labpeti ");
		sql.append(" where numicu = " + literal(filtro.getNumicu().toString().trim()));
		
		MaestraSimpleDto salida =(MaestraSimpleDto)consultarDtoFromSQL(sql.toString(),MaestraSimpleDto.class);
		if(salida == null)
			return false;
		else
			return true;
	}
	
	/**
	 * Lists an episode's requests with the lab description taken from labdelab, sorted by date and
	 * then time, newest first. A request whose codlab has no labdelab row is left out by the inner
	 * join.
	 */
	public List<PeticionLabDto> getListaPeticionesPorNumicu(String numicu) throws DAOException{
		StringBuffer sql=new StringBuffer();
	    sql.append("select labpeti.codpeti codpeti ,labpeti.numicu numicu, ");
	    sql.append("labpeti.numerohc nhc,labpeti.unipet unipet,labpeti.fecha fecha,labpeti.hora hora");
	    sql.append(",labpeti.estado estado,labpeti.codurg urgencia,labpeti.codlab codLab,labdelab.descri decriCodLab ");
	    sql.append("from labpeti,labdelab ");
	    sql.append("where labpeti.codlab = labdelab.codlab ");
	    sql.append("and labpeti.numicu = " + literal(numicu.trim()));
	    sql.append(" order by  labpeti.fecha desc,labpeti.hora desc ");
	    return consultarDtosFromSQL(sql.toString(),PeticionLabDto.class);
	}

	public List<PeticionLabDto> getListaPeticiones(PacienteCamaDto filtro) throws DAOException{
		StringBuffer sql=new StringBuffer();
	    sql.append("select labpeti.codpeti codpeti ,labpeti.numicu numicu, ");
	    sql.append("labpeti.numerohc nhc,labpeti.unipet unipet,labpeti.fecha fecha,labpeti.hora hora");
	    sql.append(",labpeti.estado estado,labpeti.codurg urgencia,labpeti.codlab codLab,labdelab.descri decriCodLab,pacientes_pet.pet_anali estadopet,pacientes_pet.vistopet vistopet ");
	    // The outer pacientes_pet keeps every request even when it has no tracking row; estadopet
	    // and vistopet then come back null.
	    sql.append(" from labpeti,labdelab ,outer pacientes_pet");
	    sql.append(" where labpeti.codlab = labdelab.codlab ");
	    sql.append(" and labpeti.numicu = " + literal(filtro.getEpisodio().trim()));
	    // Both numerohc and numicu must match, so tracking data is attached per patient and
	    // episode.
	    sql.append(" and labpeti.numerohc = pacientes_pet.numerohc  ");
	    sql.append(" and labpeti.numicu = pacientes_pet.numicu ");
	    
	    sql.append(" order by  labpeti.fecha desc,labpeti.hora desc ");
	    return consultarDtosFromSQL(sql.toString(),PeticionLabDto.class);
	}
	
	/**
	 * Same shape as getListaPeticiones but filtered by history number, so requests from all the
	 * patient's episodes appear together.
	 */
	public List<PeticionLabDto> getListaPeticionesPorNhc(PacienteCamaDto filtro) throws DAOException{
		StringBuffer sql=new StringBuffer();
	    sql.append("select labpeti.codpeti codpeti ,labpeti.numicu numicu, ");
	    sql.append("labpeti.numerohc nhc,labpeti.unipet unipet,labpeti.fecha fecha,labpeti.hora hora");
	    sql.append(",labpeti.estado estado,labpeti.codurg urgencia,labpeti.codlab codLab,labdelab.descri decriCodLab,pacientes_pet.pet_anali estadopet,pacientes_pet.vistopet vistopet  ");
	    sql.append("from labpeti,labdelab,outer pacientes_pet ");
	    sql.append("where labpeti.codlab = labdelab.codlab ");
	    sql.append("and labpeti.numerohc = " + literal(filtro.getNhc().trim()));
	    sql.append(" and labpeti.numerohc = pacientes_pet.numerohc  ");
	    sql.append(" and labpeti.numicu = pacientes_pet.numicu ");
	    sql.append(" order by  labpeti.fecha desc,labpeti.hora desc ");
	    return consultarDtosFromSQL(sql.toString(),PeticionLabDto.class);
	}
	
	/**
	 * History-number list without the pacientes_pet join, so estadopet and vistopet are not
	 * selected.
	 */
	public List<PeticionLabDto> getListaPeticionesPorNhc(String filtro) throws DAOException{
		StringBuffer sql=new StringBuffer();
	    sql.append("select labpeti.codpeti codpeti ,labpeti.numicu numicu, ");
	    sql.append("labpeti.numerohc nhc,labpeti.unipet unipet,labpeti.fecha fecha,labpeti.hora hora");
	    sql.append(",labpeti.estado estado,labpeti.codurg urgencia,labpeti.codlab codLab,labdelab.descri decriCodLab ");
	    sql.append("from labpeti,labdelab ");
	    sql.append("where labpeti.codlab = labdelab.codlab ");
	    sql.append("and labpeti.numerohc = " + literal(filtro.trim()));
	    sql.append(" order by  labpeti.fecha desc,labpeti.hora desc ");
	    return consultarDtosFromSQL(sql.toString(),PeticionLabDto.class);
	}
	
	/**
	 * Looks up one request by its code and returns it as a single DTO, or null when no row
	 * matches.
	 */
	public PeticionLabDto getPeticionPorCodPeti(String filtro) throws DAOException{
		StringBuffer sql=new StringBuffer();
	    sql.append("select labpeti.codpeti codpeti ,labpeti.numicu numicu, ");
	    sql.append("labpeti.numerohc nhc,labpeti.unipet unipet,labpeti.fecha fecha,labpeti.hora hora");
	    sql.append(",labpeti.estado estado,labpeti.codurg urgencia,labpeti.codlab codLab,labdelab.descri decriCodLab ");
	    sql.append("from labpeti,labdelab ");
	    sql.append("where labpeti.codlab = labdelab.codlab ");
	    sql.append("and labpeti.codpeti = " + literal(filtro.trim()));
	    sql.append(" order by  labpeti.fecha desc,labpeti.hora desc ");
	    return (PeticionLabDto)consultarDtoFromSQL(sql.toString(),PeticionLabDto.class);
	}
	
	/**
	 * Numeric results of one request for one lab. The test catalogue is matched on both codpru and
	 * codlab, because the same test code can belong to several labs.
	 */
	public List<LabResulNumDto> getListaResultadoCifraPorCodpeti(Integer filtro,String lab) throws DAOException{
		StringBuffer sql=new StringBuffer();
	    sql.append(" select  labcapru.codpru codpru,labcapru.descri descriPru,labcapru.codsec codSec,labseccion.descri descriSec, ");
	    sql.append(" labres.norden norden,labres.cifra cifra,labres.rinferior rinferior,labres.rsuperior rsuperior,");
	    sql.append(" labres.unidades unidades,labres.codpeti codpeti");
	    // The outer labseccion keeps results whose test has no section; descriSec is then null.
	    sql.append(" from labcapru,labres, outer labseccion ");
	    sql.append(" where labres.codpeti = " + filtro);
	    // comillas simples duplicadas para no romper el literal SQL
	    sql.append("  and labres.codpru = labcapru.codpru and labcapru.codlab = '" + lab.trim().replace("'", "''") + "'");
	    sql.append(" and labcapru.codsec = labseccion.codsec and labcapru.codLab = labseccion.codlab " );
	    // Sorting by section and then norden groups the results by section in their set order.
	    sql.append(" order by codSec,norden ");
	    return consultarDtosFromSQL(sql.toString(),LabResulNumDto.class);
	}
	
	/**
	 * Text results of one request, built with the same joins and ordering as the numeric query, so
	 * both lists line up by section and norden.
	 */
	public List<LabResulTxtDto> getListaResultadoTxtPorCodpeti(Integer filtro,String lab) throws DAOException{
		StringBuffer sql=new StringBuffer();
	    sql.append(" select  labrestxt.codpeti codpeti,labrestxt.codpru codpru,labrestxt.norden norden,labcapru.codsec codSec,labseccion.descri descriSec,   ");
	    sql.append(" labrestxt.tipores tipoRes,labrestxt.texto texto,labcapru.descri descriPru");
	    sql.append(" from labrestxt,labcapru, outer labseccion ");
	    sql.append(" where labrestxt.codpeti = " + filtro);
	    // comillas simples duplicadas para no romper el literal SQL
	    sql.append("  and labrestxt.codpru = labcapru.codpru and labcapru.codlab = '" + lab.trim().replace("'", "''") + "'");
	    sql.append(" and labcapru.codsec = labseccion.codsec and labcapru.codLab = labseccion.codlab " );
	    sql.append(" order by codSec,norden");
	    return consultarDtosFromSQL(sql.toString(),LabResulTxtDto.class);
	}
	
	
	/**
	 * Fetches the external report record tied to a request id from doc_hl7informes, returning a
	 * single DTO or null.
	 */
	public ResulLabExtDto getInfoInformesExt(Integer filtro) throws DAOException{
	    StringBuffer sql=new StringBuffer();
		sql.append(" SELECT idinfor idInfor,idformato idFormato,idpetic idPetic,episodio episodio,handle handle  ");
	    sql.append(" from doc_hl7informes ");
	    sql.append(" where idpetic = " + filtro);
	    return (ResulLabExtDto) consultarDtoFromSQL(sql.toString(),ResulLabExtDto.class);
		
	}
	
	

	/**
	 * Emergency-episode request list with the same columns and ordering as
	 * getListaPeticionesPorNumicu.
	 */
	public List<PeticionLabDto> getListaPeticiones(PacienteUrgenciasDto filtro) throws DAOException{
		StringBuffer sql=new StringBuffer();
	    sql.append("select labpeti.codpeti codpeti ,labpeti.numicu numicu, ");
	    sql.append("labpeti.numerohc nhc,labpeti.unipet unipet,labpeti.fecha fecha,labpeti.hora hora");
	    sql.append(",labpeti.estado estado,labpeti.codurg urgencia,labpeti.codlab codLab,labdelab.descri decriCodLab ");
	    sql.append("from labpeti,labdelab ");
	    sql.append("where labpeti.codlab = labdelab.codlab ");
	    sql.append("and labpeti.numicu = " + filtro.getEpisodio());
	    sql.append(" order by  labpeti.fecha desc,labpeti.hora desc ");
	    return consultarDtosFromSQL(sql.toString(),PeticionLabDto.class);
	}
}
