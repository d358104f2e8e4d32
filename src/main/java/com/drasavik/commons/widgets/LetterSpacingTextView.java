/*
 * Applies a fixed letter spacing of 0.05 em to every instance: each constructor calls shared()
 * after the superclass has applied XML attributes, so the constant replaces any letterSpacing set
 * in a layout.
 */
package com.drasavik.commons.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

public class LetterSpacingTextView extends TextView {

    private static final float LETTER_SPACING = 0.05f;

    public LetterSpacingTextView(Context context) {
        super(context);
        shared();
    }

    public LetterSpacingTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        shared();
    }

    public LetterSpacingTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shared();
    }

    private void shared() {
        setLetterSpacing(LETTER_SPACING);
    }
}
