/*
 * Extends an expandable text view so that, after a layout pass with a listener set, it reports
 * once whether the last laid-out line was ellipsized. Every onLayout calls calculate, which reads
 * the current Layout and sets hasDoneDefine after sending a result, so each instance sends at most
 * one callback.
 */
package com.drasavik.commons.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import at.blogc.android.views.ExpandableTextView;

import com.drasavik.features.bookdetails.domain.interfaces.OnTextRendered;

public class CheckableExpandableTextView extends ExpandableTextView {

  /**
   * Never reset, so later text changes or relayouts send no new result, and a listener set
   * afterwards is never called.
   */
  private boolean hasDoneDefine = false;

  public CheckableExpandableTextView(Context context) {
    super(context);
  }

  public CheckableExpandableTextView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public CheckableExpandableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  private OnTextRendered listener;

  public void setListener(OnTextRendered listener) {
    this.listener = listener;
  }

  @Override
  public void setText(CharSequence text, TextView.BufferType type) {
    super.setText(text, type);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    calculate();
  }

  private void calculate() {
    if (hasDoneDefine) {
      return;
    }
    if (listener != null) {
      // getLayout can be null before the text is laid out, so the check waits for a later onLayout
      // pass without setting the flag.
      final Layout layout = this.getLayout();
      if (layout != null) {
        final int lines = layout.getLineCount();
        if (lines > 0) {
          // Only the last line is checked: text cut to three lines with an ellipsis has a count
          // above zero at index 2, giving onRendered(true).
          final int ellipsisCount = layout.getEllipsisCount(lines - 1);
          if (ellipsisCount > 0) {
            listener.onRendered(true);
          } else {
            listener.onRendered(false);
          }

          hasDoneDefine = true;
        }
      }
    }
  }
}
