package skt.tmall.authclient.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 요청의 쿠키를 읽고, 응답에 쿠키 삭제를 설정하는 클래스.
 */
public class CookieManager {

	private HttpServletRequest request;
	private HttpServletResponse response;
	private String domain;

	/**
	 * 생성자
	 * 
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse (쿠키를 읽기만 할 때는 null)
	 */
	public CookieManager(HttpServletRequest request, HttpServletResponse response) {
		this.request = request;
		this.response = response;
	}

	/**
	 * 쓰는 쿠키에 설정할 도메인
	 * 
	 * @param domain 도메인명
	 */
	public void setDomain(String domain) {
		this.domain = domain;
	}

	/**
	 * 이름에 해당하는 쿠키 값을 URL decode하여 리턴함
	 * 
	 * @param name 쿠키 이름
	 * @return 쿠키 값, 쿠키가 없으면 null
	 */
	public String getCookie(String name) throws UnsupportedEncodingException {
		Cookie[] cookies = request.getCookies();
		if (cookies != null) {
			for (Cookie cookie : cookies) {
				if (cookie.getName().equals(name)) {
					return URLDecoder.decode(cookie.getValue(), "UTF-8");
				}
			}
		}
		return null;
	}

	/**
	 * 이름에 해당하는 쿠키를 삭제함. 이름이 null이면 요청의 모든 쿠키를 삭제함.
	 * 
	 * @param name 쿠키 이름
	 */
	public void removeCookie(String name) {
		if (name != null) {
			expireCookie(name);
		} else if (request.getCookies() != null) {
			for (Cookie cookie : request.getCookies()) {
				expireCookie(cookie.getName());
			}
		}
	}

	private void expireCookie(String name) {
		Cookie cookie = new Cookie(name, "");
		cookie.setMaxAge(0);
		cookie.setPath("/");
		if (domain != null) {
			cookie.setDomain(domain);
		}
		response.addCookie(cookie);
	}
}
