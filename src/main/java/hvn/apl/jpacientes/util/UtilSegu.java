package hvn.apl.jpacientes.util;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cifrado simetrico (AES/CBC/PKCS5Padding) de los parametros de URL que se intercambian con las
 * otras aplicaciones del hospital. La clave y el vector son los bytes UTF-8 del texto, cortados o
 * completados con ceros hasta 16.
 */
public class UtilSegu {

	private final byte[] clave;
	private final byte[] iv;

	public UtilSegu() {
		this("CLAVE_PLACEHOLDER", "IV_PLACEHOLDER");
	}

	public UtilSegu(String clave, String iv) {
		this.clave = Arrays.copyOf(clave.getBytes(StandardCharsets.UTF_8), 16);
		this.iv = Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), 16);
	}

	/**
	 * @return el texto cifrado, en Base64
	 */
	public String encripta(String texto) throws Exception {
		return Base64.getEncoder().encodeToString(cifrador(Cipher.ENCRYPT_MODE).doFinal(texto.getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * @param cifrado texto en Base64
	 * @return el texto en claro
	 */
	public String desencripta(String cifrado) throws Exception {
		return new String(cifrador(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(cifrado)), StandardCharsets.UTF_8);
	}

	private Cipher cifrador(int modo) throws Exception {
		Cipher cifrador = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cifrador.init(modo, new SecretKeySpec(clave, "AES"), new IvParameterSpec(iv));
		return cifrador;
	}
}
