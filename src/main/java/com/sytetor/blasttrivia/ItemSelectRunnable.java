package com.sytetor.blasttrivia;

import android.view.View;

/**
 * Runnable that passes the id of the clicked view on to
 * the title activity.
 */
final class ItemSelectRunnable implements Runnable {
    private TitleButtonClickListener owner;
    
    private final View view;

    ItemSelectRunnable(TitleButtonClickListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void run() {
        // The id is read when run() executes, and it is all the title activity receives to choose
        // the action.
        int id = view.getId();
        
        owner.activity.onMenuButtonClicked(id);
    }
}
