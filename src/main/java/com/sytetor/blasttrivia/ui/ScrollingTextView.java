/*
 * A TextView that always reports itself as focused, so TextView behaviour that depends on focus
 * acts as if the view had it. Only focus gains are passed to the superclass; losses of view or
 * window focus are dropped.
 */
package com.sytetor.blasttrivia.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class ScrollingTextView extends TextView {

	public ScrollingTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public ScrollingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollingTextView(Context context) {
		super(context);
	}
	
	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previousFocusedRect) {
		if (focused)
			super.onFocusChanged(focused, direction, previousFocusedRect);
	}
	
	@Override
	public void onWindowFocusChanged(boolean focused) {
		if (focused)
			super.onWindowFocusChanged(focused);
	}
	
	@Override
	public boolean isFocused() {
		return true;
	}
}
