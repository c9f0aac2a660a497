/*
 * After every global layout pass, sets the points label's bottom padding to the question text
 * height plus 10 pixels, which gives 10 while that height is still 0.
 */
package com.sytetor.blasttrivia.ui.question;

import android.view.ViewTreeObserver;

final class PaddingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	private QuestionView owner;
	
	PaddingLayoutListener(QuestionView owner) {
		this.owner = owner;
	}

	public final void onGlobalLayout() {
		this.owner.pointsText.setPadding(0, 0, 0, this.owner.questionText.getTextHeight() + 10);
	}
}
