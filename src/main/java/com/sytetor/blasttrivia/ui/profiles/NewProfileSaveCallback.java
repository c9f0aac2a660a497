/*
 * Handles a boolean save result for the new profile screen. It hides progress, then on success
 * replaces the screen with TitleActivity; on failure it shows dialog 5, the same dialog
 * NewProfileResponseHandler uses for unknown codes.
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.content.Intent;

import com.sytetor.blasttrivia.TitleActivity;
import com.sytetor.blasttrivia.soap.BooleanListener;

/**
 * Handler that processes the result of the profile creation request. Starts the title menu
 * activity if the profile was created, otherwise shows the network error.
 */
final class NewProfileSaveCallback implements BooleanListener {

    private NewProfileActivity activity;

    NewProfileSaveCallback(NewProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean result) {
        activity.hideProgress();

        if (result) {
            activity.startActivity(new Intent(activity.getApplicationContext(), TitleActivity.class));
            activity.finish();
        } else {
            activity.showDialog(5);
        }
    }
}
