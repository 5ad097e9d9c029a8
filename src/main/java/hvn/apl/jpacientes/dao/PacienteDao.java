/*
 * Builds and runs SQL queries that read patient data for the clinic screens: inpatients by service
 * or by ward, emergency patients, past bed stays, appointment lists, diet, demographic records,
 * NUHSA numbers and a daily appointment count. Each method fills a new StringBuffer in the same
 * order: a fixed column list whose aliases spell the DTO getter names, the table list, a mandatory
 * key condition, then optional filter clauses, then the sort. The finished text goes to the
 * inherited consultarDtosFromSQL for lists or consultarDtoFromSQL for one record. Text values go
 * through literal, which doubles single quotes, and date ranges go through
 * UtilFechas.dateToString. The only setup is the connector name set in iniciarDao, so instances
 * keep no per-query state.
 */
package hvn.apl.jpacientes.dao;

import hvn.apl.jpacientes.dto.InfoDietaDto;
import hvn.apl.jpacientes.dto.MaestraSimpleDto;
import hvn.apl.jpacientes.dto.PacienteCamaDto;
import hvn.apl.jpacientes.dto.PacienteConsultaDto;
import hvn.apl.jpacientes.dto.PacienteDemoDto;
import hvn.apl.jpacientes.dto.PacienteUrgenciasDto;
import hvn.apl.jpacientes.dto.ServiciosDto;
import hvn.apl.jpacientes.util.UtilCodifi;
import hvn.apl.jpacientes.util.UtilFechas;
import hvn.cm.dao.BaseDao;
import hvn.cm.dao.DAOException;

import java.util.Date;
import java.util.List;

/**
 * Adds no fields to BaseDao. Every method builds its SQL in a local buffer, so one instance can
 * serve calls one after another without one call leaving state behind for the next.
 */
public class PacienteDao extends BaseDao{

	/**
	 * The base class calls this hook to learn which pool to use, so every query in this class runs
	 * against the connector named poolClinicaBD.
	 */
	@Override
	protected void iniciarDao() {
		super.setNombreConector("poolClinicaBD");		
	}
	
	/**
	 * Obtiene la lista de pacientes internados según la cama y el servicio.  
	 * @param filtro
	 * @param filtroPaciente
	 * @return
	 * @throws DAOException
	 */
	@SuppressWarnings("unchecked")
	public List<PacienteCamaDto> getListaPacientes(ServiciosDto filtro,PacienteCamaDto filtroPaciente) throws DAOException {
		// A fresh local buffer per call keeps one request's filter clauses from leaking into the
		// next.
		final StringBuffer sql = new StringBuffer();
		// Each alias matches a getter used by the filters below, for example cama with getCama and
		// nhc with getNhc, so the result columns and the filter fields share one vocabulary.
		sql.append("   select camas_paci.ncama cama,");
		sql.append(" camas_paci.numerohc nhc,bdu_nuhsa.nuhsa nuhsa,camas_paci.numicu episodio,camas_paci.sexo sexo,");
		sql.append(" camas_paci.fechanac  fechaNacimiento");
		sql.append("   ,camas_paci.fecha_ingreso fechaIngreso");
		sql.append(",camas_paci.hora_ingreso horaIngreso,");
		sql.append(" camas_paci.servreal codServicio ,servicios.nomserv descriServicio,");
		sql.append(" camas_paci.cod_medico medicoResponsable");
		sql.append(",camas_paci.estado_paci estado");
		sql.append(" ,camas_paci.descdiag descDiag");
		sql.append(" ,pacientes.nombre nombre");
		sql.append(" ,pacientes.apellid1 ap1");
		sql.append(" ,pacientes.apellid2 ap2,");
		sql.append("  persclin.nomb nombreMedico,");
		sql.append(" persclin.apellido1 ap1Medico,");
		sql.append(" persclin.apellido2 ap2Medico");
		// The tables listed before outer are inner joins, so a bed row appears only if its doctor
		// code exists in persclin and its service code exists in servicios. Because bdu_nuhsa is
		// marked outer, a patient with no NUHSA row is still listed, with an empty nuhsa.
		sql.append("  from camas_paci,pacientes,persclin,servicios, outer bdu_nuhsa");

		// filtro and its code must be non-null or this line throws. trim strips padding from the
		// code, so a padded value such as " MIN " is compared as 'MIN'.
		sql.append("  where camas_paci.servreal = '"+literal(filtro.getCodigo().trim())+"'");
		sql.append(" and camas_paci.numerohc=pacientes.numerohc");
		sql.append(" and camas_paci.cod_medico =  persclin.codpers and");
		sql.append("  camas_paci.servreal = servicios.codserv and  bdu_nuhsa.numerohc=camas_paci.numerohc ");
		
		// With a null filtroPaciente the query returns every bed of the service. Otherwise each
		// clause below is added only when its field is non-null and not "", so blank form fields
		// never narrow the result.
		if(filtroPaciente != null){	

			if(filtroPaciente.getCama() != null && !filtroPaciente.getCama().equals("")){
				// The value is upper-cased and wrapped in * on both sides, so it matches anywhere
				// in the bed code: typing "12a" gives '*12A*', which matches 12A, 112A and 312A.
				sql.append(" and camas_paci.ncama matches '*"+literal(filtroPaciente.getCama().toUpperCase())+"*' ");
			}
			if(filtroPaciente.getNhc() != null && !filtroPaciente.getNhc().equals("")){
				// History number is an exact match and is not upper-cased, unlike the text filters
				// around it.
				sql.append(" and camas_paci.numerohc = '"+literal(filtroPaciente.getNhc())+"' ");
			}
			if(filtroPaciente.getNuhsa() != null && !filtroPaciente.getNuhsa().equals("")){
				
				// Only a trailing *, so this is a prefix match: "AN12" finds every NUHSA that
				// starts with AN12, but not one that merely contains it.
				sql.append(" and bdu_nuhsa.nuhsa matches '"+literal(filtroPaciente.getNuhsa())+"*' ");
			}

			if(filtroPaciente.getNombre() != null && !filtroPaciente.getNombre().equals("")){
				// First name is a contains match on the upper-cased input, so "ana" also finds
				// SUSANA.
				sql.append(" and pacientes.nombre matches '*"+literal(filtroPaciente.getNombre().toUpperCase())+"*' ");
			}
			if(filtroPaciente.getAp1() != null && !filtroPaciente.getAp1().equals("")){
				sql.append(" and pacientes.apellid12 matches '*"+literal(filtroPaciente.getAp1().toUpperCase())+"*' ");
			}
			if(filtroPaciente.getAp2() != null && !filtroPaciente.getAp2().equals("")){
				sql.append(" and pacientes.apellid12 matches '*"+literal(filtroPaciente.getAp2().toUpperCase())+"*' ");
			}

			// A sex value of "0" is handled the same as empty, so it adds no clause and both sexes
			// are returned.
			if(filtroPaciente.getSexo() != null && !filtroPaciente.getSexo().equals("") && !filtroPaciente.getSexo().equals("0")){
				sql.append(" and camas_paci.sexo= '"+literal(filtroPaciente.getSexo())+"' ");
			}
			if(filtroPaciente.getFechaIngreso() != null ){
				// literal turns the value into text with String.valueOf, so the database compares
				// whatever that value's toString produces. This differs from the appointment
				// queries, which format their range dates with UtilFechas.dateToString.
				sql.append(" and camas_paci.fecha_ingreso = '"+literal(filtroPaciente.getFechaIngreso())+"' ");
			}
			if(filtroPaciente.getDescDiag() != null && !filtroPaciente.getDescDiag().equals("")){
				// Diagnosis is an upper-cased prefix match: "neum" becomes 'NEUM*'.
				sql.append(" and camas_paci.descdiag matches '"+literal(filtroPaciente.getDescDiag().toUpperCase())+"*' ");
			}
			if(filtroPaciente.getCodServicio() != null && !filtroPaciente.getCodServicio().equals("")){
				// This prefix test is added on top of the exact servreal equality above, so both
				// must hold for a row to be kept. A prefix that does not begin the selected
				// service code returns no rows.
				sql.append(" and camas_paci.servreal matches '"+literal(filtroPaciente.getCodServicio().toUpperCase())+"*' ");
			}
		}
		// Sorts by the first selected column, the bed number.
		sql.append("  order by 1");
		
		// The unchecked cast relies on the base method returning objects of the class passed in.
		return (List<PacienteCamaDto>)this.consultarDtosFromSQL(sql.toString(), PacienteCamaDto.class); 
	}
	
