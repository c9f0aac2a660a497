package com.sytetor.blasttrivia;

import android.content.DialogInterface;

/**
 * Close listener for a title dialog; dismisses the dialog.
 */
final class TitleDialogCloseListener implements DialogInterface.OnClickListener {
    private TitleActivity activity;

    TitleDialogCloseListener(TitleActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Same as TitleDialogDismissListener: dismissing the dialog is the only effect.
        dialog.dismiss();
    }
}
