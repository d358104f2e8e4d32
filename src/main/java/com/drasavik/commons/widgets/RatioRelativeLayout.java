/*
 * A RelativeLayout that forces its height to follow its width by a configurable ratio. Every
 * constructor sets the ratio to 1, and those given XML attributes then read it from the styled
 * attributes. onMeasure lets RelativeLayout measure once, derives the height from the content
 * width, and measures again with exact specs.
 */
package com.drasavik.commons.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.drasavik.R;

public class RatioRelativeLayout extends RelativeLayout {

    /**
     * Width-to-height ratio of the content area, excluding padding. The default of 1 gives a
     * square content area.
     */
    private float mRatio;

    public RatioRelativeLayout(Context context) {
        super(context);
        mRatio = 1;
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRatio = 1;
        extractAttrs(context, attrs);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRatio = 1;
        extractAttrs(context, attrs);
    }

    private void extractAttrs(Context context, AttributeSet attrs) {

        // Reads the RatioCardView styleable set. Index 0 is the first attribute of that set, read
        // as a float with 1 as the fallback when it is absent.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.RatioCardView,
                0, 0);

        try {
            mRatio = a.getFloat(0, 1);
        } finally {
            // Recycling in finally returns the TypedArray to its pool even if reading the float
            // throws.
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass yields the width RelativeLayout's own rules give this view, which the
        // ratio needs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        int cw = w - this.getPaddingLeft() - this.getPaddingRight();
        int ch = h - this.getPaddingTop() - this.getPaddingBottom();

        // content height derived from the content width and the ratio
        int heightFromWidth = (int) (cw / mRatio);

        // Content width can exceed the measured width only when the horizontal padding sums below
        // zero. In the usual case the height is rebuilt from the ratio: width 300, padding 10 each
        // side and ratio 1.4 give cw 280 and 280 / 1.4 = 200, so h is 200 plus top and bottom
        // padding.
        if (cw > w) {
            w = w + this.getPaddingLeft() + this.getPaddingRight();
        } else {
            h = heightFromWidth + this.getPaddingTop() + this.getPaddingBottom();
        }

        // The second pass uses EXACTLY specs so the children are laid out inside the forced size.
        super.onMeasure(
                View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
    }
}
