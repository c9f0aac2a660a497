/*
 * Connects the countdown timer to the question screen. Progress moves the timer bar; finishing
 * disables both buttons, stops the timer and reports time up.
 */
package com.sytetor.blasttrivia.ui.question;

import com.sytetor.blasttrivia.CountdownListener;

final class TimerListener implements CountdownListener {

	private QuestionView owner;
	
	TimerListener(QuestionView owner) {
		this.owner = owner;
	}
	
	public final void onProgress(int progress) {
		this.owner.timerBar.setProgress(progress);
	}

	public final void onFinished() {
		this.owner.readyButton.setEnabled(false);
		this.owner.skipButton.setEnabled(false);
		// This is called only to stop the timer; the elapsed time is discarded because onTimeUp
		// takes none.
		this.owner.getElapsedTime();
		this.owner.callback.onTimeUp();
	}
}
