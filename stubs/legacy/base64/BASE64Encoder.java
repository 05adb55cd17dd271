/*
 * Stand-in for the JDK's old sun.misc.BASE64Encoder, which JDK 9 and later no longer hold.
 * Only what TmallSecureManager calls; the work is handed on to java.util.Base64.
 */
package legacy.base64;

import java.util.Base64;

public class BASE64Encoder {

	public String encode(byte[] buf) {
		return Base64.getEncoder().encodeToString(buf);
	}
}
