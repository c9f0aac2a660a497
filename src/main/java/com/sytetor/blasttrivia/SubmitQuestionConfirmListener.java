/*
 * Reads the question form, checks it and sends the question to the server. The checks run in
 * order: empty question text shows dialog 3, no answer marked correct shows dialog 5, and a blank
 * answer shows dialog 4. Only when all of them pass is dialog 2 shown and a SubmitQuestionRequest
 * executed, with its result going to a QuestionSubmitCallback.
 */
package com.sytetor.blasttrivia;

import android.content.DialogInterface;

import com.sytetor.blasttrivia.soap.Question;
import com.sytetor.blasttrivia.soap.SubmitQuestionRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener for the form submission confirmed button.
 * Closes the dialog and launches the submission callout
 * if the form is valid.
 */
final class SubmitQuestionConfirmListener implements DialogInterface.OnClickListener {
    private SubmitQuestionActivity activity;

    SubmitQuestionConfirmListener(SubmitQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // the category
        String category = (String)activity.categorySpinner.getAdapter()
                .getItem(activity.categorySpinner.getSelectedItemPosition());
        
        // The value spinner holds numeric strings, so the selected item is parsed; for example
        // "200" gives 200.
        int value = Integer.parseInt((String)activity.valueSpinner.getAdapter()
                .getItem(activity.valueSpinner.getSelectedItemPosition()));
        
        String text = activity.questionText.getText().toString();
        
        String[] answers = { 
                activity.answer1Text.getText().toString(),
                activity.answer2Text.getText().toString(),
                activity.answer3Text.getText().toString(),
                activity.answer4Text.getText().toString()
        };
        
        // The value -1 means no box is checked. The first checked box from 1 to 4 wins, giving
        // index 0 to 3.
        int correctAnswer = -1;
        
        if (activity.answer1Correct.isChecked()) {
            correctAnswer = 0;
        } else if (activity.answer2Correct.isChecked()) {
            correctAnswer = 1;
        } else if (activity.answer3Correct.isChecked()) {
            correctAnswer = 2;
        } else if (activity.answer4Correct.isChecked()) {
            correctAnswer = 3;
        }
        
        // Only a fully empty question is rejected here, while the answers below are checked after
        // trimming.
        if (text.equals("")) {
            activity.showDialog(3);
        } else if (correctAnswer < 0) {
            activity.showDialog(5);
        } else {
            // add and validate each answer
            List<String> list = new ArrayList<String>();
            
            for (int i = 0; i < answers.length; ++i) {
                String answer = answers[i];
                
                // A whitespace-only answer counts as blank, but a kept answer is added untrimmed.
                // One blank answer stops the whole submission, so nothing is sent.
                if (!answer.trim().equals("")) {
                    list.add(answer);
                } else {
                    activity.showDialog(4);
                    dialog.cancel();
                    return;
                }
            }
            
            // we're good, submit and start the callout
            activity.showDialog(2);

            UserSession userStore = new UserSession(activity
                    .getApplicationContext(), null);
           
            // A value of -1 is returned when no user id is stored, and that value is sent as is.
            long userId = userStore.getId();
            
            // object model
            Question question = new Question(
                    value, 
                    text, 
                    list.toArray(new String[0]), 
                    correctAnswer);
            
            SubmitQuestionRequest request = new SubmitQuestionRequest(question, 
                    userId, 
                    category, 
                    new QuestionSubmitCallback(activity));
            
            request.execute();
        }
        
        // This is reached on the empty-text, no-correct-answer and sent paths; the blank-answer
        // path cancels before returning.
        dialog.cancel();
    }
}
