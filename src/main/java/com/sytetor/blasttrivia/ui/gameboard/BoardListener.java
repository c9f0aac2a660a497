/*
 * Board callbacks: a question was clicked, or none remain unanswered.
 */
package com.sytetor.blasttrivia.ui.gameboard;

public interface BoardListener {
    void onQuestionSelected(int[] id);

    void onBoardComplete();
}
