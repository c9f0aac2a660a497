package com.sytetor.blasttrivia;

import com.sytetor.blasttrivia.soap.GameResponse;
import com.sytetor.blasttrivia.soap.GameResponseListener;

/**
 * Handler for the game server response: code 0 loads the
 * game, codes 2 and 3 show dialog 0, all others dialog 1.
 */
final class GameServerResponseHandler implements GameResponseListener {
    private GameActivity activity;

    GameServerResponseHandler(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(GameResponse response) {
        int responseCode = response.getReturnCode();
        
        // Codes 2 and 3 both show dialog 0. Every unlisted code, negatives included, shows dialog
        // 1.
        switch (responseCode) {
        case 2:
        case 3:
            activity.showDialog(0);
            break;
            
        case 0:
            // Even with code 0, a false return from loadActiveGame shows dialog 3.
            boolean status = activity.loadActiveGame(response.getGame());
            
            if (status) {
                // game is loaded
            } else {
                // game isn't loaded correctly
                activity.showDialog(3);
            }
            
            break;
                
        default:
            activity.showDialog(1);
            break;
        }
    }

}
