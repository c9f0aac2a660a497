/*
 * Scrolls one scroll view, fixed at construction, all the way to its top each time it runs.
 */
package com.sytetor.blasttrivia;

import android.view.View;
import android.widget.ScrollView;

/**
 * Runnable that scrolls the given view to its top.
 */
final class ScrollToTopRunnable implements Runnable {
    private SubmitQuestionActivity activity;
    
    private final ScrollView scrollView;

    ScrollToTopRunnable(SubmitQuestionActivity activity, ScrollView scrollView) {
        this.activity = activity;
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        // FOCUS_UP makes fullScroll jump to the top edge instead of the bottom.
        final int top = View.FOCUS_UP;
        scrollView.fullScroll(top);
    }
}
