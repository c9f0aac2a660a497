/*
 * Lays out a quiz board as columns, each with a full-height background image, a title on top and,
 * below the title, a stack of square question cells filled column by column. Children are kept in
 * this order: backgrounds, then titles, then question views. setColumnAttributes inserts the first
 * two groups at the front, so question views added earlier stay after them. setBoardSize must be
 * called before measuring, because onMeasure divides by the column and row counts. onMeasure must
 * run before onLayout, which reuses the cell sizes it stores.
 */
package com.sytetor.blasttrivia.ui.gameboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytetor.blasttrivia.R;

/**
 * Layout a grid of views in the list of X columns and Y rows
 *
 * The grid is filled column first (as opposed to row first)
 */
public class ColumnedGridLayout extends ViewGroup {
    // fields
    private int columnCount;
    private int rowCount;
    /**
     * Number of leading background children. The title children follow them, and every later child
     * is a question view.
     */
    private int backgroundCount = 0;
    private int titleCount = 0;
    /**
     * Cell width and height are computed in onMeasure and reused by onLayout, so layout relies on
     * a measure pass having run first.
     */
    private int cellWidth;
    private int cellHeight;
    private float columnSpacing;
    /**
     * Pixel height reserved at the top of each column for its title; question rows start below it.
     */
    private int titleHeight;
    /**
     * Multiplier applied to the title's line height, giving room for that many lines of title
     * text.
     */
    private int heightUnits;

    public ColumnedGridLayout(Context context) {
        this(context, null);
    }

