/*
 * Shows a bottom sheet of up to three options plus cancel, and reports all three options through a
 * single caller listener. The constructor inflates the layout, hides the second option and its
 * divider when that option's text is null, and routes the three option views to onClick.
 * setThirdText makes the third option and its divider visible. getFirstText and getSecondText let
 * callers restyle the first two rows or compare them with the clicked view.
 */
package com.soltavan.Backome.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltavan.Backome.R;

/**
 * 更多选对话框
 */

public class MoreSelectDialog extends Dialog implements View.OnClickListener {

    private final TextView firstText;
    private final TextView secondText;
    private final TextView thirdText;
    private View.OnClickListener clickListener;


    public TextView getFirstText() {
        return firstText;
    }

    public TextView getSecondText() {
        return secondText;
    }

    public MoreSelectDialog(Context context, String first, String second, View.OnClickListener listener) {
        super(context, R.style.BtmDialogStyle);
        clickListener = listener;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View view = View.inflate(getContext(), R.layout.df_more_select, null);
        firstText = view.findViewById(R.id.moreSelect_txt_first);
        secondText = view.findViewById(R.id.moreSelect_txt_second);
        thirdText = view.findViewById(R.id.moreSelect_txt_third);
        firstText.setText(first);

        // A null second label hides the row, but an empty string keeps the row visible with no
        // text.
        if (second == null) {
            secondText.setVisibility(View.GONE);
            view.findViewById(R.id.moreSelect_view).setVisibility(View.GONE);
        } else {
            secondText.setText(second);
        }

        firstText.setOnClickListener(this);
        secondText.setOnClickListener(this);
        // The third option gets its click handler here, even before setThirdText makes it visible.
        thirdText.setOnClickListener(this);
        view.findViewById(R.id.moreSelect_txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setThirdText(String thirdOption) {
        thirdText.setText(thirdOption);

        thirdText.setVisibility(View.VISIBLE);
        // Looked up through the dialog, which works because setContentView has already run in the
        // constructor.
        findViewById(R.id.moreSelect_view_2).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Every option closes the sheet first, then passes the tapped view on so the listener can
        // tell the options apart by view or id. Cancel has its own handler and never reaches the
        // listener.
        dismiss();
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }
}
