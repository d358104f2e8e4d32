/*
 * TextView whose constructors each call init with their Context, which applies a typeface loaded
 * from a font file in the app assets.
 */
package com.drasavik.commons.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextViewOpenSans extends TextView {
  public CustomTextViewOpenSans(Context context) {
    super(context);
    init(context);
  }

  public CustomTextViewOpenSans(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public CustomTextViewOpenSans(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public CustomTextViewOpenSans(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
  }

  /**
   * Runs after the superclass constructor, so it replaces any typeface from XML; a missing asset
   * file makes createFromAsset throw during construction.
   */
  private void init(Context context) {
    setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/opensans.ttf"));
  }
}
