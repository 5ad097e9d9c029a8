/*
 * Holds one text lab result: texto and tipoRes in place of LabResulNumDto's value and bounds, with
 * the same codpeti, codpru, descriPru, norden, codSec and descriSec fields. LabResulDto wraps it
 * whenever the type it receives is not 1. Accessors store and return values unchanged, with no
 * display style logic like the numeric one.
 */
package hvn.apl.jpacientes.dto;

import hvn.cm.modelo.dto.BaseDto;

public class LabResulTxtDto extends BaseDto{

    Integer codpeti;
    Integer codpru;
    String descriPru;
    String texto;
    String tipoRes;

 
  
    /**
     * norden is an Integer that may be null, so unboxing it into an int needs a null check first.
     */
    Integer norden;
    Integer codSec;
    String descriSec;

    public Integer getCodpeti() {
        return codpeti;
    }

    public void setCodpeti(Integer codpeti) {
        this.codpeti = codpeti;
    }

    public Integer getCodpru() {
        return codpru;
    }

    public void setCodpru(Integer codpru) {
        this.codpru = codpru;
    }

    public String getDescriPru() {
        return descriPru;
    }

    public void setDescriPru(String descriPru) {
        this.descriPru = descriPru;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    public String getTipoRes() {
        return tipoRes;
    }

    public void setTipoRes(String tipoRes) {
        this.tipoRes = tipoRes;
    }

    public Integer getNorden() {
        return norden;
    }

    public void setNorden(Integer norden) {
        this.norden = norden;
    }

    public Integer getCodSec() {
        return codSec;
    }

    public void setCodSec(Integer codSec) {
        this.codSec = codSec;
    }

    public String getDescriSec() {
        return descriSec;
    }

    public void setDescriSec(String descriSec) {
        this.descriSec = descriSec;
    }
  
    


   
         
}
