/*
 * Reads active prescription rows (estado 'A') from uni_presli through the "poolGestion" connector
 * set in iniciarDao. tienePrescripcion only checks whether at least one such row exists for an
 * episode number. getInfoPrescripciones returns the same rows joined to pauta and medication
 * descriptions, newest start first.
 */
package hvn.apl.jpacientes.dao;

import hvn.apl.jpacientes.dto.MaestraSimpleDto;
import hvn.apl.jpacientes.dto.PrescripcionDto;
import hvn.cm.dao.BaseDao;
import hvn.cm.dao.DAOException;

import java.util.List;

public class PrescripcionDao extends BaseDao{
	@Override
	protected void iniciarDao() {
		// Both settings are made once here, so every query in this class runs through the same
		// pooled connector.
		this.setDePool(true);
		this.nombreConector="poolGestion";
	}

	
	public boolean tienePrescripcion(Integer numicu) throws DAOException {
		StringBuffer sql=new StringBuffer();
		sql.append(" select numicu codigo ");
		sql.append("   from uni_presli ");
		
		// numicu is concatenated as an Integer, so a null argument puts the text null into the
		// condition.
		sql.append(" where uni_presli.numicu = "+numicu+" and estado ='A'");
		MaestraSimpleDto salida=(MaestraSimpleDto) consultarDtoFromSQL(sql.toString(),MaestraSimpleDto.class);
		// Only the presence of a result matters; the returned DTO's content is never read.
		if (salida==null){
			return false;
		}else{
			return true;
		}
	}
	
	public List<PrescripcionDto> getInfoPrescripciones(Integer numicu) throws DAOException{
			
		StringBuffer sql=new StringBuffer();
		sql.append(" select uni_presli.numerohc numerohc,uni_presli.numicu numicu, ");
		sql.append(" uni_presli.codfar codfar,uni_presli.fecini fecini, ");
		sql.append(" uni_presli.horini horini,uni_presli.fecfin fecfin, ");
		sql.append(" uni_presli.horfin horfin,uni_presli.codint codint, ");
		sql.append(" uni_presli.viaadm viaadm,uni_paucab.descri descripauta, ");
		sql.append(" equcab.descri descrimed,uni_presli.numero numero ");
		// The joins are written as where-clause equalities, so a prescription with no matching
		// uni_paucab row or no equlin line for its codfar is left out of the result.
		sql.append(" from uni_presli,uni_paucab,equcab,equlin ");
		sql.append(" where uni_presli.numicu = "+numicu+" ");
		sql.append(" and uni_presli.estado = 'A' ");
		sql.append(" and uni_presli.codint =  uni_paucab.codint ");
		sql.append(" and equcab.gruequ = equlin.gruequ and equlin.codfar = uni_presli.codfar ");
		// Sorting by start date and then start hour, both descending, puts the latest prescription
		// first; numero only breaks ties.
		sql.append(" order by uni_presli.fecini desc,uni_presli.horini desc,uni_presli.numero ");
		return consultarDtosFromSQL(sql.toString(), PrescripcionDto.class);
	}
}
