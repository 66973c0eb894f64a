/*
 * encrypt and decrypt share keyOf and one layout: 16 IV bytes, then AES-CBC ciphertext, the whole
 * Base64-encoded without line breaks. Any exception gives "": a null argument, input shorter than
 * 16 bytes, or bad padding.
 */
package com.cynetia.current.utils;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密：密钥为口令的SHA-256，结果为 Base64(随机IV + 密文)。A text that can't be decrypted
 * gives "".
 */
public class CipherCore {
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

	public static String encrypt(String plain, String secretKey) {
		try {
			byte[] iv = new byte[16];
			// A fresh IV on every call makes the same text encrypt differently each time.
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, keyOf(secretKey), new IvParameterSpec(iv));
			byte[] body = cipher.doFinal(plain.getBytes("UTF-8"));
			// Example: 5 bytes of text pad to 16, so 32 bytes go out as 44 Base64 characters.
			byte[] out = new byte[iv.length + body.length];
			System.arraycopy(iv, 0, out, 0, iv.length);
			System.arraycopy(body, 0, out, iv.length, body.length);
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String decrypt(String encrypted, String secretKey) {
		try {
			byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			// The first 16 decoded bytes are the IV and the rest is ciphertext, matching encrypt's
			// layout.
			cipher.init(Cipher.DECRYPT_MODE, keyOf(secretKey), new IvParameterSpec(in, 0, 16));
			return new String(cipher.doFinal(in, 16, in.length - 16), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	private static SecretKeySpec keyOf(String secretKey) throws Exception {
		// SHA-256 yields 32 bytes, so the key is AES-256 whatever the length of the passphrase.
		return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(secretKey.getBytes("UTF-8")), "AES");
	}
}
