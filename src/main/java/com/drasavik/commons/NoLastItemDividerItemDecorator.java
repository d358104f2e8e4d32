/*
 * Draws a divider drawable under each attached RecyclerView child except the last, spanning the
 * parent's width inside its horizontal padding.
 */
package com.drasavik.commons;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;


public class NoLastItemDividerItemDecorator extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    public NoLastItemDividerItemDecorator(Drawable divider) {
        mDivider = divider;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();

        // Stopping at childCount - 2 skips the last attached child: with 3 children, dividers go
        // under 0 and 1; with 0 or 1, none.
        for (int i = 0; i <= childCount - 2; i++) {

            View view = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

            int top = view.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }
}
