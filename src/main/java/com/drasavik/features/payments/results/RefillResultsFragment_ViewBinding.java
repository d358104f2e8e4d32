/*
 * Binds RefillResultsFragment's annotated fields to views under the given root and sends debounced
 * resultDoneBtn clicks to onDone; unbind nulls those fields and detaches the listener. It must be
 * built after inflation and unbound exactly once.
 */
package com.drasavik.features.payments.results;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.R;

public class RefillResultsFragment_ViewBinding implements Unbinder {
  private RefillResultsFragment target;

  private View resultDoneBtnView;

  @UiThread
  public RefillResultsFragment_ViewBinding(final RefillResultsFragment target, View source) {
    this.target = target;

    View view;
    target.resultIcon = Utils.findRequiredViewAsType(source, R.id.resultIcon, "field 'resultIcon'", ImageView.class);
    target.resultTitle = Utils.findRequiredViewAsType(source, R.id.resultTitle, "field 'resultTitle'", TextView.class);
    target.resultMessage = Utils.findRequiredViewAsType(source, R.id.resultMessage, "field 'resultMessage'", TextView.class);
    target.resultBalance = Utils.findRequiredViewAsType(source, R.id.resultBalance, "field 'resultBalance'", TextView.class);
    // The done button is looked up once for both the field and the click, and kept so unbind can
    // remove the listener; a missing id throws.
    view = Utils.findRequiredView(source, R.id.resultDoneBtn, "field 'resultDoneBtn' and method 'onDone'");
    target.resultDoneBtn = Utils.castView(view, R.id.resultDoneBtn, "field 'resultDoneBtn'", TextView.class);
    resultDoneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefillResultsFragment target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultIcon = null;
    target.resultTitle = null;
    target.resultMessage = null;
    target.resultBalance = null;
    target.resultDoneBtn = null;

    // Detaching the listener releases the anonymous class's reference to the fragment.
    resultDoneBtnView.setOnClickListener(null);
    resultDoneBtnView = null;
  }
}