	/**
	 * Obtiene la lista de pacientes de Urgencias según el servicio.
	 * @param filtro
	 * @param filtroPaciente
	 * @return
	 * @throws DAOException
	 */
	@SuppressWarnings("unchecked")
	public List<PacienteUrgenciasDto> getListaPacientesUrgencias(ServiciosDto filtro,PacienteUrgenciasDto filtroPaciente) throws DAOException {
		// Emergency patients come from urg_ficus alone. Service name, age and triage diagnosis are
		// columns of that table, so no servicios or pacientes join is needed.
		final StringBuffer sql = new StringBuffer();
		sql.append("   select urg_ficus.numerohc nhc,bdu_nuhsa.nuhsa nuhsa,");
		sql.append(" urg_ficus.numicu episodio,urg_ficus.apelnom nombre,urg_ficus.edad edad,");
		sql.append(" urg_ficus.serving  codServicio");
		sql.append("   ,urg_ficus.d_serving descriServicio");
		sql.append(",urg_ficus.f_ingreso fechaIngreso,");
		sql.append(" urg_ficus.h_ingreso horaIngreso ,urg_ficus.medico medicoResponsable,");
		sql.append(" urg_ficus.diag_triage descDiag");
		sql.append(",urg_ficus.estado estado");
		sql.append(",urg_ficus.localizacion localizacion"); 
		sql.append(" ,urg_ficus.diag_triage descDiag");
		// The pacientes_pet columns carry per-episode request flags: specialist, nursing, lab and
		// X-ray, plus the two "seen" marks and the prescription. They are joined by episode
		// number, not by history number.
		sql.append(",pacientes_pet.pet_esp petEspe");
		sql.append(",pacientes_pet.pet_enfer petEnfer");
		sql.append(" ,pacientes_pet.pet_anali petAnali");
		sql.append(" ,pacientes_pet.pet_rayos petRayos");
		sql.append(" ,pacientes_pet.vistorx vistoRayos");
		sql.append(" ,pacientes_pet.vistopet vistoPet");
		sql.append(" ,pacientes_pet.perscrip perscrip");
		sql.append(" ,urg_ficus.sexo sexo,");
		sql.append("  persclin.nomb nombreMedico,");
		sql.append(" persclin.apellido1 ap1Medico,");
		sql.append(" persclin.apellido2 ap2Medico");
		// Every table except urg_ficus is outer, so each urgency row of the service is returned
		// even when it has no request row, no known doctor or no NUHSA.
		sql.append("  from urg_ficus,outer pacientes_pet,outer persclin,outer bdu_nuhsa");
		// The service code is matched against serving, the admitting service, and needs a non-null
		// filtro with a non-null code.
		sql.append("  where urg_ficus.serving = '"+literal(filtro.getCodigo().trim())+"'");
		sql.append(" and  pacientes_pet.numicu=urg_ficus.numicu");
		sql.append(" and  bdu_nuhsa.numerohc=urg_ficus.numerohc");
		sql.append(" and urg_ficus.medico =  persclin.codpers ");
		
		if (filtroPaciente != null) {
			// Location is an upper-cased contains match, so "box" finds any location with BOX in
			// it.
			if (filtroPaciente.getLocalizacion() != null
					&& !filtroPaciente.getLocalizacion().equals("")) {
				sql.append(" and urg_ficus.localizacion matches '*"
						+ literal(filtroPaciente.getLocalizacion().toUpperCase()) + "*' ");
			}
			// Only null skips this clause; an empty nhc still adds the condition numerohc = ''.
			if (filtroPaciente.getNhc() != null) {
				sql.append(" and urg_ficus.numerohc = '" + literal(filtroPaciente.getNhc())
						+ "' ");
			}

			if (filtroPaciente.getNuhsa() != null
					&& !filtroPaciente.getNuhsa().equals("")) {
				sql.append(" and bdu_nuhsa.nuhsa matches '"
						+ literal(filtroPaciente.getNuhsa()) + "*' ");
			}
			// Here the name filter targets apelnom, which holds surname and name together in one
			// column, so one contains pattern searches both.
			if (filtroPaciente.getNombre() != null
					&& !filtroPaciente.getNombre().equals("")) {
				sql.append(" and urg_ficus.apelnom matches '*"
						+ literal(filtroPaciente.getNombre().toUpperCase()) + "*' ");
			}

			if (filtroPaciente.getSexo() != null
					&& !filtroPaciente.getSexo().equals("")
					&& !filtroPaciente.getSexo().equals("0")) {
				sql.append(" and urg_ficus.sexo = '" + literal(filtroPaciente.getSexo())
						+ "' ");
			}

			// Age is compared as quoted text with equality, so the input must match the stored
			// value exactly.
			if (filtroPaciente.getEdad() != null
					&& !filtroPaciente.getEdad().equals("")) {
				sql.append(" and urg_ficus.edad = '" + literal(filtroPaciente.getEdad())
						+ "' ");
			}
			if (filtroPaciente.getFechaIngreso() != null) {
				sql.append(" and urg_ficus.f_ingreso = '"
						+ literal(filtroPaciente.getFechaIngreso()) + "' ");
			}
			if (filtroPaciente.getDescDiag() != null
					&& !filtroPaciente.getDescDiag().equals("")) {
				// Only the first character is upper-cased and the rest is kept as typed: "dolor
				// torácico" becomes 'Dolor torácico*'. The non-empty check above guarantees
				// charAt(0) exists.
				sql.append(" and urg_ficus.diag_triage matches '"
						+ literal(Character.toUpperCase(filtroPaciente.getDescDiag().charAt(0)) 
								+ filtroPaciente.getDescDiag().substring(1)) + "*' ");
			}
			if (filtroPaciente.getDescriServicio() != null
					&& !filtroPaciente.getDescriServicio().equals("")) {
				// Service description is an upper-cased prefix match on d_serving, the name stored
				// with the urgency row.
				sql.append(" and urg_ficus.d_serving matches '"
						+ literal(filtroPaciente.getDescriServicio().toUpperCase())
						+ "*' ");
			}
		}
		// Sorts by the first column, the history number.
		sql.append("  order by 1;");

		return (List<PacienteUrgenciasDto>) consultarDtosFromSQL(
				sql.toString(), PacienteUrgenciasDto.class);
	} 

	/**
	 * Obtiene el paciente de Urgencias según su nhc.
	 * @param nhc
	 * @return
	 * @throws DAOException
	 */
	@SuppressWarnings("unchecked")
	public PacienteUrgenciasDto getPacientesUrgencias( String nhc) throws DAOException {
		// Same columns and outer joins as the urgency list, minus the prescription column, but
		// keyed on one history number and returned as a single DTO.
		final StringBuffer sql = new StringBuffer();
		sql.append("   select urg_ficus.numerohc nhc,bdu_nuhsa.nuhsa nuhsa,");
		sql.append(" urg_ficus.numicu episodio,urg_ficus.apelnom nombre,urg_ficus.edad edad,");
		sql.append(" urg_ficus.serving  codServicio");
		sql.append("   ,urg_ficus.d_serving descriServicio");
		sql.append(",urg_ficus.f_ingreso fechaIngreso,");
		sql.append(" urg_ficus.h_ingreso horaIngreso ,urg_ficus.medico medicoResponsable,");
		sql.append(" urg_ficus.diag_triage descDiag");
		sql.append(",urg_ficus.estado estado");
		sql.append(",urg_ficus.localizacion localizacion"); 
		sql.append(" ,urg_ficus.diag_triage descDiag");
		sql.append(",pacientes_pet.pet_esp petEspe");
		sql.append(",pacientes_pet.pet_enfer petEnfer");
		sql.append(" ,pacientes_pet.pet_anali petAnali");
		sql.append(" ,pacientes_pet.pet_rayos petRayos");
		sql.append(" ,pacientes_pet.vistorx vistoRayos");
		sql.append(" ,pacientes_pet.vistopet vistoPet");
		sql.append(" ,urg_ficus.sexo sexo,");
		sql.append("  persclin.nomb nombreMedico,");
		sql.append(" persclin.apellido1 ap1Medico,");
		sql.append(" persclin.apellido2 ap2Medico");
		sql.append("  from urg_ficus,outer pacientes_pet,outer persclin,outer bdu_nuhsa");
		// The nhc goes in as quoted text, so a value with surrounding spaces will not match.
		sql.append("  where urg_ficus.numerohc = '"+literal(nhc)+"'");
		sql.append(" and  pacientes_pet.numicu=urg_ficus.numicu");
		sql.append(" and  bdu_nuhsa.numerohc=urg_ficus.numerohc");
		sql.append(" and urg_ficus.medico =  persclin.codpers ");
		sql.append("  order by 1;");

		return (PacienteUrgenciasDto)consultarDtoFromSQL(
				sql.toString(), PacienteUrgenciasDto.class);
	} 
	
