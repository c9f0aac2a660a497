/*
 * Creates the text view for one board question: it shows the question's value, is tagged with its
 * {column, row} id, reports clicks and is coloured by answer state.
 */
package com.sytetor.blasttrivia.ui.gameboard;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sytetor.blasttrivia.R;
import com.sytetor.blasttrivia.soap.Question;

public final class QuestionBox {
    /**
     * Package-visible so the grid can add it and the click listener can read its tag.
     */
    TextView view;

    public QuestionBox(LayoutInflater inflater, Question question, int[] id, BoardListener listener) {
        view = (TextView) inflater.inflate(R.layout.game_board_question_box_layout, null);
        view.setText(Integer.toString(question.getValue()));
        view.setTag(id);
        view.setOnClickListener(new QuestionClickListener(this, listener));
        int state = question.getState();
        QuestionBox.applyState(view, state);
    }

    /**
     * States 0 to 3 pick the unanswered, correct, incorrect and skipped backgrounds. Any other
     * state leaves the background as it was.
     */
    public static void applyState(View boardQuestionBox, int state) {
        switch (state) {
            case 0:
                boardQuestionBox.setBackgroundResource(R.drawable.questionbox_unanswered);
                break;
            case 1:
                boardQuestionBox.setBackgroundResource(R.drawable.questionbox_correct);
                break;
            case 2:
                boardQuestionBox.setBackgroundResource(R.drawable.questionbox_incorrect);
                break;
            case 3:
                boardQuestionBox.setBackgroundResource(R.drawable.questionbox_skipped);
                break;
        }
    }
}
