/*
 * TextView with the default bold typeface and font padding turned off; each of the four
 * constructors runs custom after the superclass has read its attributes.
 */
package com.drasavik.commons.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextViewBold extends TextView {
  public CustomTextViewBold(Context context) {
    super(context);
    custom();
  }

  public CustomTextViewBold(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    custom();
  }

  public CustomTextViewBold(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    custom();
  }

  public CustomTextViewBold(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    custom();
  }

  /**
   * Running after the super constructor means any typeface, textStyle or font padding from layout
   * XML is replaced here.
   */
  private void custom() {
    setTypeface(Typeface.DEFAULT_BOLD);
    setIncludeFontPadding(false);
  }
}
