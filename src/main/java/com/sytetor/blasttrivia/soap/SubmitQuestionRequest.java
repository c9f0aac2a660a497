/*
 * Carries a question submission to a SubmitQuestionThread. execute starts that thread with a
 * Handler bound to the caller's Looper, so it must be called on a thread that has one, such as the
 * main thread.
 */
package com.sytetor.blasttrivia.soap;

import android.os.Handler;

public final class SubmitQuestionRequest extends BlastSoapClient {
	
	Question question;
	long userId;
	String categoryTitle;
	ReturnCodeCallback callback;
	
	public SubmitQuestionRequest(Question question, long userId, String categoryTitle, ReturnCodeCallback callback)
	{
		this.question = question;
		this.userId = userId;
		this.categoryTitle = categoryTitle;
		this.callback = callback;
	}
	
	public final void execute()
	{
		new SubmitQuestionThread(this, new Handler()).start();
	}
}
