package com.sytetor.blasttrivia.ui.question;

import android.view.View;

/**
 * Skips the question once: both buttons are disabled before the callback.
 */
final class SkipClickListener implements View.OnClickListener {

	private QuestionView owner;
	
	SkipClickListener(QuestionView owner) {
		this.owner = owner;
	}
	
	public final void onClick(View view) {
		this.owner.readyButton.setEnabled(false);
		this.owner.skipButton.setEnabled(false);
		// Reported with the elapsed time from stopping the timer.
		this.owner.callback.onSkip(this.owner.getElapsedTime());
	}
}
