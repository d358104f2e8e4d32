package com.drasavik.commons.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;

import com.drasavik.R;

// CardView whose height follows its width by the ratio attribute (width / height), like RatioRelativeLayout.
public class RatioCardView extends CardView {

    private float mRatio = 1;

    public RatioCardView(Context context) {
        super(context);
    }

    public RatioCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRatio = ratio(context, attrs);
    }

    public RatioCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRatio = ratio(context, attrs);
    }

    /** The ratio attribute (width / height) of a view's XML, 1 when it has none. */
    static float ratio(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RatioCardView, 0, 0);
        try {
            return a.getFloat(0, 1);
        } finally {
            a.recycle();
        }
    }

    /** The height of a view of that width whose content keeps the ratio, padding included. */
    static int height(View view, int width, float ratio) {
        int contentWidth = width - view.getPaddingLeft() - view.getPaddingRight();
        return (int) (contentWidth / ratio) + view.getPaddingTop() + view.getPaddingBottom();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        super.onMeasure(
                View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height(this, w, mRatio), View.MeasureSpec.EXACTLY));
    }
}
