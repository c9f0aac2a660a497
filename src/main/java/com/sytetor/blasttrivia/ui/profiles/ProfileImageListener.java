package com.sytetor.blasttrivia.ui.profiles;

import android.graphics.Bitmap;

import com.sytetor.blasttrivia.soap.BooleanListener;

/**
 * Handles the photo upload reply: progress is always hidden first, then on success the bitmap is
 * shown and its Base64 is cached on the session; on failure dialog 10 is shown.
 */
final class ProfileImageListener implements BooleanListener {
	private ProfilePhotoUploadRunnable activity;
	private final Bitmap bitmap;
	private final String imageData;

	ProfileImageListener(final ProfilePhotoUploadRunnable activity, final Bitmap bitmap, final String imageData) {
		this.activity = activity;
		this.bitmap = bitmap;
		this.imageData = imageData;
	}
	
	@Override
    public final void onResult(final boolean result) {
		activity.activity.hideProgress();
    	if (result) {
    		activity.activity.avatarView.setImageBitmap(this.bitmap);
    		activity.activity.profileManager.setImage(this.imageData);
    	} else {
    		activity.activity.showDialog(10);
    	}
    }
}
