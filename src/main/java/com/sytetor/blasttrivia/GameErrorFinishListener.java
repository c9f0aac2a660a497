package com.sytetor.blasttrivia;

import android.content.DialogInterface;

/**
 * Listener that dismisses the dialog and shuts down
 * the activity when the button is pressed.
 */
final class GameErrorFinishListener implements DialogInterface.OnClickListener {
    private GameActivity activity;

    GameErrorFinishListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Dismissal comes first, then the activity closes; the button index in which is not
        // consulted.
        dialog.dismiss();
        activity.finish();
    }

}