	/**
	 * Obtiene la lista de pacientes internados según el servicio por Planta.  
	 * @param filtro
	 * @param filtroPaciente
	 * @return
	 * @throws DAOException
	 */
	@SuppressWarnings("unchecked")
	public List<PacienteCamaDto> getListaPacientesPorPlanta(ServiciosDto filtro,PacienteCamaDto filtroPaciente) throws DAOException {
		// Ward view: rows are chosen through the physical bed table camas_fisi instead of the
		// patient's service, so a patient from any service lying in a bed of that ward is
		// included.
		final StringBuffer sql = new StringBuffer();
		sql.append("   select camas_paci.ncama cama,bdu_nuhsa.nuhsa nuhsa,");
		sql.append(" camas_paci.numerohc nhc,camas_paci.numicu episodio,camas_paci.sexo sexo,");
		sql.append(" camas_paci.fechanac  fechaNacimiento");
		sql.append("   ,camas_paci.fecha_ingreso fechaIngreso");
		sql.append(",camas_paci.hora_ingreso horaIngreso,");
		sql.append(" camas_paci.servreal codServicio ,");
		sql.append(" camas_paci.cod_medico medicoResponsable,");
		sql.append(" camas_paci.estado_paci estado,");
		sql.append(" camas_paci.descdiag descDiag,");
		sql.append(" pacientes.nombre nombre,");
		sql.append(" pacientes.apellid1 ap1,");
		sql.append(" pacientes.apellid2 ap2,");
		sql.append("  persclin.nomb nombreMedico,");
		sql.append(" persclin.apellido1 ap1Medico,");
		sql.append(" persclin.apellido2 ap2Medico");
		// persclin and bdu_nuhsa are outer here, so unlike getListaPacientes a patient whose
		// doctor code is unknown is still listed. servicios is not joined, so there is no service
		// name column.
		sql.append("  from pacientes,camas_fisi,camas_paci,outer persclin, outer bdu_nuhsa ");
		
		// The ward code is compared with cod_enferme in camas_fisi. The bed join on ncama then
		// links each physical bed to its occupant.
		sql.append("  where camas_fisi.cod_enferme = '"+literal(filtro.getCodigo().trim())+"' and camas_paci.numerohc=pacientes.numerohc ");
		sql.append("  and camas_fisi.ncama = camas_paci.ncama  ");
		sql.append(" and camas_paci.cod_medico =  persclin.codpers and  bdu_nuhsa.numerohc=camas_paci.numerohc ");
		
		if(filtroPaciente != null){

			// The optional filters match getListaPacientes one for one, so a filter form can drive
			// either the service view or the ward view.
			if(filtroPaciente.getCama() != null && !filtroPaciente.getCama().equals("")){
				sql.append(" and camas_paci.ncama matches '*"+literal(filtroPaciente.getCama().toUpperCase())+"*' ");
			}
			
			if(filtroPaciente.getNhc() != null && !filtroPaciente.getNhc().equals("")){
				sql.append(" and camas_paci.numerohc = '"+literal(filtroPaciente.getNhc())+"' ");
			}
			if(filtroPaciente.getNuhsa() != null && !filtroPaciente.getNuhsa().equals("")){
				sql.append(" and bdu_nuhsa.nuhsa matches '"+literal(filtroPaciente.getNuhsa())+"*' ");
			}
			
			if(filtroPaciente.getNombre() != null && !filtroPaciente.getNombre().equals("")){
				sql.append(" and pacientes.nombre matches '*"+literal(filtroPaciente.getNombre().toUpperCase())+"*' ");
			}
			if(filtroPaciente.getAp1() != null && !filtroPaciente.getAp1().equals("")){
				sql.append(" and pacientes.apellid12 matches '*"+literal(filtroPaciente.getAp1().toUpperCase())+"*' ");
			}
			if(filtroPaciente.getAp2() != null && !filtroPaciente.getAp2().equals("")){
				sql.append(" and pacientes.apellid12 matches '*"+literal(filtroPaciente.getAp2().toUpperCase())+"*' ");
			}

			if(filtroPaciente.getSexo() != null && !filtroPaciente.getSexo().equals("") && !filtroPaciente.getSexo().equals("0")){
				sql.append(" and camas_paci.sexo= '"+literal(filtroPaciente.getSexo())+"' ");
			}
			if(filtroPaciente.getFechaIngreso() != null ){
				sql.append(" and camas_paci.fecha_ingreso = '"+literal(filtroPaciente.getFechaIngreso())+"' ");
			}
			if(filtroPaciente.getDescDiag() != null && !filtroPaciente.getDescDiag().equals("")){
				sql.append(" and camas_paci.descdiag matches '"+literal(filtroPaciente.getDescDiag().toUpperCase())+"*' ");
			}
			if(filtroPaciente.getCodServicio() != null && !filtroPaciente.getCodServicio().equals("")){
				sql.append(" and camas_paci.servreal matches '"+literal(filtroPaciente.getCodServicio().toUpperCase())+"*' ");
			}
		} 
		// Sorts by the first column, the bed number.
		sql.append("  order by 1");
		
		return (List<PacienteCamaDto>)this.consultarDtosFromSQL(sql.toString(), PacienteCamaDto.class); 
	}
	
	/**
	 * Obtiene la información de un paciente por Planta
	 * @param nhc
	 * @return
	 * @throws DAOException
	 */
	public PacienteCamaDto getInfoPacientePlantaCompleto(String nhc) throws DAOException	{
		// Single current-admission record by history number, including the service name from
		// servicios but no doctor name columns.
		final StringBuffer sql = new StringBuffer();
		sql.append("   select camas_paci.ncama cama,bdu_nuhsa.nuhsa nuhsa,");
		sql.append(" camas_paci.numerohc nhc,camas_paci.numicu episodio,camas_paci.sexo sexo,");
		sql.append(" camas_paci.fechanac  fechaNacimiento");
		sql.append("   ,camas_paci.fecha_ingreso fechaIngreso");
		sql.append(",camas_paci.hora_ingreso horaIngreso,");
		sql.append(" camas_paci.servreal codServicio ,");
		sql.append(" servicios.nomserv descriServicio,");
		sql.append(" camas_paci.cod_medico medicoResponsable,");
		sql.append(" camas_paci.estado_paci estado,");
		sql.append(" camas_paci.descdiag descDiag,");
		sql.append(" pacientes.nombre nombre,");
		sql.append(" pacientes.apellid1 ap1,");
		sql.append(" pacientes.apellid2 ap2");
		
		// servicios is an inner join, so a bed row whose servreal has no entry in servicios yields
		// no record.
		sql.append("  from pacientes,camas_paci,servicios,outer bdu_nuhsa ");
		
		sql.append(" where camas_paci.numerohc = '"+literal(nhc)+"' and camas_paci.numerohc=pacientes.numerohc  ");
		sql.append(" and bdu_nuhsa.numerohc=camas_paci.numerohc and camas_paci.servreal=servicios.codserv ");
		sql.append("  order by 1");
		
		return (PacienteCamaDto)this.consultarDtoFromSQL(sql.toString(), PacienteCamaDto.class);
	}
	
