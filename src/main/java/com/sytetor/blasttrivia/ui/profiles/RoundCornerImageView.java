/*
 * Image view that clips its drawing to a rectangle with rounded corners of radius 5 before the
 * normal image drawing runs; it has only the constructor used for layout inflation.
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundCornerImageView extends ImageView {

	public RoundCornerImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		final Path clipPath = new Path();
		final RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
		// The radii are in canvas pixels, and the path is rebuilt on each draw so it follows the
		// view's current size.
		clipPath.addRoundRect(rect, 5, 5, Path.Direction.CW);
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
	}
}
