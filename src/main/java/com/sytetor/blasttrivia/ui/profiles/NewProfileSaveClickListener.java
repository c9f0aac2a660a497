/*
 * Save button handler. An empty username shows dialog 4 instead of saving; any other value goes to
 * NewProfileActivity.saveProfile.
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.view.View;

/**
 * Event listener that saves a new profile from the new profile screen.
 */
final class NewProfileSaveClickListener implements View.OnClickListener {

    private NewProfileActivity activity;

    NewProfileSaveClickListener(NewProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String username = activity.usernameField.getText().toString();

        // Only an exactly empty string is rejected; the text is not trimmed before this check.
        if (username.equals("")) {
            activity.showDialog(4);
        } else {
            NewProfileActivity.saveProfile(activity);
        }
    }
}
