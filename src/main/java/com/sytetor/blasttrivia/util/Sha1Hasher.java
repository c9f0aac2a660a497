/*
 * Reuses AesCrypto.toHex for the hex step, so both classes share one digit format; a null text
 * throws NullPointerException from getBytes.
 */
package com.sytetor.blasttrivia.util;

import java.security.MessageDigest;

/**
 * SHA-1 of a string's UTF-8 bytes as 40 lowercase hex digits; passwords are sent only in this form.
 */
public final class Sha1Hasher
{
	private Sha1Hasher()
	{
	}

	public static String sha1Hex(final String text) throws Exception
	{
		return AesCrypto.toHex(MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8")));
	}
}
