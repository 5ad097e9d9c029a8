/*
 * Carries one bed row from camas_fisi together with the patient, diagnosis and transfer columns
 * the bed query joins in. The plain tiene* flags are set from outside, while the isM* methods
 * query live through DAOs that each instance creates. Laboratory, radiology and consultation
 * checks use the trimmed episode; theatre checks use the record number or the raw episode; every
 * exception in these calls becomes false. isMCitasRadio derives its answer from the two radiology
 * flags, not from a DAO. The name, surname, doctor and diagnosis getters return the stored text
 * passed through UtilCodifi.getCodWin, while the setters store it unchanged.
 */
package hvn.apl.jpacientes.dto;

import hvn.apl.jpacientes.dao.InterconsultaDao;
import hvn.apl.jpacientes.dao.LaboratorioDao;
import hvn.apl.jpacientes.dao.PrescripcionDao;
import hvn.apl.jpacientes.dao.QuirofanoDao;
import hvn.apl.jpacientes.dao.RadioDao;
import hvn.apl.jpacientes.util.UtilCodifi;
import hvn.cm.modelo.dto.BaseDto;

public class CamasFisiDto extends BaseDto {   
    /**
     * Each DTO builds its own DAO objects, so a list of N rows creates N sets of them. Only the
     * isM* methods use them.
     */
    private InterconsultaDao interconsultaDao = new InterconsultaDao();
    private RadioDao radioDao = new RadioDao();
    private LaboratorioDao labDao = new LaboratorioDao();
    private PrescripcionDao prescripcionDao = new PrescripcionDao();
    
    /**
     * Package-private, unlike the other DAO fields. The three theatre checks use it.
     */
    QuirofanoDao quirofanoDao = new QuirofanoDao(); 
   
    String ncama;
    String nhabitacion;
    String servcama;
    String cod_enferme;
    String tipo_cama;
    String cama_activa;
    String cama_libre;
    
    
    String nhc;
    String episodio;
    String nuhsa;
    String medicoResponsable;
    String estado;
    String nombre;
    String ap1;    
    String ap2;
    String descDiag;
    String adestino;
    String aorigen;
    String filePrescripcion;
    
    /**
     * Flags filled in by callers; nothing in this class sets them from the database.
     */
    boolean tienePeticionesInterPen = false;
    boolean tienePeticionesInterFin = false;
    boolean tienePeticionesLab = false;
    boolean tieneCitasRadio = false;
    boolean tieneResulRadio = false;
    boolean citasRadio = false;
    boolean tienePrescripciones = false;
    boolean tieneQuiroPen = false;
    boolean tieneQuiroRel = false;
    
    /**
     * Plain text holders with no logic in this class.
     */
    String petEspe;
    String petEnfer;
    String petAnali;
    String petRayos;
    String vistoRayos;
    String vistoPet;

    
    
    public String getCama_activa() {
        return cama_activa;
    }

    public void setCama_activa(String cama_activa) {
        this.cama_activa = cama_activa;
    }

    public String getCama_libre() {
        return cama_libre;
    }

    public void setCama_libre(String cama_libre) {
        this.cama_libre = cama_libre;
    }
    public String getCod_enferme() {
        return cod_enferme;
    }

    public void setCod_enferme(String cod_enferme) {
        this.cod_enferme = cod_enferme;
    }
    
    
    public String getNcama() {
        return ncama;
    }

    public void setNcama(String ncama) {
        this.ncama = ncama;
    }

    public String getNhabitacion() {
        return nhabitacion;
    }

    public void setNhabitacion(String nhabitacion) {
        this.nhabitacion = nhabitacion;
    }

    public String getServcama() {
        return servcama;
    }

    public void setServcama(String servcama) {
        this.servcama = servcama;
    }
    public String getTipo_cama() {
        return tipo_cama;
    }

    public void setTipo_cama(String tipo_cama) {
        this.tipo_cama = tipo_cama;
    }

    public boolean isCitasRadio() {
        return citasRadio;
    }

    public void setCitasRadio(boolean citasRadio) {
        this.citasRadio = citasRadio;
    }

    public boolean isTieneCitasRadio() {
        return tieneCitasRadio;
    }

