/*
 * Dispatches the game menu's option IDs to the GameActivity. Options that leave or restart the
 * game close the menu first and put away the question and results views. The three toggles flip a
 * stored setting and update the menu or the activity's field, with the menu left open.
 */
package com.sytetor.blasttrivia;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sytetor.blasttrivia.ui.menu.OptionSelectListener;

/**
 * Listener for the game menu's options.
 */
final class SettingsMenuListener implements OptionSelectListener {
    private GameActivity activity;

    SettingsMenuListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOptionSelected(int optionId) {
        final Context context = activity.getApplicationContext();

        switch (optionId) {
        case CONTINUE:
            activity.hideMenu();
            break;

        case SAVE_AND_QUIT:
            // The game is saved after every round. An open question is put away and closed as
            // skipped, as the back key's confirmation does, so it cannot be replayed.
            activity.hideMenu();
            if (activity.pendingIndexes != null) {
                activity.resultsView.hide();
                activity.roundView.hide();
                // A question already answered whose results page is still open keeps its state;
                // only an open box in state 0 is closed as skipped.
                if (activity.gameBoard.getQuestion(activity.pendingIndexes).getState() == 0) {
                    activity.applyRoundResult(activity.pendingIndexes, 3);
                }
            }
            // Set before finish so the flag is already true while the activity shuts down.
            activity.launchingActivity = true;
            activity.finish();
            break;

        case NEW_GAME:
            // An open question is put away so its timer does not report into the new game.
            activity.hideMenu();
            activity.resultsView.hide();
            activity.roundView.hide();
            activity.startNewGame();
            break;

        case TOGGLE_MUSIC: {
            // The stored value is read and inverted: if music was muted, muted becomes false and
            // the menu shows music on.
            final boolean muted = !SoundManager.isMusicMuted(context);
            SoundManager.setMusicMuted(context, muted);
            activity.menu.setMusicOn(!muted);
            break;
        }

        case TOGGLE_SOUND_FX: {
            final boolean muted = !SoundManager.isFxMuted(context);
            SoundManager.setFxMuted(context, muted);
            activity.menu.setSoundFxOn(!muted);
            break;
        }

        case TOGGLE_SHOW_CORRECT: {
            // Only reachable in a purchased copy, where the preference defaults to true.
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // With the default true, the first toggle on an unset preference stores false and
            // turns showing off.
            final boolean show = !prefs.getBoolean("show_correct", true);
            prefs.edit().putBoolean("show_correct", show).commit();
            // AnswerResultListener reads this field, so the next answer uses the new setting
            // without reloading preferences.
            activity.showCorrect = show;
            break;
        }

        default:
            // CANCEL_SHOW_CORRECT: the menu already went back to its main screen.
            break;
        }
    }
}
