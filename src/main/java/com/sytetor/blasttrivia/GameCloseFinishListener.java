package com.sytetor.blasttrivia;

import android.content.DialogInterface;

/**
 * Listener that removes the dialog and shuts down the game activity.
 */
final class GameCloseFinishListener implements DialogInterface.OnClickListener {

    private GameActivity activity;

    GameCloseFinishListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Same steps as the other finish listeners: dismiss first, then close the game activity.
        dialog.dismiss();
        activity.finish();
    }

}