    public void setTieneCitasRadio(boolean tieneCitasRadio) {
        this.tieneCitasRadio = tieneCitasRadio;
    }

    public boolean isTienePeticionesInterFin() {
        return tienePeticionesInterFin;
    }

    public void setTienePeticionesInterFin(boolean tienePeticionesInterFin) {
        this.tienePeticionesInterFin = tienePeticionesInterFin;
    }

    public boolean isTienePeticionesInterPen() {
        return tienePeticionesInterPen;
    }

    public void setTienePeticionesInterPen(boolean tienePeticionesInterPen) {
        this.tienePeticionesInterPen = tienePeticionesInterPen;
    }

    public boolean isTienePeticionesLab() {
        return tienePeticionesLab;
    }

    public void setTienePeticionesLab(boolean tienePeticionesLab) {
        this.tienePeticionesLab = tienePeticionesLab;
    }

    public boolean isTieneResulRadio() {
        return tieneResulRadio;
    }

    public void setTieneResulRadio(boolean tieneResulRadio) {
        this.tieneResulRadio = tieneResulRadio;
    }

    public String getAp1() {
        return UtilCodifi.getCodWin(ap1);
    }

    public void setAp1(String ap1) {
        this.ap1 = ap1;
    }

    public String getAp2() {
        return UtilCodifi.getCodWin(ap2);
    }

    public void setAp2(String ap2) {
        this.ap2 = ap2;
    }

    public String getEpisodio() {
        return episodio;
    }

