/*
 * Turns key bytes into a relative storage path under diaobaoimg/: the SHA-384 digest is URL-safe
 * Base64 encoded, split into two directory levels of two characters each, and given an extension
 * chosen from the file type.
 */
package com.brabedex.wemedia.util;

import android.util.Base64;

import java.security.MessageDigest;

public class ImageKeyGenerator {

	private static char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * 生成图片存储地址（手机上的储存地址）
	 */
	public static String buildImagePath(byte[] keyBytes, FileType fileType) {
		// If hashing fails, the exception is caught and an empty string is returned.
		String savePath = "";
		try {
			savePath = "";
			MessageDigest messageDigest = null;
			messageDigest = MessageDigest.getInstance("SHA-384");
			messageDigest.update(keyBytes);
			byte[] messageDigestKeys = messageDigest.digest();
			// The 48-byte digest encodes to 64 characters without padding, and URL-safe mode keeps
			// '/' out of the name.
			String messageDigestKeysEncode = Base64.encodeToString(messageDigestKeys,
					(Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE));
			// Inserting at index 2 and then at index 5 turns "abcdef…" into "ab/cd/ef…", because
			// the first insert shifts later characters by one.
			savePath = (new StringBuffer(messageDigestKeysEncode)).insert(2, '/')
					.insert(5, '/').toString();
			// A null type gets the .speex extension.
			if (fileType == null) {
				savePath += ".speex";
			} else if (fileType == FileType.GIF) {
				savePath += ".gif";
			} else {
				savePath += "jpg";
			}
			savePath = "diaobaoimg/" + savePath;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return savePath;
	}
}
