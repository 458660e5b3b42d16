/*
 * Hex-encodes the digest one byte at a time, two characters per byte, into a builder sized for the
 * result.
 */
package com.brabedex.common.util;

import java.security.MessageDigest;

/**
 * 字符串摘要：接口的 access_token 和修改密码时提交的密码都用它。
 */
public class HashUtils {

	private static final char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * Returns the MD5 digest of the UTF-8 bytes of str as 32 lower-case hex digits. A null str is
	 * hashed as "".
	 */
	public static String hash(String str) {
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			byte[] digest = messageDigest.digest((str == null ? "" : str).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (int i = 0; i < digest.length; i++) {
				// The shift takes the high nibble, and the 0x0f mask drops the sign bits a
				// negative byte brings, so byte 0xA5 gives 'a' then '5'.
				sb.append(HEX_DIGITS[(digest[i] >> 4) & 0x0f]);
				sb.append(HEX_DIGITS[digest[i] & 0x0f]);
			}
			return sb.toString();
		} catch (Exception e) {
			// MD5 and UTF-8 are always present on the platform.
			throw new IllegalStateException(e);
		}
	}
}
