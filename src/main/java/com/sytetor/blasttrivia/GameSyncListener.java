package com.sytetor.blasttrivia;

import android.content.SharedPreferences;

import com.sytetor.blasttrivia.soap.BooleanCallback;
import com.sytetor.blasttrivia.soap.ChallengeRequest;
import com.sytetor.blasttrivia.soap.UserProfile;

/**
 * Listener for the sync result. On success it clears the
 * sync flag and sends the game request; otherwise it shows
 * dialog 1.
 */
final class GameSyncListener implements BooleanCallback {
    private GameActivity activity;

    GameSyncListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean result) {
        if (result) {
            // we've synced, so mark it off and start the game creation
            final SharedPreferences.Editor prefs = activity.prefs.edit();
            // The flag is cleared and committed before the game request is sent, so it stays false
            // whatever that request returns.
            prefs.putBoolean("needs_sync", false);
            
            prefs.commit();
            
            // A session with no listener is only used to read the stored profile for the request.
            final UserSession session = new UserSession(activity.getApplicationContext(), null);
            final UserProfile user = session.loadUser();
            
            // The response goes to the activity's creationCallback.
            ChallengeRequest request = new ChallengeRequest(user, activity.creationCallback);
            request.execute();
        } else {
            // not synced
            activity.showDialog(1);
        }
    }
}
