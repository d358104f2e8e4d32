/*
 * Replaces CardEditText's own masking with a full one. setMask turns the parent's mask off and
 * records the request. onFocusChanged swaps in a transformation that shows each digit as a bullet
 * when focus leaves a valid number. The earlier transformation is put back when focus returns or
 * the number is no longer valid.
 */
package com.drasavik.commons.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.ReplacementTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;

import com.braintreepayments.cardform.view.CardEditText;

// CardEditText that, with the mask on, hides every digit of a valid number (not only the first ones) once it loses focus.
public class FullMaskCardEditText extends CardEditText {

    private boolean fullMask = false;
    /**
     * The transformation in use before masking, restored when masking ends; it may be null.
     */
    private TransformationMethod savedTransformationMethod;

    public FullMaskCardEditText(Context context) {
        super(context);
    }

    public FullMaskCardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullMaskCardEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setMask(boolean mask) {
        // The parent's partial mask stays off so it cannot act alongside the full one.
        super.setMask(false);
        fullMask = mask;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!fullMask) {
            return;
        }
        if (!focused && isValid()) {
            // Stops a repeated focus loss from saving the mask itself as the transformation to
            // restore.
            if (!(getTransformationMethod() instanceof DigitMaskTransformation)) {
                savedTransformationMethod = getTransformationMethod();
                setTransformationMethod(new DigitMaskTransformation());
            }
        } else if (getTransformationMethod() instanceof DigitMaskTransformation) {
            setTransformationMethod(savedTransformationMethod);
        }
    }

    static class DigitMaskTransformation extends ReplacementTransformationMethod {
        private static final char[] DIGITS = "0123456789".toCharArray();
        /**
         * ReplacementTransformationMethod maps each char of getOriginal to the char at the same
         * index of getReplacement, so both arrays need the same length: ten digits and ten
         * bullets. Spaces and other characters pass through, so "1234 5678" shows as "•••• ••••".
         */
        private static final char[] BULLETS = "\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022".toCharArray();

        @Override
        protected char[] getOriginal() {
            return DIGITS;
        }

        @Override
        protected char[] getReplacement() {
            return BULLETS;
        }
    }
}