	/**
	 * Obtiene la informacion  de un paciente por Planta
	 * @param numicu
	 * @return
	 * @throws DAOException
	 */
	public PacienteCamaDto getInfoPacientePlantaCompletoPorNumicu(String numicu) throws DAOException {
		// Same query as getInfoPacientePlantaCompleto but keyed on the episode number instead of
		// the history number.
		final StringBuffer sql = new StringBuffer();
		sql.append("   select camas_paci.ncama cama,bdu_nuhsa.nuhsa nuhsa,");
		sql.append(" camas_paci.numerohc nhc,camas_paci.numicu episodio,camas_paci.sexo sexo,");
		sql.append(" camas_paci.fechanac  fechaNacimiento");
		sql.append("   ,camas_paci.fecha_ingreso fechaIngreso");
		sql.append(",camas_paci.hora_ingreso horaIngreso,");
		sql.append(" camas_paci.servreal codServicio ,");
		sql.append(" servicios.nomserv descriServicio,");
		sql.append(" camas_paci.cod_medico medicoResponsable,");
		sql.append(" camas_paci.estado_paci estado,");
		sql.append(" camas_paci.descdiag descDiag,");
		sql.append(" pacientes.nombre nombre,");
		sql.append(" pacientes.apellid1 ap1,");
		sql.append(" pacientes.apellid2 ap2");

		sql.append("  from pacientes,camas_paci,servicios,outer bdu_nuhsa ");

		// The episode number is compared as quoted text on camas_paci.numicu.
		sql.append(" where camas_paci.numicu = '" + literal(numicu)	+ "' and camas_paci.numerohc=pacientes.numerohc  ");
		sql.append(" and bdu_nuhsa.numerohc=camas_paci.numerohc and camas_paci.servreal=servicios.codserv ");
		sql.append("  order by 1");

		return (PacienteCamaDto) this.consultarDtoFromSQL(sql.toString(),
				PacienteCamaDto.class);
	}
	
	/**
	 * Reads a past stay for one episode from the history tables. Sex and birth date come from
	 * pacientes because histo_camas does not supply them. The leaving date and time are added as
	 * fechaAlta and horaAlta.
	 */
	public PacienteCamaDto getInfoHistoricoPacientePorNumicu(String numicu) throws DAOException {
		final StringBuffer sql = new StringBuffer();
		sql.append(" select histo_camas.ncama cama,bdu_nuhsa.nuhsa nuhsa,");
		sql.append(" histo_camas.numerohc nhc,histo_camas.numicu episodio,");
		sql.append(" pacientes.sexo sexo,");
		sql.append("  pacientes.fechanac  fechaNacimiento");
		sql.append(" ,histo_camas.fecha_llegada fechaIngreso");
		sql.append(" ,histo_camas.hora_llegada horaIngreso");
		sql.append(" ,histo_camas.fecha_marcha fechaAlta");
		sql.append(" ,histo_camas.hora_marcha horaAlta,");
		sql.append(" histo_camas.servreal codServicio,");
		sql.append(" servicios.nomserv descriServicio,");
		sql.append(" histo_camas.cod_medico medicoResponsable,");
		sql.append(" histo_paci.descdiagi descDiag,");
		sql.append("  pacientes.nombre nombre,");
		sql.append(" pacientes.apellid1 ap1,");
		sql.append(" pacientes.apellid2 ap2");
		// histo_paci supplies the diagnosis through descdiagi and is joined on the episode number.
		// servicios is inner and bdu_nuhsa is outer.
		sql.append("  from pacientes,histo_paci,histo_camas,servicios,outer bdu_nuhsa ");
		// The sort uses the output aliases, newest arrival date and then time first, so the first
		// row is the most recent bed stay of that episode.
		sql.append(" where histo_camas.numicu ='" + literal(numicu) + "'"
				+ " and histo_camas.numicu = histo_paci.numicu"
				+ " and histo_camas.numerohc=pacientes.numerohc"
				+ " and bdu_nuhsa.numerohc=histo_camas.numerohc"
				+ " and histo_camas.servreal=servicios.codserv"
				+ " order by fechaIngreso desc, horaIngreso desc");
		return (PacienteCamaDto) consultarDtoFromSQL(sql.toString(), PacienteCamaDto.class);
	}
	
	/**
	 * Returns every past stay of the patient who owns the given episode, not only that episode's
	 * stays.
	 */
	public List<PacienteCamaDto> getInfoHistoricosPacientePorNumicu(String numicu) throws DAOException {
		final StringBuffer sql = new StringBuffer();
		sql.append(" select histo_camas.ncama cama,bdu_nuhsa.nuhsa nuhsa,");
		sql.append(" histo_camas.numerohc nhc,histo_camas.numicu episodio,");
		sql.append(" pacientes.sexo sexo,");
		sql.append("  pacientes.fechanac  fechaNacimiento");
		sql.append(" ,histo_camas.fecha_llegada fechaIngreso");
		sql.append(" ,histo_camas.hora_llegada horaIngreso");
		sql.append(" ,histo_camas.fecha_marcha fechaAlta");
		sql.append(" ,histo_camas.hora_marcha horaAlta,");
		sql.append(" histo_camas.servreal codServicio,");
		sql.append(" servicios.nomserv descriServicio,");
		sql.append(" histo_camas.cod_medico medicoResponsable,");
		sql.append(" histo_paci.descdiagi descDiag,");
		sql.append("  pacientes.nombre nombre,");
		sql.append(" pacientes.apellid1 ap1,");
		sql.append(" pacientes.apellid2 ap2");
		sql.append("  from pacientes,histo_paci,histo_camas,servicios,outer bdu_nuhsa ");
		// The subquery looks up the history numbers that ficus records for the episode. For
		// example, if episode E1 belongs to history 500123, all histo_paci rows of 500123 across
		// all episodes are returned.
		sql.append(" where histo_paci.numerohc in (select ficus.numerohc from ficus where numicu ='" + literal(numicu) + "' )" 
				+ " and histo_camas.numicu = histo_paci.numicu"
				+ " and histo_camas.numerohc=pacientes.numerohc"
				+ " and bdu_nuhsa.numerohc=histo_camas.numerohc"
				+ " and histo_camas.servreal=servicios.codserv"
				+ " order by fechaIngreso desc, horaIngreso desc");
		// Newest arrival first, as in getInfoHistoricoPacientePorNumicu.
		return (List<PacienteCamaDto>) consultarDtosFromSQL(sql.toString(), PacienteCamaDto.class);
	}
	
	/**
	 * Full bed history of one history number across all of its episodes, newest arrival first.
	 */
	public List<PacienteCamaDto> getInfoHistoricoPacientePlantaCompleto(String nhc) throws DAOException {
		final StringBuffer sql = new StringBuffer();
		sql.append(" select histo_camas.ncama cama,bdu_nuhsa.nuhsa nuhsa,");
		sql.append(" histo_camas.numerohc nhc,histo_camas.numicu episodio,");
		sql.append(" pacientes.sexo sexo,");
		sql.append("  pacientes.fechanac  fechaNacimiento");
		sql.append(" ,histo_camas.fecha_llegada fechaIngreso");
		sql.append(" ,histo_camas.hora_llegada horaIngreso");
		sql.append(" ,histo_camas.fecha_marcha fechaAlta");
		sql.append(" ,histo_camas.hora_marcha horaAlta,");
		sql.append(" histo_camas.servreal codServicio,");
		sql.append(" servicios.nomserv descriServicio,");
		sql.append(" histo_camas.cod_medico medicoResponsable,");
		sql.append(" histo_paci.descdiagi descDiag,");
		sql.append("  pacientes.nombre nombre,");
		sql.append(" pacientes.apellid1 ap1,");
		sql.append(" pacientes.apellid2 ap2");
		sql.append("  from pacientes,histo_paci,histo_camas,servicios,outer bdu_nuhsa ");
		sql.append(" where histo_camas.numerohc = '" + literal(nhc) + "'"
				+ " and histo_camas.numicu = histo_paci.numicu"
				+ " and histo_camas.numerohc=pacientes.numerohc"
				+ " and bdu_nuhsa.numerohc=histo_camas.numerohc"
				+ " and histo_camas.servreal=servicios.codserv"
				+ " order by fechaIngreso desc, horaIngreso desc");
		return (List<PacienteCamaDto>) consultarDtosFromSQL(sql.toString(), PacienteCamaDto.class);
	}
	
