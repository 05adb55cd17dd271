/*
 * Encrypts and decrypts text parameters with Triple DES (ECB, PKCS5 padding), turning text into
 * EUC-KR bytes and ciphertext into Base64. encodeParam and decodeParam share one static key built
 * from a fixed 24-byte key, so output of one decodes with the other. decodeParamSiteKey instead
 * picks its key by the request's server name, through getUserKey and a shared map that is filled
 * from a classpath file on first use.
 */
package skt.tmall.authclient.common.security;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.security.spec.KeySpec;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.http.HttpServletRequest;

import legacy.base64.BASE64Decoder;
import legacy.base64.BASE64Encoder;

public class TmallSecureManager {

	/*************		DESede	***************/	
	// 24-byte DESede key
    private final static byte[]			USER_KEY 		= {	0,  0,  0, 0, 0,  0, 0,  0,  0,  0,  0,  0, 0, 0,   0, 0,  0, 0, 0,  0, 0,  0,  0, 0};
	
	/**
	 * Built once at class load and shared by encodeParam and decodeParam.
	 */
	private static 		SecretKeySpec 		KEYSPEC		 	= new SecretKeySpec(USER_KEY, "DESede");
	// domain (upper case) -> site key, loaded lazily from tmall_auth_client.properties
	private static      HashMap<String, String> sKeyMap = new HashMap<String, String>();

	public static String encodeParam (String plainStr) throws Exception{
		
		String          ret = null;	
		
		try {		
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");		
			cipher.init(Cipher.ENCRYPT_MODE, KEYSPEC);			
			// The decoders rebuild text with the same charset, so both sides must stay EUC-KR.
			byte[] plainText = plainStr.getBytes("euc-kr");
			byte[] cipherText = cipher.doFinal(plainText);
						
			ret = new BASE64Encoder().encode(cipherText);
		}
	
		catch  (Exception e) {
			throw e;
		}

		
		return ret;	 	
	}

	public static String decodeParam (String encodedStr) throws Exception {
		
		
		String 			ret = null;	

		try {
			
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");		
			cipher.init(Cipher.DECRYPT_MODE, KEYSPEC);			

			byte[] base64bytes = new BASE64Decoder().decodeBuffer(encodedStr);			
			byte[] decryptedText = cipher.doFinal(base64bytes);	
			
			ret = new String(decryptedText, "euc-kr");			
			// trim drops leading and trailing whitespace, so " ab " comes back as "ab".
			ret = ret.trim();
				
		}
		catch (Exception e) {
			throw e;
		}

		return ret;
	}
	
	/**
	 * main
	 */
	public static void main(String[] args) throws Exception {

		StringBuilder	encodeStr = new StringBuilder();
		StringBuilder	decodeStr = new StringBuilder();
	    
		long startTime = 0;
        long endTime = 0;
        
        System.out.println(encodeStr.append(encodeParam("한글테스트")));
        System.out.println(decodeStr.append(decodeParam(encodeStr.toString())));

      
        startTime = System.currentTimeMillis();
        
         
        // Times 100 encode and decode pairs with millisecond wall-clock readings.
        for(int i=0; i<100; i++) {
           encodeStr.append(encodeParam("한글테스트"));
           decodeStr.append(decodeParam(encodeStr.toString()));
        } 
       
        endTime = System.currentTimeMillis();
        
        endTime -= startTime;

        System.out.println("Total Elapsed Time : "  + endTime);
        
        
	}
			
	/**
	 * synchronized because it fills the shared static map on first use.
	 */
	private static synchronized byte[] getUserKey (HttpServletRequest request) throws Exception {
		
		
		String 			sKey = "";	
		BufferedReader	bufReader = null;
		String          bufLine = "";
		
		String domainName = request.getServerName();
		// Drops the first host label and uppercases the rest: "a.b.c" becomes "B.C"; a name with
		// no dot gives indexOf -1, so the whole name is kept.
		domainName = domainName.substring(domainName.indexOf(".")+1).toUpperCase();
		
		try {
			// Loads only while the map is empty, so a file with no usable lines is read again on
			// every call.
			if(sKeyMap.size()<1) {
				bufReader = new BufferedReader(new InputStreamReader(TmallSecureManager.class.getResourceAsStream("/tmall_auth_client.properties")));
				
				while ((bufLine = bufReader.readLine()) != null) {
					// Lines without "%%" are skipped; a later line for the same domain replaces an
					// earlier one.
					String[] domainAndKey = bufLine.split("%%");
					if(domainAndKey.length > 1){
						sKeyMap.put(domainAndKey[0].toUpperCase(), domainAndKey[1]);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if ( bufReader != null ) bufReader.close();
		}
		
		sKey = sKeyMap.get(domainName);
		if (sKey == null) throw new Exception("tmall_auth_client.properties has no key for " + domainName);
		// Key bytes come from the platform default charset.
		return sKey.getBytes();
	}

	public static String decodeParamSiteKey (HttpServletRequest request, String encodedStr) throws Exception {
		
		
		String 			ret = null;	

		try {
			
			
			byte[] userKey = getUserKey(request);
			
			// DESedeKeySpec uses the first 24 bytes and throws InvalidKeyException if the key is
			// shorter.
			KeySpec keySpec = new DESedeKeySpec(userKey);
			SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DESede");
			SecretKey secretKey = secretKeyFactory.generateSecret(keySpec);
			
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding"); 
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			byte[] base64bytes = new BASE64Decoder().decodeBuffer(encodedStr);
			byte[] decryptedText = cipher.doFinal(base64bytes);	
			
			// Decoding matches decodeParam; only the key source differs.
			ret = new String(decryptedText, "euc-kr");			
			ret = ret.trim();
				
		}
		catch (Exception e) {
			throw e;
		}

		return ret;
	}
	
}
