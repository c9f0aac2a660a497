/*
 * Reacts to the two board events. A click stores the chosen box as the pending question and moves
 * from the board page to the question page, where QuestionTimerListener and AnswerResultListener
 * take over and later clear it. When every box is done, the game is tallied from its question
 * states and stored locally as finished. It is then sent to the server, added to the user's
 * profile, and replaced by the summary activity.
 */
package com.sytetor.blasttrivia;

import android.content.Intent;
import android.content.SharedPreferences;

import com.sytetor.blasttrivia.soap.Category;
import com.sytetor.blasttrivia.soap.CategoryGroup;
import com.sytetor.blasttrivia.soap.Question;
import com.sytetor.blasttrivia.soap.SaveGameRequest;
import com.sytetor.blasttrivia.soap.UserProfile;
import com.sytetor.blasttrivia.ui.gameboard.BoardListener;

/**
 * Listener for the game board. A click on an open question shows it on the question page; a
 * finished board is saved, scored and summed up.
 */
final class GameBoardListener implements BoardListener {
    private GameActivity activity;

    GameBoardListener(GameActivity activity) {
        this.activity = activity;
    }

    /**
     * Only a question in state 0 is played, and only from the board page while no other question
     * is pending. Answered boxes stay clickable, and boxes the server sent unreadable (-1) are
     * never played.
     */
    @Override
    public final void onQuestionSelected(int[] id) {
        // currentPage 0 is the board page; a click while a question is open or while another page
        // shows is dropped.
        if (activity.pendingIndexes == null && activity.currentPage == 0) {
            Question question = activity.gameBoard.getQuestion(id);

            if (question.getState() == 0) {
                // Set before the page change; the question and answers listeners read this index
                // to find the question.
                activity.pendingIndexes = id;
                activity.roundView.showQuestion(question);
                activity.showNextPage();
            }
        }
    }

    /**
     * Stores the finished game for syncGame's resend and stops it from being resumed, saves it to
     * the server through saveListener (which clears needs_sync on success), adds the score to the
     * profile with the game's counts, shows an ad to unpaid users and opens the summary.
     */
    @Override
    public final void onBoardComplete() {
        CategoryGroup game = activity.activeGame;
        int correct = 0;
        int incorrect = 0;
        int skipped = 0;

        // Each question's state is tallied: 1 correct, 2 incorrect, 3 skipped, and any other state
        // counts toward none. For example, states 1, 1, 2, 3, -1 give 2 correct, 1 incorrect and 1
        // skipped.
        for (Category category : game.getCategories()) {
            for (Question question : category.getQuestions()) {
                switch (question.getState()) {
                case 1:
                    correct++;
                    break;
                case 2:
                    incorrect++;
                    break;
                case 3:
                    skipped++;
                    break;
                }
            }
        }

        // The final states are stored first; the active_* keys stay for a resend by syncGame.
        activity.saveGameState();
        final SharedPreferences.Editor prefs = activity.prefs.edit();
        prefs.putBoolean("has_active_game", false);
        prefs.putBoolean("needs_sync", true);
        // commit writes synchronously, so the flags are stored before the network save is started.
        prefs.commit();

        // applyRoundResult saves again once this returns; without an active game it stores
        // nothing, so the finished game is not marked active again.
        activity.activeGame = null;

        final UserProfile profile = activity.userSession.loadUser();
        // activity.score is this game's running total, which is negative after enough wrong
        // answers, so the profile score can drop.
        profile.setScore(profile.getScore() + activity.score);
        profile.setGamesPlayed(profile.getGamesPlayed() + 1);
        // Questions answered counts every tallied box, skipped ones included.
        profile.setQuestionsAnswered(profile.getQuestionsAnswered() + correct + incorrect + skipped);
        profile.setQuestionsCorrect(profile.getQuestionsCorrect() + correct);
        profile.setQuestionsIncorrect(profile.getQuestionsIncorrect() + incorrect);
        // The local game reference is used because activity.activeGame was already cleared.
        new SaveGameRequest(profile, game, activity.saveListener).execute();
        // The profile is stored on the device once the server has it.
        activity.userSession.syncProfile(profile);

        // Does nothing for a purchased copy.
        activity.adManager.showNext();

        Intent intent = new Intent(activity, GameSummaryActivity.class);
        intent.putExtra("username", activity.userSession.getUsername());
        intent.putExtra("score", activity.score);
        intent.putExtra("questions_correct", correct);
        intent.putExtra("questions_incorrect", incorrect);
        intent.putExtra("skipped", skipped);
        intent.putExtra("time", game.getTime());
        activity.startActivity(intent);
        // Finishing the game activity removes it from the back stack, so back from the summary
        // does not return to the completed board.
        activity.finish();
    }
}
