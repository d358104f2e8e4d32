/*
 * Generated binder that injects RecentSearchViewHolder's title field and sends its clicks to
 * onTitleClicked. unbind clears the field and the listener, and works only once.
 */
package com.drasavik.features.search.domain.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.R;

public class RecentSearchViewHolder_ViewBinding implements Unbinder {
  private RecentSearchViewHolder target;

  private View titleView;

  @UiThread
  public RecentSearchViewHolder_ViewBinding(final RecentSearchViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no title view. The same view is used as the field and as the click
    // target.
    view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'onTitleClicked'");
    target.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTitleClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentSearchViewHolder target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    // Removing the listener drops the anonymous class's reference to the holder.
    titleView.setOnClickListener(null);
    titleView = null;
  }
}