	/**
	 * Obtiene la información de un paciente por Planta
	 * @param nhc
	 * @return
	 * @throws DAOException
	 */
	public PacienteCamaDto getInfoPacientePlanta(String nhc) throws DAOException	{
		// Current bed of one patient with the responsible doctor's name. The doctor and NUHSA
		// tables are outer, so missing data there does not hide the patient.
		final StringBuffer sql = new StringBuffer();
		sql.append("   select camas_paci.ncama cama,bdu_nuhsa.nuhsa nuhsa,");
		sql.append(" camas_paci.numerohc nhc,camas_paci.numicu episodio,camas_paci.sexo sexo,");
		sql.append(" camas_paci.fechanac  fechaNacimiento");
		sql.append("   ,camas_paci.fecha_ingreso fechaIngreso");
		sql.append(",camas_paci.hora_ingreso horaIngreso,");
		sql.append(" camas_paci.servreal codServicio ,");
		sql.append(" camas_paci.cod_medico medicoResponsable,");
		sql.append(" camas_paci.estado_paci estado,");
		sql.append(" camas_paci.descdiag descDiag,");
		sql.append(" pacientes.nombre nombre,");
		sql.append(" pacientes.apellid1 ap1,");
		sql.append(" pacientes.apellid2 ap2,");
		sql.append("  persclin.nomb nombreMedico,");
		sql.append(" persclin.apellido1 ap1Medico,");
		sql.append(" persclin.apellido2 ap2Medico");
		
		sql.append("  from pacientes,camas_fisi,camas_paci,outer persclin, outer bdu_nuhsa ");
		
		sql.append("  where camas_paci.numerohc = '"+literal(nhc)+"' and camas_paci.numerohc=pacientes.numerohc ");
		// The physical bed must match on both bed number and service (servcama equal to servreal),
		// so the bed row belongs to the patient's real service.
		sql.append("  and camas_fisi.ncama = camas_paci.ncama and ");
		sql.append("  camas_fisi.servcama=camas_paci.servreal   ");
		sql.append(" and camas_paci.cod_medico =  persclin.codpers and  bdu_nuhsa.numerohc=camas_paci.numerohc ");
		sql.append("  order by 1");
		
		return (PacienteCamaDto)this.consultarDtoFromSQL(sql.toString(), PacienteCamaDto.class);
	}
		
	/**
	 * Obtiene la información de un paciente por su cama
	 * @param cama
	 * @return
	 * @throws DAOException
	 */
	public PacienteCamaDto getPacientePorPlanta(String cama) throws DAOException	{
		// Exact lookup by bed: the code is trimmed but not upper-cased, so it must be given in the
		// stored case, unlike the approximate search below.
		final StringBuffer sql = new StringBuffer();
		sql.append("   select camas_paci.ncama cama,bdu_nuhsa.nuhsa nuhsa,");
		sql.append(" camas_paci.numerohc nhc,camas_paci.numicu episodio,camas_paci.sexo sexo,");
		sql.append(" camas_paci.fechanac  fechaNacimiento");
		sql.append("   ,camas_paci.fecha_ingreso fechaIngreso");
		sql.append(",camas_paci.hora_ingreso horaIngreso,");
		sql.append(" camas_paci.servreal codServicio ,");
		sql.append(" camas_paci.cod_medico medicoResponsable,");
		sql.append(" camas_paci.estado_paci estado,");
		sql.append(" camas_paci.descdiag descDiag,");
		sql.append(" pacientes.nombre nombre,");
		sql.append(" pacientes.apellid1 ap1,");
		sql.append(" pacientes.apellid2 ap2");
		
		sql.append("  from pacientes,camas_paci,outer bdu_nuhsa ");
		
		// Only the NUHSA table is outer; the patient must exist in pacientes for the bed to be
		// returned.
		sql.append("  where camas_paci.ncama  = '"+literal(cama.trim())+"' and camas_paci.numerohc=pacientes.numerohc and bdu_nuhsa.numerohc=camas_paci.numerohc");
		sql.append("  order by 1");
		
		return (PacienteCamaDto)this.consultarDtoFromSQL(sql.toString(), PacienteCamaDto.class);
	}
	
	/**
	 * Obtine los nhc asignado en una cama  
	 * @param cama
	 * @return
	 * @throws DAOException
	 */
	@SuppressWarnings("unchecked")
	public List<PacienteCamaDto> getListaPacientePorCamaAproximado(String cama) throws DAOException	{
		// Approximate bed search: the input is trimmed, upper-cased and wrapped in *, so "3b"
		// returns every occupied bed whose code contains 3B, sorted by bed.
		final StringBuffer sql = new StringBuffer();
		sql.append("   select camas_paci.ncama cama,bdu_nuhsa.nuhsa nuhsa,");
		sql.append(" camas_paci.numerohc nhc,camas_paci.numicu episodio,camas_paci.sexo sexo,");
		sql.append(" camas_paci.fechanac  fechaNacimiento");
		sql.append("   ,camas_paci.fecha_ingreso fechaIngreso");
		sql.append(",camas_paci.hora_ingreso horaIngreso,");
		sql.append(" camas_paci.servreal codServicio ,");
		sql.append(" camas_paci.cod_medico medicoResponsable,");
		sql.append(" camas_paci.estado_paci estado,");
		sql.append(" camas_paci.descdiag descDiag,");
		sql.append(" pacientes.nombre nombre,");
		sql.append(" pacientes.apellid1 ap1,");
		sql.append(" pacientes.apellid2 ap2");
		
		sql.append("  from pacientes,camas_paci,outer bdu_nuhsa ");
		
		sql.append("  where camas_paci.ncama matches '*"+literal(cama.trim().toUpperCase())+"*'  " +
				"and camas_paci.numerohc=pacientes.numerohc and bdu_nuhsa.numerohc=camas_paci.numerohc");
		sql.append("  order by 1");
		
		return (List<PacienteCamaDto>)this.consultarDtosFromSQL(sql.toString(), PacienteCamaDto.class);
	}
	
