/*
 * Encrypts and decrypts UTF-8 text with AES/ECB/PKCS5Padding under a key derived from any string:
 * its SHA-256 digest cut to 16 bytes. Ciphertext is carried as lowercase hex, two digits per byte.
 * decryptAes undoes encryptAes only with the same key string. getAndroidId supplies a per-device
 * key string.
 */
package com.sytetor.blasttrivia.util;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Device-keyed AES used for the stored scores and the purchase flag's preference key.
 * The same key and text always give the same hex string, because BillingPreferences uses the
 * ciphertext as a preference key.
 */
public final class AesCrypto
{
	private static final String FALLBACK_ID = "blasttrivia-device";

	private AesCrypto()
	{
	}

	/**
	 * @return the device's ANDROID_ID, or a constant when the device reports none
	 */
	public static String getAndroidId(final Context context)
	{
		final String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A null or empty ANDROID_ID falls back to FALLBACK_ID, so every such device derives the
		// same key.
		return (id == null || id.length() == 0) ? FALLBACK_ID : id;
	}

	public static String encryptAes(final String key, final String plain) throws Exception
	{
		final Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
		// PKCS5 padding always adds 1 to 16 bytes. A 5-byte text becomes one 16-byte block (32 hex
		// digits), and a 16-byte text becomes 32 bytes (64 digits).
		return toHex(cipher.doFinal(plain.getBytes("UTF-8")));
	}

	public static String decryptAes(final String key, final String cipherText) throws Exception
	{
		final Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
		return new String(cipher.doFinal(fromHex(cipherText)), "UTF-8");
	}

	private static SecretKeySpec keySpec(final String key) throws Exception
	{
		final byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
		final byte[] raw = new byte[16];
		// Only bytes 0..15 of the 32-byte digest are kept, so the key is AES-128 whatever the key
		// string's length.
		System.arraycopy(digest, 0, raw, 0, raw.length);
		return new SecretKeySpec(raw, "AES");
	}

	static String toHex(final byte[] bytes)
	{
		final StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (final byte b : bytes) {
			// Masking after the shift drops sign extension: byte -1 (0xff) gives 15 and 15,
			// written as "ff".
			sb.append(Character.forDigit((b >> 4) & 0xf, 16));
			sb.append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}

	private static byte[] fromHex(final String hex)
	{
		// Empty or odd-length text is rejected here; non-hex pairs such as "zz" fail later in
		// Integer.parseInt with NumberFormatException.
		if (hex.length() == 0 || hex.length() % 2 != 0) {
			throw new IllegalArgumentException("Not a ciphertext");
		}
		final byte[] out = new byte[hex.length() / 2];
		for (int i = 0; i < out.length; i++) {
			// Each pair parses to 0..255, and the cast maps 128..255 to -128..-1, so "ff" becomes
			// -1.
			out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return out;
	}
}
