/*
 * Holds one service request: codes, record and episode numbers, service, request and end dates
 * with times, the doctor and a state. The servicio, descriServicio, medico, doctor name parts and
 * estado getters pass the stored value through UtilCodifi.getCodWin, while h_peticion and h_fin
 * come back raw. The two date-string getters do not return what their setters stored: each
 * rebuilds the string from the matching Date through UtilFechas.dateToString and writes it back
 * into the field.
 */
package hvn.apl.jpacientes.dto;

import hvn.apl.jpacientes.util.UtilCodifi;
import hvn.apl.jpacientes.util.UtilFechas;
import hvn.cm.modelo.dto.BaseDto;

import java.util.Date;

public class InterservDto extends BaseDto {

    Integer codigo;
    Integer numerohc;
    Integer numicu;
    String servicio;
    String descriServicio;
    Date f_peticion;
    String f_peticionString;
    String h_peticion;
    Date f_fin;
    String f_finString;
    String h_fin;
    String medico;
    String nombreMedico;
    String ape1Medico;
    String ape2Medico;
    String estado;

    public String getApe1Medico() {
        return UtilCodifi.getCodWin(ape1Medico);
    }

    public void setApe1Medico(String ape1Medico) {
        this.ape1Medico = ape1Medico;
    }

    public String getApe2Medico() {
        return UtilCodifi.getCodWin(ape2Medico);
    }

    public void setApe2Medico(String ape2Medico) {
        this.ape2Medico = ape2Medico;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getDescriServicio() {
        return UtilCodifi.getCodWin(descriServicio);
    }

    public void setDescriServicio(String descriServicio) {
        this.descriServicio = descriServicio;
    }

    public String getEstado() {
        return UtilCodifi.getCodWin(estado);
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getH_fin() {
        return h_fin;
    }

    public void setH_fin(String h_fin) {
        this.h_fin = h_fin;
    }

    public String getH_peticion() {
        return h_peticion;
    }

    public void setH_peticion(String h_peticion) {
        this.h_peticion = h_peticion;
    }

    public String getMedico() {
        return UtilCodifi.getCodWin(medico);
    }

    public void setMedico(String medico) {
        this.medico = medico;
    }

    public String getNombreMedico() {
        return UtilCodifi.getCodWin(nombreMedico);
    }

    public void setNombreMedico(String nombreMedico) {
        this.nombreMedico = nombreMedico;
    }

    public Integer getNumerohc() {
        return numerohc;
    }

    public void setNumerohc(Integer numerohc) {
        this.numerohc = numerohc;
    }

    public Integer getNumicu() {
        return numicu;
    }

    public void setNumicu(Integer numicu) {
        this.numicu = numicu;
    }

    public String getServicio() {
        return UtilCodifi.getCodWin(servicio);
    }

    public void setServicio(String servicio) {
        this.servicio = servicio;
    }

    /**
     * @return the f_finString
     */
    public String getF_finString() {

        // Recomputes on every call from f_fin, overwriting any value given to setF_finString; for
        // example, after setF_finString("x") this still returns the formatted f_fin. If
        // dateToString throws for any reason, the field becomes an empty string and that is
        // returned.
        try {
            this.f_finString = UtilFechas.dateToString(this.f_fin);
        } catch (Exception ex) {
            this.f_finString = "";
        }
        return f_finString;
    }

    /**
     * @param f_finString the f_finString to set
     */
    public void setF_finString(String f_finString) {
        // The stored value is replaced on the next getF_finString call, so it is never read back
        // as given.
        this.f_finString = f_finString;
    }

    /**
     * @return the f_peticionString
     */
    public String getF_peticionString() {
        try {
            // Reads the date through getF_peticion rather than the field, so a subclass override
            // of that getter changes the result; otherwise it behaves like getF_finString, falling
            // back to an empty string when formatting throws.
            this.f_peticionString = UtilFechas.dateToString(this.getF_peticion());
        } catch (Exception ex) {
            this.f_peticionString = "";
        }

        return f_peticionString;
    }

    /**
     * @param f_peticionString the f_peticionString to set
     */
    public void setF_peticionString(String f_peticionString) {
        // The value stored here is replaced the next time getF_peticionString runs.
        this.f_peticionString = f_peticionString;
    }

    public Date getF_fin() {
        return f_fin;
    }

    public void setF_fin(Date f_fin) {
        this.f_fin = f_fin;
    }

    public Date getF_peticion() {
        return f_peticion;
    }

    public void setF_peticion(Date f_peticion) {
        this.f_peticion = f_peticion;
    }
}
