package com.sytetor.blasttrivia;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Listener for the phone state of the device. When a call
 * rings, the view shown on the current page is hidden, the
 * activity switches page and the pending selection is cleared.
 */
final class GameCallStateListener extends PhoneStateListener {
    private GameActivity activity;

    GameCallStateListener(GameActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        // Only CALL_STATE_RINGING is handled; idle and off-hook changes leave the game as it is.
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                // Page 1 steps back a page and page 2 steps forward. Both clear pendingIndexes, so
                // the interrupted selection is dropped.
                switch (activity.currentPage) {
                case 1:
                    activity.roundView.hide();
                    activity.showPreviousPage();
                    activity.pendingIndexes = null;
                    break;

                case 2:
                    activity.resultsView.hide();
                    activity.showNextPage();
                    activity.pendingIndexes = null;
                    break;

                default:
                    // other pages need no handling
                    break;
                }
                break;

            default:
                // other states are no-ops
                break;
        }
    }

}
