/*
 * Stand-in for the JDK's old sun.misc.BASE64Decoder, which JDK 9 and later no longer hold.
 * Only what TmallSecureManager calls; the work is handed on to java.util.Base64.
 */
package legacy.base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {

	/**
	 * Reads base64 text back, line breaks ignored, four characters at a time,
	 * so that text made of several encoded pieces written one after another is read whole.
	 */
	public byte[] decodeBuffer(String str) throws IOException {
		String text = str.replaceAll("\\s", "");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			for (int i = 0; i < text.length(); i += 4) {
				out.write(Base64.getDecoder().decode(text.substring(i, Math.min(i + 4, text.length()))));
			}
		} catch (IllegalArgumentException e) {
			throw new IOException(e.getMessage(), e);
		}
		return out.toByteArray();
	}
}
