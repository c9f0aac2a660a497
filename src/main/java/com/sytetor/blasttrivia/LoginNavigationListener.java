/*
 * Handles the confirming button of a title-screen dialog by leaving for login. The dialog is
 * dismissed, the login activity is started, and the title activity is then finished so that it
 * leaves the back stack.
 */
package com.sytetor.blasttrivia;

import android.content.DialogInterface;
import android.content.Intent;

import com.sytetor.blasttrivia.ui.profiles.LoginActivity;

/**
 * Listener for confirming login. Opens the login
 * activity and closes the title activity.
 */
final class LoginNavigationListener implements DialogInterface.OnClickListener {
    private TitleActivity activity;

    LoginNavigationListener(TitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        
        Intent newIntent = new Intent(activity.getApplicationContext(), LoginActivity.class);
        
        activity.startActivity(newIntent);
        activity.finish();
    }
}
