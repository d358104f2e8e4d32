/*
 * TextView that sets a typeface from a font file in the app assets whenever it is built. Each
 * constructor stores its Context in a field before calling sharedConstruction, which reads that
 * field.
 */
package com.drasavik.commons.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextViewRobotoMedium extends TextView {

  /**
   * Must be assigned before sharedConstruction runs, since that method uses it to reach the
   * assets.
   */
  private Context context;

  public CustomTextViewRobotoMedium(Context context) {
    super(context);
    this.context = context;
    sharedConstruction();
  }

  public CustomTextViewRobotoMedium(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    sharedConstruction();
  }

  public CustomTextViewRobotoMedium(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    sharedConstruction();
  }

  public CustomTextViewRobotoMedium(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    this.context = context;
    sharedConstruction();
  }

  private void sharedConstruction() {
    // Replaces any typeface given in XML; if the asset cannot be found, createFromAsset throws and
    // the view is never created.
    this.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/roboto_medium.ttf"));
  }
}
