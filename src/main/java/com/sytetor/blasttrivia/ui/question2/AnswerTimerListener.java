/*
 * Countdown callbacks that write straight into a QuestionView's fields. Each progress value goes
 * to timerBar unchanged, and expiry reports getTimeLeft with STATUS_TIMED_OUT to the view's
 * AnswerListener.
 */
package com.sytetor.blasttrivia.ui.question2;

import com.sytetor.blasttrivia.CountdownListener;

/**
 * Connects the countdown to the question view: progress drives the bar, and expiry reports a
 * timeout.
 */
final class AnswerTimerListener implements CountdownListener
{
	private QuestionView question;
	
	AnswerTimerListener(QuestionView v)
	{
		question = v;
	}
	
	@Override
	public final void onProgress(int progress)
	{
		// Passed through as is, so the countdown's progress range has to match the bar's maximum.
		question.timerBar.setProgress(progress);
	}

	@Override
	public final void onFinished()
	{
		// The answer button is disabled first so it no longer reports a result after the timeout.
		question.answerButton.setEnabled(false);
		question.listener.onAnswer(question.timer.getTimeLeft(), AnswerListener.STATUS_TIMED_OUT);
	}
}
