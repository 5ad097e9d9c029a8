/*
 * Reads services and staff from the clinic database and turns them into lists for selection menus
 * or into DTOs. Every method builds a SQL string and appends caller values only after
 * escaparComillas doubles their single quotes. It runs that string through the BaseDao helpers
 * consultarDtosFromSQL or consultarDtoFromSQL on the connector named in iniciarDao. The SelectItem
 * variants then copy each row's trimmed name into the label and its trimmed code into the value.
 * Optional filters are appended only when the argument is neither null nor empty, so passing null
 * widens the query rather than failing.
 */
package hvn.apl.jpacientes.dao;

import hvn.apl.jpacientes.dto.MaestraSimpleDto;
import hvn.apl.jpacientes.dto.ProfesionalDto;
import hvn.apl.jpacientes.dto.ServiciosDto;
import hvn.cm.dao.BaseDao;
import hvn.cm.dao.DAOException;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

public class ServiciosDao extends BaseDao{
    
    /**
     * Names the connection pool "poolClinicaBD", which the inherited query helpers of this DAO
     * use.
     */
    protected void iniciarDao() {
        setNombreConector("poolClinicaBD");
    }

    /**
     * Returns the constant 1000 whatever SQL is being run.
     */
    public long getMAX_REGISTROS_SQL() {
        return 1000l;
    }

    // Duplica las comillas simples para que el valor no pueda cerrar el literal SQL
    private static String escaparComillas(String valor) {
        // Example: a'b becomes a''b, which the database reads as one literal quote. A null passes
        // through as null, and the callers' string concatenation then writes it as the text null.
        return valor == null ? null : valor.replace("'", "''");
    }
   
    /**
     * Active services of type 1, sorted by name. codserv and nomserv are aliased to codigo and
     * descri so each row maps onto MaestraSimpleDto.
     */
    public List<SelectItem> getServicios() throws DAOException{
        List<SelectItem> listaSalida = new ArrayList();
        List<MaestraSimpleDto> lstTmp = new ArrayList();
        
        StringBuffer sql = new StringBuffer();
        
        sql.append(" select codserv codigo,nomserv descri ");
        sql.append("  from servicios where tiposerv = 1 and activo = 'S'");
        sql.append(" order by descri");
        
        
        
        lstTmp = (List<MaestraSimpleDto>) consultarDtosFromSQL(sql.toString(), MaestraSimpleDto.class);
        for (MaestraSimpleDto unDato : lstTmp) {
            SelectItem item = new SelectItem();          
            // Name and code are both trimmed, so every row needs non-null values in them. Trimming
            // removes surrounding spaces, e.g. "ABC  " becomes "ABC".
            item.setLabel(unDato.getDescri().trim());
            item.setValue(unDato.getCodigo().trim());
            listaSalida.add(item);
        }
        return listaSalida;
    }
    
    /**
     * Services assigned to the user whose us_nombre equals usuario. The subquery maps that name to
     * codpers values, doc_servasig links those to services, and only active services of type 1 or
     * 5 remain, sorted by name.
     */
    public List<SelectItem> getServiciosUsuarioSimpleEC(String usuario) throws DAOException{
        List<SelectItem> listaSalida = new ArrayList();
        List<MaestraSimpleDto> lstTmp = new ArrayList();
        
        StringBuffer sql = new StringBuffer();
        
        sql.append(" select servicios.codserv codigo ,servicios.nomserv descri"); 
        sql.append("   from  servicios,doc_servasig ");
        sql.append(" where doc_servasig.usuario in (select codpers from doc_usuarios ");
        // The user name goes inside a quoted literal, so it is escaped first. A name with no match
        // yields an empty list.
        sql.append(" where us_nombre = '" + escaparComillas(usuario) + "') ");
        sql.append(" and doc_servasig.servicio = servicios.codserv ");
        sql.append(" and servicios.tiposerv in (1,5) ");
        sql.append(" and servicios.activo = 'S' ");
        sql.append(" order by servicios.nomserv ");
        
        
        lstTmp = (List<MaestraSimpleDto>) consultarDtosFromSQL(sql.toString(), MaestraSimpleDto.class);
        for (MaestraSimpleDto unDato : lstTmp) {
            SelectItem item = new SelectItem();          
            item.setLabel(unDato.getDescri().trim());
            item.setValue(unDato.getCodigo().trim());
            listaSalida.add(item);
        }
        return listaSalida;
    }
    /**
     * Looks up one service by exact code without any tiposerv or activo condition, so inactive
     * services are found too. The result is whatever consultarDtoFromSQL returns for that query.
     */
    public MaestraSimpleDto getCabServicio(String codigo) throws DAOException{
        
        StringBuffer sql = new StringBuffer();
        
        sql.append(" select servicios.codserv codigo ,servicios.nomserv descri"); 
        sql.append("   from  servicios ");
        sql.append(" where servicios.codserv = '" + escaparComillas(codigo) + "'");
                
        
        return (MaestraSimpleDto)consultarDtoFromSQL(sql.toString(), MaestraSimpleDto.class);
        
        
        
    }
    /**
     * Behaves like getServicios() when centro is null or empty. Otherwise it also keeps only
     * services whose centro column equals the value.
     */
    public List<SelectItem> getServicios(String centro) throws DAOException{
        List<SelectItem> listaSalida = new ArrayList();
        List<MaestraSimpleDto> lstTmp = new ArrayList();
        
        
        
        StringBuffer sql = new StringBuffer();
        
        sql.append(" select codserv codigo,nomserv descri ");
        sql.append("  from servicios where tiposerv = 1 and activo = 'S'");
        // The filter is added before the order by clause, because SQL conditions must precede the
        // ordering.
        if (centro != null && !centro.isEmpty()) {
            sql.append(" and centro = '" + escaparComillas(centro) + "' ");
        }
        sql.append(" order by descri");
        
        
        
        lstTmp = (List<MaestraSimpleDto>) consultarDtosFromSQL(sql.toString(), MaestraSimpleDto.class);
        for (MaestraSimpleDto unDato : lstTmp) {
            SelectItem item = new SelectItem();          
            item.setLabel(unDato.getDescri().trim());
            item.setValue(unDato.getCodigo().trim());
            listaSalida.add(item);
        }
        return listaSalida;
    }
    /**
     * Staff assigned to a service, sorted by first surname, second surname, then first name
     * (columns 3, 4 and 2 of the select). A null or empty code returns an empty list without
     * running any query.
     */
    public List<SelectItem> getMedicoPorServicio(String codSer) throws DAOException{
        List<SelectItem> listaSalida = new ArrayList();
        
        if(codSer != null && !codSer.equals("") ){
            List<ProfesionalDto> lstTmp = new ArrayList();
            
            
            
            StringBuffer sql = new StringBuffer();

            sql.append(" select codipers codProf,nomb nombre,apellido1 ap1,apellido2 ap2 ");
            sql.append(" from servasig,persclin ");
            sql.append(" where codiserv='" + escaparComillas(codSer) + "'  and codpers=codipers order by 3,4,2 ");


            lstTmp = (List<ProfesionalDto>) consultarDtosFromSQL(sql.toString(), ProfesionalDto.class);
            for (ProfesionalDto unDato : lstTmp) {
                SelectItem item = new SelectItem();
                // The label puts the surnames before the name, e.g. ap1 "X ", ap2 "Y" and nombre
                // "Z" give "X Y Z". Each of the three parts must be non-null.
                item.setLabel(unDato.getAp1().trim() + " "
                        +  unDato.getAp2().trim() + " "
                        +  unDato.getNombre().trim());                
                // The staff code goes through Integer and back to text, so the value is its plain
                // decimal form.
                item.setValue(new Integer(unDato.getCodProf()).toString());
                
                listaSalida.add(item);
            }
            return listaSalida;
        }else{
            return listaSalida;
        }
    }
    
