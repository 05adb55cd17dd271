package skt.tmall.authclient;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import skt.tmall.authclient.common.AuthException;
import skt.tmall.authclient.common.util.CookieManager;

/**
 * 인증/인가에 사용되는 클래스.<br>
 * 인증을 검증하는 {@link #checkAuthentication()} 메쏘드와 권한을 검증하는
 * {@link #checkAuthorization()} 메쏘드로 나뉜다.<br>
 */
abstract public class AuthService {

	public enum ForwardMethod {
		REDIRECT/* redirect */, POPUP/* 팝업 */, FORWARD/* forward */
	};

	protected HashMap<String, String> cookieMap = null;
	protected HttpServletRequest request = null;
	protected HttpServletResponse response = null;
	protected CookieManager cookieUtil = null;
	protected Auth auth;
	/**
	 * 클라이언트에서 넘어온 AUTH값
	 */
	protected String authMethod = "";
	protected String errorMessage;
	protected String errorCode;
	private final Log log = LogFactory.getLog(getClass());
	protected boolean isSellChannel;
	protected boolean isPopup;
	protected ForwardMethod forwardMethod = ForwardMethod.FORWARD;
	protected String forwardPopupURL = null;

	/**
	 * 인증을 검증함. 추상메쏘드.
	 *
	 * @return 인증에 성공하면 true, 실패하면 false
	 */
	abstract public boolean checkAuthentication();

	/**
	 * 권한을 검증함. 추상메쏘드
	 */
	abstract public boolean checkAuthorization();

	/**
	 * 인증값 쿠키의 키를 return한다. 추상메쏘드
	 *
	 * @return key 인증값의 키
	 */
	abstract public String getAuthKey();

	/**
	 * 쿠키 값을 설정함. 추상메쏘드
	 * 
	 * @param authCookieVal 생성하는 쿠키 값
	 * @return true/false
	 */
	abstract public boolean updateCookie(String authCookieVal);

	
	/**
	 * 인증 값을 롤백시킨다. 즉 검증에 성공하고 공통모듈에서 업데이트 시 오류가 날 경우 인증을 롤백시킨다.
	 */
	protected void rollback() {
		cookieMap = null;
	}

	/**
	 * 파라미터 이름에 해당하는 쿠키를 삭제한다. 인증을 박탈하게 되면 이 메쏘드를 호출해야 한다.
	 *
	 * @param name 파라미터 명
	 */
	protected void removeCookie(String name) {
		cookieUtil.removeCookie(name);
	}

	/**
	 * 인증 만료&로그아웃 시키는 기능으로서 쿠키를 삭제한다.
	 */
	protected void expire() {
		cookieUtil.removeCookie(null);
	}

	/**
	 * 최초 로그인 때 사용된 Auth 객체를 돌려준다.<br>
	 * 서비스 로직수행하다가 로그인 값을 볼 때 사용한다.
	 *
	 * @return 최초 로그인 때 사용된 Auth Class 객체
	 */
	protected Auth getFirstAuth() {
		return auth;
	}

	/**
	 * 기본 인증 키(TMALL_AUTH)로 Auth 객체를 얻는다.
	 */
	public static Auth getAuth(HttpServletRequest request) {
		return getAuth(request, "TMALL_AUTH");
	}

	/**
	 * request attribute에 저장된 Auth 객체를 돌려주고, 없으면 쿠키에서 AuthFront를 생성한다.
	 */
	public static Auth getAuth(HttpServletRequest request, String authType) {
		Auth auth = (Auth)request.getAttribute(authType);
		if (auth == null) {
			try {
				auth = new AuthFront(request);
			} catch (AuthException e) {
				e.printStackTrace();
			}
		}
		return auth;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	protected void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * 생성자
	 * 
	 */
	public AuthService() {

	}

	/**
	 * 생성자
	 * 
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 */
	public AuthService(HttpServletRequest request, HttpServletResponse response) {
		this.request = request;
		this.response = response;
		this.cookieMap = new HashMap<String, String>();
		cookieUtil = new CookieManager(request, response);
	}

	/**
	 * 생성자
	 * 
	 * @param request HttpServletRequest Object
	 * @param response HttpServletResponse Object
	 * @param domain 해당도메인
	 */
	public AuthService(HttpServletRequest request, HttpServletResponse response, String domain) {
		this.request = request;
		this.response = response;
		this.cookieMap = new HashMap<String, String>();
		cookieUtil = new CookieManager(request, response);
		cookieUtil.setDomain(domain);
	}

	/**
	 * 처리할 Request 설정
	 * 
	 * @param request HttpServletRequest
	 */
	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}

	/**
	 * Response 설정
	 * 
	 * @param response HttpServletResponse
	 */
	public void setResponse(HttpServletResponse response) {
		this.response = response;
	}

	/**
	 * 설정할 쿠키들 설정
	 * 
	 * @param hashMap 쿠키정보의 HashMap
	 */
	public void setCookieMap(HashMap<String, String> hashMap) {
		this.cookieMap = hashMap;
	}

	/**
	 * CookieManager 설정
	 * 
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 */
	public void setCookieManager(HttpServletRequest request, HttpServletResponse response) {
		cookieUtil = new CookieManager(request, response);
	}

	/**
	 * CookieManager 설정
	 * 
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @param domain 도메인명
	 */
	public void setCookieManager(HttpServletRequest request, HttpServletResponse response, String domain) {
		cookieUtil = new CookieManager(request, response);
		cookieUtil.setDomain(domain);
	}
}
