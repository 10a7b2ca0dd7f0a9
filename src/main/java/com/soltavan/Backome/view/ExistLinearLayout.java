/*
 * A LinearLayout that lays out two children side by side itself when the first is a TextView and
 * the second is present and not GONE: the second child keeps its full measured width and the text
 * is narrowed to whatever space is left, each child centred vertically. Any other arrangement
 * falls back to the normal LinearLayout layout. Measuring is left entirely to LinearLayout; only
 * child positions and the first child's width change here.
 */
package com.soltavan.Backome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExistLinearLayout extends LinearLayout{

    public ExistLinearLayout(Context context) {
        super(context);
    }

    public ExistLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExistLinearLayout(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
    }

    private void layoutChild(View child, int originX, int originY,
                             int measuredWidth, int measureHeight){
        child.layout(originX, originY, originX + measuredWidth,
                originY + measureHeight);
    }

    void layoutChildren(int left, int top, int right, int bottom) {
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();
        final int paddingLeft = getPaddingLeft();
        // Inner height between top and bottom padding; each child is centred within it and then
        // shifted by its topMargin minus its bottomMargin.
        final int totalLength = bottom - top - paddingTop - paddingBottom;
        int childLeft;
        int childTop;
        //right side get priority

        //right
        final View rightChild = getChildAt(1);
        LinearLayout.LayoutParams rightParams = (LayoutParams) rightChild.getLayoutParams();
        final int rightMeasuredWidth = rightChild.getMeasuredWidth();
        final int rightMeasuredHeight = rightChild.getMeasuredHeight();
        // Horizontal space the second child needs including its margins, reserved before the text
        // child is sized so the second child is never squeezed.
        final int withMargin = rightParams.leftMargin + rightMeasuredWidth + rightParams.rightMargin;
        final int rightChildTop = paddingTop
                + ((totalLength - rightMeasuredHeight) / 2)
                + rightParams.topMargin - rightParams.bottomMargin;

        //left
        View leftChild = getChildAt(0);
        LinearLayout.LayoutParams leftParams = (LayoutParams) leftChild.getLayoutParams();
        int leftMeasuredWidth = leftChild.getMeasuredWidth();
        int leftMeasuredHeight = leftChild.getMeasuredHeight();
        childTop = paddingTop
                + ((totalLength - leftMeasuredHeight) / 2)
                + leftParams.topMargin - leftParams.bottomMargin;
        childLeft = paddingLeft + leftParams.leftMargin;

        // The text child gets its measured width unless that would push the second child past the
        // layout width. Example: width 300, left padding 10, margins 0, text measured 250, second
        // child 80 gives min(250, 300 - 10 - 80) = 210.
        final int leftWidth = Math.min(leftMeasuredWidth, this.getWidth() - childLeft - leftParams.rightMargin - withMargin);
        layoutChild(leftChild, childLeft, childTop, leftWidth, leftMeasuredHeight);

        //right child follows the left child
        childLeft += leftWidth + leftParams.rightMargin + rightParams.leftMargin;
        layoutChild(rightChild, childLeft, rightChildTop,
                rightMeasuredWidth, rightMeasuredHeight);

        //don't consider the right side width over occupy

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();
        // The custom path needs exactly two children in this shape; a GONE second child would
        // otherwise still reserve space.
        if(childCount == 2 && getChildAt(0) instanceof TextView && getChildAt(1) != null && getChildAt(1).getVisibility() != View.GONE){
            layoutChildren(l, t, r, b);
        }else{
            super.onLayout(changed, l, t, r, b);
        }
    }
}
