/*
 * Reports a question box click to the BoardListener, passing the {column, row} id stored in the
 * box's tag.
 */
package com.sytetor.blasttrivia.ui.gameboard;

import android.view.View;

final class QuestionClickListener implements View.OnClickListener {
    private final BoardListener listener;
    private QuestionBox questionBox;

    QuestionClickListener(QuestionBox questionBox, BoardListener listener) {
        this.questionBox = questionBox;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        listener.onQuestionSelected((int[]) questionBox.view.getTag());
    }
}
