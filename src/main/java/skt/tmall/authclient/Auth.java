package skt.tmall.authclient;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import skt.tmall.authclient.common.AuthException;
import skt.tmall.authclient.common.security.TmallSecureManager;
import skt.tmall.authclient.common.util.CookieManager;
import skt.tmall.authclient.common.util.StringUtil;

/**
 * Auth 클래스 역할 (이 클래스는 추상클래스이고, 실제 기능은 Auth를 상속한 AuthFront가
 * 구현한다.):
 * <ol>
 * <li>인증값을 파싱하여 세부적인 인증 정보를 제공</li>
 * <li>쇼핑몰 클라이언트에서 인증여부, 회원정보까지 참조해야 할 때 사용</li>
 * </ol>
 */
public abstract class Auth {
    protected CookieManager cookieUtil = null;
    protected HashMap<String, String> authMap = null;
    protected boolean isFirst = false;
    protected final Log log = LogFactory.getLog(getClass());
    protected HttpServletRequest request;
    protected String authData;

    /**
     * default 생성자
     */
    public Auth() {
    }

    /**
     * 서비스에서 사용하는 생성자
     *
     * @param request HttpServletRequest
     * @throws AuthException
     */
    public Auth(HttpServletRequest request) throws AuthException {
        this(request, "TMALL_AUTH");
    }

    /**
     * 서비스에서 사용하는 생성자
     *
     * @param request HttpServletRequest
     * @param key     쿠키 key
     * @throws AuthException
     */
    public Auth(HttpServletRequest request, String key) throws AuthException {
        this.request = request;
        cookieUtil = new CookieManager(request, null);
        try {
            authMap = getAuthValue(TmallSecureManager.decodeParamSiteKey(request, cookieUtil.getCookie(key)));
        } catch (Exception e) {
            e.printStackTrace();
            log.info("인증값 decrypt시 오류  발생 : " + e.getMessage());
            throw new AuthException("인증값 decrypt시 오류  발생");
        }
    }

    /**
     * 프로그래밍 용 생성자, AuthService에서 사용되는 생성자이다.<br>
     * AuthService#getFirstAuth()를 사용해서 호출 가능한 생성자이다.
     *
     * @param authValue 인증값
     */
    public Auth(String authValue) {
        authMap = getAuthValue(authValue);
        isFirst = true;
    }

    /**
     * 파라미터들을 파싱하여 파라미터 명과 값의 해시맵을 생성하여 리턴함
     */
    protected HashMap<String, String> getAuthValue(String authValue) {
        authData = authValue;
        return StringUtil.split(authValue, "&", "=");
    }


    /**
     * 현재 인증된 사용자인지 여부를 리턴 (추상 메쏘드)
     *
     * @return 인증 여부
     */
    abstract public boolean isAuth();

    /**
     * 인증된 회원의 로그인 ID
     *
     * @return 회원의 로그인 ID
     */
    public String getMemberId() {
        return StringUtil.nvl(authMap.get("id"));
    }

    /**
     * 세션 아이디
     *
     * @return 회원의 세션아이디
     */
    public String getSessionId() {
        return StringUtil.nvl(authMap.get("sessionId"));
    }

    /**
     * PCID
     *
     * @return 회원의 PCID
     */
    public String getPCID() {
        return StringUtil.nvl(authMap.get("PCID"));
    }

    /**
     * 로그인 회원의 이름
     *
     * @return 회원의 이름
     */
    public String getMemberName() {
        return transOrgin(StringUtil.nvl(authMap.get("name")));
    }

    /**
     * 인증된 회원의 고유번호
     *
     * @return 회원의 고유 번호
     */
    public long getMemberNumber() {
        long memberNumber = 0;
        try {
            String number = StringUtil.nvl(authMap.get("number"), "0");
            memberNumber = Long.parseLong(number);
        } catch (Exception ex) {
            memberNumber = 0;
        }
        return memberNumber;
    }

    /**
     * 인증된 회원 구분
     *
     * @return 인증된 회원구분
     */
    public String getMemberType() {
        return StringUtil.nvl(authMap.get("type"));
    }

    /**
     * 인증된 회원 유형 구분 <br>
     * <b>ex)</b><br>
     * 2274102 일반 고객 <br>
     * 2274103 기업 고객 <br>
     * 2274104 비회원 고객 <br>
     * 2274105 KT 고객 <br>
     * 2274106 임직원 고객 <br>
     *
     * @return 인증된 회원 유형 구분
     */
    public String getMemberGubun() {
        return StringUtil.nvl(authMap.get("gubun"));
    }

    /**
     * 미성년자 판단 여부<br>
     * 인증값의 minorYN이 "N"이면 true
     *
     * @return 연령판단
     */
    public boolean getMinorYN() {
        return StringUtil.nvl(authMap.get("minorYN")).equals("N");
    }

