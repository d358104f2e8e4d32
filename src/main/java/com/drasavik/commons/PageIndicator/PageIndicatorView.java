/*
 * Draws a pager's dots and cross-fades colour between two of them during a scroll. The state is
 * count, selectedPosition, and the selectingPosition/progress pair. setSelection resets that pair
 * onto the selected dot, setProgress moves it, and onDraw asks getDotColor for each dot's colour
 * from that state. Dot sizes are fixed dp constants converted to pixels once, in the constructor.
 */
package com.drasavik.commons.PageIndicator;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A row of count dots; the selected one is drawn in the selected colour. While the pager scrolls,
 * setProgress(selecting, progress) moves the colour from the selected dot to the selecting one.
 */
public class PageIndicatorView extends View {

    private static final int RADIUS_DP = 4;
    private static final int PADDING_DP = 8;
    private static final int SELECTED_COLOR = Color.WHITE;
    /**
     * White with alpha 0x66, about 40% opaque.
     */
    private static final int UNSELECTED_COLOR = 0x66FFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * Pixel sizes computed once from the dp constants.
     */
    private final int radius;
    private final int dotPadding;

    private int count;
    private int selectedPosition;
    private int selectingPosition;
    private float progress;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = dpToPx(RADIUS_DP);
        dotPadding = dpToPx(PADDING_DP);
    }

    private int dpToPx(int dp) {
        // applyDimension returns a float and the cast truncates it; for example, 4dp at density
        // 2.625 is 10.5, stored as 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setCount(int count) {
        this.count = count;
        // Keeps the selection inside the new range; shrinking from 5 dots to 3 with dot 4 selected
        // resets it to 0.
        if (selectedPosition >= count) {
            selectedPosition = 0;
        }
        // requestLayout because the measured width depends on count; invalidate to redraw.
        requestLayout();
        invalidate();
    }

    public int getCount() {
        return count;
    }

    public void setSelection(int position) {
        // Out-of-range positions are ignored, so with count 0 no selection is accepted.
        if (position < 0 || position >= count) {
            return;
        }
        selectedPosition = position;
        // Making selecting equal to selected ends any cross-fade in progress.
        selectingPosition = position;
        progress = 0;
        invalidate();
    }

    public int getSelection() {
        return selectedPosition;
    }

    public void setProgress(int selectingPosition, float progress) {
        if (selectingPosition < 0 || selectingPosition >= count) {
            return;
        }
        this.selectingPosition = selectingPosition;
        // Clamped to 0..1, so an overshoot such as 1.2 draws as 1.
        this.progress = Math.max(0, Math.min(1, progress));
        invalidate();
    }

    // colour of the dot at position, between selected and unselected during a scroll
    int getDotColor(int position) {
        // No scroll in progress: a plain two-colour state.
        if (selectingPosition == selectedPosition) {
            return position == selectedPosition ? SELECTED_COLOR : UNSELECTED_COLOR;
        }
        if (position == selectedPosition) {
            // At progress 0.25 the selected dot is a quarter of the way from white to the dim
            // colour, and the selecting dot a quarter of the way from dim to white; at 0.5 both
            // show the same mid colour.
            return (int) argbEvaluator.evaluate(progress, SELECTED_COLOR, UNSELECTED_COLOR);
        }
        if (position == selectingPosition) {
            return (int) argbEvaluator.evaluate(progress, UNSELECTED_COLOR, SELECTED_COLOR);
        }
        return UNSELECTED_COLOR;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 3 dots with radius 10 px and padding 21 px give 3*20 + 2*21 = 102 px. The zero
        // check gives 0 instead of -21 for no dots.
        int width = count == 0 ? 0 : count * 2 * radius + (count - 1) * dotPadding;
        int height = 2 * radius;
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getPaddingTop() + radius;
        for (int i = 0; i < count; i++) {
            // The centre of dot i is one radius in from the left padding, plus i steps of one
            // diameter and one gap, which matches the width from onMeasure.
            float x = getPaddingLeft() + radius + i * (2 * radius + dotPadding);
            paint.setColor(getDotColor(i));
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