	/**
	 * Obtiene la lista de pacientes de la agenda entre dos fechas para la Consulta.
	 * @param filtro
	 * @param ini
	 * @param fin
	 * @param filtroPaciente
	 * @return
	 * @throws DAOException
	 */
	@SuppressWarnings("unchecked")
	public List<PacienteConsultaDto> getListaPacientesPorConsulta(String filtro,Date ini,Date fin,PacienteConsultaDto filtroPaciente) throws DAOException{
		// Lists the appointments of one agenda between two dates from cit_actividad, with patient,
		// procedure, hour label, origin service and destination doctor.
		StringBuffer sql = new StringBuffer();
		sql.append("  select cit_actividad.agenda agenda,cit_actividad.fecha_cita fechaCita, ");
		// cit_horas translates the start time, stored in minutes, into its display label through
		// the join on minutos.
		sql.append("  cit_actividad.horaini horaCita,cit_horas.hora descriHoraCita,");
		
		sql.append("   cit_actividad.numerohc nhc,bdu_nuhsa.nuhsa nuhsa,");
		sql.append("  pacientes.nombre nombrep,pacientes.apellid1 ap1p,pacientes.apellid2 ap2p,pacientes.sexo sexo,pacientes.fechanac fechaNaci,");
		
		sql.append("   cit_actividad.numicu numicu,cit_actividad.tipopaci tCita,cit_actividad.serviciop servProc,");
		sql.append("   servicios.nomserv descriServProc,cit_actividad.centrod centro,");
		sql.append("   cit_actividad.medicod medicoDestino,persclin.nomb nombrem,persclin.apellido1 ap1m,");
		sql.append("   persclin.apellido2 ap2m,cit_actividad.prestacion prestacion,");
		sql.append("   cit_prestac.descripcion descriPrestacion ");
		// cit_prestac, cit_horas and pacientes are inner joins, so an appointment whose procedure,
		// start minute or patient is missing from those tables is left out. NUHSA, origin service
		// and doctor are outer.
		sql.append("  from cit_actividad,cit_prestac,cit_horas,pacientes,outer bdu_nuhsa,outer servicios,");
		sql.append("  outer persclin ");
		// The agenda filter is exact. The optional getAgenda clause below is a contains match
		// added on top of it, so it can only narrow the agenda already chosen.
		sql.append("  where cit_actividad.agenda = '"+literal(filtro)+"' ");
		// between includes both ends, so passing the same day as ini and fin lists that single
		// day. The dates are formatted by UtilFechas.dateToString and are not passed through
		// literal.
		sql.append("   and cit_actividad.fecha_cita between '"+UtilFechas.dateToString(ini)+"' and '"+UtilFechas.dateToString(fin)+"' ");
		sql.append("   and cit_actividad.prestacion = cit_prestac.prestacion ");
		sql.append("   and cit_actividad.horaini = cit_horas.minutos ");
		sql.append("   and  bdu_nuhsa.numerohc=cit_actividad.numerohc ");
		sql.append("    and cit_actividad.numerohc = pacientes.numerohc ");
		sql.append("    and cit_actividad.serviciop = servicios.codserv ");
		sql.append("    and cit_actividad.medicod = persclin.codpers ");
		
		if (filtroPaciente != null) {

			if (filtroPaciente.getAgenda() != null
					&& !filtroPaciente.getAgenda().equals("")) {
				sql.append(" and cit_actividad.agenda matches '*"
						+ literal(filtroPaciente.getAgenda().toUpperCase()) + "*' ");
			}
			if (filtroPaciente.getCentro() != null
					&& !filtroPaciente.getCentro().equals("")) {
				sql.append(" and cit_actividad.centrod matches '*"
						+ literal(filtroPaciente.getCentro().toUpperCase()) + "*' ");
			}
			// History number is an exact text match; the name, service and doctor fields below use
			// contains or prefix patterns.
			if (filtroPaciente.getNhc() != null
					&& !filtroPaciente.getNhc().equals("")) {
				sql.append(" and cit_actividad.numerohc = '"
						+ literal(filtroPaciente.getNhc()) + "' ");
			}
			if (filtroPaciente.getNuhsa() != null
					&& !filtroPaciente.getNuhsa().equals("")) {
				sql.append(" and bdu_nuhsa.nuhsa matches '"
						+ literal(filtroPaciente.getNuhsa()) + "*' ");				
			}
			if (filtroPaciente.getNombrep() != null
					&& !filtroPaciente.getNombrep().equals("")) {
				sql.append(" and pacientes.nombre matches '*"
						+ literal(filtroPaciente.getNombrep().toUpperCase()) + "*' ");
			}
			if (filtroPaciente.getAp1p() != null
					&& !filtroPaciente.getAp1p().equals("")) {
				sql.append(" and pacientes.apellid12 matches '*"
						+ literal(filtroPaciente.getAp1p().toUpperCase()) + "*' ");
			}
			if (filtroPaciente.getAp2p() != null
					&& !filtroPaciente.getAp2p().equals("")) {
				sql.append(" and pacientes.apellid12 matches '*"
						+ literal(filtroPaciente.getAp2p().toUpperCase()) + "*' ");
			}

			// The exact appointment date is added on top of the range, so a date outside ini to
			// fin returns no rows.
			if (filtroPaciente.getFechaCita() != null) {
				sql.append(" and cit_actividad.fecha_cita= '"
						+ literal(filtroPaciente.getFechaCita()) + "' ");
			}

			if (filtroPaciente.getDescriPrestacion() != null
					&& !filtroPaciente.getDescriPrestacion().equals("")) {
				sql.append(" and cit_prestac.descripcion matches '"
						+ literal(filtroPaciente.getDescriPrestacion().toUpperCase())
						+ "*' ");
			}
			
			// Origin service is an upper-cased prefix match on serviciop.
			if (filtroPaciente.getServProc() != null
					&& !filtroPaciente.getServProc().equals("")) {
				sql.append(" and cit_actividad.serviciop matches '"
						+ literal(filtroPaciente.getServProc().toUpperCase())
						+ "*' ");
			}
			// The doctor name and surname filters each search their own persclin column with a
			// contains pattern.
			if (filtroPaciente.getNombrem() != null
					&& !filtroPaciente.getNombrem().equals("")) {
				sql.append(" and  persclin.nomb matches '*"
						+ literal(filtroPaciente.getNombrem().toUpperCase()) + "*' ");
			}
			if (filtroPaciente.getAp1m() != null
					&& !filtroPaciente.getAp1m().equals("")) {
				sql.append(" and  persclin.apellido1 matches '*"
						+ literal(filtroPaciente.getAp1m().toUpperCase()) + "*' ");
			}
			if (filtroPaciente.getAp2m() != null
					&& !filtroPaciente.getAp2m().equals("")) {
				sql.append(" and  persclin.apellido2 matches '*"
						+ literal(filtroPaciente.getAp2m().toUpperCase()) + "*' ");
			}
		}
		// Column 2 is the appointment date, newest first. Column 3 is the start minute, ascending,
		// so each day reads in time order.
		sql.append("   order by 2 desc,3 ");
		
		return (List<PacienteConsultaDto>)consultarDtosFromSQL(sql.toString(),PacienteConsultaDto.class);
	}
	
	/**
	 * Obtiene la Información de la Dieta del paciente
	 * @param cama
	 * @return
	 * @throws DAOException
	 */
	public InfoDietaDto getInfoDietaPaciente(String cama) throws DAOException	{
		// Diet of the patient in a bed. The column names are unqualified, so each must be unique
		// between camas_lt and dietas. The inner join on the diet code means a bed whose diet code
		// is not in dietas gives no record.
		final StringBuffer sql = new StringBuffer();
		sql.append("  select ncama ncama,cod_dieta codDieta,nom_dieta descriDieta, ");
		sql.append("  sal sal,cod_obs obs1,cod_obs2 obs2 ");
		sql.append("  from camas_lt ,dietas ");
		sql.append("  where ncama = '"+literal(cama)+"' ");
		sql.append("  and camas_lt.dieta=dietas.cod_dieta ");
		
		return (InfoDietaDto) consultarDtoFromSQL(sql.toString(),InfoDietaDto.class);
	}
	
	/**
	 * Obtiene la Información Demografica del paciente
	 * @param nhc
	 * @return
	 * @throws DAOException
	 */
	public PacienteDemoDto getInfoPacienteDemografico(Integer nhc) throws DAOException	{
		// The Integer nhc is concatenated without quotes, so it is compared as a number. A null
		// nhc puts the text null into the condition.
		final StringBuffer sql = new StringBuffer();
		sql.append("  select pacientes.numerohc nhc,pacientes.nombre nombre, ");
		sql.append("  pacientes.apellid1 apellid1,pacientes.apellid2 apellid2, ");
		sql.append("  bdu_nuhsa.nuhsa nuhsa,pacientes.sexo sexo,pacientes.fechanac fechaNaci, ");
		sql.append("  pacientes.dni dni,pacientes.numeross1 nss1,pacientes.numeross2 nss2, ");
		sql.append("  pacientes.numeross3 nss3,pacientes.estadopa estado,pacientes.telefono telefono, ");
		sql.append("  pacientes.codipost cp,provincias.descprov provincia,poblacion.nompobla poblacion, pacientes.domiresi direccion ");
		sql.append("  from pacientes,outer bdu_nuhsa,outer provincias,outer poblacion ");
		sql.append("   where  pacientes.numerohc= "+nhc);
		// Only history numbers from 300000 to 2000000 inclusive are returned, so an nhc outside
		// that range gives no record even if the patient exists.
		sql.append("   and bdu_nuhsa.numerohc = pacientes.numerohc and pacientes.numerohc >=300000 and pacientes.numerohc<=2000000  ");
		sql.append("   and pacientes.provresi=provincias.codprov ");
		// The town is matched on both its own code and the province code, so a town is found only
		// within the patient's province of residence. Both place tables are outer, so a missing
		// place leaves those columns empty.
		sql.append("   and pacientes.poblares = poblacion.codpobla ");
		sql.append("   and pacientes.provresi = poblacion.codiprov ");
		
		return (PacienteDemoDto) consultarDtoFromSQL(sql.toString(),PacienteDemoDto.class);
	}

	/**
	 * Obtiene el nombre y apellidos del paciente
	 * @param nhc
	 * @return
	 * @throws DAOException
	 */
	public PacienteDemoDto getInfoPacienteSimple(Integer nhc) throws DAOException	{
		// Name-only lookup straight from pacientes, with no NUHSA join and no history number
		// range.
		final StringBuffer sql = new StringBuffer();
		sql.append("  select pacientes.numerohc nhc,pacientes.nombre nombre, ");
		sql.append("  pacientes.apellid1 apellid1,pacientes.apellid2 apellid2 ");
		sql.append("  from pacientes ");
		sql.append("   where  pacientes.numerohc= "+nhc);
		
		return (PacienteDemoDto) consultarDtoFromSQL(sql.toString(),PacienteDemoDto.class);
	}
	
