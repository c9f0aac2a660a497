/*
 * Closes one dialog, fixed at construction, whenever the view this listener is attached to is
 * clicked.
 */
package com.sytetor.blasttrivia;

import android.app.Dialog;
import android.view.View;

/**
 * Listener that dismisses the given dialog on click.
 */
final class DialogDismissClickListener implements View.OnClickListener {
    private TitleActivity activity;
    
    private final Dialog dialog;

    DialogDismissClickListener(TitleActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The clicked view is not checked, so any view sharing this listener closes the same
        // dialog.
        dialog.dismiss();
    }
}
