/*
 * Keeps the width from ImageView's normal measure pass and replaces only the height with
 * RatioCardView.height. With ratio 2 and no padding, a view 300 pixels wide measures 150 high. The
 * ratio comes from the RatioCardView styleable and is 1 when absent or when the one-argument
 * constructor is used.
 */
package com.drasavik.commons.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

// ImageView whose height follows its width by the ratio attribute of RatioCardView (width / height).
public class RatioImageView extends ImageView {

    private float mRatio = 1;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRatio = RatioCardView.ratio(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRatio = RatioCardView.ratio(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), RatioCardView.height(this, getMeasuredWidth(), mRatio));
    }
}
