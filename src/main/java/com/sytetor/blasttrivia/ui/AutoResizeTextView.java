/*
 * A TextView that shrinks its font so its wrapped text fits the bounds it is laid out in. Text
 * changes and size changes set needsResize. onLayout then starts from the base size, capped by any
 * max size, and steps down by 2 pixels to a floor of 12 until the text height fits. For texts of
 * at most five words, it keeps shrinking while any single word is wider than a line. setTextSize
 * records the base size that every text change restores.
 */
package com.sytetor.blasttrivia.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoResizeTextView extends TextView {
	
	private boolean needsResize = false; 
	private float baseTextSize;
	private float maxTextSize = 0;
	private int textHeight = 0;
	/**
	 * Shared by all instances and used only as the draw target in measureTextHeight.
	 */
	private static final Canvas measureCanvas = new Canvas();
	
	public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Stored in pixels, because getTextSize returns pixels.
		this.baseTextSize = this.getTextSize();
	}
	
	public AutoResizeTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoResizeTextView(Context context) {
		this(context, null);
	}
	
	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after) {
		this.needsResize = true;
		// Every text change starts again from the base size and replaces any cap from
		// setMaxTextSize. The TextView constructor sets text before baseTextSize is read, and that
		// change keeps the default size.
		if (this.baseTextSize > 0) {
			super.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.baseTextSize);
			this.maxTextSize = this.baseTextSize;
		}
		// Measures with exact specs at the current size; onMeasure just takes those sizes, so this
		// does not change the view's size.
		this.measure(MeasureSpec.makeMeasureSpec(this.getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(this.getHeight(), MeasureSpec.EXACTLY));
	}
	
	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		if (width != oldWidth || height != oldHeight) {
			this.needsResize = true;
		}
	}
	
	@Override
	public void setTextSize(float size) {
		super.setTextSize(size);
		// Reads the size back so the base is always kept in pixels, whatever unit the caller used.
		this.baseTextSize = this.getTextSize();
	}
	
	@Override
	public void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);
		// For example, 20 sp on a screen with scaled density 1.5 is stored as 30.
		this.baseTextSize = this.getTextSize();
	}
	
	public void setMaxTextSize(float maxSize) {
		this.maxTextSize = maxSize;
		this.requestLayout();
		this.invalidate();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec ) {
		// The size comes only from the parent's specs, so the text never makes the view grow; the
		// font is shrunk in onLayout instead.
		this.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (changed || this.needsResize) {
			// Compound padding includes space for any compound drawables, not just plain padding.
			int widthLimit = (right - left) - this.getCompoundPaddingLeft() - this.getCompoundPaddingRight();
			int heightLimit = (bottom - top) - this.getCompoundPaddingBottom() - this.getCompoundPaddingTop();
			CharSequence text = this.getText();
			
			// With empty text, no room or no base size, sizing is skipped and needsResize stays
			// true for a later layout.
			if (text != null && text.length() != 0 && heightLimit > 0 && widthLimit > 0 && this.baseTextSize != 0) {

				TextPaint paint = this.getPaint();
				float maxSize = this.baseTextSize;
				if (this.maxTextSize > 0) {
					maxSize = Math.min(this.baseTextSize, this.maxTextSize);
				}
				
				this.textHeight = AutoResizeTextView.measureTextHeight(text, paint, widthLimit, maxSize);
				// For example, with base 30 and a text 200 px high in 150 px of room, it tries 28,
				// 26 and so on, stopping at the first size that fits or at 12.
				while (this.textHeight > heightLimit && maxSize > 12) {
					maxSize = Math.max(maxSize - 2, 12.0f);
					this.textHeight = AutoResizeTextView.measureTextHeight(text, paint, widthLimit, maxSize);
				}

				// Splits on single spaces. Each word continues from the size left by the previous
				// one, so, for example, a 310 px word in 300 px at size 24 drops the size to 22
				// and is checked again.
				String[] words = text.toString().split(" ");
				if (words.length <= 5)
					for (String word : words) {
						while (maxSize > 12) {
							paint.setTextSize(maxSize);
							if (Layout.getDesiredWidth(word, paint) > widthLimit)
								maxSize = Math.max(maxSize - 2, 12.0f);
							else
								break;
						}
					}

				// The size is set on the paint directly, not through setTextSize, so baseTextSize
				// is left unchanged. textHeight still holds the height from the height loop,
				// measured before any word shrinking.
				paint.setTextSize(maxSize);
				// Matches the multiplier 1.0 and extra 0.0 that measureTextHeight laid out with.
				this.setLineSpacing(0, 1);
				needsResize = false;
			}
		}
		super.onLayout(changed, left, top, right, bottom);
	}
	
	/**
	 * Returns 0 until the first resize; PaddingLayoutListener uses it to pad the points label.
	 */
	public final int getTextHeight() {
		return this.textHeight;
	}

	private static int measureTextHeight(CharSequence text, TextPaint paint, int width, float textSize) {
		paint.setTextSize(textSize);
		StaticLayout gauge = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
		gauge.draw(measureCanvas);
		return gauge.getHeight();
	}
}
