/*
 * Reads the beds of one nursing unit from the clinic database, along with their patient and
 * pending-transfer data. It also counts camas_fisi rows that match a condition supplied by the
 * caller. getListaCamasFisi filters the mapped rows in Java after the query runs, and
 * cuentaDatosCamasFisi reads its count through MaestraSimpleDto.
 */
package hvn.apl.jpacientes.dao;

import hvn.apl.jpacientes.dto.CamasFisiDto;
import hvn.apl.jpacientes.dto.MaestraSimpleDto;
import hvn.cm.dao.BaseDao;
import hvn.cm.dao.DAOException;

import java.util.ArrayList;
import java.util.List;

public class UenfDao extends BaseDao{
    
    protected void iniciarDao() {
        setNombreConector("poolClinicaBD");
    }
    /**
     * Beds of unit uenf with a non-empty room number, ordered by bed. camas_paci and a_trasladar
     * are outer joined, so a bed with no patient still appears, with null patient and transfer
     * columns.
     */
    public List<CamasFisiDto> getListaCamasFisi(String uenf) throws DAOException{
        List<CamasFisiDto> salida = new ArrayList();
        List<CamasFisiDto> lstTmp;

        // Duplica las comillas simples para que el valor no pueda cerrar el literal SQL
        String uenfEscapada = uenf == null ? null : uenf.replace("'", "''");

        StringBuffer sql = new StringBuffer();
        
        sql.append("select camas_fisi.ncama ncama ,camas_fisi.nhabitacion nhabitacion, ");
        sql.append("camas_fisi.servcama servcama,camas_fisi.cod_enferme cod_enferme,camas_fisi.tipo_cama tipo_cama,camas_fisi.cama_activa cama_activa");
        sql.append(",camas_fisi.cama_libre cama_libre,camas_paci.numerohc nhc,camas_paci.numicu episodio,camas_paci.cod_medico medicoResponsable ");
        sql.append(",camas_paci.estado_paci estado,camas_paci.descdiag descDiag,a_trasladar.ncama aorigen,a_trasladar.camadest adestino ");
        sql.append("from camas_fisi,outer camas_paci,outer a_trasladar ");
        
        sql.append("where camas_fisi.cod_enferme = '" + uenfEscapada + "' and camas_fisi.nhabitacion <> ''  ");
        sql.append(" and camas_fisi.ncama = camas_paci.ncama and a_trasladar.ncama = camas_fisi.ncama");

        sql.append(" order by camas_fisi.ncama ");
        
        
        lstTmp = (List<CamasFisiDto>) consultarDtosFromSQL(sql.toString(), CamasFisiDto.class);
        if (lstTmp != null && !lstTmp.isEmpty()) {
            // Beds whose tipo_cama is not "2" are always kept. A type "2" bed is kept only when it
            // has a patient record number, so type "2" with a null nhc is dropped. tipo_cama must
            // be non-null. A null or empty result gives an empty list.
            for (CamasFisiDto unItem : lstTmp) {
                if (!unItem.getTipo_cama().equals("2")) {
                    salida.add(unItem);
                    continue;
                }
                if (unItem.getNhc() != null && !unItem.getNhc().isEmpty()) {
                    salida.add(unItem);
                }
            }
            return salida;
        } else {
            return salida;
        }
    }
    /**
     * query is appended verbatim after where, so it must be a complete SQL condition. The count is
     * aliased codigo to fit MaestraSimpleDto. No row gives 0; otherwise the text is parsed, e.g.
     * "17" becomes 17, and non-numeric text throws.
     */
    public Integer cuentaDatosCamasFisi(String query) throws DAOException {

        StringBuffer sql = new StringBuffer();
        sql.append(" select count(*) codigo from camas_fisi where " + query);

        MaestraSimpleDto salida = (MaestraSimpleDto) consultarDtoFromSQL(sql.toString(), MaestraSimpleDto.class);

        if (salida == null) {
            return 0;
        } else {
            return new Integer(salida.getCodigo());
        }
    }
}
