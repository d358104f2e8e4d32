/*
 * A TextInputEditText whose every constructor stores the context and then applies a typeface
 * loaded from the app's assets.
 */
package com.drasavik.commons.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.util.AttributeSet;

public class TextInputEditTextOpenSansLight extends TextInputEditText {

    /**
     * This field is kept so sharedConstruction can reach the asset manager after the super
     * constructor has run.
     */
    private Context context;

    public TextInputEditTextOpenSansLight(Context context) {
        super(context);
        this.context = context;
        sharedConstruction();
    }

    public TextInputEditTextOpenSansLight(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        sharedConstruction();
    }

    public TextInputEditTextOpenSansLight(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        sharedConstruction();
    }

    private void sharedConstruction() {
        // The font is read from the assets path on every construction. Because this runs after
        // super, it replaces any typeface set through XML attributes.
        this.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/opensans.ttf"));
    }
}
