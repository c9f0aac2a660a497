/*
 * Handles the ready button. It disables both buttons, then stops the timer and passes its elapsed
 * time to onSubmit.
 */
package com.sytetor.blasttrivia.ui.question;

import android.view.View;

final class ReadyClickListener implements View.OnClickListener {

	private QuestionView owner;

	ReadyClickListener(QuestionView owner) {
		this.owner = owner;
	}

	public final void onClick(View view) {
		this.owner.readyButton.setEnabled(false);
		this.owner.skipButton.setEnabled(false);
		this.owner.callback.onSubmit(this.owner.getElapsedTime());
	}
}
