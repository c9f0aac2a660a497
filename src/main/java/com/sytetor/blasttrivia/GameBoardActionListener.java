/*
 * Toggle for the game menu. Each options click asks the activity whether the menu is showing and
 * calls the opposite action, so two clicks leave the menu as it was.
 */
package com.sytetor.blasttrivia;

import com.sytetor.blasttrivia.ui.gameboard.OptionsListener;

/**
 * Listener for the board's options button: opens or closes the game menu, as the menu key does.
 */
final class GameBoardActionListener implements OptionsListener {
    private GameActivity activity;

    GameBoardActionListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOptionsClicked() {
        if (activity.isMenuVisible() == false) {
            activity.showMenu();
        } else {
            activity.hideMenu();
        }
    }
}
