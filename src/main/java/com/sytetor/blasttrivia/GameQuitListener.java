package com.sytetor.blasttrivia;

import android.content.DialogInterface;

/**
 * Listener for quitting a game. On click, it dismisses the dialog,
 * applies result 3 to the pending round if the game still has
 * status 0, and closes the activity.
 */
final class GameQuitListener implements DialogInterface.OnClickListener {
    private GameActivity activity;

    GameQuitListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // The game is looked up again by the pending indexes, so the status check below uses the
        // board's copy.
        ActiveGame game = activity.gameBoard.loadGame(activity.pendingIndexes);

        // Result 3 is applied only while that game still has status 0; a game in any other status
        // is just closed.
        if (game.getStatus() == 0) {
            activity.resultsView.hide();
            activity.roundView.hide();
            activity.applyRoundResult(activity.pendingIndexes, 3);
        }

        activity.launchingActivity = true;
        activity.finish();
    }
}
