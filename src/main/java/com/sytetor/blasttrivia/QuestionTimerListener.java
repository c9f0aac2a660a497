/*
 * Handles the three ways a question page can end, each first adding its time to the active game. A
 * submit shows the pending question on the answers page and moves forward. A skip or timeout shows
 * the outcome, records state 3 for the pending box, clears it and moves back one page.
 */
package com.sytetor.blasttrivia;

import com.sytetor.blasttrivia.ui.question.QuestionCallback;
import com.sytetor.blasttrivia.ui.question2.AnswerListener;

/**
 * Listener for the question page. Ready moves on to the answers page; a skip or a timeout closes
 * the question as skipped (state 3, score unchanged) and returns to the board.
 */
final class QuestionTimerListener implements QuestionCallback {
    /**
     * Milliseconds a CountdownTimer runs.
     */
    static final int QUESTION_TIME = 15000;

    private GameActivity activity;

    QuestionTimerListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeUp() {
        // A timeout is charged the full 15000 ms, since no time remains.
        addTime(QUESTION_TIME);
        closeQuestion(AnswerListener.STATUS_TIMED_OUT);
    }

    @Override
    public final void onSkip(int elapsedTime) {
        addTime(elapsedTime);
        // Byte 2 is the outcome passed for a skip; the recorded state is 3 either way.
        closeQuestion((byte) 2);
    }

    @Override
    public final void onSubmit(int elapsedTime) {
        addTime(elapsedTime);
        // pendingIndexes is kept here; AnswerResultListener reads it again when the answer arrives
        // and clears it.
        activity.resultsView.showQuestion(activity.gameBoard.getQuestion(activity.pendingIndexes));
        activity.showNextPage();
    }

    /**
     * The game's time is the sum of the time spent on its questions; it is stored with the next
     * round result.
     */
    private void addTime(int elapsedTime) {
        activity.activeGame.setTime(activity.activeGame.getTime() + elapsedTime);
    }

    private void closeQuestion(byte outcome) {
        // No result picture while the game is in the background.
        activity.showOutcome(outcome, !activity.paused);
        // Recorded before pendingIndexes is cleared, since applyRoundResult needs the box's
        // indexes.
        activity.applyRoundResult(activity.pendingIndexes, 3);
        activity.pendingIndexes = null;
        activity.showPreviousPage();
    }
}
