/*
 * Links BookDetailsActivity's back icon to onBackIconPressed on top of the base bindings, and
 * unbind removes that link again.
 */
package com.drasavik.features.bookdetails;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseActivity_ViewBinding;

public class BookDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BookDetailsActivity target;

  private View backIconView;

  @UiThread
  public BookDetailsActivity_ViewBinding(BookDetailsActivity target) {
    // Binds against the window's decor view, so R.id.backIcon must exist in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookDetailsActivity_ViewBinding(final BookDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backIcon, "method 'onBackIconPressed'");
    backIconView = view;
    // The debouncing listener turns rapid repeated taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackIconPressed();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, and the base bindings are cleared after this listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backIconView.setOnClickListener(null);
    backIconView = null;
    super.unbind();
  }
}
