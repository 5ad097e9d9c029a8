/*
 * Holds search filter criteria: four on/off switches, three identifier strings, a date range, and
 * patient identifiers and name parts. The switches start true and the identifiers start as empty
 * strings, so an untouched filter has every switch on and no identifier. Identifier setters ignore
 * null and getters turn null into an empty string, so callers can treat those three values as
 * never null. The dates and name fields have no defaults and may be null.
 */
package hvn.apl.jpacientes.dto;

import hvn.cm.modelo.dto.BaseDto;

import java.util.Date;

public class FiltroGlobalDto extends BaseDto{
    
            
 
     
     boolean checkPlanta=true;
     boolean checkUrgencias=true;
     boolean checkConsulta=true;
     boolean checkPaciente=true;

     
     
     String idPlanta="";
     String idUrgencias="";
     String idConsulta= "";
       
     
     Date fechaInicio;
     Date fechaFin;

     String numerohc;
     String nuhsa;
     String ap1;
     String ap2;
     String nombre;
    

    public String getIdPlanta() {
        // The fields are package-private, so code in this package can assign null directly; this
        // check replaces it with an empty string and keeps that in the field.
        if (this.idPlanta==null)
        idPlanta="";
       return idPlanta;
    }

    public void setIdPlanta(String idPl) {
        // A null argument leaves the previous value in place rather than clearing it; pass an
        // empty string to clear.
        if (idPl!=null){
        this.idPlanta = idPl;
        }
        
    }

    public String getIdUrgencias() {
         if (this.idUrgencias==null)
        this.idUrgencias="";
        return idUrgencias;
    }

    public void setIdUrgencias(String idUrg) {
        if (idUrg!=null){
        this.idUrgencias = idUrg;
        }
    }

    public String getIdConsulta() {
           if (this.idConsulta==null)
        this.idConsulta="";
        return idConsulta;
    }

    public void setIdConsulta(String idCon) {
        if (idCon!=null){
        this.idConsulta = idCon;
        }
    }
     

    /**
     * Unlike the identifiers, the date and name accessors apply no defaults, so these can return
     * null.
     */
    public Date getFechaInicio() {
        return fechaInicio;
    }

    public void setFechaInicio(Date fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public Date getFechaFin() {
        return fechaFin;
    }

    public void setFechaFin(Date fechaFin) {
        this.fechaFin = fechaFin;
    }

    public String getNumerohc() {
        return numerohc;
    }

    public void setNumerohc(String numerohc) {
        this.numerohc = numerohc;
    }

    public String getNuhsa() {
        return nuhsa;
    }

    public void setNuhsa(String nuhsa) {
        this.nuhsa = nuhsa;
    }

    public String getAp1() {
        return ap1;
    }

    public void setAp1(String ap1) {
        this.ap1 = ap1;
    }

    public String getAp2() {
        return ap2;
    }

    public void setAp2(String ap2) {
        this.ap2 = ap2;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public boolean isCheckPlanta() {
        return checkPlanta;
    }

    public void setCheckPlanta(boolean checkPlanta) {
        this.checkPlanta = checkPlanta;
    }

    public boolean isCheckUrgencias() {
        return checkUrgencias;
    }

    public void setCheckUrgencias(boolean checkUrgencias) {
        this.checkUrgencias = checkUrgencias;
    }

    public boolean isCheckConsulta() {
        return checkConsulta;
    }

    public void setCheckConsulta(boolean checkConsulta) {
        this.checkConsulta = checkConsulta;
    }

    public boolean isCheckPaciente() {
        return checkPaciente;
    }

    public void setCheckPaciente(boolean checkPaciente) {
        this.checkPaciente = checkPaciente;
    }
    
    
    
}
