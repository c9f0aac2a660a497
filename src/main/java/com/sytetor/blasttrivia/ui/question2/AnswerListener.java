/*
 * Receives an answer's outcome as one of three status codes plus the remaining time.
 */
package com.sytetor.blasttrivia.ui.question2;

public interface AnswerListener
{
	public static final byte STATUS_CORRECT = 0;
	public static final byte STATUS_INCORRECT = 1;
	public static final byte STATUS_TIMED_OUT = -1;
	
	void onAnswer(int timeLeft, byte status);
}