    /**
     * 신용 블랙리스트
     */
    public boolean getBlackListYN() {
        return StringUtil.nvl(authMap.get("blackListYN")).equals("Y");
    }

    /**
     * 인증시 타임아웃 여부
     */
    public boolean getReAuthYN() {
        return StringUtil.nvl(authMap.get("reAuthYN")).equals("Y");
    }

    /**
     * 최초방문 여부
     */
    public boolean getFirstVisit() {
        return StringUtil.nvl(authMap.get("firstVisit")).equals("true");
    }

    /**
     * 인증에 성공한 사용자의 이메일 주소
     *
     * @return 사용자의 이메일
     */
    public String getMemberEMail() {
        return StringUtil.nvl(authMap.get("email"));
    }

    /**
     * 인증에 성공한 사용자의 휴대전화 번호
     *
     * @return 사용자의 휴대폰번호
     */
    public String getMemberHandPhone() {
        return StringUtil.nvl(authMap.get("handPhone"));
    }

    /**
     * wireless 구분 코드 <br>
     * KTF, SKT, LGTelecom. 이외(일단 기타)
     *
     * @return 통신사구분코드
     */
    public String getWireCmmnClf() {
        return StringUtil.nvl(authMap.get("wireCmmnClf"));
    }

    /**
     * 에이전트일 경우 에이전트 로그인 ID
     *
     * @return 에이전트 로그인 ID
     */
    public String getUserId() {
        return StringUtil.nvl(authMap.get("userId"));
    }

    /**
     * 에이전트일 경우 에이전트 로그인 ID명
     *
     * @return 에이전트 로그인 ID명
     */
    public String getUserName() {
        return StringUtil.nvl(authMap.get("userName"));
    }

    /**
     * 에이전트일 경우 에이전트 사번
     *
     * @return 에이전트 사번
     */
    public long getUserNumber() {
        long userNumber = 0;
        try {
            String number = StringUtil.nvl(authMap.get("userNumber"), "0");
            userNumber = Long.parseLong(number);
        } catch (Exception ex) {
            userNumber = 0;
        }
        return userNumber;
    }

    /**
     * 에이전트일 경우 고객명
     *
     * @return 에이전트 고객명
     */
    public String getNonName() {
        return StringUtil.nvl(authMap.get("nonName"));
    }

