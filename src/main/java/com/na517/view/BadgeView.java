package com.na517.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

/**
 * TextView drawn as a rounded badge. gravityPosition 1 to 5 picks the upper left, upper right,
 * lower left or lower right corner, or the centre.
 */
public class BadgeView extends TextView {
    /** The default margin, in dips, to put around badged views. */
    private static final int DEFAULT_MARGIN_DIP = 5;

    /** The default color (ARGB) of the badge. */
    private static final int badgeColor = 0xCCFF0000;

    /**
     * These animations are static, so every new instance replaces them for all badges.
     */
    private static Animation showAnimation;
    private static Animation hideAnimation;

    private boolean badgeShown;

    private Context context;

    private ShapeDrawable badgeBackground;
    
    /** The default position of the badge (upper right). */
    private static final int BADGE_POSITION = 2;
    
    /**
     * The color of the badge background.
     */
    private int badgeBackgroundColor;

    /**
     * A text view shown as a badge.
     */
    public BadgeView(final Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(final Context context, AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
       
        anchorView = null;
        tabIndex = 0;
        gravityPosition=BADGE_POSITION;
        
        // The same 5 dp margin is used as both the horizontal and vertical offset from the chosen
        // corner.
        int defaultMargin = dpToPx(DEFAULT_MARGIN_DIP);
        horizontalOffset = defaultMargin;
        verticalOffset = defaultMargin;
        
        badgeBackgroundColor =  badgeColor;

        this.setTypeface(Typeface.DEFAULT_BOLD);
        int padding = dpToPx(5);
        this.setPadding(padding, 0, padding, 0);
        this.setTextColor(0xFFFFFFFF);

        showAnimation = new AlphaAnimation(0, 1);
        showAnimation.setInterpolator(new DecelerateInterpolator());
        showAnimation.setDuration(200);

        hideAnimation = new AlphaAnimation(1, 0);
        hideAnimation.setInterpolator(new AccelerateInterpolator());
        hideAnimation.setDuration(200);

        badgeShown = false;

        // anchorView was set to null above, so show() runs here.
        if (anchorView != null){
            View target=anchorView;
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            ViewParent parent = target.getParent();
           
            FrameLayout container = new FrameLayout(context);

            // For a TabWidget, the badge goes in a FrameLayout added to the tab view at tabIndex.
            if (target instanceof TabWidget) {
                target = ((TabWidget) target).getChildTabViewAt(tabIndex);
                this.anchorView = target;
                ((ViewGroup) target).addView(container, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

                this.setVisibility(View.GONE);
                container.addView(this);
            } else {
                // The target is swapped out of its parent for a FrameLayout at the same index with
                // the same layout params. Target and badge then both sit inside it, so the badge
                // overlays the target.
                ViewGroup group = (ViewGroup) parent;
                int index = group.indexOfChild(target);

                group.removeView(target);
                group.addView(container, index, lp);

                container.addView(target);

                this.setVisibility(View.GONE);
                container.addView(this);

                group.invalidate();
            }
        } else {
            show();
        }
    }
    
    /**
     * 单位转化
     */
    private int dpToPx(final int dip) {
        // applyDimension returns a float and the cast truncates: 5 dp at density 1.5 is 7.5, which
        // becomes 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            dip, this.getResources().getDisplayMetrics());
    }

    /**
     * Make the badge visible in the UI.
     * 
     */
    public final void show() {
        // A background already set, for example from XML, is kept. The rounded shape is built once
        // and reused on later calls.
        if (this.getBackground() == null) {
            if (badgeBackground == null) {
                //设置牌背景半径
                int cornerRadius = dpToPx(8);
                // RoundRectShape takes eight values, an x and y radius for each of the four
                // corners.
                float[] radiusArray = new float[] { cornerRadius, cornerRadius,
                        cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                        cornerRadius, cornerRadius };
                RoundRectShape localRoundRectShape = new RoundRectShape(radiusArray, null, null);
                badgeBackground = new ShapeDrawable(localRoundRectShape);
                Paint localPaint=badgeBackground.getPaint();
                //设置背景颜色
                localPaint.setColor(badgeBackgroundColor);
               
            }
            this.setBackgroundDrawable(badgeBackground);
        }
        
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT);
        
        
        // A position outside 1 to 5 leaves the params with no gravity and no margins.
        switch (gravityPosition) {
            	/**Positions the badge on the upper left of the target*/
        		case 1:
        			lp.gravity = Gravity.TOP|Gravity.LEFT;
        			lp.setMargins(horizontalOffset, verticalOffset, 0, 0);
                    break;
                /**Positions the badge on the upper right of the target.*/	    
        		case 2:
        			lp.gravity = Gravity.TOP|Gravity.RIGHT;
        			lp.setMargins(0, verticalOffset, horizontalOffset, 0);
                    break;
                /**Positions the badge on the lower left of the target.*/
        		case 3:
        			lp.gravity = Gravity.BOTTOM|Gravity.LEFT;
        			lp.setMargins(horizontalOffset, 0, 0, verticalOffset);
                    break;
                /**Positions the badge on the lower right of the target.*/
        		case 4:
        			lp.gravity = Gravity.BOTTOM|Gravity.RIGHT;
        			lp.setMargins(0, 0, horizontalOffset, verticalOffset);
                    break;
                /**Positions the badge at the center of the target.*/
        		case 5:
        			lp.gravity = Gravity.CENTER;
                    lp.setMargins(0, 0, 0, 0);
                    break;
        }
        // Gravity and margins in FrameLayout.LayoutParams only take effect when the parent is a
        // FrameLayout.
        this.setLayoutParams(lp);
        this.setVisibility(View.VISIBLE);
        badgeShown = true;
    }
    
    
    /**
     * Make the badge non-visible in the UI.
     */
    public final void hide() {
        this.setVisibility(View.GONE);
        badgeShown = false;
    }
    
    private View anchorView;
    private int tabIndex;
    private int horizontalOffset;
    private int verticalOffset;
    private int gravityPosition;
    
    /**
     * Reset the badge to the default (upper right) position.
     */
    public final void setDefaultPosition() {
        // Only changes the field; the badge moves on the next show().
        gravityPosition=BADGE_POSITION;
    }

    /**
     * Check the visibility of the Badge.
     * 
     * @return true if the view is visible, false otherwise.
     * 
     */
    @Override
    public boolean isShown() {
        // Reports the badgeShown flag instead of View's check of this view and its ancestors.
        return badgeShown;
    }



}
