/*
 * An auto-complete text field whose three constructors all install the same input filters: a
 * 400-character cap and a filter that drops any inserted text containing a surrogate or
 * other-symbol character.
 */
package com.soltavan.Backome.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class DisableEmojiEditText extends AutoCompleteTextView
{

	public DisableEmojiEditText(Context context)
	{
		super(context);
		initFilters();
	}
	
	private void initFilters()
	{
		// setFilters replaces the filter array, so a maxLength or other filter from XML is
		// overridden by these two.
		InputFilter[] filters = { new InputFilter.LengthFilter(400),new EmojiFilter()};
	    setFilters(filters);
	}

	public DisableEmojiEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initFilters();
	}

	public DisableEmojiEditText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initFilters();
	}

	/**
	 * 输入的内容过滤器表情
	 */
	private class EmojiFilter implements InputFilter
	{
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
		{
			for (int i = start; i < end; i++)
			{
				int type = Character.getType(source.charAt(i));
				// A single matching character makes the result empty, so pasting "ab" followed by
				// an emoji inserts nothing; null accepts the source unchanged.
				if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL)
				{
					return "";
				}
			}
			return null;
		}

	}

}
