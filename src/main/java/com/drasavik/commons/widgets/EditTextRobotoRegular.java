/*
 * EditText that applies a typeface from a font file in the app assets in every constructor. The
 * Context is saved to a field first so sharedConstruction can read the assets through it.
 */
package com.drasavik.commons.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditTextRobotoRegular extends EditText {
  /**
   * Set in each constructor before sharedConstruction, which would dereference null if called
   * earlier.
   */
  private Context context;

  public EditTextRobotoRegular(Context context) {
    super(context);
    this.context = context;
    sharedConstruction();
  }

  public EditTextRobotoRegular(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    sharedConstruction();
  }

  public EditTextRobotoRegular(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    sharedConstruction();
  }

  public EditTextRobotoRegular(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    this.context = context;
    sharedConstruction();
  }

  private void sharedConstruction() {
    // The typeface applies to both typed text and the hint, replacing any set in XML; a missing
    // asset file throws during construction.
    this.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/roboto_regular.ttf"));
  }
}
