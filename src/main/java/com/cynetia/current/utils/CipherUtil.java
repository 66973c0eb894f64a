/*
 * Wraps CipherCore's encrypt and decrypt with the fixed key in secretKey, returning "" for empty
 * input without calling it; the latest results are also kept in static fields.
 */
package com.cynetia.current.utils;

public class CipherUtil {
	private final static String secretKey = "CIPHER_KEY_PLACEHOLDER";

	private static String encrypted = "";
	private static String decrypted = "";

	public static String encrypt(String plain) {
		if (plain == null || "".equals(plain)) {
			return "";
		} else {
			encrypted = CipherCore.encrypt(plain, secretKey);
			return encrypted;
		}
	}

	public static String decrypt(String encryped) {
		if (encryped.equals("")) {
			return "";
		} else {
			decrypted = CipherCore.decrypt(encryped, secretKey);
			return decrypted;
		}

	}

}
