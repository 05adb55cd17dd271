package skt.tmall.authclient;

import javax.servlet.http.HttpServletRequest;

import skt.tmall.authclient.common.AuthException;

/**
 * 이 클래스는 {@link Auth}를 상속한 클래스로 PC Web시 인증값을 제공한다.
 */
public class AuthFront extends Auth {

	public AuthFront() {
		super();
	}

	/**
	 * 서비스에서 사용하는 생성자
	 * 
	 * @param request HttpServletRequest
	 * @throws AuthException
	 */
	public AuthFront(HttpServletRequest request) throws AuthException {
		super(request, "TMALL_AUTH");
	}

	/**
	 * 프로그래밍 용 생성자, AuthService에서 사용되는 생성자이다.<br>
	 * AuthService#getFirstAuth()를 사용해서 호출 가능한 생성자이다.
	 * 
	 * @param authValue 인증값
	 */
	public AuthFront(String authValue) {
		super(authValue);
	}

	/**
	 * 현재 인증된 사용자인지 여부를 리턴
	 * 인증값의 PCID 와 브라우저의 PCID를 비교하여 동일한 경우에만 true를 리턴함.
	 * 
	 * @return 인증 여부 boolean
	 */
	public boolean isAuth() {
		boolean isAuth = false;
		if (isFirst) return true;
		try {
			String pcId = cookieUtil.getCookie("PCID");
			if (!this.getMemberId().equals("") && getPCID().equals(pcId)) {
				isAuth = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isAuth;
	}
	
}
