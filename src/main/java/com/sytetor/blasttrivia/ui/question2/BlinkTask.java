/*
 * Flips one image between visible and invisible on each run, so posting it repeatedly makes that
 * image flash.
 */
package com.sytetor.blasttrivia.ui.question2;

import android.view.View;
import android.widget.ImageView;

final class BlinkTask implements Runnable
{
	private BlinkThread thread;
	
	private final ImageView view;
	
	BlinkTask(BlinkThread thread, ImageView v)
	{
		this.thread = thread;
		view = v;
	}
	
	@Override
	public final void run()
	{
		final boolean visible = (view.getVisibility() == View.VISIBLE);
		view.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
	}
}
