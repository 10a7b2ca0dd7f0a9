/*
 * An auto-complete text field that shows a clear icon at its right edge while it has focus and
 * holds text, empties itself when that icon is tapped, can shake on request, and filters input to
 * at most 40 characters with no surrogate or other-symbol characters. Focus changes and text
 * changes both go through setClearIconVisible, which swaps only the right compound drawable.
 * onTouchEvent uses the presence of that right drawable to decide whether a tap can hit the icon.
 * The focused field keeps the last focus state so that text changes made while unfocused leave the
 * icon hidden.
 */
package com.soltavan.Backome.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AutoCompleteTextView;

import com.soltavan.Backome.R;

public class DisableEmojiDeleteEditText extends AutoCompleteTextView implements View.OnFocusChangeListener, TextWatcher {
	
	/** 清除按钮图片 */
	private Drawable clearIconDrawable;
	/**
	 * Set only by onFocusChange; onTextChanged reads it so text set while the field is unfocused
	 * never brings the icon back.
	 */
	private boolean focused;
	
	public DisableEmojiDeleteEditText(Context context) {
		this(context, null);
	}

	public DisableEmojiDeleteEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public DisableEmojiDeleteEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		// Index 2 of getCompoundDrawables is the right drawable, so a right drawable given in XML
		// becomes the clear icon and the bundled image is only the fallback.
		clearIconDrawable = getCompoundDrawables()[2];
		if (clearIconDrawable == null) {
			clearIconDrawable = getResources().getDrawable(R.drawable.img_news_del);
		}
		// setCompoundDrawables draws with the drawable's current bounds, so they must be set here
		// or the icon would have empty bounds.
		clearIconDrawable.setBounds(0, 0, clearIconDrawable.getIntrinsicWidth(), clearIconDrawable.getIntrinsicHeight());
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
		// setFilters replaces the whole filter array, so any length limit declared in XML is
		// overridden by this 40-character cap.
		InputFilter[] filters = { new InputFilter.LengthFilter(40),new EmojiFilter()};
	    setFilters(filters);
	}

	
	/**
	 * TranslateAnimation moves from 0 to 10 px on x, and CycleInterpolator maps progress to a sine
	 * of counts cycles, so the view swings between about -10 and +10 px counts times within 1000
	 * ms; shake uses 5 swings.
	 */
	public static Animation createShakeAnimation(int counts)
	{
		Animation translateAnimation = new  TranslateAnimation(0, 10, 0, 0);
		translateAnimation.setInterpolator(new CycleInterpolator(counts));
		translateAnimation.setDuration(1000);
		return translateAnimation;
		
	}
	
	public void shake()
	{
		Animation shakeAnimation = createShakeAnimation(5);
		this.startAnimation(shakeAnimation);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.focused = hasFocus;
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (focused) {
			setClearIconVisible(s.length() > 0);
		}
	}


	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_UP with the icon currently shown counts; the hit column lies between the
		// width minus the total right padding (which includes the icon and drawable padding) and
		// the width minus the plain right padding, e.g. width 300, total right padding 60, padding
		// 10 gives x in (240, 290).
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			if (event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {
				// Emptying the text triggers onTextChanged with length 0, which hides the icon
				// again while focused.
				setText("");
			}
		}
		return super.onTouchEvent(event);
	}

	

	/**
	 * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
	 * */
	protected void setClearIconVisible(boolean visible) {
		// Left, top and bottom drawables are read back and kept; only the right slot changes.
		Drawable right = visible ? clearIconDrawable : null;
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}
	
	/**
     * 输入的内容过滤器表情
     */
    private class EmojiFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
            	int type = Character.getType(source.charAt(i)); 
                // One matching character in the inserted range rejects the whole insertion by
                // returning an empty string; returning null keeps the source as typed. Characters
                // outside the basic plane, such as most emoji, arrive as surrogate pairs and are
                // caught here.
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) { 
                    return "";
                }
            }
            return null;
        }

    }

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	

	

}
