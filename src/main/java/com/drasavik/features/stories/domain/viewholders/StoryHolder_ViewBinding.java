/*
 * Connects a StoryHolder to the views inside its item layout and later undoes that connection. The
 * constructor looks up each view by id and assigns it to the holder's fields. It fails when the
 * cover or title is missing but accepts a missing container or download count. unbind nulls those
 * fields and removes the click listener the constructor installed.
 */
package com.drasavik.features.stories.domain.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.widgets.CustomTextViewLight;

public class StoryHolder_ViewBinding implements Unbinder {
  private StoryHolder target;

  private View containerClickView;

  @UiThread
  public StoryHolder_ViewBinding(final StoryHolder target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.cardViewContainer);
    target.container = Utils.castView(view, R.id.cardViewContainer, "field 'container'", CardView.class);
    // The click listener is attached only when the container exists, and that view is remembered
    // so unbind can detach the listener.
    if (view != null) {
      containerClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onContainer();
        }
      });
    }
    target.imageCover = Utils.findRequiredViewAsType(source, R.id.imageCover, "field 'imageCover'", ImageView.class);
    target.downloadCount = Utils.findOptionalViewAsType(source, R.id.itemLibraryDownloadCount, "field 'downloadCount'", CustomTextViewLight.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryHolder target = this.target;
    // A second unbind is rejected with IllegalStateException because target was already cleared by
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.imageCover = null;
    target.downloadCount = null;
    target.title = null;

    if (containerClickView != null) {
      containerClickView.setOnClickListener(null);
      containerClickView = null;
    }
  }
}
