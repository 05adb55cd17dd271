/*
 * Tests the auth client against mocked servlet requests by feeding a fixed encrypted TMALL_AUTH
 * cookie through AuthFront and AuthService. They check the member fields read back, the PCID
 * comparison in isAuth, the errors for unreadable cookies, the attribute-then-cookie lookup in
 * getAuth, and the expired cookies written on logout. Each test builds its own mock, so no state
 * is shared.
 */
package skt.tmall.authclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.util.List;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;
import org.mockito.ArgumentCaptor;

import skt.tmall.authclient.common.AuthException;

public class AuthTest {

	/**
	 * "1700000000000=date&id=tester&name=홍§길동&number=12345&PCID=pc123&nonRegisterNumber=jpCg3otMAqaRLVr2Y/Wjjg=="
	 * in euc-kr, made with openssl enc -des-ede3 -nosalt -a -A and the shipped localhost key, then URL-encoded;
	 * nonRegisterNumber is "8001011234567" made the same way with TmallSecureManager's parameter key.
	 */
	private static final String AUTH_COOKIE = "K51VrMgJpehtalJhhaTLBk4PRFFx55L5WIem9PTPnTL%2Br9cuZN73N7DZtHeVlvBZry0Ex%2B6aXyBQRsSywO%2FMQiwvTRJ7nN2ylZUOhi0myxhCwAMfUf%2BaHw7ZV%2FKpQYAVOFF4jVCgQ12XamQfxlI1WQ%3D%3D";

	/**
	 * Builds a Mockito request whose getCookies returns the varargs array; with no cookies given,
	 * that array is empty rather than null, and unstubbed calls such as getAttribute return null.
	 */
	private static HttpServletRequest request(String serverName, Cookie... cookies) {
		HttpServletRequest request = mock(HttpServletRequest.class);
		when(request.getServerName()).thenReturn(serverName);
		when(request.getCookies()).thenReturn(cookies);
		return request;
	}

	@Test
	public void readsMemberFromCookie() throws Exception {
		// With server name localhost the cookie is expected to decrypt; an unknown host makes the
		// constructor throw instead.
		Auth auth = new AuthFront(request("localhost", new Cookie("TMALL_AUTH", AUTH_COOKIE)));
		assertEquals("tester", auth.getMemberId());
		// The name is expected with & where the encrypted text carries §.
		assertEquals("홍&길동", auth.getMemberName());
		assertEquals(12345, auth.getMemberNumber());
		assertEquals(1700000000000L, auth.getLoginStartTime());
		assertEquals("8001011234567", auth.getNonRegisterNumber());
		assertFalse(auth.isCreateAuthority() || auth.isUpdateAuthority() || auth.isReadAuthority() || auth.isDeleteAuthority());
		// Built straight from & separated name=value pairs: readAuthority=true grants read, while
		// deleteAuthority=false and the absent createAuthority leave those off.
		Auth agent = new AuthFront("userId=agent&userRole=NT&readAuthority=true&deleteAuthority=false");
		assertTrue(agent.isReadAuthority());
		assertFalse(agent.isCreateAuthority() || agent.isDeleteAuthority());
	}

	@Test
	public void isAuthComparesPcid() throws Exception {
		Cookie authCookie = new Cookie("TMALL_AUTH", AUTH_COOKIE);
		// isAuth is expected true only when the PCID cookie equals the PCID inside the auth value
		// (pc123); a different or missing PCID cookie gives false, yet a string-built value
		// without PCID gives true.
		assertTrue(new AuthFront(request("localhost", authCookie, new Cookie("PCID", "pc123"))).isAuth());
		assertFalse(new AuthFront(request("localhost", authCookie, new Cookie("PCID", "other"))).isAuth());
		assertFalse(new AuthFront(request("localhost", authCookie)).isAuth());
		assertTrue(new AuthFront("id=tester").isAuth());
	}

	@Test
	public void unreadableCookieThrows() {
		// An empty cookie array, a value that won't decrypt and an unknown server name each make
		// the constructor throw AuthException.
		assertThrows(AuthException.class, () -> new AuthFront(request("localhost")));
		assertThrows(AuthException.class, () -> new AuthFront(request("localhost", new Cookie("TMALL_AUTH", "garbled"))));
		assertThrows(AuthException.class, () -> new AuthFront(request("www.unknown.com", new Cookie("TMALL_AUTH", AUTH_COOKIE))));
	}

	@Test
	public void getAuthTakesRequestAttributeThenCookie() {
		HttpServletRequest request = request("localhost", new Cookie("TMALL_AUTH", AUTH_COOKIE));
		// This call runs before getAttribute is stubbed, so the mock's null attribute sends
		// getAuth to the cookie; once stubbed, the very same attribute object comes back, and a
		// cookie that won't decrypt yields null.
		assertEquals("tester", AuthService.getAuth(request).getMemberId());
		Auth first = new AuthFront("id=first");
		when(request.getAttribute("TMALL_AUTH")).thenReturn(first);
		assertSame(first, AuthService.getAuth(request));
		assertNull(AuthService.getAuth(request("localhost", new Cookie("TMALL_AUTH", "garbled"))));
	}

	@Test
	public void logoutRemovesEveryCookieAndRemoveCookieOne() {
		HttpServletResponse response = mock(HttpServletResponse.class);
		// The anonymous subclass gives the four methods fixed results so only cookie removal is
		// exercised; every removed cookie must carry the .example.com domain.
		AuthService service = new AuthService(request("localhost", new Cookie("TMALL_AUTH", AUTH_COOKIE), new Cookie("PCID", "pc123")), response, ".example.com") {
			public boolean checkAuthentication() { return false; }
			public boolean checkAuthorization() { return false; }
			public String getAuthKey() { return "TMALL_AUTH"; }
			public boolean updateCookie(String authCookieVal) { return false; }
		};
		service.expire();
		service.removeCookie("PCID");
		ArgumentCaptor<Cookie> removed = ArgumentCaptor.forClass(Cookie.class);
		// expire adds one expired cookie per request cookie in request order, then removeCookie
		// adds one more for PCID, giving three.
		verify(response, times(3)).addCookie(removed.capture());
		List<Cookie> cookies = removed.getAllValues();
		String[] names = { "TMALL_AUTH", "PCID", "PCID" };
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], cookies.get(i).getName());
			assertEquals("", cookies.get(i).getValue());
			assertEquals(0, cookies.get(i).getMaxAge());
			assertEquals("/", cookies.get(i).getPath());
			assertEquals(".example.com", cookies.get(i).getDomain());
		}
	}
}
