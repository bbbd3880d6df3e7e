/*
 * EditText that shows a clear icon at its right end while it has focus and holds text. Releasing a
 * tap over that icon empties the text. The focus and text-change callbacks it registers on itself
 * swap the icon in and out as the right compound drawable.
 */
package com.na517.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.na517.util.Na517Resource;

public class ClearableEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {
	private Context context;
	private Drawable clearIcon;
	private boolean focused;
	
	public ClearableEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}
	public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context=context;
		init();
	}
	
	private void init() {
		// Uses a right drawable given in XML if there is one, otherwise a drawable looked up by
		// name. The bounds are set here because setCompoundDrawables does not set them.
		clearIcon=getCompoundDrawables()[2];
		if(clearIcon==null)
			clearIcon = getResources().getDrawable(Na517Resource.getIdByName(context, "drawable", "edit_text_delete_selector"));
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
		setCursorVisible(true);
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}
	
	private void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
            // True only between the start of the right padding area, which includes the drawable,
            // and the plain right padding, that is, over the icon.
            boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight()))
                    && (event.getX() < (getWidth() - getPaddingRight()));
            // Requiring the drawable stops taps in that strip from clearing the text while the
            // icon is hidden.
            if (getCompoundDrawables()[2] != null && isInnerWidth) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.focused=hasFocus;
		if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Without focus the icon stays hidden, even when text is set in code.
		if(focused)
			if(s.length()>0)
				setClearIconVisible(true);
			else
				setClearIconVisible(false);
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

}
