/*
 * Length and character checks are separate methods: isPasswordFormatValid checks only the
 * characters, and the others check only the length through hasLength. A screen that needs both
 * must call two methods.
 */
package com.brabedex.common.util;

import java.util.regex.Pattern;

/**
 * Password checks of the login, register and account screens. Each screen's tip gives its length
 * range. A null password fails every check.
 */
public class EmailValidator {

	/**
	 * Letters, digits and ASCII punctuation: no spaces, no Chinese or full-width characters.
	 */
	private static final Pattern PASSWORD_CHARS = Pattern.compile("^[\\x21-\\x7E]+$");

	/**
	 * 6 to 20 characters (密码长度为6~20位).
	 */
	public static boolean isPasswordValid(String password) {
		return hasLength(password, 6, 20);
	}

	/**
	 * The + needs at least one character, so an empty string fails this check, and matches() tests
	 * the whole string rather than a part of it.
	 */
	public static boolean isPasswordFormatValid(String password) {
		return password != null && PASSWORD_CHARS.matcher(password).matches();
	}

	/**
	 * 4 to 22 characters (密码长度为4~22位).
	 */
	public static boolean isPasswordLengthValid(String password) {
		return hasLength(password, 4, 22);
	}

	/**
	 * 4 to 20 characters (密码长度为4~20位).
	 */
	public static boolean isValidPassword(String password) {
		return hasLength(password, 4, 20);
	}

	private static boolean hasLength(String password, int min, int max) {
		// Bounds are inclusive: with 6 and 20, lengths 6 and 20 pass while 5 and 21 fail. length()
		// counts UTF-16 chars.
		return password != null && password.length() >= min
				&& password.length() <= max;
	}
}