    /**
     * Services that appear as cod_enferme in any camas_fisi row, each with its centre's
     * description, sorted by centre and then service name. camas_fisi is in the from list with no
     * join condition, so each service repeats once per bed row, and distinct collapses the copies.
     */
    public List<ServiciosDto>  getListaTodasPlantas() throws DAOException{
        
          StringBuffer sql = new StringBuffer();
          sql.append(" select distinct  codserv codigo,nomserv descri,centro.descrip  centro");
          sql.append(" from servicios,camas_fisi,centro ");
          sql.append("  where codserv in (select  camas_fisi.cod_enferme from camas_fisi) ");
          sql.append(" and servicios.centro = centro.codcentro ");
          sql.append("  order by 3,2 ");
          
        
        
        return (List<ServiciosDto>)consultarDtosFromSQL(sql.toString(), ServiciosDto.class);
    }
    /**
     * Both filters are optional. servicio narrows the subquery to beds whose servcama equals it,
     * and centro keeps only services of that centre.
     */
    public List<ServiciosDto>  getListaTodasPlantas(String centro ,String servicio) throws DAOException{
        
          StringBuffer sql = new StringBuffer();
          sql.append(" select distinct  codserv codigo,nomserv descri,centro.descrip  centro");
          sql.append(" from servicios,camas_fisi,centro ");
          
          // Exactly one branch writes the where keyword, so every and clause appended after it has
          // a where to attach to.
          if(servicio != null && !servicio.isEmpty()){
              sql.append("  where codserv in (select  camas_fisi.cod_enferme from camas_fisi where camas_fisi.servcama = '" + escaparComillas(servicio) + "' )");
          }else{
              sql.append("  where codserv in (select  camas_fisi.cod_enferme from camas_fisi) ");
          }
          sql.append(" and servicios.centro = centro.codcentro ");
          if (centro != null && !centro.isEmpty()) {
            sql.append(" and servicios.centro = '" + escaparComillas(centro) + "' ");
          }
          sql.append("  order by 3,2 ");
          
        
        
        return (List<ServiciosDto>)consultarDtosFromSQL(sql.toString(), ServiciosDto.class);
    }
    
    /**
     * Returns the same rows as getListaTodasPlantas(centro, null), but as SelectItems with trimmed
     * name and code. The centre description in the third column only affects the ordering.
     */
    public List<SelectItem> getListaTodasPlantasSI(String centro) throws DAOException{
        List<SelectItem> listaSalida = new ArrayList();
        List<ServiciosDto> lstTmp = new ArrayList();
        
          StringBuffer sql = new StringBuffer();
          sql.append(" select distinct  codserv codigo,nomserv descri,centro.descrip  centro");
          sql.append(" from servicios,camas_fisi,centro ");
          sql.append("  where codserv in (select  camas_fisi.cod_enferme from camas_fisi) ");
          sql.append(" and servicios.centro = centro.codcentro ");
          if (centro != null && !centro.isEmpty()) {
            sql.append(" and servicios.centro = '" + escaparComillas(centro) + "' ");
          }
          sql.append("  order by 3,2 ");
          
        
        
        lstTmp = (List<ServiciosDto>) consultarDtosFromSQL(sql.toString(), ServiciosDto.class);
        for (ServiciosDto unDato : lstTmp) {
            SelectItem item = new SelectItem();          
            item.setLabel(unDato.getDescri().trim());
            item.setValue(unDato.getCodigo().trim());
            listaSalida.add(item);
        }
        return listaSalida;
    }
    
    
}
