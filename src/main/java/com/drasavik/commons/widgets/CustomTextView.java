/*
 * TextView whose constructors each call shared, which turns off the extra font padding above and
 * below the text.
 */
package com.drasavik.commons.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {
  public CustomTextView(Context context) {
    super(context);
    shared();
  }

  public CustomTextView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    shared();
  }

  public CustomTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    shared();
  }

  public CustomTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    shared();
  }

  /**
   * Runs after the superclass constructor, so it replaces any includeFontPadding value set in XML
   * or a style.
   */
  private void shared() {
    setIncludeFontPadding(false);
  }
}
