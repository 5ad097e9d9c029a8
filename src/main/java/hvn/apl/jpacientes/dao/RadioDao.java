/*
 * Reads and updates radiology request data, split between nr_citas rows (the "pendientes" methods)
 * and nr_actividad rows (the "realizadas" methods). Lookups by episode go through nr_segui_icu,
 * joining the given value to icu_origen and the radiology row's numicu to icu_destino. Lookups by
 * nhc filter numerohc directly. Every method builds a SQL string with ? placeholders and passes
 * it, with its arguments, to helpers inherited from BaseDao. Column aliases such as codigo, descri
 * and ncita name the DTO values the code reads back. The only state is the connector name set in
 * iniciarDao.
 */
package hvn.apl.jpacientes.dao;

import hvn.apl.jpacientes.dto.MaestraSimpleDto;
import hvn.apl.jpacientes.dto.PacienteCamaDto;
import hvn.apl.jpacientes.dto.PacienteConsultaDto;
import hvn.apl.jpacientes.dto.PacienteUrgenciasDto;
import hvn.apl.jpacientes.dto.PeticionRadioDto;
import hvn.cm.dao.BaseDao;
import hvn.cm.dao.DAOException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RadioDao extends BaseDao {

	@Override
	protected void iniciarDao() {
		// Sets the connector name through the inherited setter. No method below opens or passes a
		// connection of its own.
		setNombreConector("poolClinicaBD");

	}

	/**
	 * Sets vistorx to 1 on every pacientes_pet row that matches both nhc and numicu, so repeated
	 * calls are harmless. The int returned is whatever procesarSQL returns.
	 */
	public int peticionRadVisualizada(String nhc, String numicu)
			throws DAOException {
		StringBuffer sql = new StringBuffer();
		sql.append(" update pacientes_pet set vistorx = 1 ");
		sql.append(" where numerohc = ? and numicu = ?");
		return procesarSQL(sql.toString(), nhc, numicu);
	}

	/**
	 * Returns true only when the patient has no pacientes_pet row with pet_rayos 'F' and vistorx
	 * 0. A null DTO also yields false, so "no answer" reads the same as "something unseen".
	 */
	public boolean notienePetRxSinVer(String nhc) throws DAOException {
		StringBuffer sql = new StringBuffer();
		// The count is aliased codigo so that it lands in MaestraSimpleDto's codigo field.
		sql.append(" select  count(*) codigo ");
		sql.append("   from pacientes_pet  ");
		sql.append(" where numerohc = ? and pet_rayos ='F' and vistorx = 0");

		MaestraSimpleDto salida = (MaestraSimpleDto) consultarDtoFromSQL(
				sql.toString(), MaestraSimpleDto.class, nhc);
		if (salida == null) {
			return false;
		} else {
			// The count comes back as text and is trimmed before parsing. For example, "  0"
			// becomes 0 and gives true, while "2" gives false. Text that is not numeric throws
			// NumberFormatException.
			if (new Integer(salida.getCodigo().trim()).intValue() == 0) {
				return true;
			} else {
				return false;
			}
		}
	}
	
	/**
	 * Arguments are bound in placeholder order: numicu to doc_hl7doc.episodio, then nhc. Only
	 * documents of idtipodoc 2 qualify. The join with nr_actividad means the episode must also
	 * have an activity row.
	 */
	public String obtenCodigoImagen(String numicu, String nhc) throws DAOException {
		StringBuffer sql = new StringBuffer();
		sql.append(" select doc_hl7doc.iddoc codigo, doc_hl7doc.iddocext descri ");
		sql.append("   from doc_hl7doc,nr_actividad  ");
		sql.append(" where nr_actividad.numicu = doc_hl7doc.episodio  and  doc_hl7doc.episodio = ? and doc_hl7doc.nhc = ? and doc_hl7doc.idtipodoc = 2 order by 1");
		MaestraSimpleDto salida = (MaestraSimpleDto) consultarDtoFromSQL(sql.toString(),MaestraSimpleDto.class, numicu, nhc);
		
		if (salida == null) {
			return null;
		} else {
			// Returns descri, which the query fills from iddocext, not from iddoc. Null means no
			// matching row came back.
			return salida.getDescri();
		}
	}


	/**
	 * Returns true as soon as the helper yields any nr_citas row linked from this episode through
	 * nr_segui_icu, and false on null. A null filter or episode throws NullPointerException before
	 * the query runs.
	 */
	public boolean tienePeticionesRadPendientes(PacienteCamaDto filtro)
			throws DAOException {
		StringBuffer sql = new StringBuffer();
		sql.append(" select nr_citas.numicu codigo ");
		sql.append("   from nr_segui_icu,nr_citas ");
		sql.append(" where icu_origen = ? and nr_citas.numicu = nr_segui_icu.icu_destino");
		MaestraSimpleDto salida = (MaestraSimpleDto) consultarDtoFromSQL(
				sql.toString(), MaestraSimpleDto.class, filtro.getEpisodio().trim());
		if (salida == null) 
			return false;
		else
			return true;
	}

	/**
	 * Checks nr_citas by numerohc alone, with no nr_segui_icu link. Appointments therefore count
	 * whatever episode they belong to.
	 */
	public boolean tienePeticionesRadPendientesPorNHC(String nhc)
			throws DAOException {
		StringBuffer sql = new StringBuffer();
		sql.append(" select nr_citas.numerohc codigo ");
		sql.append("   from nr_citas ");
		sql.append(" where nr_citas.numerohc = ?");
		MaestraSimpleDto salida = (MaestraSimpleDto) consultarDtoFromSQL(
				sql.toString(), MaestraSimpleDto.class, nhc.trim());
		if (salida == null)
			return false;
		else
			return true;
	}

	/**
	 * Same query as the PacienteCamaDto overload, but takes the episode string directly and trims
	 * it.
	 */
	public boolean tienePeticionesRadPendientes(String episodio)
			throws DAOException {
		StringBuffer sql = new StringBuffer();
		sql.append(" select nr_citas.numicu codigo ");
		sql.append("   from nr_segui_icu,nr_citas ");
		sql.append(" where icu_origen = ? and nr_citas.numicu = nr_segui_icu.icu_destino");
		MaestraSimpleDto salida = (MaestraSimpleDto) consultarDtoFromSQL(
				sql.toString(), MaestraSimpleDto.class, episodio.trim());
		if (salida == null) 
			return false;
		else
			return true;
	}

	/**
	 * Mirrors the pending check, but against nr_actividad. Any linked activity row gives true, and
	 * null gives false.
	 */
	public boolean tienePeticionesRadRealizadas(PacienteCamaDto filtro)
			throws DAOException {
		StringBuffer sql = new StringBuffer();
		sql.append(" select nr_actividad.numicu codigo ");
		sql.append("   from nr_segui_icu,nr_actividad ");
		sql.append(" where nr_segui_icu.icu_origen = ? and nr_actividad.numicu = nr_segui_icu.icu_destino");
		MaestraSimpleDto salida = (MaestraSimpleDto) consultarDtoFromSQL(
				sql.toString(), MaestraSimpleDto.class, filtro.getEpisodio().trim());
		if (salida == null) {
			return false;
		} else
			return true;
	}

	/**
	 * Unlike the pending nhc check, nhc is bound here without trimming.
	 */
	public boolean tienePeticionesRadRealizadasPorNHC(String nhc)
			throws DAOException {
		StringBuffer sql = new StringBuffer();
		sql.append(" select nr_actividad.numerohc codigo ");
		sql.append("   from nr_actividad ");
		sql.append(" where nr_actividad.numerohc = ?");
		MaestraSimpleDto salida = (MaestraSimpleDto) consultarDtoFromSQL(
				sql.toString(), MaestraSimpleDto.class, nhc);
		if (salida == null)
			return false;
		else
			return true;
	}

	/**
	 * Same query as the PacienteCamaDto overload of the performed check, fed with a raw episode
	 * string.
	 */
	public boolean tienePeticionesRadRealizadas(String numicu)
			throws DAOException {
		StringBuffer sql = new StringBuffer();
		sql.append(" select nr_actividad.numicu codigo ");
		sql.append("   from nr_segui_icu,nr_actividad ");
		sql.append(" where nr_segui_icu.icu_origen = ? and nr_actividad.numicu = nr_segui_icu.icu_destino");
		MaestraSimpleDto salida = (MaestraSimpleDto) consultarDtoFromSQL(
				sql.toString(), MaestraSimpleDto.class, numicu.trim());
		if (salida == null) {
			return false;
		} else
			return true;
	}

	/**
	 * getEpisodio() is converted with toString() before trimming, so a non-String episode value is
	 * accepted. A null value still throws.
	 */
	public boolean tienePeticionesRadPendientes(PacienteUrgenciasDto filtro)
			throws DAOException {
		StringBuffer sql = new StringBuffer();
		sql.append(" select nr_citas.numicu codigo ");
		sql.append("   from nr_segui_icu,nr_citas ");
		sql.append(" where icu_origen = ? and nr_citas.numicu = nr_segui_icu.icu_destino");
		MaestraSimpleDto salida = (MaestraSimpleDto) consultarDtoFromSQL(
				sql.toString(), MaestraSimpleDto.class, filtro.getEpisodio().toString().trim());
		if (salida == null) 
			return false;
		else
			return true;
	}

	/**
	 * For consultation patients the origin key is getNumicu() rather than an episode field.
	 */
	public boolean tienePeticionesRadPendientes(PacienteConsultaDto filtro)
			throws DAOException {
		StringBuffer sql = new StringBuffer();
		sql.append(" select nr_citas.numicu codigo ");
		sql.append("   from nr_segui_icu,nr_citas ");
		sql.append(" where icu_origen = ? and nr_citas.numicu = nr_segui_icu.icu_destino");
		MaestraSimpleDto salida = (MaestraSimpleDto) consultarDtoFromSQL(
				sql.toString(), MaestraSimpleDto.class, filtro.getNumicu().toString().trim());
		if (salida == null)
			return false;
		else
			return true;
	}

	/**
	 * Performed check for emergency patients, keyed like the pending overload above by
	 * getEpisodio().toString().
	 */
	public boolean tienePeticionesRadRealizadas(PacienteUrgenciasDto filtro)
			throws DAOException {
		StringBuffer sql = new StringBuffer();
		sql.append(" select nr_actividad.numicu codigo ");
		sql.append("   from nr_segui_icu,nr_actividad ");
		sql.append(" where nr_segui_icu.icu_origen = ? and nr_actividad.numicu = nr_segui_icu.icu_destino");
		MaestraSimpleDto salida = (MaestraSimpleDto) consultarDtoFromSQL(
				sql.toString(), MaestraSimpleDto.class, filtro.getEpisodio().toString().trim());
		if (salida == null) {
			return false;
		} else
			return true;
	}

	/**
	 * Performed check for consultation patients, keyed by getNumicu().
	 */
	public boolean tienePeticionesRadRealizadas(PacienteConsultaDto filtro)
			throws DAOException {
		StringBuffer sql = new StringBuffer();
		sql.append(" select nr_actividad.numicu codigo ");
		sql.append("   from nr_segui_icu,nr_actividad ");
		sql.append(" where nr_segui_icu.icu_origen = ? and nr_actividad.numicu = nr_segui_icu.icu_destino");
		MaestraSimpleDto salida = (MaestraSimpleDto) consultarDtoFromSQL(
				sql.toString(), MaestraSimpleDto.class, filtro.getNumicu().toString().trim());
		if (salida == null) {
			return false;
		} else
			return true;
	}

	/**
	 * Lists performed studies for one originating episode, newest first by fecha then horaini.
	 * Inner joins to nr_hisexp (by ncita) and nr_tecni (by grupo/tecnica) drop any activity that
	 * lacks a matching technique row.
	 */
	public List<PeticionRadioDto> getListaPeticionesRealizadas(String filtro)
			throws DAOException {
		StringBuffer sql = new StringBuffer();
		sql.append("select nr_actividad.ncita ncita,nr_actividad.fecha fecha,nr_actividad.horaini hora,  nr_actividad.realizada estado,");					
		sql.append(" nr_actividad.numicu numicu,nr_actividad.numerohc numerohc, nr_hisexp.grupo grupo,nr_hisexp.tecnica tecnica,nr_tecni.destecni destecni  ");
		sql.append(" from nr_segui_icu,nr_actividad,nr_hisexp,nr_tecni");
		sql.append(" where nr_actividad.numicu = nr_segui_icu.icu_destino and nr_actividad.ncita=nr_hisexp.ncita ");
		sql.append(" and nr_segui_icu.icu_origen = ?");
		sql.append(" and   nr_hisexp.grupo = nr_tecni.codtecni1  and nr_hisexp.tecnica = nr_tecni.codtecni2");
		sql.append(" order by  nr_actividad.fecha desc,nr_actividad.horaini desc");
		return consultarDtosFromSQL(sql.toString(), PeticionRadioDto.class, filtro.trim());
	}

	/**
	 * Pending appointments for one originating episode. Grupo and tecnica are not separate columns
	 * here but slices of nr_citas.v1.
	 */
	public List<PeticionRadioDto> getListaPeticionesPendientes(String filtro)
			throws DAOException {

		StringBuffer sql = new StringBuffer();
		sql.append(" select nr_citas.ncita ncita,nr_citas.fecha fecha,nr_citas.horaini hora, ");
		sql.append(" nr_citas.estado estado, nr_citas.numicu numicu,nr_citas.numerohc numerohc, ");
		// v1[1,5] takes characters 1 to 5 and v1[6,8] characters 6 to 8. So a v1 of "ABCDE123"
		// gives grupo "ABCDE" and tecnica "123". These slices must match nr_tecni's two code
		// columns.
		sql.append(" nr_citas.v1[1,5] grupo,nr_citas.v1[6,8] tecnica,nr_tecni.destecni destecni");
		sql.append(" from nr_segui_icu,nr_citas,nr_tecni");
		sql.append("  where nr_segui_icu.icu_origen = ?");
		sql.append(" and nr_citas.numicu = nr_segui_icu.icu_destino ");
		sql.append(" and  nr_citas.v1[1,5] = nr_tecni.codtecni1 ");
		sql.append(" and nr_citas.v1[6,8] = nr_tecni.codtecni2 ");
		sql.append(" order by  nr_citas.fecha desc,nr_citas.horaini desc ");

		return consultarDtosFromSQL(sql.toString(), PeticionRadioDto.class, filtro.trim());
	}

	/**
	 * Pending appointments by nhc across every linked episode. The numicu returned is the
	 * originating episode (icu_origen), not the appointment's own numicu.
	 */
	public List<PeticionRadioDto> getListaPeticionesPendientesPorNHC(String filtro)
			throws DAOException {

		StringBuffer sql = new StringBuffer();
		sql.append(" select nr_citas.ncita ncita,nr_citas.fecha fecha,nr_citas.horaini hora, ");
		sql.append(" nr_citas.estado estado, nr_segui_icu.icu_origen numicu,nr_citas.numerohc numerohc, ");
		sql.append(" nr_citas.v1[1,5] grupo,nr_citas.v1[6,8] tecnica,nr_tecni.destecni destecni,pacientes_pet.pet_rayos estadorx,pacientes_pet.vistorx vistorx,pacientes_pet.informesrx informesrx ");
		// The outer join on pacientes_pet keeps appointments that have no request row. Their
		// estadorx, vistorx and informesrx are then null.
		sql.append(" from nr_citas,nr_tecni,nr_segui_icu,outer pacientes_pet ");
		sql.append(" where nr_citas.numicu = nr_segui_icu.icu_destino and nr_citas.numerohc = ?");
		sql.append(" and  nr_citas.v1[1,5] = nr_tecni.codtecni1 ");
		sql.append(" and nr_citas.v1[6,8] = nr_tecni.codtecni2 ");
		sql.append(" and nr_citas.numerohc = pacientes_pet.numerohc  ");
		// pacientes_pet is matched on both numerohc and the originating episode, so the flags come
		// from the request of that episode.
		sql.append(" and nr_segui_icu.icu_origen = pacientes_pet.numicu ");
		sql.append(" order by  nr_citas.fecha desc,nr_citas.horaini desc ");

		return consultarDtosFromSQL(sql.toString(), PeticionRadioDto.class, filtro.trim());
	}


	/**
	 * Performed counterpart of the pending nhc list. It joins nr_hisexp and nr_tecni for the
	 * technique and outer-joins pacientes_pet for the viewed and report flags.
	 */
	public List<PeticionRadioDto> getListaPeticionesRealizadasPorNHC(String filtro) throws DAOException {
		StringBuffer sql = new StringBuffer();
		sql.append("select nr_actividad.ncita ncita,nr_actividad.fecha fecha,nr_actividad.horaini hora,  nr_actividad.realizada estado,");					
		sql.append(" nr_segui_icu.icu_origen numicu,nr_actividad.numerohc numerohc, nr_hisexp.grupo grupo,nr_hisexp.tecnica tecnica,nr_tecni.destecni destecni,pacientes_pet.pet_rayos estadorx,pacientes_pet.vistorx vistorx,pacientes_pet.informesrx informesrx ");
		sql.append(" from nr_actividad,nr_hisexp,nr_tecni,nr_segui_icu,outer pacientes_pet  ");
		sql.append(" where nr_actividad.numicu = nr_segui_icu.icu_destino and nr_actividad.ncita=nr_hisexp.ncita ");
		sql.append(" and nr_actividad.numerohc = ?");
		sql.append(" and   nr_hisexp.grupo = nr_tecni.codtecni1  and nr_hisexp.tecnica = nr_tecni.codtecni2");
		sql.append(" and nr_actividad.numerohc = pacientes_pet.numerohc  ");
		sql.append(" and nr_segui_icu.icu_origen = pacientes_pet.numicu ");
		sql.append(" order by  nr_actividad.fecha desc,nr_actividad.horaini desc ");
		return consultarDtosFromSQL(sql.toString(), PeticionRadioDto.class, filtro.trim());
	}

	
	/**
	 * Returns performed studies for an nhc that have no originating episode.
	 */
	public List<PeticionRadioDto> getListaPeticionesRealizadasConsulta(
			String filtro) throws DAOException {
		ArrayList<PeticionRadioDto> salida = new ArrayList<PeticionRadioDto>();
		StringBuffer sql = new StringBuffer();
		sql.append("select nr_actividad.ncita ncita,nr_actividad.fecha fecha,nr_actividad.horaini hora,  nr_actividad.realizada estado,");					
		sql.append(" nr_segui_icu.icu_origen numicu,nr_actividad.numerohc numerohc, nr_hisexp.grupo grupo,nr_hisexp.tecnica tecnica,nr_tecni.destecni destecni  ");
		// The outer join on nr_segui_icu keeps activities with no link row, leaving icu_origen,
		// and so numicu, null for them.
		sql.append(" from nr_actividad,nr_hisexp,nr_tecni,outer nr_segui_icu");
		sql.append(" where nr_actividad.numicu = nr_segui_icu.icu_destino and nr_actividad.ncita=nr_hisexp.ncita ");
		sql.append(" and nr_actividad.numerohc = ?");
		sql.append(" and   nr_hisexp.grupo = nr_tecni.codtecni1  and nr_hisexp.tecnica = nr_tecni.codtecni2");
		sql.append(" order by  nr_actividad.fecha desc,nr_actividad.horaini desc");
		// The helper's list is cast to ArrayList and then filtered in memory.
		ArrayList<PeticionRadioDto> listaTmp = (ArrayList<PeticionRadioDto>) consultarDtosFromSQL(
				sql.toString(), PeticionRadioDto.class, filtro.trim());
		// solo las peticiones sin episodio de origen
		for (Iterator iterator = listaTmp.iterator(); iterator
				.hasNext();) {
			PeticionRadioDto unaLinea = (PeticionRadioDto) iterator
					.next();
			// Null entries are skipped. Only rows whose numicu is null are kept, so activities
			// reached through nr_segui_icu are left out. Order from the query is preserved.
			if (unaLinea != null)
				if (unaLinea.getNumicu() == null)
					salida.add(unaLinea);
		}
		return salida;
	}

	/**
	 * Pending counterpart of the consultation list: nr_citas rows for the nhc that have no
	 * nr_segui_icu link.
	 */
	public List<PeticionRadioDto> getListaPeticionesPendientesConsulta(
			String filtro) throws DAOException {
		ArrayList<PeticionRadioDto> salida = new ArrayList<PeticionRadioDto>();
		StringBuffer sql = new StringBuffer();
		sql.append(" select nr_citas.ncita ncita,nr_citas.fecha fecha,nr_citas.horaini hora, ");
		sql.append(" nr_citas.estado estado, nr_segui_icu.icu_origen numicu,nr_citas.numerohc numerohc, ");
		sql.append(" nr_citas.v1[1,5] grupo,nr_citas.v1[6,8] tecnica,nr_tecni.destecni destecni");
		// Outer join on nr_segui_icu, as in the performed version, so unlinked appointments get a
		// null numicu.
		sql.append(" from nr_citas,nr_tecni,outer nr_segui_icu");
		sql.append("  where nr_citas.numerohc = ?");
		sql.append(" and nr_citas.numicu = nr_segui_icu.icu_destino ");
		sql.append(" and  nr_citas.v1[1,5] = nr_tecni.codtecni1 ");
		sql.append(" and nr_citas.v1[6,8] = nr_tecni.codtecni2 ");
		sql.append(" order by  nr_citas.fecha desc,nr_citas.horaini desc ");

		ArrayList<PeticionRadioDto> listaTmp = (ArrayList<PeticionRadioDto>) consultarDtosFromSQL(
				sql.toString(), PeticionRadioDto.class, filtro.trim());
		// solo las peticiones sin episodio de origen
		for (Iterator iterator = listaTmp.iterator(); iterator
				.hasNext();) {
			PeticionRadioDto unaLinea = (PeticionRadioDto) iterator
					.next();
			// Keeps only unlinked appointments, in descending fecha/horaini order. If every row is
			// linked, the list returned is empty, never null.
			if (unaLinea != null)
				if (unaLinea.getNumicu() == null)
					salida.add(unaLinea);
		}
		return salida;
	}

	
}
