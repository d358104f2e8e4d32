package com.drasavik.commons.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.drasavik.R;

// ImageView whose height follows its width by the ratio attribute of RatioCardView (width / height).
public class RatioImageView extends ImageView {

    private float mRatio = 1;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttrs(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttrs(context, attrs);
    }

    private void extractAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RatioCardView, 0, 0);
        try {
            mRatio = a.getFloat(0, 1);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int cw = w - getPaddingLeft() - getPaddingRight();
        setMeasuredDimension(w, (int) (cw / mRatio) + getPaddingTop() + getPaddingBottom());
    }
}
