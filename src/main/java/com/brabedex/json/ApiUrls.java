/*
 * Builds request URLs for the reader API's recommend, login, profile-update and social
 * register/login endpoints by formatting query strings into a StringBuffer with
 * StringUtils.appendFormatted. Each static method stands alone: user strings are URL-encoded as
 * UTF-8, integers go in through %d, and every URL ends with an access_token from HashUtils.hash of
 * the same constant.
 */
package com.brabedex.json;

import com.brabedex.common.util.HashUtils;
import com.brabedex.common.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ApiUrls {
	public static String recommendUrl() {
		StringBuffer sb = new StringBuffer();
		// Nothing here comes from the user, so no encoding or catch is needed; this host is http,
		// while login and modify use https.
		StringUtils.appendFormatted(sb, "%s/index.php/recommend/recommend_android?platform=Android&access_token=%s", "http://api.reader.example",HashUtils.hash("ACCESS_TOKEN_SECRET"));
		return sb.toString();
	}
	
	public static String loginUrl(String email, String pwd) {
		StringBuffer sb = new StringBuffer();
		try {
			// Encoding keeps user text inside its own parameter: a password such as a&b becomes
			// a%26b instead of starting a new parameter named b.
			StringUtils.appendFormatted(sb, "%s/index.php/member/login?email=%s&password=%s&access_token=%s", "https://api.reader.example",URLEncoder.encode(email, "utf-8"),URLEncoder.encode(pwd, "utf-8"),HashUtils.hash("ACCESS_TOKEN_SECRET"));
		} catch (UnsupportedEncodingException e) {
			// If encoding fails, appendFormatted never runs, so the method returns an empty string
			// instead of throwing.
			e.printStackTrace();
		}
		return sb.toString();
	}
		
	/**
	 * 	修改用户信息
	 */
	
	public static String modifyInfoUrl(String email, String nickname, String pwd, String pwdnew) {
		
		StringBuffer sb = new StringBuffer();
		try {
			// Placeholders and arguments match by position (host, email, nickname, old password,
			// new password, token), so adding a field means editing both lists in step.
			StringUtils.appendFormatted(sb, "%s/index.php/member/modify_informate?" +
					"email=%s&" +
					"nickname=%s&" +
					"password=%s&" +
					"password_new=%s&" +
					"access_token=%s", 
					"https://api.reader.example",
					URLEncoder.encode(email, "utf-8"),
					URLEncoder.encode(nickname, "utf-8"),
					URLEncoder.encode(pwd, "utf-8"),
					URLEncoder.encode(pwdnew, "utf-8"),
					HashUtils.hash("ACCESS_TOKEN_SECRET"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return sb.toString();
	}

	/**
	 * 第三方账号（1 新浪微博，2 QQ）注册或登录。
	 */
	public static String getSocialRegisterUrl(int uid, int socialType, String expiresIn, String openId, String nickname, String avatar) {
		StringBuffer sb = new StringBuffer();
		try {
			// uid and socialType are ints written with %d and need no encoding; the four string
			// fields are encoded like the others.
			StringUtils.appendFormatted(sb, "%s/index.php/member/social_register?" +
					"uid=%d&" +
					"social_type=%d&" +
					"expires_in=%s&" +
					"openid=%s&" +
					"nickname=%s&" +
					"avatar=%s&" +
					"access_token=%s",
					"http://api.reader.example",
					uid,
					socialType,
					URLEncoder.encode(expiresIn, "utf-8"),
					URLEncoder.encode(openId, "utf-8"),
					URLEncoder.encode(nickname, "utf-8"),
					URLEncoder.encode(avatar, "utf-8"),
					HashUtils.hash("ACCESS_TOKEN_SECRET"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
