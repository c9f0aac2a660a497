/*
 * Receives the high scores web response, hides the loading indicator and clears the adapter. It
 * then either fills the list from the returned scores or shows a message in the empty view. For a
 * ME search it scrolls so that the user's entry sits near the top, and it shows dialog 0 when the
 * user is not on the returned page. searchMode is reset to NONE after every result, so each new
 * request must set it again.
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.view.View;

import com.sytetor.blasttrivia.soap.DataCallback;
import com.sytetor.blasttrivia.soap.HighScoresResponse;
import com.sytetor.blasttrivia.soap.ScoreEntry;

/**
 * Handles the results of the high scores web request. If the results are present in the response,
 * they will be added to the adapter. Otherwise, an appropriate error will be displayed to the
 * user. The loading indicator will be dismissed.
 */
final class HighscoresLoadedCallback implements DataCallback {

    private HighscoresActivity activity;

    HighscoresLoadedCallback(HighscoresActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(HighScoresResponse result) {
        HighscoresActivity.hideLoading(activity);
        // Clearing first means that a failed or empty response never leaves the old rows behind
        // the empty view.
        activity.scoreAdapter.clear();

        if (result.getReturnCode() == 0) {
            activity.scores = result.getScores();

            if (activity.scores != null && activity.scores.length > 0) {
                int index = 0;
                int i = 0;
                boolean foundUser = false;

                // offset is the rank just before the first returned entry; if the page starts at
                // rank 51, offset becomes 50.
                activity.offset = activity.scores[0].getRank() - 1;

                for (ScoreEntry score : activity.scores) {
                    activity.scoreAdapter.add(score);
                }

                // Only a ME search looks for the user; every other mode jumps straight to the top.
                if (activity.searchMode == HighscoresRequestKind.ME) {
                    for (ScoreEntry score : activity.scores) {
                        if (score.getUser().equals(activity.userName)) {
                            foundUser = true;
                            index = i;
                            break;
                        }

                        i++;
                    }

                    if (foundUser) {
                        // The user's row is placed third from the top where possible. For example,
                        // index 7 selects row 5, while index 0 or 1 selects row 0 because there
                        // are not two rows above it.
                        if (index < 2) {
                            activity.scoreList.setSelection(0);
                        } else {
                            activity.scoreList.setSelection(index - 2);
                        }
                    } else {
                        // The user is not among the returned entries.
                        activity.showDialog(0);
                    }
                } else {
                    activity.scoreList.setSelection(0);
                }
            } else {
                // A successful response with a null or empty scores array is shown as an empty
                // list.
                activity.emptyView.setText("Sorry, there are no high scores in this list.");
                activity.scoreList.setVisibility(View.INVISIBLE);
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            // A server-supplied message takes priority. The switch only covers responses without
            // one, and an unlisted code leaves whatever text the empty view already had.
            if (result.getReturnMessage() == null || result.getReturnMessage().equals("")) {
                activity.scoreAdapter.clear();

                // if an explicit error message is not set, choose one to show the user
                switch (result.getReturnCode()) {
                    case -1:
                        activity.emptyView.setText("The high scores list is currently undergoing " +
                                "maintenance. Please check back in a few minutes.");
                        break;

                    case -2:
                    case 1:
                        activity.emptyView.setText("An error has occurred while fetching the high " +
                                "scores list. We're working on it!");
                        break;

                    case -3:
                        activity.emptyView.setText("Sorry, there are no high scores in this list.");
                        break;

                    case -4:
                        activity.emptyView.setText("User not found on high scores list. Play a " +
                                "game and get on the list!");
                        break;

                    default:
                        break;
                }
            } else {
                activity.scoreAdapter.clear();

                activity.emptyView.setText(result.getReturnMessage());
            }

            // Every error path hides the list and shows the empty view.
            activity.scoreList.setVisibility(View.INVISIBLE);
            activity.emptyView.setVisibility(View.VISIBLE);
        }

        activity.searchMode = HighscoresRequestKind.NONE;
    }
}
