/*
 * TextView whose constructors each pass their Context to init, which sets a typeface read from a
 * font file in the app assets.
 */
package com.drasavik.commons.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextViewHighTide extends TextView {
  public CustomTextViewHighTide(Context context) {
    super(context);
    init(context);
  }

  public CustomTextViewHighTide(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public CustomTextViewHighTide(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public CustomTextViewHighTide(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
  }

  /**
   * Uses the argument rather than a stored field, and runs after the superclass has applied XML
   * attributes, so it replaces their typeface; a missing asset makes construction fail.
   */
  private void init(Context context) {
    setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/high_tide.ttf"));
  }
}
