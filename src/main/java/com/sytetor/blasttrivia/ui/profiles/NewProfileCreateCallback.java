/*
 * Receives the avatar upload result for a newly created profile. On success it shows the pending
 * avatarBitmap, stores imageData through the profile manager and replaces the screen with
 * TitleActivity. On failure it shows dialog 7 and stays on the new profile screen.
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.content.Intent;

import com.sytetor.blasttrivia.TitleActivity;
import com.sytetor.blasttrivia.soap.BooleanListener;

/**
 * Handler for the new profile's avatar request. On success shows and stores the chosen avatar
 * and opens the title screen, otherwise shows an error dialog.
 */
final class NewProfileCreateCallback implements BooleanListener {

    private NewProfileActivity activity;
    private final String imageData;

    NewProfileCreateCallback(NewProfileActivity activity, String imageData) {
        this.activity = activity;
        this.imageData = imageData;
    }

    @Override
    public final void onResult(boolean result) {
        activity.hideProgress();

        if (result) {
            activity.avatarView.setImageBitmap(activity.avatarBitmap);
            // The image data is stored locally only after the request reported success.
            activity.profileManager.setImage(imageData);

            activity.startActivity(new Intent(activity.getApplicationContext(), TitleActivity.class));
            activity.finish();
        } else {
            activity.showDialog(7);
        }
    }
}
