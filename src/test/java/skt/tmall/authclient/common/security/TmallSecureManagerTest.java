/*
 * Checks that encodeParam and decodeParam round-trip Korean text and that decodeParam throws on
 * base64 text that was never encrypted.
 */
package skt.tmall.authclient.common.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class TmallSecureManagerTest {

	@Test
	public void encodedParamDecodesBackAndForeignTextThrows() throws Exception {
		assertEquals("한글테스트", TmallSecureManager.decodeParam(TmallSecureManager.encodeParam("한글테스트")));
		// base64 of "not encrypted text!"
		assertThrows(Exception.class, () -> TmallSecureManager.decodeParam("bm90IGVuY3J5cHRlZCB0ZXh0IQ=="));
	}
}