	/**
	 * Obtiene la Información Demografica de los pacientes que cumplen el filtro
	 * @param filtro
	 * @return
	 * @throws DAOException
	 */
	@SuppressWarnings("unchecked")
	public List<PacienteDemoDto> getInfoPacientesDemografico(PacienteDemoDto filtro) throws DAOException	{
		// Search for demographic records: with a null filtro, or one with every field empty, it
		// returns every patient in the 300000 to 2000000 history range.
		final StringBuffer sql = new StringBuffer();
		sql.append("  select pacientes.numerohc nhc,pacientes.nombre nombre, ");
		sql.append("  pacientes.apellid1 apellid1,pacientes.apellid2 apellid2, ");
		sql.append("  bdu_nuhsa.nuhsa nuhsa,pacientes.sexo sexo,pacientes.fechanac fechaNaci, ");
		sql.append("  pacientes.dni dni,pacientes.numeross1 nss1,pacientes.numeross2 nss2, ");
		sql.append("  pacientes.numeross3 nss3,pacientes.estadopa estado,pacientes.telefono telefono, ");
		sql.append("  pacientes.codipost cp,provincias.descprov provincia,poblacion.nompobla poblacion, pacientes.domiresi direccion ");
		sql.append("  from pacientes,outer bdu_nuhsa,outer provincias,outer poblacion  ");
		sql.append("   where bdu_nuhsa.numerohc = pacientes.numerohc  and pacientes.numerohc >=300000 and pacientes.numerohc<=2000000 ");
		sql.append("   and pacientes.provresi=provincias.codprov ");
		sql.append("   and pacientes.poblares = poblacion.codpobla ");
		sql.append("   and pacientes.provresi = poblacion.codiprov ");
		if(filtro != null){
			// The filters here are exact equality, not patterns; the history number is trimmed and
			// compared as quoted text.
			if(filtro.getNhc() != null && !filtro.getNhc().equals("")){
				sql.append(" and pacientes.numerohc = '"+literal(filtro.getNhc().trim())+"' ");
			}
			if(filtro.getNuhsa() != null && !filtro.getNuhsa().equals("")){
				sql.append(" and  bdu_nuhsa.nuhsa = '"+literal(filtro.getNuhsa().trim())+"' ");
			}
			if(filtro.getDni() != null && !filtro.getDni().equals("")){
				sql.append(" and  pacientes.dni  = '"+literal(filtro.getDni().trim())+"' ");
			} 
			// The surnames and name are trimmed, upper-cased and passed through
			// UtilCodifi.getMultiWin before the exact comparison. These lines read the fields
			// apellid1, apellid2 and nombre directly rather than through their getters.
			if(filtro.getApellid1() != null && !filtro.getApellid1().equals("")){
				sql.append(" and  pacientes.apellid1 = '"+literal(UtilCodifi.getMultiWin(filtro.apellid1.toUpperCase().trim()))+"' ");
			}
			if(filtro.getApellid2() != null && !filtro.getApellid2().equals("")){
				sql.append(" and pacientes.apellid2 = '"+literal(UtilCodifi.getMultiWin(filtro.apellid2.toUpperCase().trim()))+"' ");
			}
			if(filtro.getNombre() != null && !filtro.getNombre().equals("")){
				sql.append(" and pacientes.nombre  = '"+literal(UtilCodifi.getMultiWin(filtro.nombre.toUpperCase().trim()))+"' ");
			}
		}
		return (List<PacienteDemoDto>) consultarDtosFromSQL(sql.toString(),PacienteDemoDto.class);
	} 
	
	/**
	 * Obtiene la Información Demografica de los pacientes por Nuhsa
	 * @param filtro
	 * @return
	 * @throws DAOException
	 */
	@SuppressWarnings("unchecked")
	public List<PacienteDemoDto> getInfoPacientesDemograficoPorNuhsa(PacienteDemoDto filtro) throws DAOException	{
		
		
		// Trimming writes back into the caller's DTO, so after the call the caller sees the
		// trimmed NUHSA.
		if(filtro.getNuhsa() != null ){
			filtro.setNuhsa(filtro.getNuhsa().trim());
		}
		
		final StringBuffer sql = new StringBuffer();
		sql.append("  select pacientes.numerohc nhc,pacientes.nombre nombre, ");
		sql.append("  pacientes.apellid1 apellid1,pacientes.apellid2 apellid2, ");
		sql.append("  bdu_nuhsa.nuhsa nuhsa,pacientes.sexo sexo,pacientes.fechanac fechaNaci, ");
		sql.append("  pacientes.dni dni,pacientes.numeross1 nss1,pacientes.numeross2 nss2, ");
		sql.append("  pacientes.numeross3 nss3,pacientes.estadopa estado,pacientes.telefono telefono, ");
		sql.append("  pacientes.codipost cp,provincias.descprov provincia,poblacion.nompobla poblacion, pacientes.domiresi direccion  ");
		// bdu_nuhsa is an inner join here, so only patients with a NUHSA row are returned. There
		// is no history number range, unlike getInfoPacientesDemografico.
		sql.append("  from pacientes,bdu_nuhsa,outer provincias,outer poblacion   ");
		sql.append("   where bdu_nuhsa.numerohc = pacientes.numerohc  ");
		sql.append("   and pacientes.provresi=provincias.codprov ");
		sql.append("   and pacientes.poblares = poblacion.codpobla ");
		sql.append("   and pacientes.provresi = poblacion.codiprov ");
		if(filtro != null){
			// An empty NUHSA adds no clause, so the query then returns every patient that has a
			// NUHSA row.
			if(filtro.getNuhsa() != null && !filtro.getNuhsa().equals("")){
				sql.append(" and  bdu_nuhsa.nuhsa = '"+literal(filtro.getNuhsa())+"' ");
			}
		} 
             
		return (List<PacienteDemoDto>) consultarDtosFromSQL(sql.toString(),PacienteDemoDto.class);
	}
	
	/**
	 * Obtiene la Información Demografica del paciente por Nuhsa
	 * @param nuhsa
	 * @return
	 * @throws DAOException
	 */
	public PacienteDemoDto getInfoPacientesDemograficoPorNuhsa(String nuhsa) throws DAOException	{
		// Single-record form of the NUHSA lookup. The value is compared exactly and is not
		// trimmed, unlike the list version.
		final StringBuffer sql = new StringBuffer();
		sql.append("  select pacientes.numerohc nhc,pacientes.nombre nombre, ");
		sql.append("  pacientes.apellid1 apellid1,pacientes.apellid2 apellid2, ");
		sql.append("  bdu_nuhsa.nuhsa nuhsa,pacientes.sexo sexo,pacientes.fechanac fechaNaci, ");
		sql.append("  pacientes.dni dni,pacientes.numeross1 nss1,pacientes.numeross2 nss2, ");
		sql.append("  pacientes.numeross3 nss3,pacientes.estadopa estado,pacientes.telefono telefono, ");
		sql.append("  pacientes.codipost cp,provincias.descprov provincia,poblacion.nompobla poblacion, pacientes.domiresi direccion  ");
		sql.append("  from pacientes,bdu_nuhsa,outer provincias,outer poblacion   ");
		sql.append("   where bdu_nuhsa.numerohc = pacientes.numerohc  ");
		sql.append("   and pacientes.provresi=provincias.codprov ");
		sql.append("   and pacientes.poblares = poblacion.codpobla ");
		sql.append("   and pacientes.provresi = poblacion.codiprov ");
		sql.append(" and  bdu_nuhsa.nuhsa = '"+literal(nuhsa)+"' ");
		
		return (PacienteDemoDto) consultarDtoFromSQL(sql.toString(),PacienteDemoDto.class);
	}
	
