/*
 * Reports how a question ended: time ran out, or it was skipped or submitted with its elapsed
 * time.
 */
package com.sytetor.blasttrivia.ui.question;

public interface QuestionCallback {
	public void onTimeUp();
	public void onSkip(int elapsedTime);
	public void onSubmit(int elapsedTime);
}
