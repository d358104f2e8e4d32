/*
 * Changes a font for the whole app by writing a custom Typeface into a static field of Typeface
 * through reflection.
 */
package com.drasavik.commons.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

public class TypeFaceUtils {

    private static final String TAG = "TypeFaceUtils";

    // replaces one of Typeface's static faces (e.g. "SERIF") with a font from the assets
    public static void overrideFont(Context context, String defaultFontNameToOverride, String customFontFileNameInAssets) {
        try {
            Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFontFileNameInAssets);
            // The name must match a declared static field exactly; an unknown name, a missing
            // asset or a refused reflective access ends in the catch, and the font stays as it
            // was.
            Field defaultFontTypefaceField = Typeface.class.getDeclaredField(defaultFontNameToOverride);
            defaultFontTypefaceField.setAccessible(true);
            // The target object is null because the field is static.
            defaultFontTypefaceField.set(null, customFontTypeface);
        } catch (Exception e) {
            Log.e(TAG, "Can not set custom font " + customFontFileNameInAssets + " instead of " + defaultFontNameToOverride, e);
        }
    }
}