    public void setEpisodio(String episodio) {
        this.episodio = episodio;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getMedicoResponsable() {
        return UtilCodifi.getCodWin(medicoResponsable);
    }

    public void setMedicoResponsable(String medicoResponsable) {
        this.medicoResponsable = medicoResponsable;
    }

    public String getNhc() {
        return nhc;
    }

    public void setNhc(String nhc) {
        this.nhc = nhc;
    }

    public String getNombre() {
        return UtilCodifi.getCodWin(nombre);
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
    /**
     * Calls LaboratorioDao on every read and caches nothing. A null episode makes trim throw,
     * which is caught and gives false, as does any DAO error.
     */
    public boolean isMTienePeticionesLab() {
        boolean estado = false;
        try {
            estado = labDao.tienePeticionesLab(getEpisodio().trim());
            return estado;
        } catch (Exception ex) {
            return false;
        }

    }

    /**
     * Pending radiology requests for the trimmed episode, with the same error handling as the
     * laboratory check.
     */
    public boolean isMTieneCitasRadio() {
        boolean estado = false;
        try {
            estado = radioDao.tienePeticionesRadPendientes(getEpisodio().trim());
            return estado;

        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Completed radiology requests, with the same error handling.
     */
    public boolean isMTieneResulRadio() {
        boolean estado = false;
        try {
            estado = radioDao.tienePeticionesRadRealizadas(getEpisodio().trim());
            return estado;

        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * True only when both tieneCitasRadio and tieneResulRadio are false, e.g. no appointments but
     * results present gives false. It reads the stored flags, not the isMTiene* queries, so
     * callers must set those flags first.
     */
    public boolean isMCitasRadio() {
        boolean estado = true;
        if (tieneCitasRadio) {
            estado = false;
        }
        if (tieneResulRadio) {
            estado = false;
        }
        return estado;
    }
    /**
     * Pending consultation requests for the trimmed episode; finished ones are checked by
     * isMTienePetiFin.
     */
    public boolean isMTienePetiPen() {
        boolean estado = false;
        try {
            estado = interconsultaDao.tienePeticionesInterPendientes(getEpisodio().trim());
            return estado;
        } catch (Exception ex) {
            return false;
        }

    }

    public boolean isMTienePetiFin() {
        boolean estado = false;
        try {
            estado = interconsultaDao.tienePeticionesInterFinalizadas(getEpisodio().trim());
            return estado;

        } catch (Exception ex) {
            return false;
        }
    }    
    public String getDescDiag() {
         return UtilCodifi.getCodWin(descDiag);
    }

    public void setDescDiag(String descDiag) {              
        this.descDiag = descDiag;
    }
    
    public String getNuhsa() {
        return nuhsa;
    }

    public void setNuhsa(String nuhsa) {
        this.nuhsa = nuhsa;
    }    
    
    public String getAdestino() {
        return adestino;
    }

    public void setAdestino(String adestino) {
        this.adestino = adestino;
    }

    public String getAorigen() {
        return aorigen;
    }

    public void setAorigen(String aorigen) {
        this.aorigen = aorigen;
    }
    public boolean isTienePrescripciones() {
        return tienePrescripciones;
    }

    public void setTienePrescripciones(boolean tienePrescripciones) {
        this.tienePrescripciones = tienePrescripciones;
    }
    /**
     * The episode is parsed as an Integer without trimming. Text with spaces or letters, or null,
     * therefore throws and is reported as false, the same as a DAO failure.
     */
    public boolean isMTienePrescripciones() {
         boolean estado = false;
        try {            
            estado = prescripcionDao.tienePrescripcion(new Integer(getEpisodio()));
        } catch (Exception ex) {
            estado = false;
        }
        
        return estado;
    }

    public String getFilePrescripcion() {
        // Overwrites the field with a fixed shortcut path on every call, so a value given to
        // setFilePrescripcion is never returned.
        filePrescripcion =  "file://" + "\\\\fileserver.example\\apihvn\\" + "Prescripcion" + ".lnk";
        return filePrescripcion;
    }

    public void setFilePrescripcion(String filePrescripcion) {
        this.filePrescripcion = filePrescripcion;
    }
    
    /**
     * Pending theatre requests by record number. The nhc is parsed to Integer, so an empty or
     * non-numeric value, as on a bed without a patient, gives false.
     */
    public boolean isMTieneQuiroPenPorNHC() {
        boolean estado = false;
        try {            
            estado = quirofanoDao.tienePeticionesQuiPendientesPorNumerohc(new Integer(getNhc()));
            
        } catch (Exception ex) {
            estado = false;
        }
        return estado;
    }
    
    /**
     * Same parse of nhc, for performed theatre requests.
     */
    public boolean isMTieneQuiroRelPorNHC() {
        boolean estado = false;
        try {                        
            estado = quirofanoDao.tienePeticionesQuiRealizadasPorNumerohc(new Integer(getNhc()));
            
        } catch (Exception ex) {
            estado = false;
        }
        return estado;
    }
    
    /**
     * Passes the episode text to the DAO as it is, without parsing or trimming.
     */
    public boolean isMTieneQuiroRelPorNumicu() {
        boolean estado = false;
        try {                        
            estado = quirofanoDao.tienePeticionesQuiRealizadasPorNumicu(getEpisodio());
            
        } catch (Exception ex) {
            estado = false;
        }
        return estado;
    }
    
    public boolean isTieneQuiroPen() {
        return tieneQuiroPen;
    }

    public void setTieneQuiroPen(boolean tieneQuiroPen) {
        this.tieneQuiroPen = tieneQuiroPen;
    }

    public boolean isTieneQuiroRel() {
        return tieneQuiroRel;
    }

    public void setTieneQuiroRel(boolean tieneQuiroRel) {
        this.tieneQuiroRel = tieneQuiroRel;
    }
    
    
    public String getPetEspe() {
        return petEspe;
    }

    public void setPetEspe(String petEspe) {
        this.petEspe = petEspe;
    }

    public String getPetEnfer() {
        return petEnfer;
    }

    public void setPetEnfer(String petEnfer) {
        this.petEnfer = petEnfer;
    }

    public String getPetAnali() {
        return petAnali;
    }

    public void setPetAnali(String petAnali) {
        this.petAnali = petAnali;
    }

    public String getPetRayos() {
        return petRayos;
    }

    public void setPetRayos(String petRayos) {
        this.petRayos = petRayos;
    }

    public String getVistoRayos() {
        return vistoRayos;
    }

    public void setVistoRayos(String vistoRayos) {
        this.vistoRayos = vistoRayos;
    }

    public String getVistoPet() {
        return vistoPet;
    }

    public void setVistoPet(String vistoPet) {
        this.vistoPet = vistoPet;
    }
    
}
