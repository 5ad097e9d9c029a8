/*
 * Carries one document's type number, type description, code and URL, all four set by the
 * constructor. The description and URL getters pass the stored text through UtilCodifi.getCodWin
 * on every read, while the setters store text unchanged, so the fields always keep the raw form.
 */
package hvn.apl.jpacientes.dto;

import hvn.apl.jpacientes.util.UtilCodifi;

import java.io.Serializable;

public class DocumentoDto implements Serializable {

    int tipoDocumento;
    String descriTipoDocumento;
    String codDocumento;
    String urlDocumento;

    public DocumentoDto(int t, String descri, String cod, String u) {
        this.tipoDocumento = t;
        this.descriTipoDocumento = descri;
        this.codDocumento = cod;
        this.urlDocumento = u;
    }

    /**
     * The conversion runs on each call and its result is not kept, so repeated reads repeat the
     * work and the field is never overwritten.
     */
    public String getDescriTipoDocumento() {
        return UtilCodifi.getCodWin(descriTipoDocumento);
    }

    public void setDescriTipoDocumento(String descriTipoDocumento) {
        this.descriTipoDocumento = descriTipoDocumento;
    }

    public int getTipoDocumento() {
        return tipoDocumento;
    }

    public void setTipoDocumento(int tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    public String getUrlDocumento() {
        return UtilCodifi.getCodWin(urlDocumento);
    }

    public void setUrlDocumento(String urlDocumento) {
        this.urlDocumento = urlDocumento;
    }

    public String getCodDocumento() {
        return codDocumento;
    }

    public void setCodDocumento(String codDocumento) {
        this.codDocumento = codDocumento;
    }

}
