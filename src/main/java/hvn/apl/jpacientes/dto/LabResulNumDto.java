/*
 * Holds one numeric lab result with its test and section data, its range bounds and units, and
 * picks an inline CSS style for display from where the value falls against those bounds.
 */
package hvn.apl.jpacientes.dto;

import hvn.cm.modelo.dto.BaseDto;

public class LabResulNumDto extends BaseDto {

    Integer codpeti;
    Integer codpru;
    String descriPru;
    Double cifra;
    Double rsuperior;
    Double rinferior;
    String unidades;
    Integer norden;
    Integer codSec;
    String descriSec;
    String color;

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

    public String getUnidades() {
        return unidades;
    }

    public void setUnidades(String unidades) {
        this.unidades = unidades;
    }

    public Integer getNorden() {
        return norden;
    }

    public void setNorden(Integer norden) {
        this.norden = norden;
    }

    public Double getCifra() {
        return cifra;
    }

    public void setCifra(Double cifra) {
        this.cifra = cifra;
    }

    public Double getRsuperior() {
        return rsuperior;
    }

    public void setRsuperior(Double rsuperior) {
        this.rsuperior = rsuperior;
    }

    public Double getRinferior() {
        return rinferior;
    }

    public void setRinferior(Double rinferior) {
        this.rinferior = rinferior;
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

    /**
     * esto es para conseguir que salga en rojo.
     */
    public String getColor() {

        // Red when cifra is under a positive rinferior or over a positive rsuperior, black
        // otherwise; a bound of 0 or less switches that side's check off. Example: rinferior 3.5,
        // rsuperior 5.0, cifra 6.2 gives red from the second test, cifra 4.0 gives black.
        String rojo = "color: red;padding:3px;font-size:11px;margin: 5px 0px 5px 0px;";
        String negro = "color: #444444;padding:3px;font-size:11px;margin: 5px 0px 5px 0px;";
        // Comparing Double fields unboxes them, so a null cifra or rinferior throws
        // NullPointerException here and the catch returns black, even where rsuperior alone would
        // have marked the value red.
        try {
            if (this.cifra < this.rinferior && this.rinferior > 0) {
                return rojo;
            }
            if (this.cifra > this.rsuperior && this.rsuperior > 0) {
                return rojo;
            }

            if (this.cifra >= this.rinferior && this.cifra <= this.rsuperior) {
                return negro;
            }
            return negro;

        } catch (Exception ex) {
            return negro;
        }

    }

    /**
     * getColor ignores this field and always computes the style, so a value set here is never
     * returned.
     */
    public void setColor(String color) {
        this.color = color;
    }
}
