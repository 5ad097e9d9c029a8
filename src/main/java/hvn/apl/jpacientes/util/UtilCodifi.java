package hvn.apl.jpacientes.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

public class UtilCodifi {
	
	/**
	 * Devuelve la codificacion Windows de un String
	 * @param source
	 * @return String
	 */
    public static String getCodWin(String source){
    	if(source!=null){
    	String cadena = null;
    	try {
    		cadena = source.trim();
    		// getBytes uses the platform default charset and the bytes are decoded as Cp850, so
    		// the result depends on that default.
    		byte[] bytes = cadena.getBytes();
    		return new String(bytes, "Cp850");
       } catch( UnsupportedEncodingException e ) {
         e.printStackTrace();
         }
    	// On failure returns the original text, untrimmed.
    	return source;
    	}
    	return source;
    }
    
    /**
	 * Devuelve el String en multidioma y en mayusculas
	 * @param source
	 * @return String
	 */
    public static String getMultiWin(String source){
    	if(source!=null){
    	try {
    		return source.toUpperCase().replace("\u00d1", "\u00a5");
    	} catch( Exception e ) {
    		e.printStackTrace();
    	}
    	return source;
    	}
    	return source;
    }

    /**
	 * Devuelve la codificación latina de un InputStream
	 * @param pStream
	 * @return String
	 */
    public static String codificaALatin(InputStream pStream){
        
        return codifica(pStream, "UTF-8");
        
    }
    
    /**
	 * Devuelve la codificación latina de un InputStream
	 * @param pStream
	 * @param pCodificacion
	 * @return String
	 */
    public static String codificaALatin(InputStream pStream, String pCodificacion){
        
        return codifica(pStream, pCodificacion);
        
    }
    
    /**
	 * Devuelve la codificación latina de un InputStream
	 * @param pStream
	 * @param pCodificacion
	 * @return String
	 */
    private static String codifica(InputStream pStream, String pCodificacion){
    	String resultado = null;
    	int ch;
    	
    	if(pStream != null){
    		try { 
				// Returns null, not an empty string, for a null stream or a read error.
				InputStreamReader isr = new InputStreamReader(pStream, pCodificacion);
				Reader in = new BufferedReader(isr); 
				
				StringBuffer buf = new StringBuffer(); 
				ch = 0; 
				while ( ch > -1 ) { 
				ch = in.read(); 
				if (ch > -1 ) { 
				// read returns -1 at the end or a value from 0 to 65535, so the cast loses
				// nothing.
				buf.append((char)ch); 
				} 
				} 
				// Closing the reader also closes the caller's stream.
				in.close(); 
				resultado = buf.toString();
    		}catch (UnsupportedEncodingException ex){
    			ex.printStackTrace();	
    		}catch (IOException ioEx){
    			ioEx.printStackTrace();
    		}
    	}
    	
    	return resultado;
    }

}
