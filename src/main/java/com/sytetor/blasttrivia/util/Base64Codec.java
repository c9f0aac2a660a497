/*
 * Thin wrapper over android.util.Base64. encode emits one unbroken line (NO_WRAP), while decode
 * uses the DEFAULT flags.
 */
package com.sytetor.blasttrivia.util;

import android.util.Base64;

/**
 * Base64 text of the avatar images exchanged with the server.
 */
public final class Base64Codec
{
	private Base64Codec()
	{
	}

	public static String encode(final byte[] data)
	{
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/**
	 * @throws IllegalArgumentException on text that is not Base64, NullPointerException on null
	 */
	public static byte[] decode(final String text)
	{
		return Base64.decode(text, Base64.DEFAULT);
	}
}
