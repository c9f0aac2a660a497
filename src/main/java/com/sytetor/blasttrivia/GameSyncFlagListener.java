package com.sytetor.blasttrivia;

import android.content.SharedPreferences;

import com.sytetor.blasttrivia.soap.BooleanCallback;

/**
 * Listener for a sync result; clears the sync flag in the
 * preferences when the sync worked.
 */
final class GameSyncFlagListener implements BooleanCallback {
    private GameActivity activity;

    GameSyncFlagListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean result) {
        // Only success clears the flag. On failure needs_sync stays as stored, and no dialog is
        // shown.
        if (result) {
            // sync worked, flip flag to false
            final SharedPreferences.Editor pref = activity.prefs.edit();
            pref.putBoolean("needs_sync", false);
            
            pref.commit();
        }
    }
}
