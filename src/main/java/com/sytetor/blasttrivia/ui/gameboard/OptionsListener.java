/*
 * Callback for the options button on the game board.
 */
package com.sytetor.blasttrivia.ui.gameboard;

public interface OptionsListener {
    void onOptionsClicked();
}
