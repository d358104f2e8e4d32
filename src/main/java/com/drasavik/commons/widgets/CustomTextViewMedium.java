/*
 * TextView that sets the system sans-serif-medium family in normal style in every constructor, so
 * no asset file is read.
 */
package com.drasavik.commons.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextViewMedium extends TextView {
  public CustomTextViewMedium(Context context) {
    super(context);
    sharedConstruction();
  }

  public CustomTextViewMedium(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    sharedConstruction();
  }

  public CustomTextViewMedium(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    sharedConstruction();
  }

  public CustomTextViewMedium(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    sharedConstruction();
  }

  private void sharedConstruction() {
    // Typeface.create looks the family up by name; if the device has no family of that name, it
    // returns a default typeface instead of failing, and any typeface from XML is replaced.
    this.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
  }
}
