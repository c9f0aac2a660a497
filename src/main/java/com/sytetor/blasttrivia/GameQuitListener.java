package com.sytetor.blasttrivia;

import android.content.DialogInterface;

import com.sytetor.blasttrivia.soap.Question;

/**
 * Listener for quitting a game. On click, it dismisses the dialog,
 * applies result 3 to the pending round if its question still has
 * state 0, and closes the activity.
 */
final class GameQuitListener implements DialogInterface.OnClickListener {
    private GameActivity activity;

    GameQuitListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // The question is looked up again by the pending indexes, so the state check below uses the
        // board's copy. A timeout or a call may have cleared them while the dialog was open.
        Question question = activity.pendingIndexes == null ? null
                : activity.gameBoard.getQuestion(activity.pendingIndexes);

        // Result 3 is applied only while that question is still in state 0; in any other state
        // the game is just closed.
        if (question != null && question.getState() == 0) {
            activity.resultsView.hide();
            activity.roundView.hide();
            activity.applyRoundResult(activity.pendingIndexes, 3);
        }

        activity.launchingActivity = true;
        activity.finish();
    }
}
