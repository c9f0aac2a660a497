package com.sytetor.blasttrivia;

import android.content.DialogInterface;

/**
 * Listener that dismisses the dialog and closes the game activity.
 */
final class GameDismissFinishListener implements DialogInterface.OnClickListener {
    private GameActivity activity;

    GameDismissFinishListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before finish(), so it is closed before the game activity shuts
        // down.
        dialog.dismiss();
        activity.finish();
    }
}
