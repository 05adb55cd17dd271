package skt.tmall.authclient.common.util;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 인증값 파싱에 사용되는 문자열 유틸 클래스.
 */
public class StringUtil {

	/**
	 * 문자열을 구분자로 나누고, 각 조각을 첫 번째 하위 구분자에서 이름과 값으로 나누어 해시맵으로 리턴함.<br>
	 * 값에 하위 구분자가 있어도(base64 값의 = 등) 그대로 값에 포함된다.
	 * 
	 * @param str 파싱할 문자열
	 * @param delim 구분자 (ex: &amp;)
	 * @param subDelim 이름과 값의 구분자 (ex: =)
	 * @return 이름과 값의 해시맵, str이 null이면 빈 해시맵
	 */
	public static HashMap<String, String> split(String str, String delim, String subDelim) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (str == null) return map;
		for (String piece : str.split(Pattern.quote(delim))) {
			int idx = piece.indexOf(subDelim);
			if (idx >= 0) {
				map.put(piece.substring(0, idx), piece.substring(idx + subDelim.length()));
			}
		}
		return map;
	}

	/**
	 * null이면 ""를 리턴함
	 */
	public static String nvl(String str) {
		return nvl(str, "");
	}

	/**
	 * null이면 기본값을 리턴함
	 * 
	 * @param str 문자열
	 * @param defaultStr 기본값
	 */
	public static String nvl(String str, String defaultStr) {
		return str == null ? defaultStr : str;
	}

	/**
	 * null도 아니고 빈 문자열도 아니면 true
	 */
	public static boolean isNotEmpty(String str) {
		return str != null && str.length() > 0;
	}

	/**
	 * 문자열의 from을 모두 to로 바꾸어 리턴함
	 */
	public static String replace(String str, String from, String to) {
		return str == null ? null : str.replace(from, to);
	}
}
