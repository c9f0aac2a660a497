/*
 * Relays clicks on the board's options button to the board's OptionsListener, looked up at click
 * time.
 */
package com.sytetor.blasttrivia.ui.gameboard;

import android.view.View;

final class OptionsClickListener implements View.OnClickListener {
    private GameBoard board;

    OptionsClickListener(GameBoard board) {
        this.board = board;
    }

    @Override
    public final void onClick(View view) {
        board.optionsListener.onOptionsClicked();
    }
}
