/*
 * Deferred page change handed to the correct-answer blink, which runs it once the blink is over;
 * it reaches the activity through its AnswerResultListener.
 */
package com.sytetor.blasttrivia;

/**
 * Runnable that moves the game activity on to its next page.
 */
final class NextPageRunnable implements Runnable {
    private AnswerResultListener owner;

    NextPageRunnable(AnswerResultListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Moves forward exactly one page each time it runs.
        owner.activity.showNextPage();
    }
}