    /**
     * 에이전트일 경우 주민번호
     *
     * @return 에이전트 주민번호
     */
    public String getNonRegisterNumber() {
        String result = "";
        try {
            result = TmallSecureManager.decodeParam(StringUtil.nvl(authMap.get("nonRegisterNumber")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 에이전트일 경우 고객전화번호
     *
     * @return 에이전트 고객전화번호
     */
    public String getNonTelephone() {
        return StringUtil.nvl(authMap.get("nonTelephone"));
    }

    /**
     * 에이전트 일경우 해당 위계 ST:슈퍼에이전트 MT:매니저에이전트 NT:일반에이전트
     *
     * @return 에이전트 위계 정보
     */
    public String getUserRole() {
        return StringUtil.nvl(authMap.get("userRole"));
    }

    /**
     * 에이전트일 경우 생성권한 정보(true/false)
     *
     * @return 생성권한 정보
     */
    public boolean isCreateAuthority() {
        try {
            return StringUtil.nvl(authMap.get("createAuthority")).equals("true");
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 에이전트일 경우 수정권한 정보(true/false)
     *
     * @return 수정권한 정보
     */
    public boolean isUpdateAuthority() {
        try {
            return StringUtil.nvl(authMap.get("updateAuthority")).equals("true");
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 에이전트일 경우 읽기권한 정보(true/false)
     *
     * @return 읽기권한 정보
     */
    public boolean isReadAuthority() {
        try {
            return StringUtil.nvl(authMap.get("readAuthority")).equals("true");
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 에이전트일 경우 삭제권한 정보(true/false)
     *
     * @return 삭제권한 정보
     */
    public boolean isDeleteAuthority() {
        try {
            return StringUtil.nvl(authMap.get("deleteAuthority")).equals("true");
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 회원 상태코드
     *
     * @return 회원상태코드
     */
    public String getMemberStatusCode() {
        return StringUtil.nvl(authMap.get("status"));
    }

    /**
     * 성인인증 정보( Y/N)
     *
     * @return 성인인증정보
     */
    public String getCertYN() {
        return StringUtil.nvl(authMap.get("certYN"));
    }

    /**
     * 개인정보제공동의여부 ( Y : 동의 / N : 미동의 ) null 에러 방어로직 적용.
     *
     * @return 개인정보제공동의 여부
     */
    public String getMinorPrvtSellYN() {
        return StringUtil.nvl(authMap.get("minorPrvtSellYN"));
    }

    /**
     * 구매등급
     *
     * @return 구매등급
     */
    public String getBuyGrdCD() {
        return StringUtil.nvl(authMap.get("buyGrdCD"));
    }

    /**
     * 로그인IP
     *
     * @return 로그인IP
     */
    public String getLoginIP() {
        return StringUtil.nvl(authMap.get("loginIP"));
    }

    /**
     * 아이핀회원 여부
     *
     * @return 아이핀회원 여부
     */
    public String getIpinMemYN() {
        return StringUtil.nvl(authMap.get("ipinMemYN"));
    }

    /**
     * 휴면계좌 해지후 실명인증 세션 여부<br>
     * Y - 휴면계좌 해지 후 실명인증을 거친 회원
     */
    public String getAcctIdntyOYN() {
        return StringUtil.nvl(authMap.get("acctIdntyOYN"));
    }

    /**
     * 세션 유효시간
     *
     * @return 로그인 시작 시각, 없으면 0
     */
    public long getLoginStartTime() {
        if (StringUtil.isNotEmpty(authData)) {
            int endIdx = authData.indexOf("=date"); // 인증값 데이터중 date 의 인덱스
            if (endIdx > 0) {
                String sLoginTime = authData.substring(0, endIdx);
                if (StringUtil.isNotEmpty(sLoginTime)) {
                    return Long.parseLong(sLoginTime);
                }
            }
        }
        return 0;
    }

    /**
     * 생년필터링 <br>
     * 1:30대이하 2:40대이상
     */
    public String getAgeSegment() {
        return StringUtil.nvl(authMap.get("pr5"));
    }

    /**
     * 성별필터링 <br>
     * 1:남자 2:여자
     */
    public String getSexCD() {
        return StringUtil.nvl(authMap.get("pr1"));
    }

    /**
     * 통신사 변경 상태 00:정상, 01:일시 중지, 02:신청중
     */
    public String getTrnsReqStatCD() {
        return StringUtil.nvl(authMap.get("trnCD"));
    }

    /**
     * 회원아이디, 닉네임 문자열의 &를 아래와 같이 replace
     * transReplace = str.replace("&","§");
     * transOrgin = str.replace("§", "&");
     */
    static public String transReplace(String name) {
        return StringUtil.replace(name, "&", "§");
    }

    static public String transOrgin(String name) {
        return StringUtil.replace(name, "§", "&");
    }

    /**
     * T Membership 번호
     */
    public long getMcMemNO() {
        long memberNumber = 0;
        try {
            String mc_number = StringUtil.nvl(authMap.get("mc_number"), "0");
            memberNumber = Long.parseLong(mc_number);
        } catch (Exception ex) {
            memberNumber = 0;
        }

        return memberNumber;
    }

    /**
     * 회원 상태정보<br>
     * 0:정상, 1:수신거부, 2:탈퇴, 3:휴면
     *
     * @return 회원상태정보
     */
    public String getMemStatCD() {
        return StringUtil.nvl(authMap.get("stat"));
    }

    /**
     * 사업자 고객 여부<br>
     * N : 일반고객, Y : 사업자고객
     *
     * @return 사업자고객여부
     */
    public String getBsnDealClf() {
        return StringUtil.nvl(authMap.get("bsnDealClf"));
    }

    /**
     * 운송장양식 클래스 지정<br>
     * RV:리본운송장, CR:카드운송장, 없으면 기본 운송장 출력
     */
    public String getDlvClf() {
        return StringUtil.nvl(authMap.get("dlvClf"));
    }

    /**
     * 해외배송 운송장양식 클래스 지정<br>
     * KK:하나로KK운송장, CC:하나로CC운송장, 없으면 기본 운송장 출력
     */
    public String getOffshoreDlvClf() {
        return StringUtil.nvl(authMap.get("offshoreDlvClf"));
    }

    /**
     * 임직원 그룹코드
     */
    public String getAuthGrpCD() {
        return StringUtil.nvl(authMap.get("authGrpCD"));
    }

    /**
     * 회원 사업자구분_사이트코드
     */
    public String getAspSiteCD() {
        return StringUtil.nvl(authMap.get("aspSiteCD"));
    }

    /**
     * 회원 사업자구분_회원유형 SS002001 : 개인고객 GG003001 : 일반대리점 SS002003 : 일반 법인 SS002002 : 법인사업자
     * SS002004 : 그외 사업자
     */
    public String getAspMemTypCd() {
        return StringUtil.nvl(authMap.get("aspMemTypCd"));
    }

    /**
     * 사업자구분_DI값
     */
    public String getMemDI() {
        return StringUtil.nvl(authMap.get("memDI"));
    }

    /**
     * 사업자구분_실명인증일
     */
    public String getRealNmCrtfDy() {
        return StringUtil.nvl(authMap.get("realNmCrtfDy"));
    }

    /**
     * 투어클래스 전시시간 파라미터, 스페셜구좌 클래스 Od:고속 We:무료 Ac:협력사
     */
    public String getClssClf() {
        return StringUtil.nvl(authMap.get("clssClf"));
    }

    /**
     * 상담사 전화번호(3자리)
     */
    public String getAgentTno() {
        return StringUtil.nvl(authMap.get("agentTno"));
    }

    /**
     * 상담사 권한구분(CTI 채널과의 구분) 동적 URL 처리
     */
    public String getCtiChk() {
        return StringUtil.nvl(authMap.get("ctiChk"));
    }

    /**
     * 센터구분 코드(0:개인 1:기업 2:SKT 3:업체 4:콜봇/아웃바운드[녹취등록제외])
     */
    public String getCenterChk() {
        return StringUtil.nvl(authMap.get("centerChk"));
    }

    /**
     * 사업자구분_SCDCCODE<br>
     * CC014001 상담일반(White) CC014002 상담일반(Wine) CC014003 상담제휴(Blue) CC014004 상담대리점(Black)
     */
    public String getCenterCd() {
        return StringUtil.nvl(authMap.get("centerCd"));
    }

    /**
     * 사업자구분_SCENTERNAME
     */
    public String getCenterNm() {
        return StringUtil.nvl(authMap.get("centerNm"));
    }

    /**
     * VIP 회원 여부
     */
    public String getVipYN() {
        return StringUtil.nvl(authMap.get("vipYN"));
    }

    /**
     * 전화번호<br>
     */
    public String getHpNum() {
        return StringUtil.nvl(authMap.get("hpNum"));
    }

    /**
     * 주민번호
     */
    public String getJuminNo() {
        return StringUtil.nvl(authMap.get("juminNo"));
    }

    /**
     * 구매 || 판매구분<br>
     * ex1) 1(판매)<br>
     * ex2) 2(구매)<br>
     *
     * @return 구매 || 판매구분
     */
    public String getBuySellGubun() {
        return StringUtil.nvl(authMap.get("buySellGubun"));
    }

    /**
     * 주문서 케어넘버 FAQ 답변구분<br>
     * ex1) 7(시작알림서비스 5분 전)<br>
     * ex2) 8(시작알림서비스 30분 전)<br>
     *
     * @return 주문서 케어넘버 FAQ 답변구분
     */
    public String getAnswerGubun() {
        return StringUtil.nvl(authMap.get("answerGubun"));
    }

    /**
     * 회원여부<br>
     * Y, N
     *
     * @return 회원여부
     */
    public String getMemYN() {
        return StringUtil.nvl(authMap.get("memYN"));
    }

    /**
     * 콜인덱스<br>
     *
     * @return 콜인덱스
     */
    public String getCallIndex() {
        return StringUtil.nvl(authMap.get("callIndex"));
    }

    /**
     * 콜타입<br>
     *
     * @return 콜타입
     */
    public String getCallType() {
        return StringUtil.nvl(authMap.get("callType"));
    }

    /**
     * 해당상담사가 속해있는 부서명<br>
     *
     * @return 부서명
     */
    public String getUserDept() {
        return StringUtil.nvl(authMap.get("userDept"));
    }

    /**
     * 해당상담사의 LOGIN 하고있는 PC IP<br>
     *
     * @return PC IP
     */
    public String getUserPcIp() {
        return StringUtil.nvl(authMap.get("userPcIp"));
    }

    /**
     * 해당상담사 FAX번호<br>
     *
     * @return FAX번호
     */
    public String getUserFaxNum() {
        return StringUtil.nvl(authMap.get("userFaxNum"));
    }


    /**
     * 비밀번호 변경여부<br/>
     * Y : 변경대상 , N : 변경대상아님
     *
     * @return 변경여부
     */
    public String getPwdChgYn() {
        return StringUtil.nvl(authMap.get("pwdChgYn"));
    }

    /**
     * 멤버십 번호
     *
     * @return 멤버십 번호
     */
    public String getMemCardNo() {
        return StringUtil.nvl(authMap.get("memCardNo"));
    }

    /**
     * 멤버쉽 회원등급<br/>
     * <p>
     * P :  프리미엄
     * N :  일반
     * B :  블루
     *
     * @return 멤버쉽 등급
     */
    public String getMemCardClass() {
        return StringUtil.nvl(authMap.get("memCardClass"));
    }
}
