package hvn.apl.jpacientes.dao;

import hvn.apl.jpacientes.dto.InterservDto;
import hvn.apl.jpacientes.dto.MaestraSimpleDto;
import hvn.apl.jpacientes.dto.MaximoDto;
import hvn.apl.jpacientes.util.UtilFechas;
import hvn.cm.dao.BaseDao;
import hvn.cm.dao.DAOException;
import hvn.cm.utiles.UtilBd;

import java.util.List;

public class InterconsultaDao extends BaseDao
{

	protected void iniciarDao()
	{
	  setNombreConector("poolClinicaBD");
	}

	private static String numero(String valor)
	{
		return String.valueOf(Long.parseLong(valor.trim()));
	}

	/**
	 * Wraps the value in single quotes and doubles any embedded quote, so O'Neil becomes
	 * 'O''Neil'. A null value becomes the text 'null', not SQL NULL.
	 */
	private static String texto(String valor)
	{
		return "'" + String.valueOf(valor).replace("'", "''") + "'";
	}
/**
 * Obtenemos una lista de peticiones de intereconsultas de un episodio.
 * @param numicu
 * @return
 * @throws DAOException
 */
public List<InterservDto> getListaPeticionesInterconsulta(String numicu) throws DAOException
{

	StringBuffer sql = new StringBuffer();
	sql.append("select urg_intercons.codigo codigo ,urg_intercons.numerohc numerohc, ");
	sql.append("urg_intercons.numicu numicu,urg_intercons.servicio servicio,servicios.nomserv descriServicio,urg_intercons.f_peticion f_peticion,urg_intercons.h_peticion h_peticion");
	sql.append(",urg_intercons.f_fin f_fin,urg_intercons.h_fin h_fin,urg_intercons.medico medico,persclin.nomb nombreMedico ");
	sql.append(",persclin.apellido1 ape1Medico,persclin.apellido2 ape2Medico,urg_intercons.estado estado ");
	// persclin is an outer table, so requests whose medico has no persclin row are still returned,
	// with empty doctor name fields.
	sql.append(" from urg_intercons,servicios,outer persclin ");
	sql.append(" where urg_intercons.medico = persclin.codcolegiado ");
	sql.append(" and urg_intercons.servicio = servicios.codserv ");
	sql.append(" and urg_intercons.numicu = " + numero(numicu) + " ");
	sql.append(" order by urg_intercons.f_peticion desc ");


	return consultarDtosFromSQL(sql.toString(), InterservDto.class);
}

/**
 * Metodo que nos dice si en un episodio hay peticiones de interconsultas pendientes.
 * @param numicu
 * @return
 * @throws DAOException
 */
public boolean tienePeticionesInterPendientes(String numicu) throws DAOException
{
	StringBuffer sql = new StringBuffer();
	sql.append(" select numicu codigo ");
	sql.append("  from urg_intercons");
	// Any single pending ('P') row is enough for the method to return true.
	sql.append(" where numicu = " + numero(numicu) + " and estado = 'P'");
	
	MaestraSimpleDto salida = (MaestraSimpleDto) consultarDtoFromSQL(sql.toString(), MaestraSimpleDto.class);
	if (salida==null)
		return false;
	else
		return true;
	
}
/**
 * Metodo que nos dice si en un episodio hay peticiones de interconsultas finalizadas.
 * @param numicu
 * @return
 * @throws DAOException
 */
public boolean tienePeticionesInterFinalizadas(String numicu) throws DAOException
{
	StringBuffer sql = new StringBuffer();
	sql.append(" select numicu codigo ");
	sql.append("  from urg_intercons");
	// 'F' is the state that cerrarInterConsulta writes.
	sql.append(" where numicu = " + numero(numicu) + " and estado = 'F'");
	
	MaestraSimpleDto salida = (MaestraSimpleDto) consultarDtoFromSQL(sql.toString(), MaestraSimpleDto.class);
	if (salida==null)
		return false;
	else
		return true;
	
}

/**
 * Metodo que cierra una interconsulta
 * @param intercon
 * @return
 * @throws DAOException
 */
public int cerrarInterConsulta(InterservDto intercon) throws DAOException
{
	StringBuffer sql = new StringBuffer();
	
	// Closes the request by setting estado to 'F' and stamping the end date and time from the
	// current clock.
	sql.append(" update urg_intercons set estado = 'F' , f_fin = " + prepararCampo(UtilFechas.getFechaActual()));
	sql.append(" , h_fin = " + prepararCampo(UtilFechas.getHora()) );
	sql.append(" where codigo=" + numero(String.valueOf(intercon.getCodigo())));
	
	return procesarSQL(sql.toString());
}

/**
 * Metodo que actualiza en urg_ficus el estado de peticion de especialista del paciente.
 * @param intercon
 * @return
 * @throws DAOException
 */
public int interConsultaUrgencia(InterservDto intercon) throws DAOException
{
	StringBuffer sql = new StringBuffer();
	
	// Keyed by numerohc only, so every urg_ficus row of that patient receives the new pet_espe.
	sql.append(" update urg_ficus set pet_espe  = " + texto(intercon.getEstado()) + " ");
	sql.append(" ");
	sql.append(" where numerohc=" + numero(String.valueOf(intercon.getNumerohc())));
	
	return procesarSQL(sql.toString());
}

/**
 * Metodo que devuelve el maximo o último valor de la tabla urg_intercons
 * @return
 * @throws DAOException
 */
public int getMaxRegistros() throws DAOException
{
	StringBuffer sql = new StringBuffer();
	// The maximum is taken over the whole table, not per episode or patient.
	sql.append("select max(codigo)  maximoDto from urg_intercons");
	MaximoDto clasecodigo =  (MaximoDto) consultarDtoFromSQL(sql.toString(), MaximoDto.class);
	return clasecodigo.getMaximoDto();
}

/**
 * Metodo que inserta un registro en la tabla de interconsultas.
 * @param registro
 * @return
 * @throws DAOException
 */
public int añadirInterConsulta(InterservDto registro) throws DAOException
{
	
	StringBuffer sql = new StringBuffer();
	StringBuffer campo = new StringBuffer();
	StringBuffer valor = new StringBuffer();
	
	// The new codigo is the current table maximum plus one; a maximum of 120 gives 121. One request
	// at a time reads the maximum and inserts its row, so two requests never take the same codigo.
	synchronized (InterconsultaDao.class) {
	int codigo = this.getMaxRegistros() +1;
	
	
		campo.append(" codigo");
		valor.append(codigo);
	
	
		campo.append(",numerohc");
		valor.append(",");
		valor.append(UtilBd.prepararCampo(registro.getNumerohc()));
	
		campo.append(",numicu");
		valor.append(",");
		valor.append(UtilBd.prepararCampo(registro.getNumicu()));
	
	
		campo.append(",servicio");
		valor.append(",");
		// servicio and medico must be non-null, since they are trimmed before being quoted.
		valor.append(UtilBd.prepararCampo(registro.getServicio().trim()));
	
	
		campo.append(",f_peticion");
		valor.append(",");
		valor.append(UtilBd.prepararCampo(UtilFechas.getFecha()));
		
		campo.append(",h_peticion");
		valor.append(",");
		valor.append(UtilBd.prepararCampo(UtilFechas.getHora()));
		
		campo.append(",medico");
		valor.append(",");
		valor.append(UtilBd.prepararCampo(registro.getMedico().trim()));
		

		campo.append(",estado");
		valor.append(",");
		// New requests always start as pending ('P').
		valor.append("'P'");
	
	
	
	sql.append("INSERT INTO urg_intercons" );
	sql.append(" (" + campo + ") ");
	sql.append(" VALUES (" + valor + ")");
	
	// The update count is ignored; the generated codigo is returned so the caller can refer to the
	// new row.
	procesarSQL(sql.toString());
	
	return codigo;
	}
		
	
	
}


}
