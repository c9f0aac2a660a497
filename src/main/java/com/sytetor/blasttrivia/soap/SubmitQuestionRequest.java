package com.sytetor.blasttrivia.soap;

import android.os.Handler;

public final class SubmitQuestionRequest extends BlastSoapClient {
	
	Question question;
	long userId;
	String categoryTitle;
	ReturnCodeCallback callback;
	
	public SubmitQuestionRequest(Question question1, long userId1, String categoryTitle1, ReturnCodeCallback callback1)
	{
		question = question1;
		userId = userId1;
		categoryTitle = categoryTitle1;
		callback = callback1;
	}
	
	public final void execute()
	{
		new SubmitQuestionThread(this, new Handler()).start();
	}
}
