package com.sytetor.blasttrivia;

import android.content.DialogInterface;

/**
 * Listener that removes the dialog and closes the game activity.
 */
final class GameBackFinishListener implements DialogInterface.OnClickListener {
    private GameActivity activity;

    GameBackFinishListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Dismissal comes first; the activity is finished only after the dialog is closed.
        dialog.dismiss();
        activity.finish();
    }
}
