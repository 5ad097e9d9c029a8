/*
 * Describes one patient episode: record and episode identifiers, start and end dates, unit,
 * episode kind and a list. Episodes order by start date through compareTo, which hands the date
 * comparison to UtilFechas.dateDiff and flips its sign. Only the unit getter passes text through
 * UtilCodifi.getCodWin; the unit description comes back as stored.
 */
package hvn.apl.jpacientes.dto;

import hvn.apl.jpacientes.util.UtilCodifi;
import hvn.apl.jpacientes.util.UtilFechas;
import hvn.cm.modelo.dto.BaseDto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

 public class EpisodioDto extends BaseDto implements Serializable, Comparable{
       
    /**
     * These four kind constants are public static but not final, so any code can reassign them;
     * they are plain ints, while tipoEpisodio is an Integer that may be null.
     */
    public static int serUrgencias=4;
    public static int serUnidadEnfermeria=2;
    public static int serServicio=1;
    public static int serConsulta=3;
    
     String nhc;
     String numicu;
     Date fechaEpisodio; // fecha de inicio del idcu
     Date fechaFin;      // fecha de fin del idcu
     String unidad;
     String descriUnidad;
     Integer tipoEpisodio;    //se mapeara a los 4 tipos
     ArrayList  listaDocumentos;
    
     
     public EpisodioDto(){
         
     }
    /**
     * Leaves fechaEpisodio, fechaFin and descriUnidad null; fechaEpisodio has to be set through
     * its setter before sorting, since compareTo reads it.
     */
    public  EpisodioDto (String n, String numi, ArrayList lista,String unidad,Integer tipo){
    
       this.nhc=n;
        this.numicu=numi;
        this.listaDocumentos=lista;
        this.unidad=unidad;
        this.tipoEpisodio=tipo;
        
    }

    public ArrayList getListaDocumentos() {
        return listaDocumentos;
    }

    public void setListaDocumentos(ArrayList listaDocumentos) {
        this.listaDocumentos = listaDocumentos;
    }

    public String getNhc() {
        return nhc;
    }

    public void setNhc(String nhc) {
        this.nhc = nhc;
    }

    public String getNumicu() {
        return numicu;
    }

    public void setNumicu(String numicu) {
        this.numicu = numicu;
    }

    public String getUnidad() {
          return UtilCodifi.getCodWin(unidad);
    }

    public void setUnidad(String unidad) {
        this.unidad = unidad;
    }

    public Date getFechaEpisodio() {
        return fechaEpisodio;
    }

    public void setFechaEpisodio(Date fechaEpisodio) {
        this.fechaEpisodio = fechaEpisodio;
    }

    public Integer getTipoEpisodio() {
        return tipoEpisodio;
    }

    public void setTipoEpisodio(Integer tipoEpisodio) {
        this.tipoEpisodio = tipoEpisodio;
    }

    
    /**
     * Casts the argument, so comparing with anything other than an EpisodioDto throws
     * ClassCastException. Negating dateDiff reverses its order: if it returns 3 for a pair,
     * compareTo returns -3.
     */
    public int compareTo(Object o){
        EpisodioDto otroEpisodio = (EpisodioDto ) o;
        return -1*UtilFechas.dateDiff(this.getFechaEpisodio() ,otroEpisodio.getFechaEpisodio());
    }

    public Date getFechaFin() {
        return fechaFin;
    }

    public void setFechaFin(Date fechaFin) {
        this.fechaFin = fechaFin;
    }

    public String getDescriUnidad() {
        return descriUnidad;
    }

    public void setDescriUnidad(String descriUnidad) {
        this.descriUnidad = descriUnidad;
    }


}
