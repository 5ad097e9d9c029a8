/*
 * Pairs a document handle, held as a number and optionally as text, with its path; each of the
 * three values is set separately.
 */
package hvn.apl.jpacientes.dto;

public class Documento {

    private static final long serialVersionUID = 7191768648030357663L;
    /**
     * -1 marks a handle that was never assigned when the no-argument constructor is used.
     */
    private long handle = -1;
    private String handleString = null;
    private String path = null;

    public Documento() {
    }
    
    public Documento(long handle, String path) {
        this.handle = handle;
        this.path = path;
    }

    

    public long getHandle() {
        return handle;
    }

    public void setHandle(long handle) {
        this.handle = handle;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getHandleString() {
        return handleString;
    }

    public void setHandleString(String handleString) {
        this.handleString = handleString;
    }

    
    
}
