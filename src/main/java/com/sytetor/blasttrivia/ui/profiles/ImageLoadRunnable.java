/*
 * Decodes the image the user picked, applying the EXIF rotation read for its URI. It stores the
 * bitmap in NewProfileActivity.avatarBitmap for a later upload and shows it in the avatar view. It
 * touches views, so it must run on the UI thread; NewProfileActivity posts it to a Handler created
 * in onCreate.
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.sytetor.blasttrivia.util.BitmapLoader;

final class ImageLoadRunnable implements Runnable {
	private NewProfileActivity activity;
	private final Intent intent;

	ImageLoadRunnable(final NewProfileActivity activity, final Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	public final void run() {
		final Uri imageUri = intent.getData();
		final String rotation = BitmapLoader.getExifRotation(imageUri, activity.getContentResolver(), activity.getApplicationContext());
		final Bitmap bitmap = BitmapLoader.decodeScaledBitmap(imageUri, activity.getContentResolver(), rotation);
		activity.avatarBitmap = bitmap;
		activity.avatarView.setImageBitmap(bitmap);
	}
}