	/**
	 * Obtiene la lista de pacientes de la agenda entre dos fechas para la Consulta (citas).
	 * @param filtro
	 * @param ini
	 * @param fin
	 * @param filtroPaciente
	 * @return
	 * @throws DAOException
	 */
	@SuppressWarnings("unchecked")
	public List<PacienteConsultaDto> getListaPacientesPorConsultaAntiguo(String filtro,Date ini,Date fin,PacienteConsultaDto filtroPaciente) throws DAOException{
		// Same query and filters as getListaPacientesPorConsulta, but it reads appointments from
		// cit_citas instead of cit_actividad.
		StringBuffer sql = new StringBuffer();
		sql.append("  select cit_citas.agenda agenda,cit_citas.fecha_cita fechaCita, ");
		sql.append("  cit_citas.horaini horaCita,cit_horas.hora descriHoraCita,");
		
		sql.append("   cit_citas.numerohc nhc,bdu_nuhsa.nuhsa nuhsa,");
		sql.append("  pacientes.nombre nombrep,pacientes.apellid1 ap1p,pacientes.apellid2 ap2p,pacientes.sexo sexo,pacientes.fechanac fechaNaci,");
		
		sql.append("   cit_citas.numicu numicu,cit_citas.tipopaci tCita,cit_citas.serviciop servProc,");
		sql.append("   servicios.nomserv descriServProc,cit_citas.centrod centro,");
		sql.append("   cit_citas.medicod medicoDestino,persclin.nomb nombrem,persclin.apellido1 ap1m,");
		sql.append("   persclin.apellido2 ap2m,cit_citas.prestacion prestacion,");
		sql.append("   cit_prestac.descripcion descriPrestacion ");
		sql.append("  from cit_citas,cit_prestac,cit_horas,pacientes,outer bdu_nuhsa,outer servicios,");
		sql.append("  outer persclin ");
		// Exact agenda match plus an inclusive date range; the optional filters below can only
		// narrow this set.
		sql.append("  where cit_citas.agenda = '"+literal(filtro)+"' ");
		sql.append("   and cit_citas.fecha_cita between '"+UtilFechas.dateToString(ini)+"' and '"+UtilFechas.dateToString(fin)+"' ");
		sql.append("   and cit_citas.prestacion = cit_prestac.prestacion ");
		sql.append("   and cit_citas.horaini = cit_horas.minutos ");
		sql.append("   and  bdu_nuhsa.numerohc=cit_citas.numerohc ");
		sql.append("    and cit_citas.numerohc = pacientes.numerohc ");
		sql.append("    and cit_citas.serviciop = servicios.codserv ");
		sql.append("    and cit_citas.medicod = persclin.codpers ");
		
		if (filtroPaciente != null) {

			if (filtroPaciente.getAgenda() != null
					&& !filtroPaciente.getAgenda().equals("")) {
				sql.append(" and cit_citas.agenda matches '*"
						+ literal(filtroPaciente.getAgenda().toUpperCase()) + "*' ");
			}
			if (filtroPaciente.getCentro() != null
					&& !filtroPaciente.getCentro().equals("")) {
				sql.append(" and cit_citas.centrod matches '*"
						+ literal(filtroPaciente.getCentro().toUpperCase()) + "*' ");
			}
			if (filtroPaciente.getNhc() != null
					&& !filtroPaciente.getNhc().equals("")) {
				sql.append(" and cit_citas.numerohc = '"
						+ literal(filtroPaciente.getNhc()) + "' ");
			}
			if (filtroPaciente.getNuhsa() != null
					&& !filtroPaciente.getNuhsa().equals("")) {
				sql.append(" and bdu_nuhsa.nuhsa matches '"
						+ literal(filtroPaciente.getNuhsa()) + "*' ");				
			}
			if (filtroPaciente.getNombrep() != null
					&& !filtroPaciente.getNombrep().equals("")) {
				sql.append(" and pacientes.nombre matches '*"
						+ literal(filtroPaciente.getNombrep().toUpperCase()) + "*' ");
			}
			if (filtroPaciente.getAp1p() != null
					&& !filtroPaciente.getAp1p().equals("")) {
				sql.append(" and pacientes.apellid12 matches '*"
						+ literal(filtroPaciente.getAp1p().toUpperCase()) + "*' ");
			}
			if (filtroPaciente.getAp2p() != null
					&& !filtroPaciente.getAp2p().equals("")) {
				sql.append(" and pacientes.apellid12 matches '*"
						+ literal(filtroPaciente.getAp2p().toUpperCase()) + "*' ");
			}

			if (filtroPaciente.getFechaCita() != null) {
				sql.append(" and cit_citas.fecha_cita= '"
						+ literal(filtroPaciente.getFechaCita()) + "' ");
			}

			if (filtroPaciente.getDescriPrestacion() != null
					&& !filtroPaciente.getDescriPrestacion().equals("")) {
				sql.append(" and cit_prestac.descripcion matches '"
						+ literal(filtroPaciente.getDescriPrestacion().toUpperCase())
						+ "*' ");
			}
			
			if (filtroPaciente.getServProc() != null
					&& !filtroPaciente.getServProc().equals("")) {
				sql.append(" and cit_citas.serviciop matches '"
						+ literal(filtroPaciente.getServProc().toUpperCase())
						+ "*' ");
			}
			if (filtroPaciente.getNombrem() != null
					&& !filtroPaciente.getNombrem().equals("")) {
				sql.append(" and  persclin.nomb matches '*"
						+ literal(filtroPaciente.getNombrem().toUpperCase()) + "*' ");
			}
			if (filtroPaciente.getAp1m() != null
					&& !filtroPaciente.getAp1m().equals("")) {
				sql.append(" and  persclin.apellido1 matches '*"
						+ literal(filtroPaciente.getAp1m().toUpperCase()) + "*' ");
			}
			if (filtroPaciente.getAp2m() != null
					&& !filtroPaciente.getAp2m().equals("")) {
				sql.append(" and  persclin.apellido2 matches '*"
						+ literal(filtroPaciente.getAp2m().toUpperCase()) + "*' ");
			}
		}
		// Newest appointment date first, then start minute ascending.
		sql.append("   order by 2 desc,3 ");
		
		return (List<PacienteConsultaDto>)consultarDtosFromSQL(sql.toString(),PacienteConsultaDto.class);
	}
	
	/**
	 * Obtiene el número de pacientes citados hoy en la agenda para la Consulta.
	 * @param agenda
	 * @return
	 * @throws DAOException
	 */
	public Integer numeroPacientesConsulta(String agenda) throws DAOException{
		// Counts today's appointments in cit_citas for one agenda. The count is aliased codigo so
		// it lands in MaestraSimpleDto's codigo field.
		StringBuffer sql = new StringBuffer();
		sql.append(" select count(*) codigo ");
		sql.append("   from cit_citas ");
		sql.append("  where cit_citas.agenda = '"+literal(agenda)+"' ");
		// UtilFechas.getFechaActual supplies today's date as text, so only appointments dated
		// today are counted.
		sql.append("    and cit_citas.fecha_cita='"+UtilFechas.getFechaActual()+"'");
		
		MaestraSimpleDto salida = (MaestraSimpleDto) consultarDtoFromSQL(sql.toString(),MaestraSimpleDto.class);
		
		// A null DTO yields 0 instead of an exception; otherwise the count in codigo is converted
		// to an Integer.
		if(salida ==null){return 0;} 
		return new Integer(salida.getCodigo());
	}
	
	/**
	 * Obtiene el Nuhsa del paciente.
	 * @param nhc
	 * @return
	 * @throws DAOException
	 */
	public String getNuhsa(String nhc) throws DAOException{
		// Reuses MaestraSimpleDto as a code/description pair: codigo carries the history number
		// and descri carries the NUHSA.
		StringBuffer sql = new StringBuffer();
		sql.append(" select bdu_nuhsa.numerohc codigo,bdu_nuhsa.nuhsa descri ");
		sql.append("  from bdu_nuhsa ");
		sql.append("  where  bdu_nuhsa.numerohc = '"+literal(nhc)+"'");
		
		MaestraSimpleDto salida = (MaestraSimpleDto) consultarDtoFromSQL(sql.toString(),MaestraSimpleDto.class);
		
		// If no NUHSA row exists for the history number, the caller gets an empty string instead
		// of null.
		if(salida !=null){
			return salida.getDescri();
		}

		return "";
	}

	/**
	 * Duplica las comillas simples de un valor para incluirlo en un literal SQL.
	 * @param valor
	 * @return
	 */
	private static String literal(Object valor) {
		// String.valueOf turns any value into text, and a null becomes the four letters null. Only
		// single quotes are doubled, so O'NEIL becomes O''NEIL. Characters such as * are left
		// unchanged, so a * typed into a matches filter acts as a wildcard.
		return String.valueOf(valor).replace("'", "''");
	}
}
