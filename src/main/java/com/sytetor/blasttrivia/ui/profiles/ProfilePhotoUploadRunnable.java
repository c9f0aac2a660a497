/*
 * Turns the gallery result Intent into an avatar upload. It reads the image URI, gets its EXIF
 * rotation, decodes a scaled and rotated bitmap, compresses it to PNG and Base64-encodes the
 * bytes. It then sends the encoded string with the profile id in a UserImageRequest, with a
 * ProfileImageListener holding the bitmap and string for the reply.
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.sytetor.blasttrivia.soap.UserImageRequest;
import com.sytetor.blasttrivia.util.Base64Codec;
import com.sytetor.blasttrivia.util.BitmapLoader;

import java.io.ByteArrayOutputStream;

/**
 * Handles setting the profile photo after choosing one from the gallery. The chosen image is
 * loaded, encoded and sent to the server.
 */
final class ProfilePhotoUploadRunnable implements Runnable {

    private final Intent intent;
    /**
     * Package-visible so that the listener, which receives this runnable, can reach the activity.
     */
    final ProfileActivity activity;

    ProfilePhotoUploadRunnable(ProfileActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void run() {
        Uri imageUri = intent.getData();
        String rotation = BitmapLoader.getExifRotation(imageUri,
                activity.getContentResolver(),
                activity.getApplicationContext());

        Bitmap bitmap = BitmapLoader.decodeScaledBitmap(imageUri,
                activity.getContentResolver(), rotation);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 90 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, output);
        String base64Bitmap = Base64Codec.encode(output.toByteArray());

        ProfileImageListener listener = new ProfileImageListener(this, bitmap, base64Bitmap);
        activity.showProgress();

        new UserImageRequest(activity.profileManager.getId(), base64Bitmap, listener)
                .execute();
    }
}
