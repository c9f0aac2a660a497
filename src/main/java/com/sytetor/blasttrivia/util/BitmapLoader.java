/*
 * Two steps for a picked avatar image. getExifRotation turns the EXIF orientation into a degree
 * string, and decodeScaledBitmap decodes at a power-of-two sample size and rotates by that string.
 * The Uri is opened once for EXIF and twice for decoding, since each decode consumes its stream.
 * Failures yield "0" or a null bitmap, never an exception.
 */
package com.sytetor.blasttrivia.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads a picked image through the ContentResolver, scaled down to avatar size and turned upright.
 */
public final class BitmapLoader
{
	/**
	 * Minimum width and height in pixels that sampling keeps both sides at; the result is not
	 * resized to exactly this size.
	 */
	private static final int AVATAR_SIZE = 128;

	private BitmapLoader()
	{
	}

	/**
	 * @return the image's EXIF rotation in degrees ("0", "90", "180" or "270")
	 */
	public static String getExifRotation(final Uri uri, final ContentResolver resolver, final Context context)
	{
		// Stays 0 for ORIENTATION_NORMAL, for mirrored or transposed orientations and for any read
		// error.
		int degrees = 0;
		InputStream in = null;
		try {
			in = resolver.openInputStream(uri);
			final int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				degrees = 90;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				degrees = 180;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				degrees = 270;
			}
		} catch (Exception e) {
			// no orientation: upright
		} finally {
			close(in);
		}
		return Integer.toString(degrees);
	}

	/**
	 * @return the scaled, rotated bitmap, or null when the image cannot be read
	 */
	public static Bitmap decodeScaledBitmap(final Uri uri, final ContentResolver resolver, final String rotation)
	{
		InputStream in = null;
		try {
			final BitmapFactory.Options bounds = new BitmapFactory.Options();
			// Bounds-only pass: only outWidth and outHeight are filled and no pixels are
			// allocated.
			bounds.inJustDecodeBounds = true;
			in = resolver.openInputStream(uri);
			BitmapFactory.decodeStream(in, null, bounds);
			// This stream is used up, so the real decode opens a second one.
			close(in);

			int sample = 1;
			// Doubles while both halved sides stay at or above 128. For 1000x700, sample 2 gives
			// 500x350 and 4 gives 250x175; 8 would give 125x87, so sample stays 4. Under 256 on
			// either side it stays 1.
			while (bounds.outWidth / (sample * 2) >= AVATAR_SIZE && bounds.outHeight / (sample * 2) >= AVATAR_SIZE) {
				sample *= 2;
			}
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			in = resolver.openInputStream(uri);
			final Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			if (bitmap == null) {
				return null;
			}

			// Any text that is not a decimal integer throws NumberFormatException here, and the
			// catch turns it into null.
			final int degrees = rotation == null ? 0 : Integer.parseInt(rotation);
			if (degrees == 0) {
				return bitmap;
			}
			final Matrix matrix = new Matrix();
			matrix.postRotate(degrees);
			// For 90 or 270 degrees the width and height swap; filtering smooths the rotated
			// pixels.
			return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		} catch (Exception e) {
			return null;
		} finally {
			close(in);
		}
	}

	private static void close(final InputStream in)
	{
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				// no op
			}
		}
	}
}
