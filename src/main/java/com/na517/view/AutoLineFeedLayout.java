/*
 * Lays out children left to right in rows, moving a child to a new row once its right edge plus
 * the right padding would reach the available width. onMeasure measures each visible child at its
 * preferred size, works out its rectangle and stores it in childBounds. onLayout only reads those
 * rectangles back, so it depends on a measure pass having run first. Children in a row are 8 px
 * apart and rows are 5 px apart.
 */
package com.na517.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.Hashtable;

public class AutoLineFeedLayout extends ViewGroup {
	/**
	 * Maps each child view to its ChildBounds; onMeasure writes the entries and onLayout reads
	 * them. Entries are replaced on later passes, never removed.
	 */
	Hashtable childBounds;
	int curRight;
	int lineBottom;
	int lineTop;
	int curLeft;
	public AutoLineFeedLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		childBounds = new Hashtable();
	}

	public AutoLineFeedLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		childBounds = new Hashtable();
	}
	
	/**
	 * Recursively adds 8 px plus the measured width of each of the itemCount children just before
	 * currentIndex, and ends at the left padding. For example, widths 40 and 60 before index 2
	 * give the left padding plus 116.
	 */
	private int sumWidthBefore(int itemCount, int currentIndex)
    {
        if (itemCount > 0)
        {
            return 8 + getChildAt(currentIndex-1).getMeasuredWidth() + sumWidthBefore(itemCount - 1, currentIndex-1);
        }
        else
        {
            return getPaddingLeft();
        }
    }
	
	final class ChildBounds
    {
		int left;
		int right;
		int top;
		int bottom;
    }
	
	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams()
    {
        return new ViewGroup.LayoutParams(1, 1);
    }
	
	 @Override
	 protected void onLayout(boolean changed, int l, int t, int r, int b)
	    {
	        int count = getChildCount();
	        for (int i = 0; i < count; ++i)
	        {
	            View view = getChildAt(i);
	            // A child that was GONE during measuring has no entry, so it goes to the log
	            // branch instead of being placed.
	            ChildBounds childBound = (ChildBounds)childBounds.get(view);
	            if (childBound != null)
	            {
	                view.layout(childBound.left, childBound.top, childBound.right, childBound.bottom);
	            }
	            else
	            {
	            	Log.i("MyLayout", "error");
	            }
	        }
	    }
	 @Override
	 @SuppressLint("DrawAllocation")
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		 
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int count = getChildCount();
		int w = 0;
		int tempTop = 0;
		int line = 0;
		curLeft = 0;
        curRight = 0;
        lineTop = 5;
        lineBottom = 0;
        for (int i = 0; i < count; ++i)
        {
        	View view = getChildAt(i);
        	if(view.getVisibility() != View.GONE){
        		// A spec of 0 is UNSPECIFIED, so each child reports its preferred size whatever
        		// this layout's width is.
        		view.measure(0, 0);
        		int childWidth = view.getMeasuredWidth();
        		int childHeight = view.getMeasuredHeight();
        		w += childWidth;
        		ChildBounds childBound = new ChildBounds();
        		curLeft = sumWidthBefore(i - line, i);
        		curRight = curLeft +view.getMeasuredWidth();
        		// Once this child's right edge plus the right padding reaches the layout width, this
        		// child starts a new line at the left padding, 5 px below the tallest child of the
        		// previous line. line holds its index so later
        		// sumWidthBefore calls count only children on the new line.
        		if(curRight + getPaddingRight() >= width)
        		{
        			tempTop = lineBottom + 5;
        			line = i;
        			curLeft = getPaddingLeft();
        			curRight = curLeft +view.getMeasuredWidth();
               		w = childWidth;
               		lineTop = tempTop;
        		}
        		// Holds the lowest bottom seen so far, which sets the next row's top and the final
        		// measured height.
        		lineBottom = Math.max(lineBottom, lineTop +  view.getMeasuredHeight());
        		tempTop = lineTop;
               	childBound.left = curLeft;
                childBound.top = tempTop+3;
                childBound.right = curRight;
                childBound.bottom = lineTop + view.getMeasuredHeight();
                childBounds.put(view, childBound);
        	 }
        }
        // Height is the bottom of the tallest child on the last line, or 0 when there are no visible children.
        this.setMeasuredDimension(width, lineBottom);
        
	}

}
