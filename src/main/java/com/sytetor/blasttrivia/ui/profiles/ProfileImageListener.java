/*
 * Applies the result of a profile photo upload. The progress dialog is hidden in either case; on
 * success it shows the new bitmap and stores its Base64 text through setImage, and on failure it
 * shows dialog 10.
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.graphics.Bitmap;

import com.sytetor.blasttrivia.soap.BooleanListener;

final class ProfileImageListener implements BooleanListener {
	private ProfilePhotoUploadRunnable upload;
	private final Bitmap bitmap;
	private final String imageData;

	ProfileImageListener(final ProfilePhotoUploadRunnable upload, final Bitmap bitmap, final String imageData) {
		this.upload = upload;
		this.bitmap = bitmap;
		this.imageData = imageData;
	}
	
	@Override
    public final void onResult(final boolean result) {
		upload.activity.hideProgress();
    	if (result) {
    		upload.activity.avatarView.setImageBitmap(this.bitmap);
    		upload.activity.profileManager.setImage(this.imageData);
    	} else {
    		upload.activity.showDialog(10);
    	}
    }
}
