package com.sytetor.blasttrivia;

import android.content.DialogInterface;

/**
 * Listener that dismisses the dialog and starts a new game.
 */
final class GameRestartListener implements DialogInterface.OnClickListener {
    private GameActivity activity;

    GameRestartListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Dismissal comes first; startNewGame() runs only after the dialog has been closed.
        dialog.dismiss();
        activity.startNewGame();
    }
}
