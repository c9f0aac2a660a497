/*
 * Submits the selected answer. Presses with nothing selected are ignored; otherwise the button is
 * disabled so the answer is reported once, with the time left and a correct or incorrect status.
 */
package com.sytetor.blasttrivia.ui.question2;

import android.view.View;

final class AnswerButtonListener implements View.OnClickListener 
{
	private QuestionView question;
	
	AnswerButtonListener(QuestionView v)
	{
		question = v;
	}
	
	@Override
	public final void onClick(final View v) 
	{
		if (question.selectedIndex != -1)
		{
			question.answerButton.setEnabled(false);
			if (question.isSelectionCorrect())
			{
				question.listener.onAnswer(question.timer.getTimeLeft(), AnswerListener.STATUS_CORRECT);
			}
			else
			{
				question.listener.onAnswer(question.timer.getTimeLeft(), AnswerListener.STATUS_INCORRECT);
			}
		}
	}
}
