/*
 * Shows a help screen for users who cannot get a verification code by filling three text views
 * with styled text. The first two views end in a tappable link that opens ForgetPasswordActivity
 * with operation_type set to register_email and then closes this screen. The third starts with a
 * 14dp icon and ends with a coloured, underlined string in angle brackets, and it is left
 * selectable. init writes into the view fields that findViews fills, so those fields must be set
 * before init runs.
 */
package com.soltavan.Backome.activity.login;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.CommonUtils;

public class CanNotGetVerifyActivity extends BaseActivity {

    private TextView firstTipView;
    private TextView secondTipView;
    private TextView thirdTipView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_can_not_get_verify;
    }

    /**
     * Both service callbacks are empty, so this screen does nothing when the service connects or
     * disconnects.
     */
    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    protected void findViews() {
        firstTipView = (TextView) findViewById(R.id.text_edit_one);
        secondTipView = (TextView) findViewById(R.id.text_edit_two);
        thirdTipView = (TextView) findViewById(R.id.text_edit_three);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {
        setNeedFunction(false, false, false);
        titleView.setTitle(R.string.can_not_get_verify_title);
        titleView.setBackBtn(null);

        titleView.setBackBtnImg(R.drawable.img_title_back3);

        // The first two views get the same link action; only their leading text and link text
        // differ.
        setClickableLink(firstTipView, R.string.text_2_can_not_get_verify, R.string.text_2_end);
        setClickableLink(secondTipView, R.string.text_4_can_not_get_verify, R.string.text_4_end);
        setImageAndUnderlinedText(thirdTipView, R.drawable.img_mark, R.string.text_5_can_not_get_verify, R.string.email_address);
    }

    private void setClickableLink(TextView textView, @StringRes int textId, @StringRes int linkTextId) {
        // The text stays plain. Only linkText becomes the tappable, colored and underlined link
        // placed after it.
        String text = getString(textId), linkText = getString(linkTextId);
        SpannableString spannableString = new SpannableString(linkText);

        // This onClick only receives taps because the view is given LinkMovementMethod at the end
        // of this method.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("operation_type", "register_email");
                ActivityNavigator.start(context, ForgetPasswordActivity.class, bundle);
                // Finishing right after the start call keeps this screen from staying on the back
                // stack under the new one.
                CanNotGetVerifyActivity.this.finish();
            }
        };

        // All three spans cover the whole of linkText, so any tap on that part fires the link.
        spannableString.setSpan(clickableSpan, 0, linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 0xFF476EC2 is an ARGB colour whose leading FF makes it fully opaque.
        spannableString.setSpan(new ForegroundColorSpan(0xFF476EC2), 0, linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), 0, linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(text);
        stringBuilder.append(spannableString);

        textView.setText(stringBuilder);
        // Without this movement method, taps on the ClickableSpan are not passed to it and the
        // link does nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setImageAndUnderlinedText(TextView textView, @DrawableRes int imgId, @StringRes int textId, @StringRes int underlinedTextId) {
        // The single space in content is the placeholder character that the ImageSpan draws over.
        String text = getString(textId), underlinedText = getString(underlinedTextId),
                content = " ";

        SpannableString iconString = new SpannableString(content);
        Drawable imgDrawable = getResources().getDrawable(imgId);
        // An ImageSpan draws the drawable at its bounds, so they are set here to a 14dp square
        // converted to pixels for the screen's density.
        imgDrawable.setBounds(0, 0, CommonUtils.dpToPx(context, 14.0F), CommonUtils.dpToPx(context, 14.0F));
        // ALIGN_BASELINE puts the bottom of the icon on the text baseline rather than at the
        // bottom of the line.
        iconString.setSpan(new ImageSpan(imgDrawable, ImageSpan.ALIGN_BASELINE), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString spannableString = new SpannableString(underlinedText);
        spannableString.setSpan(new ForegroundColorSpan(0xFF476EC2), 0, underlinedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), 0, underlinedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(iconString);
        stringBuilder.append(text);
        // The underlined text is wrapped in angle brackets, giving icon, then text, then
        // "<underlinedText>".
        stringBuilder.append("<");
        stringBuilder.append(spannableString);
        stringBuilder.append(">");

        textView.setText(stringBuilder);
        // Unlike the two link views, this one gets no click handling and is made selectable, so
        // its text can be long-pressed and copied.
        textView.setTextIsSelectable(true);
    }

}
