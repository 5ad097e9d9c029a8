/*
 * Holds ten fields with plain accessors: two Integer identifiers, numicu and numerohc, and eight
 * strings. No getter transforms its value, unlike the sibling DTOs that pass text through
 * UtilCodifi.getCodWin.
 */
package hvn.apl.jpacientes.dto;

import hvn.cm.modelo.dto.BaseDto;

public class InfoPeticionDto extends BaseDto {

    /**
     * These are Integer here while EpisodioDto keeps numicu as a String, so moving data between
     * them needs an explicit conversion; a null Integer unboxed into an int throws
     * NullPointerException.
     */
    Integer numicu;
    Integer numerohc;
    String pet_esp;
    /**
     * Accessor names keep the underscores, as in getPet_enfer and setPet_enfer, so bean property
     * names derived from them keep them too.
     */
    String pet_enfer;
    String pet_anali;
    String pet_rayos;
    String perscrip;
    String vistopet;
    String vistorx;
    String informesrx;

    public Integer getNumicu() {
        return numicu;
    }

    public void setNumicu(Integer numicu) {
        this.numicu = numicu;
    }

    public Integer getNumerohc() {
        return numerohc;
    }

    public void setNumerohc(Integer numerohc) {
        this.numerohc = numerohc;
    }

    public String getPet_esp() {
        return pet_esp;
    }

    public void setPet_esp(String pet_esp) {
        this.pet_esp = pet_esp;
    }

    public String getPet_enfer() {
        return pet_enfer;
    }

    public void setPet_enfer(String pet_enfer) {
        this.pet_enfer = pet_enfer;
    }

    public String getPet_anali() {
        return pet_anali;
    }

    public void setPet_anali(String pet_anali) {
        this.pet_anali = pet_anali;
    }

    public String getPet_rayos() {
        return pet_rayos;
    }

    public void setPet_rayos(String pet_rayos) {
        this.pet_rayos = pet_rayos;
    }

    public String getVistopet() {
        return vistopet;
    }

    public void setVistopet(String vistopet) {
        this.vistopet = vistopet;
    }

    public String getVistorx() {
        return vistorx;
    }

    public void setVistorx(String vistorx) {
        this.vistorx = vistorx;
    }

    public String getInformesrx() {
        return informesrx;
    }

    public void setInformesrx(String informesrx) {
        this.informesrx = informesrx;
    }

    public String getPerscrip() {
        return perscrip;
    }

    public void setPerscrip(String perscrip) {
        this.perscrip = perscrip;
    }
}