    public ColumnedGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public ColumnedGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // User defined attributes
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColumnedGridLayout, defStyle, 0);
        // Gap kept between columns. Half of it goes on each side of a column.
        columnSpacing = a.getDimension(R.styleable.ColumnedGridLayout_columnSpacing, 0);
        a.recycle();
    }

    /**
     * Must be called before the first measure. onMeasure divides by both counts, so zero columns
     * or rows throw an ArithmeticException there.
     */
    public void setBoardSize(int columns, int rows, int heightUnits) {
        columnCount = columns;
        rowCount = rows;
        this.heightUnits=heightUnits;
    }

    /**
     * Add column backgrounds, then column titles to the view hierarchy
     */
    public void setColumnAttributes(TextView[] titles, Drawable background) {
        // Both counts equal the title array's length: one background and one title per column.
        backgroundCount = titles.length;
        titleCount = titles.length;
        // add backgrounds
        for(int i=0; i<backgroundCount;i++) {
            ImageView bg = new ImageView(getContext());
            bg.setImageDrawable(background);
            bg.setScaleType(ImageView.ScaleType.FIT_XY);
            // Inserting at index i puts the backgrounds ahead of any question views added earlier.
            addView(bg, i);
        }
        // add titles
        for(int i=0; i<titleCount;i++) {
            // Titles go right after the backgrounds and before the questions.
            addView(titles[i], i + backgroundCount);
        }

        // calculate titleHeight
        if(titles != null && titles.length>0) {
            int fontHeight = titles[0].getLineHeight() * heightUnits;
            // Example: a line height of 30 with heightUnits 2 and padding of 8 top and bottom
            // gives 30*2+8+8+4 = 80 pixels. An empty title array gives zero.
            titleHeight = fontHeight + titles[0].getPaddingBottom() + titles[0].getPaddingTop() + 4;
        } else {
            titleHeight = 0;
        }
    }

    /**
     * Obtain the question view at the given index, or null if there is none
     */
    public final View getQuestionView(int index) {
        int childCount = getChildCount();
        // Header children are counted off first. Index 0 is the first question, which in
        // column-first order is the top cell of the first column.
        int questions = childCount - backgroundCount - titleCount;
        if(index < questions) {
            View v = getChildAt(backgroundCount + titleCount + index);
            return v;
        } else {
            return null;
        }
    }

    public final int getRowCount() {
        return rowCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // Both sizes are split between columns and rows, so an unbounded dimension cannot be
        // handled and is rejected.
        if(widthSpecMode==MeasureSpec.UNSPECIFIED ||
                heightSpecMode==MeasureSpec.UNSPECIFIED) {
            throw new RuntimeException("GridLayout cannot have UNSPECIFIED dimensions");
        }
        // determine my size
        cellWidth = (widthSpecSize - getPaddingLeft()- getPaddingRight())/columnCount - (int) columnSpacing;
        int myHeight = heightSpecSize - getPaddingBottom()- getPaddingTop();
        // measure header items (background and title)
        for(int i=0;i<backgroundCount; i++) {
            View v = getChildAt(i);
            // measure child
            v.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(myHeight, MeasureSpec.EXACTLY));
        }
        for(int i=backgroundCount; i<backgroundCount+titleCount; i++) {
            TextView title = (TextView)getChildAt(i);
            title.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(titleHeight, MeasureSpec.EXACTLY));
        };
        // calculate list item measurements
        cellHeight = (myHeight-titleHeight)/rowCount;
        int childHeight = (int) (cellHeight * 0.9);
        int childWidth = (int) (cellWidth * 0.9);
        int cellSize = childWidth<childHeight?childWidth:childHeight;
        int childCount = getChildCount();
        for(int i=backgroundCount+titleCount; i<childCount; i++) {
            View v = getChildAt(i);
            // measure child
            v.measure(MeasureSpec.makeMeasureSpec( cellSize, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY));
        }
        // Finally set our own
        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are positioned only when the bounds changed; otherwise earlier positions stay.
        if(changed) {
            int row = 0;
            int column = 0;
            int rows = rowCount;
            int backgrounds = backgroundCount;
            int titles = titleCount;
            int cellWidthIncludingSpacing = cellWidth + (int) columnSpacing;
            int columnTitleHeight = titleHeight;
            int childCount = getChildCount();
            // Starting half a spacing in from the left centres each column in its share. With
            // spacing 20 and width 180, columns begin at 10, 210, 410 and so on.
            int childLeft=getPaddingLeft() + (int) (columnSpacing /2);
            int childTop=getPaddingTop();

            int childHeight = (int) (cellHeight * 0.9);
            int childWidth = (int) (cellWidth * 0.9);
            int squareSize = childWidth<childHeight?childWidth:childHeight;

            // layout header items (backgrounds then titles)
            for(int i=0;i<backgrounds; i++) {
                View v = getChildAt(i);
                if (v.getVisibility() != View.GONE) {
                    final int childLeft2 = childLeft +(i*cellWidthIncludingSpacing);
                    final int childTop2 = childTop;
                    v.layout(
                            childLeft2,
                            childTop2,
                            childLeft2 + v.getMeasuredWidth(),
                            childTop2 + v.getMeasuredHeight());
                }
            }
            for(int i=0;i<titles; i++) {
                View v = getChildAt(i + backgrounds);
                if (v.getVisibility() != View.GONE) {
                    final int childLeft2 = childLeft +(i*cellWidthIncludingSpacing);
                    final int childTop2 = childTop;
                    v.layout(
                            childLeft2,
                            childTop2,
                            childLeft2 + v.getMeasuredWidth(),
                            childTop2 + v.getMeasuredHeight());
                }
            }
            // Adjust offsets (50% on each side)
            childLeft += (cellWidth - squareSize) / 2;
            // Example: cells of 180 by 144 holding a 129 square shift the questions right by 25
            // and down by 7.
            childTop+=(cellHeight- squareSize)/2;
            // layout questions
            for(int i=0; i<childCount-(backgrounds+titles); i++) {
                // find which column and row this child is in
                column = i/rows;
                row = i%rows;
                final View v = getChildAt(i + backgrounds + titles);
                if (v.getVisibility() != View.GONE) {
                    final int childLeft2 = childLeft +(column*cellWidthIncludingSpacing);
                    final int childTop2 = childTop+(row*cellHeight)+columnTitleHeight;
                    v.layout(
                        childLeft2,
                        childTop2,
                        childLeft2 + v.getMeasuredWidth(),
                        childTop2 + v.getMeasuredHeight());
                }
            }
        }
    }
}
