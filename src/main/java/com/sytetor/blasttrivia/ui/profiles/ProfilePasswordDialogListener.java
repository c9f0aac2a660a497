/*
 * Validates and submits a password change. After trimming, the new password must have at least
 * five characters and match its confirmation, or else dialog 13 or 14 is shown. Otherwise the old
 * password, unless the account is Facebook-only, and the new password are hashed with
 * Sha1Hasher.sha1Hex. Progress is then shown and the profile manager's updatePassword is called.
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.sytetor.blasttrivia.R;
import com.sytetor.blasttrivia.soap.UserProfile;
import com.sytetor.blasttrivia.util.Sha1Hasher;

/**
 * Handles processing for the "Change your password" dialog.
 */
final class ProfilePasswordDialogListener implements DialogInterface.OnClickListener {

    private ProfileActivity activity;
    private final View dialogView;
    /**
     * When true, the old password field is not read and no old hash is set on the profile.
     */
    private final boolean facebookOnly;
    private final EditText oldPasswordField;

    ProfilePasswordDialogListener(ProfileActivity activity,
                                  View dialogView,
                                  boolean facebookOnly,
                                  EditText oldPasswordField) {
        this.activity = activity;
        this.dialogView = dialogView;
        this.facebookOnly = facebookOnly;
        this.oldPasswordField = oldPasswordField;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // validate the new password and its confirmation
        EditText newDataField = (EditText)dialogView.findViewById(R.id.et_new_pw);
        EditText newDataField2 = (EditText)dialogView.findViewById(R.id.et_new_pw_2);
        String newPassword = newDataField.getText().toString().trim();
        String newPassword2 = newDataField2.getText().toString().trim();

        // The length is checked on the trimmed text: "  abcd " counts as 4 and is rejected.
        if (newPassword.length() < 5) {
            activity.showDialog(13);
        } else if (!newPassword.equals(newPassword2)) {
            activity.showDialog(14);
        } else {
            UserProfile profile = activity.profileManager.loadUser();

            if (!facebookOnly) {
                String oldPassword = null;

                try {
                    oldPassword = Sha1Hasher.sha1Hex(oldPasswordField.getText().toString().trim());
                } catch (Exception ignore) {
                    // the hash stays null if hashing fails
                }

                // The old hash travels inside the profile as its authenticator, while
                // updatePassword receives the new hash separately.
                profile.setAuthenticatorPlain(oldPassword);
            }

            String hashedPassword = null;

            try {
                hashedPassword = Sha1Hasher.sha1Hex(newPassword);
            } catch (Exception ignore) {
                // the hash stays null if hashing fails
            }

            // Progress is shown only once validation has passed; the failure branches above send
            // no request.
            activity.showProgress();
            activity.profileManager.updatePassword(profile, hashedPassword);
        }
    }
}
