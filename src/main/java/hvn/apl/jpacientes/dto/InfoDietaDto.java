/*
 * Holds diet details keyed by ncama: a diet code and description, a sal value and two observation
 * texts. The description and both observations go through UtilCodifi.getCodWin when read; ncama,
 * codDieta and sal come back exactly as stored.
 */
package hvn.apl.jpacientes.dto;

import hvn.apl.jpacientes.util.UtilCodifi;
import hvn.cm.modelo.dto.BaseDto;

public class InfoDietaDto extends BaseDto{

    String ncama;
    String codDieta;
    String descriDieta;
    String sal;
    String obs1;
    String obs2;

    public String getCodDieta() {
        return codDieta;
    }

    public void setCodDieta(String codDieta) {
        this.codDieta = codDieta;
    }

    /**
     * Setters store raw text, so the field never holds the converted form and each read converts
     * again.
     */
    public String getDescriDieta() {
        return UtilCodifi.getCodWin(descriDieta);
    }

    public void setDescriDieta(String descriDieta) {
        this.descriDieta = descriDieta;
    }

    public String getNcama() {
        return ncama;
    }

    public void setNcama(String ncama) {
        this.ncama = ncama;
    }

    public String getObs1() {
        return UtilCodifi.getCodWin(obs1);
    }

    public void setObs1(String obs1) {
        this.obs1 = obs1;
    }

    public String getObs2() {
        return UtilCodifi.getCodWin(obs2);
    }

    public void setObs2(String obs2) {
        this.obs2 = obs2;
    }

    public String getSal() {
        return sal;
    }

    public void setSal(String sal) {
        this.sal = sal;
    }
    
    
}
