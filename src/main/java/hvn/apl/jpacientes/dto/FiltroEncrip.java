/*
 * Holds a byte array and a string with plain accessors; getSemilla returns the stored array
 * itself, not a copy.
 */
package hvn.apl.jpacientes.dto;

public class FiltroEncrip {
    
    byte[] semilla;
    String llave;

    public byte[] getSemilla() {
        return semilla;
    }

    public void setSemilla(byte[] semilla) {
        this.semilla = semilla;
    }

    public String getLlave() {
        return llave;
    }

    public void setLlave(String llave) {
        this.llave = llave;
    }
    
    
}
