/*
 * Passes the clicked answer row's view id to selectAnswer, which turns it into an index.
 */
package com.sytetor.blasttrivia.ui.question2;

import android.view.View;

final class AnswerClickListener implements View.OnClickListener 
{
	private QuestionView question;
	
	AnswerClickListener(QuestionView v)
	{
		question = v;
	}
	
	@Override
	public final void onClick(final View v) 
	{
		question.selectAnswer(v.getId());
	}
}
