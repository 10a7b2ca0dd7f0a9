/*
 * Builds a centered message dialog whose title, message, optional text input and one or two
 * buttons are set by chained calls, most of which return the same instance. Both constructors call
 * initViews, which sets the content view and binds every view field, so every setter depends on
 * the layout holding the expected ids. Button setters come in pairs: the plain ones attach the
 * caller's listener directly, and the Dismiss variants close the dialog first and then forward the
 * click. The single-button setters hide the left button and the divider so that the right button
 * stands alone.
 */
package com.soltavan.Backome.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.soltavan.Backome.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CustomDialog extends Dialog {

    private TextView titleText;
    private TextView messageText;
    private TextView leftButton;
    private TextView rightButton;
    private View dividerLine;
    private LinearLayout dialogView;
    private EditText inputEdit;

    /**
     * Returns the field's text with leading and trailing whitespace removed, so "  abc " yields
     * "abc" and whitespace-only input yields an empty string.
     */
    public String getInputText() {
        return inputEdit.getText().toString().trim();
    }

    /**
     * 设置输入框
     *
     * @param defaultValue 默认值
     * @param hint         提示文本
     * @param maxLength    最大长度
     */
    public CustomDialog setupInput(String defaultValue, String hint, int maxLength) {
        inputEdit.setVisibility(View.VISIBLE);
        // The length filter also applies to text set below, so a 12-character defaultValue with
        // maxLength 8 shows only its first 8 characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        inputEdit.setFilters(filters);

        inputEdit.setBackgroundResource(R.drawable.bg_inputbox);
        inputEdit.setHintTextColor(0xFF7A7A7A);
        dialogView.setBackgroundResource(R.drawable.shape_bg_search_edit);
        // A non-empty default wins: the hint is applied only when no default is given, so passing
        // both shows the default and leaves any earlier hint as it was.
        if (!TextUtils.isEmpty(defaultValue)) {
            inputEdit.setText(defaultValue);
        } else {
            if (!TextUtils.isEmpty(hint)) {
                inputEdit.setHint(hint);
            }
        }
        return this;
    }

    /**
     * Unlike setupInput, this sets no length filter or input styling. A null bgDrawable keeps the
     * current background, and an empty message keeps the current text.
     */
    public CustomDialog showInputText(String message, Integer bgDrawable) {
        inputEdit.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(message)) {
            inputEdit.setText(message);
        }

        if (bgDrawable != null) {
            dialogView.setBackgroundResource(bgDrawable);
        }

        return this;
    }


    public CustomDialog setLeftButtonWithColor(String leftButtonText, int color, View.OnClickListener clickListener) {
        leftButton.setTextColor(color);
        return setLeftButton(leftButtonText, clickListener);
    }

    public CustomDialog setLeftButton(String leftButtonText, View.OnClickListener clickListener) {

        leftButton.setText(leftButtonText);
        leftButton.setOnClickListener(clickListener);
        return this;
    }

    public CustomDialog setLeftButtonWithColorDismiss(String leftButtonText, int color, View.OnClickListener clickListener) {
        leftButton.setTextColor(color);
        return setLeftButtonDismiss(leftButtonText, clickListener);
    }

    /**
     * dismiss is called before the caller's listener runs, so the listener runs after the dialog
     * has been asked to close. A null listener only closes the dialog.
     */
    public CustomDialog setLeftButtonDismiss(String leftButtonText, View.OnClickListener clickListener) {

        leftButton.setText(leftButtonText);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (clickListener != null) {
                    clickListener.onClick(v);
                }

            }
        });
        return this;
    }

    /*
     * ---------------
     * 带文字
     * ---------------
     *
     */


    public CustomDialog setMessage(int messageId) {
        messageText.setText(messageId);
        messageText.setVisibility(View.VISIBLE);
        return this;
    }

    public CustomDialog setMessageText(String messageId) {
        messageText.setText(messageId);
        messageText.setVisibility(View.VISIBLE);
        return this;
    }

    public CustomDialog setMessageGravity(int gravityStart) {
        messageText.setGravity(gravityStart);
        return this;
    }

    /*
     * -----------
     * 隐藏标题，仅显示消息
     * -----------
     *
     * @param bg  背景图
     */
    public CustomDialog setMessageStyled
    (int msgId, Integer bg) {
        // Hides the title and pads the message into its space. setPadding takes pixels, so the
        // offsets of 85 at the top and 55 at the bottom do not scale with screen density.
        titleText.setVisibility(View.GONE);

        messageText.setPadding(25, 85, 25, 55);
        messageText.setText(msgId);

        if (bg != null) {
            dialogView.setBackgroundResource(bg);
        }

        messageText.setVisibility(View.VISIBLE);
        return this;
    }

    public CustomDialog setRightButtonWithColor(String rightButtonText, int color, View.OnClickListener ckick) {
        rightButton.setTextColor(color);
        return setRightButton(rightButtonText, ckick);
    }

    public CustomDialog setRightButton(String rightButtonText, View.OnClickListener click) {
        rightButton.setText(rightButtonText);
        rightButton.setOnClickListener(click);
        return this;
    }

    public CustomDialog setRightButtonWithColorDismiss(String rightButtonText, int color, View.OnClickListener ckick) {
        rightButton.setTextColor(color);
        return setRightButtonDismiss(rightButtonText, ckick);
    }

    public CustomDialog setRightButtonDismiss(String rightButtonText, View.OnClickListener ckick) {
        rightButton.setText(rightButtonText);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (ckick != null) {
                    ckick.onClick(v);
                }
            }
        });
        return this;
    }

    /**
     * Keeps the right button's current text and makes that button only close the dialog.
     */
    public CustomDialog setSingleButtonDismiss() {
        leftButton.setVisibility(View.GONE);
        dividerLine.setVisibility(View.GONE);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return this;
    }

    /**
     * The lone right button runs the listener without closing the dialog.
     */
    public CustomDialog setSingleButton(View.OnClickListener click) {
        leftButton.setVisibility(View.GONE);
        dividerLine.setVisibility(View.GONE);
        rightButton.setOnClickListener(click);
        return this;
    }

    /**
     * leftButtonText is written to the right button, which is the only button left visible.
     */
    public CustomDialog setSingleButtonWithColor(String leftButtonText, int color, View.OnClickListener click) {
        rightButton.setText(leftButtonText);
        rightButton.setTextColor(color);
        return setSingleButton(click);
    }


    /**
     * Besides the window title set by super, this writes the resource string into the layout's own
     * title view.
     */
    @Override
    public void setTitle(@StringRes int titleId) {
        super.setTitle(titleId);
        titleText.setText(titleId);
    }

    @Override
    public void show() {
        super.show();
    }

    public CustomDialog setSingleButtonText(String s, View.OnClickListener click) {
        rightButton.setText(s);
        return setSingleButton(click);
    }

    /**
     * Works like setSingleButtonDismiss but also forwards the click after closing. A null run only
     * closes the dialog.
     */
    public CustomDialog setSingleButtonDismissAndRun(View.OnClickListener run) {
        leftButton.setVisibility(View.GONE);
        dividerLine.setVisibility(View.GONE);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (run != null) {
                    run.onClick(v);
                }
            }
        });
        return this;
    }


    public CustomDialog setSingleButtonTextDismiss(String s, View.OnClickListener click) {
        rightButton.setText(s);
        return setSingleButtonDismissAndRun(click);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceOnlyMarker {
    }

    public CustomDialog setMessageSpannable(SpannableStringBuilder msgId) {

        messageText.setText(msgId);
        messageText.setVisibility(View.VISIBLE);
        messageText.setGravity(Gravity.START);
        // LinkMovementMethod makes clickable spans in the text respond to taps. The color shown
        // while a span is pressed comes from R.color.trans.
        messageText.setHighlightColor(getContext().getResources().getColor(R.color.trans));
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    public CustomDialog setTitleText(String s) {
        titleText.setText(s);
        return this;
    }

    /**
     * This leaves the title view's visibility unchanged, so if setMessageStyled has already hidden
     * it, the new title text stays hidden.
     */
    public CustomDialog setTitleAndMessage(String title, String message) {
        titleText.setText(title);
        messageText.setText(message);
        messageText.setVisibility(View.VISIBLE);
        return this;
    }
    /*
     * ---------
     * 辅助方法
     * ---------
     */

    private void initViews(@LayoutRes int id) {
        // Window size and gravity are set after setContentView so they apply to the inflated
        // content. The dialog is sized to that content and centered.
        setContentView(id);
        getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        titleText = findViewById(R.id.custom_txt_title);
        messageText = findViewById(R.id.custom_txt_msg);
        leftButton = findViewById(R.id.custom_txt_btn_left);
        rightButton = findViewById(R.id.custom_txt_btn_right);
        dividerLine = findViewById(R.id.custom_view_line);
        dialogView = findViewById(R.id.dialog_view);
        inputEdit = findViewById(R.id.edit_text_view);
    }

    public CustomDialog(Context context) {
        super(context, R.style.dialog_style);
        initViews(R.layout.dialog_custom);
    }

    /**
     * layoutId must declare the same view ids as R.layout.dialog_custom. findViewById returns null
     * for any id that is missing, and the setter that uses that view would then throw.
     */
    public CustomDialog(Context context, int layoutId) {
        super(context, R.style.dialog_style);
        initViews(layoutId);
    }
}
