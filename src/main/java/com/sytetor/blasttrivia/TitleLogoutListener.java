package com.sytetor.blasttrivia;

import android.content.DialogInterface;

/**
 * Listener that clears the session and closes the title activity.
 */
final class TitleLogoutListener implements DialogInterface.OnClickListener {
    private TitleActivity activity;

    TitleLogoutListener(TitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Session data is cleared first. The activity then finishes without dismissing the dialog.
        TitleActivity.clearSession(activity);
        
        activity.finish();
    }
}
