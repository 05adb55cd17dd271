package skt.tmall.authclient.common;

/**
 * 인증값을 읽지 못했을 때 발생하는 예외 클래스.
 */
public class AuthException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * 생성자
	 * 
	 * @param message 오류 메시지
	 */
	public AuthException(String message) {
		super(message);
	}
}
