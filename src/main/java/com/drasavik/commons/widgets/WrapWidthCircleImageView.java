/*
 * A CircleImageView that measures both dimensions against the height spec.
 */
package com.drasavik.commons.widgets;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

public class WrapWidthCircleImageView extends CircleImageView {


    public WrapWidthCircleImageView(Context context) {
        super(context);
    }

    public WrapWidthCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapWidthCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is discarded and the height spec is passed for both sides, so the width
        // follows the height constraint. For example, an exact 48px height yields an exact 48px
        // width.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }
}
