/*
 * Builds a trivia board from a category group: one column per category, a title for each and one
 * clickable box per question, all placed in a ColumnedGridLayout inflated from a layout resource.
 * loadGame must run before getView, markAnswer or getQuestion, which read the categories and views
 * it creates. Questions are identified by a {column, row} pair. markAnswer uses that pair to
 * update the question's state, recolour its box and tell the BoardListener once no question has
 * state 0.
 */
package com.sytetor.blasttrivia.ui.gameboard;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sytetor.blasttrivia.R;
import com.sytetor.blasttrivia.soap.Category;
import com.sytetor.blasttrivia.soap.CategoryGroup;
import com.sytetor.blasttrivia.soap.Question;

public final class GameBoard {

    // custom components
    private ColumnedGridLayout gridLayout;
    /**
     * Package-visible so OptionsClickListener can read it when the options button is clicked.
     */
    OptionsListener optionsListener;
    // fields
    private ViewGroup boardView;
    private LayoutInflater inflater;
    private BoardListener listener;
    private Category[] categories;
    // question states
    private int answeredCount = 0;

    public GameBoard(LayoutInflater inflater, BoardListener listener, OptionsListener optionsListener) {
        this.listener = listener;
        this.optionsListener = optionsListener;
        this.inflater = inflater;
    }

    public final void loadGame(CategoryGroup categoryGroup) {
        // get categories
        categories = categoryGroup.getCategories();
        boardView = (ViewGroup) inflater.inflate(R.layout.game_board_layout, null);
        gridLayout = (ColumnedGridLayout) boardView.findViewById(R.id.board_grid_layout);
        int columns = categories.length;
        // The row count is taken from the first category, and every category's question array is
        // read for that many entries.
        int rows = categories[0].getQuestions().length;
        // The last argument gives the column titles room for two lines.
        gridLayout.setBoardSize(columns, rows, 2);

        TextView[] titles = new TextView[categories.length];
        for (int i = 0; i < columns; i++) {
            Category category = categories[i];
            TextView title = (TextView) inflater.inflate(R.layout.game_board_column_title_layout, null);
            title.setText(category.getTitle());
            titles[i] = title;
            for (int j = 0; j < rows; j++) {
                Question question = category.getQuestions()[j];
                // The id {i, j} is the column and row, matching the column-first order in which
                // the boxes are added.
                QuestionBox questionBox = new QuestionBox(inflater, question, new int[]{i, j}, listener);
                gridLayout.addView(questionBox.view);
            }
        }
        // set column attributes
        Drawable columnBackground = inflater.getContext().getResources().getDrawable(R.drawable.column_playfield);
        // Called after the questions were added; it inserts backgrounds and titles ahead of them.
        gridLayout.setColumnAttributes(titles, columnBackground);
        // menu button
        ImageButton optionButton = (ImageButton) boardView.findViewById(R.id.btn_options);
        optionButton.setOnClickListener(new OptionsClickListener(this));
    }

    public final View getView() {
        return boardView;
    }

    /**
     * Apply the given state to the clicked question and notify the listener
     * once no question is left unanswered
     */
    public final void markAnswer(int[] clickId, int state) {
        boolean isEndBoard = true;
        // A null id does nothing, not even the end-of-board check.
        if(clickId!=null) {
            // -1 and 0 (unanswered) do not count as answered
            if(state!=-1 && state!=0)
                answeredCount++;
            Question question = getQuestion(clickId);
            question.setState(state);
            // find the question
            int index = clickId[0] * gridLayout.getRowCount() + clickId[1];
            View child = gridLayout.getQuestionView(index);
            QuestionBox.applyState(child, state);
            // check for end of board
            for(Category category:categories) {
                for(Question q:category.getQuestions()) {
                    if(q.getState()==0) {
                        isEndBoard = false;
                        break;
                    }
                }
                if(!isEndBoard) {
                    break;
                }
            }
            if(isEndBoard) {
                listener.onBoardComplete();
            }
        }
    }

    public final Category[] getCategories() {
        return categories;
    }

    /**
     * There is no bounds check: an id outside the board throws ArrayIndexOutOfBoundsException.
     */
    public final Question getQuestion(int[] clickId) {
        int id = clickId[0];
        int subid = clickId[1];
        Category category = categories[id];
        Question question = category.getQuestions()[subid];
        return question;
    }
}
