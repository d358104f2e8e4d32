/*
 * A MaterialRatingBar that, on API level N and above, uses reflection during construction to set
 * AbsSeekBar's private touch progress offset to 0.6.
 */
package com.drasavik.commons.widgets;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.AbsSeekBar;

import java.lang.reflect.Field;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class TouchFixMaterialRatingBar extends MaterialRatingBar {

    public TouchFixMaterialRatingBar(Context context) {
        super(context);
        sharedInit();
    }

    public TouchFixMaterialRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        sharedInit();
    }

    public TouchFixMaterialRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        sharedInit();
    }

    private void sharedInit() {
        // On levels below N the field is left alone and the framework default applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // The private framework field is looked up by name. If it is absent or
                // inaccessible, the stack trace is printed and the bar keeps its default offset.
                Field field = AbsSeekBar.class.getDeclaredField("mTouchProgressOffset");
                field.setAccessible(true);
                field.set(this, 0.6f);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
