/*
 * Click listener that shows dialog 6 of the new profile screen; the activity builds and handles
 * that dialog.
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.view.View;

/**
 * Click listener that opens a dialog of the new profile screen.
 */
final class NewProfileDialogClickListener implements View.OnClickListener {

    private NewProfileActivity activity;

    NewProfileDialogClickListener(NewProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showDialog(6);
    }
}
