/*
 * A vertical strip of 27 equal-height labels, A to Z followed by "#", built by setupLetters, which
 * also installs the touch listener. Touch down or move maps the finger's y position to a label
 * index and reports that letter; release or cancel restores the transparent background and calls
 * onTouchReleased. The constructors only allocate the empty label array, so setupLetters must be
 * called with a non-null listener before the strip is shown or touched.
 */
package com.soltavan.Backome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.utils.CommonUtils;

public class LetterIndexView extends LinearLayout
{

    public interface LetterSelectListener
    {
        void onLetterChanged(String letter);

        void onTouchReleased();
    }

    private TextView[] letterViews;// A到Z和“#”
    /**
     * 26 letters plus the trailing "#"; the label array, the layout loop and the touch mapping all
     * depend on this count.
     */
    private int letterCount = 27;
    private LetterSelectListener listener;
    private Context context;

    public LetterIndexView(Context context)
    {
        super(context);
        this.context = context;
        letterViews = new TextView[letterCount];
    }

    public LetterIndexView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        letterViews = new TextView[letterCount];
    }

    private void setTextColor(int color)
    {
        for (int i = 0; i < letterCount; i++)
        {
            letterViews[i].setTextColor(color);
        }
    }

    public void setupLetters(LetterSelectListener listener)
    {
        this.listener = listener;
        setBackgroundColor(getResources().getColor(R.color.trans));
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        for (int i = 0; i < letterCount; i++)
        {
            letterViews[i] = new TextView(context);
            letterViews[i].setGravity(Gravity.CENTER);
            // 65 is the character code of 'A', so index 0 gives "A" and index 25 gives "Z"; the
            // last index, 26, shows "#" instead.
            char letter = (char) (65 + i);
            if (i == letterCount - 1)
            {
                letterViews[i].setText("#");
            }
            else
            {
                letterViews[i].setText("" + letter);
            }
            letterViews[i].setPadding(CommonUtils.dpToPx(context, 5), 0, CommonUtils.dpToPx(context, 5), 0);
            letterViews[i].setBackgroundColor(0XFF0000);
            letterViews[i].setTextSize(12);
            letterViews[i].setTextColor(getResources().getColor(R.color.def_btn_bg_pressed));

            // Zero height with weight 1 splits the strip's height evenly across all 27 labels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0);
            params.weight = 1;
            letterViews[i].setLayoutParams(params);
            addView(letterViews[i]);
        }
        setOnTouchListener(new OnTouchListener()
        {
            private int y;
            private String letter;
            private int viewHeight;;

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                // Down falls through to move so the first touch reports a letter immediately,
                // after the strip is highlighted.
                case MotionEvent.ACTION_DOWN:
                	setTextColor(getResources().getColor(R.color.def_btn_bg_pressed));
                    setBackgroundColor(getResources().getColor(R.color.trans50));
                //$FALL-THROUGH$
                case MotionEvent.ACTION_MOVE:
                    y = (int) event.getY();
                    viewHeight = getHeight();
                    // Each label is viewHeight / 27 pixels tall, e.g. a 540 px strip gives 20 px
                    // rows, so y = 95 maps to index 4 ("E") and y = 530 to index 26 ("#").
                    int i = (int) (y / (viewHeight / letterCount) + 0.5f);
                    if (i == letterCount - 1)
                    {
                        letter = "#";
                    }
                    else if (i >= 0 && i < letterCount)
                    {
                        letter = String.valueOf((char) (65 + i));
                    }
                    listener.onLetterChanged(letter);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    setBackgroundColor(getResources().getColor(R.color.trans));
                    listener.onTouchReleased();
                    setTextColor(getResources().getColor(R.color.def_btn_bg_pressed));
                default:
                    break;
                }
                return true;
            }
        });
    }
}
