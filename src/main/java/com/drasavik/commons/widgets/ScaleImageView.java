/*
 * An image view that sizes itself to its drawable's proportions when one side of the incoming spec
 * is zero. onMeasure reads only the spec sizes, not their modes, and falls back to normal
 * ImageView measuring if anything throws.
 */
package com.drasavik.commons.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

public class ScaleImageView extends AppCompatImageView {

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            Drawable d = getDrawable();

            // With no drawable the view collapses to 0 by 0.
            if (d == null) {
                setMeasuredDimension(0, 0);
            } else {
                int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
                int measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
                if (measuredHeight == 0 && measuredWidth == 0)
                    setMeasuredDimension(measuredWidth, measuredHeight);
                else if (measuredHeight == 0) {
                    // The height is scaled from the width using the drawable's intrinsic
                    // proportions, with integer math that rounds down. For example, width 400 with
                    // a 200 by 100 drawable gives 400 * 100 / 200 = 200.
                    int height = (measuredWidth * d.getIntrinsicHeight()) / d.getIntrinsicWidth();
                    setMeasuredDimension(measuredWidth, height);
                } else if (measuredWidth == 0) {
                    // This mirrors the case above: the width is scaled from the height by
                    // intrinsic width over intrinsic height.
                    int width = (measuredHeight * d.getIntrinsicWidth()) / d.getIntrinsicHeight();
                    setMeasuredDimension(width, measuredHeight);
                }else{
                    // When both sizes are nonzero they are used as given, whatever the spec mode.
                    setMeasuredDimension(measuredWidth, measuredHeight);
                }
            }
        } catch (Exception e) {
            // Any exception, such as division by zero when an intrinsic size is 0, falls back to
            // the superclass measurement.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
