/*
 * Routes taps on the seeMore view to onSeeMoreClick through a debounced listener. The view is
 * required but is not stored on the holder; it is kept here only so unbind can remove the
 * listener. Calling unbind a second time throws.
 */
package com.drasavik.features.bookdetails.domain.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.R;

public class SeeMoreViewHolder_ViewBinding implements Unbinder {
  private SeeMoreViewHolder target;

  private View view2131297375;

  @UiThread
  public SeeMoreViewHolder_ViewBinding(final SeeMoreViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.seeMore, "method 'onSeeMoreClick'");
    view2131297375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeeMoreClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means any later unbind call hits the check above.
    target = null;

    view2131297375.setOnClickListener(null);
    view2131297375 = null;
  }
}
