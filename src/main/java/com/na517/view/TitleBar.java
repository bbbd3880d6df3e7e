/*
 * Builds a title bar by inflating a layout into this LinearLayout and looking up its left area,
 * title, right image button, number label and login button by resource name. init attaches click
 * listeners to the login, left and right views, each built with this bar. The remaining methods
 * change text, images and visibility, or start and stop the right button's spin.
 * mTitleBarClickListener is stored by setOnTitleBarClickListener and left package-visible. Both
 * constructors run init first because the view setters use the views it finds.
 */
package com.na517.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.util.Na517Resource;

public class TitleBar extends LinearLayout {

    private LinearLayout mLeftBtn;

    private TextView mTitleTv;

    private ImageView mRightBtn;

    private TextView mNumberTv;

    private Button mLoginBtn;

    private View mTitleView;

    Context mContext;

    /**
     * Package-visible, so other classes in this package can read the listener that
     * setOnTitleBarClickListener stores.
     */
    TitleBarClickListener mTitleBarClickListener;


    public TitleBar(Context context) {
        super(context);

        mContext = context;

        init();

    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        init();

    }


    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with this as root attaches the layout's views to the bar, so the findViewById
        // calls below search inside it.
        mTitleView = inflater.inflate(Na517Resource.getIdByName(mContext,"layout","view_title_bar"), this);

        mLeftBtn = (LinearLayout) mTitleView.findViewById(Na517Resource.getIdByName(mContext,"id","view_left_btn"));

        mTitleTv = (TextView) mTitleView.findViewById(Na517Resource.getIdByName(mContext,"id","view_title_tv"));

        mRightBtn = (ImageView) mTitleView.findViewById(Na517Resource.getIdByName(mContext,"id","view_right_btn"));

        mNumberTv = (TextView) mTitleView.findViewById(Na517Resource.getIdByName(mContext,"id","view_title_num"));

        mLoginBtn = (Button) mTitleView.findViewById(Na517Resource.getIdByName(mContext,"id","view_login_btn"));

        // Listeners are attached once here, and each one is constructed with a reference to this
        // bar.
        mLoginBtn.setOnClickListener(new TitleBarLoginClickListener(this));
        mLeftBtn.setOnClickListener(new TitleBarBackClickListener(this));
        mRightBtn.setOnClickListener(new TitleBarRightClickListener(this));

    }

    public void setLeftBtnBackground(int id) {
        mLeftBtn.setBackgroundResource(id);
    }

    //隐藏左侧按钮
    public void setLeftBtnUnVisible() {
        mLeftBtn.setVisibility(View.GONE);
    }

    public void setLoginBtnSize(int size) {
        // setTextScaleX stretches glyphs horizontally by the factor rather than changing the text
        // size; the int is widened to float, so 2 draws the text twice as wide.
        mLoginBtn.setTextScaleX(size);
    }

    public void setLoginBtnValue(String value) {
        mLoginBtn.setText(value);
    }

    public void setLoginVisible(boolean isVisibility) {
        // Uses GONE rather than INVISIBLE, so a hidden login button gives up its space in the bar.
        if (isVisibility) {
            mLoginBtn.setVisibility(View.VISIBLE);
        } else {
            mLoginBtn.setVisibility(View.GONE);
        }
    }

    public void setOnTitleBarClickListener(TitleBarClickListener listener) {
        mTitleBarClickListener = listener;
    }


    public void setRightButtonDrawable(int dra) {
        mRightBtn.setImageResource(dra);
    }

    public void setRightButtonVivible(boolean isVisibility) {
        if (isVisibility) {
            mRightBtn.setVisibility(View.VISIBLE);
            // Showing the right button also hides the login button; hiding the right button leaves
            // the login button as it was.
            mLoginBtn.setVisibility(View.GONE);
        } else {
            mRightBtn.setVisibility(View.GONE);
        }
    }

    public void setTextNumberVisible(boolean isVisibility, String number) {
        if (isVisibility) {
            mNumberTv.setVisibility(View.VISIBLE);
            // The number text is updated only when the label is shown; hiding it leaves the
            // previous text in place.
            mNumberTv.setText(number);
        } else {
            mNumberTv.setVisibility(View.GONE);
        }
    }


    public void setTitle(String title) {
        mTitleTv.setText(title);
    }

    /**
     * Since mTitleView is this view, the whole bar is hidden.
     */
    public void hideTitleBar() {
        mTitleView.setVisibility(View.GONE);
    }

    /**
     * The button is disabled while it spins so it can't be clicked again; stopTitleRightButtonAnim
     * turns it back on.
     */
    public void startTitleRightButtonAnim(int resId) {

        // Loads the animation from resId on each call; the linear interpolator gives a constant
        // spin rate instead of easing in and out.
        Animation mRotateAnimation = AnimationUtils.loadAnimation(
                mContext, resId);

        LinearInterpolator lin = new LinearInterpolator();

        mRotateAnimation.setInterpolator(lin);
        mRightBtn.startAnimation(mRotateAnimation);
        mRightBtn.setEnabled(false);
    }

    public void stopTitleRightButtonAnim() {
        // clearAnimation removes the running animation and returns the view to its untransformed
        // state.
        mRightBtn.clearAnimation();
        mRightBtn.setEnabled(true);
    }

}
