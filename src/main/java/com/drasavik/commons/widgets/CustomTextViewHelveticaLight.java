/*
 * TextView that loads its typeface from a font file in the app assets in every constructor. The
 * Context is stored in a field first, because sharedConstruction reads that field to reach the
 * asset manager.
 */
package com.drasavik.commons.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextViewHelveticaLight extends TextView {
  /**
   * Assigned before sharedConstruction in each constructor; calling the method before this
   * assignment would dereference null.
   */
  private Context context;

  public CustomTextViewHelveticaLight(Context context) {
    super(context);
    this.context = context;
    sharedConstruction();
  }

  public CustomTextViewHelveticaLight(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    sharedConstruction();
  }

  public CustomTextViewHelveticaLight(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    sharedConstruction();
  }

  public CustomTextViewHelveticaLight(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    this.context = context;
    sharedConstruction();
  }

  private void sharedConstruction() {
    // Replaces any typeface set in XML; if the asset file is missing, createFromAsset throws and
    // construction of the view fails.
    this.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/helvetica_light.ttf"));
  }
}
