/*
 * A ListView that draws one extra header view over its first rows. onMeasure measures that view,
 * and onLayout places it at the top and calls updatePinnedHeader. updatePinnedHeader asks the
 * adapter, which must implement ItemPositioner, whether to hide the header, pin it at the top or
 * push it up as the next section arrives. dispatchDraw then draws the header after the list items
 * whenever pinnedVisible is set.
 */
package com.na517.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 一个支持固定头部的列表
 * ListView that supports a pinned header.
 */
public class PinnedHeaderListView extends ListView {
    
    private View pinnedView;
    private int pinnedHeight;
    private int pinnedWidth;
    /**
     * The same object as the list adapter, cast in setAdapter; positionOf picks the display case,
     * and placeView is given the header and the position.
     */
    private ItemPositioner adapter;
    private boolean pinnedVisible;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called from onLayout with the first visible position; it does nothing until setPinnedView
     * has supplied a view.
     */
    public final void updatePinnedHeader(int firstVisiblePosition) {
        if (pinnedView == null) return;

        // Find out what needs to be displayed.
        switch (adapter.positionOf(firstVisiblePosition)) {

            // Pinned header should be hidden.
            case 0: {
                pinnedVisible = false;
                break;
            }

            // Pinned header should be visible and pinned at top.
            case 1: {
                adapter.placeView(pinnedView, firstVisiblePosition);
                // The header is laid out again only when its top has moved, which avoids a layout
                // pass on every call.
                if (pinnedView.getTop() != 0) {
                    pinnedView.layout(0, 0, pinnedWidth, pinnedHeight);
                }
                pinnedVisible = true;
                break;
            }

            // Pinned header should be visible and animate with next section.
            case 2: {
                // With no child on screen, this case leaves pinnedVisible as it was.
                View firstView = getChildAt(0);
                if (firstView == null) break;

                int bottom = firstView.getBottom();
                int headerHeight = pinnedView.getHeight();
                // When the first item's bottom edge is above the header's height, the header moves
                // up by the difference: a bottom of 30 and a height of 50 give y = -20, so the
                // header spans -20 to 30 and ends where the first item ends. Otherwise it stays at
                // 0.
                int y = (bottom < headerHeight) ? (bottom - headerHeight) : 0;

                adapter.placeView(pinnedView, firstVisiblePosition);
                if (pinnedView.getTop() != y) {
                    pinnedView.layout(0, y, pinnedWidth, pinnedHeight + y);
                }
                pinnedVisible = true;
                break;
            }

            // Any other value from positionOf leaves the header's visibility and position
            // unchanged.
            default: {
                break;
            }
        }
    }

    /**
     * Set view to pin to top of list.
     *
     * @param view pinned view
     */
    public final void setPinnedView(View view) {
        pinnedView = view;
        if (pinnedView != null)
            setFadingEdgeLength(0); // disable fading edge when header pinned

        // requestLayout leads to onMeasure and onLayout, which size the new header and place it.
        requestLayout();
    }

    @Override protected void dispatchDraw(Canvas canvas) {
        // Drawing after super puts the header on top of the list children, at the bounds last set
        // in onLayout or updatePinnedHeader.
        super.dispatchDraw(canvas);

        // Draw pinned header atop other items.
        if (pinnedVisible)
            drawChild(canvas, pinnedView, getDrawingTime());
    }

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (pinnedView != null) {
            // The header is reset to the top on each layout before updatePinnedHeader moves it for
            // the current scroll position.
            pinnedView.layout(0, 0, pinnedWidth, pinnedHeight);
            updatePinnedHeader(getFirstVisiblePosition());
        }
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (pinnedView != null) {
            // The header is measured with the list's own measure specs, so pinnedWidth and
            // pinnedHeight follow the list's width and height limits.
            measureChild(pinnedView, widthMeasureSpec, heightMeasureSpec);
            pinnedWidth = pinnedView.getMeasuredWidth();
            pinnedHeight = pinnedView.getMeasuredHeight();
        }
    }

    @Override public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The cast throws ClassCastException unless the adapter implements ItemPositioner; a null
        // adapter is stored as null.
        this.adapter = (ItemPositioner) adapter;
    }
}
