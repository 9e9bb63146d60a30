/*
 * Encrypts a string with DES in CBC mode with PKCS5 padding, using the key string's bytes and a
 * fixed 8-byte IV, and returns Base64 without line breaks. A static helper picks 8 digits from a
 * fixed string.
 */
package cn.egame.terminal.snsplatform.log;

import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;

public final class DesEncryptor {

	private static byte[] iv = { 11, 12, 13, 14, 15, 16, 17, 18 };

	private byte[] input = null;

	private String result = "";

	public static String randomDigits() {
		// The offset is 0 to 29, so the substring always ends within the digit string.
		final int index = new Random().nextInt(30);
		final StringBuilder digits = new StringBuilder(
				"1374529462539365486083625826398203836265373839302726"
						+ "3637384938379829283738382920");
		return digits.substring(index, index + 8);
	}

	public final String encrypt(String data, String key) {

		final IvParameterSpec ivSpec = new IvParameterSpec(iv);

		final SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(),
				"DES");

		try {
			input = data.getBytes("UTF8");
			final Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
			result = Base64.encodeToString(cipher.doFinal(input), Base64.NO_WRAP);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException("DES encryption failed", e);
		} finally {
			input = null;
		}
	}
}
