/*
 * Makes parts of a TextView's text clickable. linkifyWebUrls wraps each web URL found by
 * Patterns.WEB_URL in a LinkSpan that opens it. setClickableText spans one given range.
 * setDelimitedSpans strips marker strings and spans each enclosed section with a copy of a
 * template span. All three install a SpanLinkMovement, which tracks the pressed span across touch
 * events so LinkSpan can switch colors, and they clear the highlight color.
 */
package com.soltavan.Backome.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.regex.Matcher;

public class TextLinks {

    /**
     * Returns the installed SpanLinkMovement so the caller can later call clearPressed. Text color
     * is the same whether the link is pressed or not; only the pressed background turns
     * translucent black.
     */
    public static SpanLinkMovement linkifyWebUrls(final Context context, TextView tv, String content) {
        SpannableString ss = new SpannableString(content);

        try {
            Matcher matcher = Patterns.WEB_URL.matcher(content);
            while (matcher.find()) {
                int matchStart = matcher.start();
                int matchEnd = matcher.end();

                String url = content.substring(matchStart, matchEnd);

                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "http://" + url;
                }

                final String url_ = url;

                LinkSpan span = new LinkSpan(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(url_)));
                    }
                }, 0xFF3D5AFE, 0xFF3D5AFE, 0, 0x11000000);

                ss.setSpan(span, matchStart, matchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        } catch (Exception ignore) {

        }

        // Any exception during matching is swallowed, so the text is still set with whatever spans
        // were added before it.
        SpanLinkMovement linkMovement = new SpanLinkMovement();
        tv.setMovementMethod(linkMovement);

        // A transparent highlight hides the selection that SpanLinkMovement places over a pressed
        // span.
        tv.setHighlightColor(0x00000000);

        tv.setText(ss);
        return linkMovement;
    }

    /**
     * start and end index into content, and values out of range make setSpan throw.
     */
    public static void setClickableText(TextView tv, String content, int start, int end, LinkSpan span) {
        SpannableString ss = new SpannableString(content);

        ss.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        tv.setMovementMethod(new SpanLinkMovement());

        tv.setHighlightColor(0x00000000);

        tv.setText(ss);
    }

    /**
     * Removes every occurrence of both delimiters from the shown text and spans each enclosed
     * section. Any exception leaves the TextView unchanged.
     */
    public static void setDelimitedSpans(TextView tv, String content, String delimiterStart, String delimiterEnd,
                                         LinkSpan span) {
        try {
            ArrayList<int[]> ranges = findDelimitedRanges(content, delimiterStart, delimiterEnd);
            SpannableString ss = new SpannableString(content.replace(delimiterStart, "").replace(delimiterEnd, ""));
            for (int[] range : ranges) {
                // Each range gets its own copy, because setting the same span object again on a
                // Spannable moves it instead of adding it.
                ss.setSpan(span.copy(), range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            tv.setMovementMethod(new SpanLinkMovement());

            tv.setHighlightColor(0x00000000);

            tv.setText(ss);
        } catch (Exception ignore) {

        }
    }

    // Returns the start/end offsets of each delimited section, measured in the text with the delimiters removed.
    private static ArrayList<int[]> findDelimitedRanges(
            String str, String delimiterStart, String delimiterEnd) {
        ArrayList<int[]> ranges = new ArrayList<>();

        StringBuilder buffer = new StringBuilder(str);
        // Each pass removes the first start delimiter and the first end delimiter, and the loop
        // stops once either is gone. Trace for a[b]c[d]e with [ and ]: the first pass records [1,
        // 2] and leaves abc[d]e. The second records [3, 4] and leaves abcde, which covers b and d.
        while (str.contains(delimiterStart) && str.contains(delimiterEnd)) {
            int[] range = new int[2];


            int startIndex = str.indexOf(delimiterStart);
            int endIndex = startIndex + delimiterStart.length();

            range[0] = startIndex;

            buffer.replace(startIndex, endIndex, "");


            // str still holds the text before the start delimiter was removed
            endIndex = str.indexOf(delimiterEnd) - delimiterStart.length();

            int startIndex_ = endIndex;
            endIndex = endIndex + delimiterEnd.length();

            // range[1] is exclusive, because the end delimiter began right after the enclosed
            // text.
            range[1] = startIndex_;

            buffer.replace(startIndex_, endIndex, "");
            str = buffer.toString();

            ranges.add(range);
        }

        return ranges;
    }

    /**
     * A span is pressed on touch down and dropped if the finger moves off it. It is clicked
     * through LinkMovementMethod only if it is still pressed on release.
     */
    public static class SpanLinkMovement extends LinkMovementMethod {


        /**
         * The span currently drawn as pressed, or null; it is kept across events of one gesture.
         */
        private LinkSpan pressedSpan;


        /**
         * Returns null for touches above or below the view. Otherwise it removes padding and adds
         * scroll to reach layout coordinates, then returns the first LinkSpan covering that
         * character offset.
         */
        private LinkSpan findSpanAt(TextView widget, Spannable buffer, MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();


            if (y < 0 || y > widget.getHeight()) {
                return null;
            }

            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            LinkSpan[] spans = buffer.getSpans(off, off, LinkSpan.class);
            if (spans.length > 0) {
                return spans[0];
            }
            return null;

        }

        /**
         * Lets a holder of the returned movement reset a press that never received its release
         * event.
         */
        public void clearPressed() {
            if (pressedSpan != null) {
                pressedSpan.setPressed(false);
                pressedSpan = null;
            }
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            LinkSpan link = null;

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                link = findSpanAt(widget, buffer, event);
                pressedSpan = link;
                if (link != null) {

                    link.setPressed(true);
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(pressedSpan),
                            buffer.getSpanEnd(pressedSpan));
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                link = findSpanAt(widget, buffer, event);
                // Leaving the span cancels the press, and returning to it in the same gesture does
                // not press it again.
                if (pressedSpan != null && link != pressedSpan) {
                    pressedSpan.setPressed(false);
                    pressedSpan = null;
                    Selection.removeSelection(buffer);
                }
            } else {


                // Up, cancel and any other action end the gesture. Only a still-pressed span
                // reaches LinkMovementMethod, which clicks the span under an ACTION_UP.
                if (pressedSpan != null) {
                    pressedSpan.setPressed(false);
                    super.onTouchEvent(widget, buffer, event);
                }
                pressedSpan = null;
                Selection.removeSelection(buffer);
            }
            // Every event is reported as handled, whether or not a span was hit.
            return true;
        }


    }

    /**
     * A ClickableSpan with separate normal and pressed text and background colors, switched
     * through setPressed, and an optional underline color and thickness.
     */
    public static class LinkSpan extends ClickableSpan {

        private View.OnClickListener listener;
        private int normalColor;
        private int pressedColor;

        private boolean pressed;

        private int underlineColor = 0;
        private float underlineWidth = 0;

        /**
         * Zero is fully transparent, so by default no background is drawn.
         */
        private int normalBgColor = 0;
        private int pressedBgColor = 0;

        /**
         * The constructors chain. The two-argument form uses one color for both states, the
         * three-argument form overrides the pressed color, and this form adds background colors.
         */
        public LinkSpan(View.OnClickListener listener,
                        int normalColor, int pressedColor,
                        int normalBgColor, int pressedBgColor) {
            this(listener, normalColor, pressedColor);
            this.normalBgColor = normalBgColor;
            this.pressedBgColor = pressedBgColor;

        }

        public LinkSpan(View.OnClickListener listener, int normalColor, int pressedColor) {
            this(listener, normalColor);
            this.pressedColor = pressedColor;

        }

        public LinkSpan(View.OnClickListener listener, int color) {
            this.listener = listener;
            normalColor = color;
            pressedColor = color;
        }

        /**
         * Copies the colors, the underline settings and the same listener object; the copy starts
         * unpressed.
         */
        public LinkSpan copy() {
            LinkSpan copy = new LinkSpan(listener,
                    this.normalColor, this.pressedColor,
                    this.normalBgColor, this.pressedBgColor);

            copy.withUnderline(this.underlineColor, this.underlineWidth);

            return copy;
        }

        public LinkSpan withUnderline(int color, float thickness) {
            underlineColor = color;
            underlineWidth = thickness;
            return this;
        }

        public void setPressed(boolean pressed) {
            this.pressed = pressed;
        }

        @Override
        public void onClick(View view) {
            if (listener != null)
                listener.onClick(view);


        }

        @Override
        public void updateDrawState(TextPaint drawState) {
            super.updateDrawState(drawState);
            // Turns off ClickableSpan's default underline, so an underline appears only through
            // the reflective call below.
            drawState.setUnderlineText(false); // default

            drawState.setColor(pressed ? pressedColor : normalColor);


            drawState.bgColor = pressed ? pressedBgColor : normalBgColor;


            try {
                // The two-argument setUnderlineText is found by reflection. If it can't be found
                // or invoked, the exception is ignored and the text stays without an underline.
                Method m = TextPaint.class.getMethod("setUnderlineText", int.class, float.class);
                m.invoke(drawState, underlineColor, underlineWidth);
            } catch (Exception ignore) {

            }

        }
    }

}
