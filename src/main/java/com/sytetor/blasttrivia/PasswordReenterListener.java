/*
 * Handles the OK of a password dialog. It shows the syncing dialog, reads the typed password from
 * the dialog's layout and puts it on the stored profile. It then signs in with that profile
 * through the title activity and closes the dialog.
 */
package com.sytetor.blasttrivia;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.sytetor.blasttrivia.soap.UserProfile;

/**
 * Listener for the re-entered password: signs in again with it.
 */
final class PasswordReenterListener implements DialogInterface.OnClickListener {
    private TitleActivity activity;
    
    private final View dialogView;
    
    PasswordReenterListener(final TitleActivity activity, final View dialogView) {
        this.activity = activity;
        this.dialogView = dialogView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Dialog 1 is shown and flagged before the profile update starts.
        activity.showDialog(TitleActivity.DIALOG_SYNCING);
        // Set together with the dialog so the activity's flag matches what is on screen.
        activity.progressShown = true;
        
        final EditText passwordField = (EditText)dialogView.findViewById(R.id.et_new_text);
        
        // Surrounding whitespace is trimmed, and an empty password is not rejected here.
        final String password = passwordField.getText().toString().trim();
        
        // The password goes on a fresh profile built from stored data, so the other fields are
        // sent unchanged.
        final UserProfile profile = activity.profileManager.loadUser();
        
        // The trimmed text is used, so "  abc " is sent as "abc".
        profile.setAuthenticator(password);
        
        activity.loginWithProfile(profile);
        // The dialog is closed only after the sign-in has been started.
        dialog.dismiss();
    }
}
