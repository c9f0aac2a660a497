/*
 * Turns the answers page's verdict into a board update. It adds the question's elapsed time to the
 * game and shows the result picture. It then moves the score up or down by the question's value
 * and records state 1 or 2 for the pending box. Finally it clears the pending box and returns to
 * the board page, either at once or through NextPageRunnable after the blink.
 */
package com.sytetor.blasttrivia;

import com.sytetor.blasttrivia.soap.Question;
import com.sytetor.blasttrivia.ui.question2.AnswerListener;

/**
 * Listener for the answers page. A correct answer adds the question's value (state 1); a wrong
 * answer or a timeout subtracts it (state 2). The board returns at once, or after the correct
 * answer has blinked when correct answers are shown.
 */
final class AnswerResultListener implements AnswerListener {
    /**
     * Read by NextPageRunnable.
     */
    GameActivity activity;

    AnswerResultListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnswer(int timeLeft, byte status) {
        Question question = activity.gameBoard.getQuestion(activity.pendingIndexes);
        int state;

        // timeLeft counts down from QUESTION_TIME, so the time spent is the difference: with 6000
        // ms left, 15000 - 6000 = 9000 ms are added.
        activity.activeGame.setTime(activity.activeGame.getTime()
                + QuestionTimerListener.QUESTION_TIME - timeLeft);

        // No result picture while the game is in the background.
        activity.showOutcome(status, !activity.paused);

        if (status == STATUS_CORRECT) {
            activity.score += question.getValue();
            state = 1;
        } else {
            activity.score -= question.getValue();
            state = 2;
        }
        activity.scoreboard.setScore(activity.score);

        // The score is set first: a finished board reads it.
        activity.applyRoundResult(activity.pendingIndexes, state);
        // Cleared so the board listener accepts a new click; it only plays a box while
        // pendingIndexes is null.
        activity.pendingIndexes = null;

        if (activity.showCorrect) {
            activity.resultsView.blinkCorrectAnswer(new NextPageRunnable(this));
        } else {
            activity.showNextPage();
        }
    }
}
