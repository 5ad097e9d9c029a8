/*
 * Holds one report entry: patient, episode, opening and end dates, unit, service, and the handle
 * and format of its stored document. The patient, unit and service getters pass values through
 * UtilCodifi.getCodWin. getFechaFormateada combines the opening date and the hour into display
 * text.
 */
package hvn.apl.jpacientes.dto;

import hvn.apl.jpacientes.util.UtilCodifi;
import hvn.apl.jpacientes.util.UtilFechas;
import hvn.cm.modelo.dto.BaseDto;

import java.io.Serializable;
import java.util.Date;

public class DocInformeDto extends BaseDto implements Serializable {

   private static final long serialVersionUID = 3495690209935363258L;
   
   String paciente;
   String episodio;
   java.util.Date fec_aper;
   java.util.Date fechaFin;
   String codigo;
   String unidad;
   Integer tipoUnidad;
   String prestacionCon;
   String hora;
   String fechaFormateada;
   
   String handle;
   String formato;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getEpisodio() {
        return episodio;
    }

    public void setEpisodio(String episodio) {
        this.episodio = episodio;
    }

    public java.util.Date getFec_aper() {
        return fec_aper;
    }

    public void setFec_aper(java.util.Date fec_aper) {
        this.fec_aper = fec_aper;
    }

    public String getPaciente() {
        return UtilCodifi.getCodWin(paciente);
    }

    public void setPaciente(String paciente) {
        this.paciente = paciente;
    }

    

    public String getUnidad() {
        return UtilCodifi.getCodWin(unidad);
    }

    public void setUnidad(String unidad) {
        this.unidad = unidad;
    }

    

    public Integer getTipoUnidad() {
        return tipoUnidad;
    }

    public void setTipoUnidad(Integer tipoUnidad) {
        this.tipoUnidad = tipoUnidad;
    }

    public String getPrestacionCon() {
        return UtilCodifi.getCodWin(prestacionCon);
    }

    public void setPrestacionCon(String prestacionCon) {
        this.prestacionCon = prestacionCon;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    /**
     * Rebuilds the text on each call and stores it in fechaFormateada: UtilFechas.dateToString of
     * fec_aper, a space, then hora, e.g. the date text plus " 10:30". A null hora appears as the
     * text null. Any exception from the date conversion returns an empty string and leaves the
     * field unchanged.
     */
    public String getFechaFormateada() {
        try {
            String f = UtilFechas.dateToString(fec_aper);
            fechaFormateada = f + " " + getHora();

        } catch (Exception ex) {
            return "";
        }
        return fechaFormateada;
    }

    public Date getFechaFin() {
        return fechaFin;
    }

    public void setFechaFin(Date fechaFin) {
        this.fechaFin = fechaFin;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getFormato() {
        return formato;
    }

    public void setFormato(String formato) {
        this.formato = formato;
    }
    
}
