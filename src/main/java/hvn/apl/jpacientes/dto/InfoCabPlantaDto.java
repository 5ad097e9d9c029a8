/*
 * Carries summary data for one unit: a code and description plus seven Integer counts. Every count
 * has no default, so any of them can be null, and unboxing one into an int then throws
 * NullPointerException. No count is computed from the others here; each holds whatever the caller
 * sets.
 */
package hvn.apl.jpacientes.dto;

import hvn.apl.jpacientes.util.UtilCodifi;
import hvn.cm.modelo.dto.BaseDto;

public class InfoCabPlantaDto extends BaseDto {

    String uenf;
    String descriUenf;
    Integer numPacientes;
    Integer dotacion;
    Integer numSupletorias;
    Integer numOcupadas;
    Integer numLibres;
    Integer deshabilitadas;
    Integer total;

    /**
     * Both text getters, this one and getUenf, pass the stored value through UtilCodifi.getCodWin
     * on each read, while the setters store it unchanged.
     */
    public String getDescriUenf() {
        return UtilCodifi.getCodWin(descriUenf);
    }

    public void setDescriUenf(String descriUenf) {
        this.descriUenf = descriUenf;
    }

    public Integer getDotacion() {
        return dotacion;
    }

    public void setDotacion(Integer dotacion) {
        this.dotacion = dotacion;
    }

    public Integer getNumLibres() {
        return numLibres;
    }

    public void setNumLibres(Integer numLibres) {
        this.numLibres = numLibres;
    }

    public Integer getNumOcupadas() {
        return numOcupadas;
    }

    public void setNumOcupadas(Integer numOcupadas) {
        this.numOcupadas = numOcupadas;
    }

    public Integer getNumPacientes() {
        return numPacientes;
    }

    public void setNumPacientes(Integer numPacientes) {
        this.numPacientes = numPacientes;
    }

    public Integer getNumSupletorias() {
        return numSupletorias;
    }

    public void setNumSupletorias(Integer numSupletorias) {
        this.numSupletorias = numSupletorias;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public String getUenf() {
        return UtilCodifi.getCodWin(uenf);
    }

    public void setUenf(String uenf) {
        this.uenf = uenf;
    }

    public Integer getDeshabilitadas() {
        return deshabilitadas;
    }

    public void setDeshabilitadas(Integer deshabilitadas) {
        this.deshabilitadas = deshabilitadas;
    }
}
