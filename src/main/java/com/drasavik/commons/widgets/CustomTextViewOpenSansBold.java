/*
 * TextView that, in each of its four constructors, sets a typeface loaded from a bold font file in
 * the app assets.
 */
package com.drasavik.commons.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextViewOpenSansBold extends TextView {
  public CustomTextViewOpenSansBold(Context context) {
    super(context);
    init(context);
  }

  public CustomTextViewOpenSansBold(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public CustomTextViewOpenSansBold(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public CustomTextViewOpenSansBold(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
  }

  /**
   * The Context argument supplies the asset manager; running after the super constructor overrides
   * XML typeface settings, and a missing asset file throws during construction.
   */
  private void init(Context context) {
    setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/opensans_bold.ttf"));
  }
}
