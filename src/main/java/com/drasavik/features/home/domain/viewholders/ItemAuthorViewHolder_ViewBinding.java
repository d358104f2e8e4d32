/*
 * Looks up the three author-row views by resource id and writes them straight into the
 * package-visible fields of ItemAuthorViewHolder. unbind later nulls those fields and drops the
 * holder reference.
 */
package com.drasavik.features.home.domain.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.R;

public class ItemAuthorViewHolder_ViewBinding implements Unbinder {
  private ItemAuthorViewHolder target;

  @UiThread
  public ItemAuthorViewHolder_ViewBinding(ItemAuthorViewHolder target, View source) {
    this.target = target;

    // The description string is used in the error thrown when the id is missing from source or the
    // view has another type, so binding fails at once.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemAuthorViewHolder target = this.target;
    // A second unbind throws, so each binding must be cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.title = null;
    target.container = null;
  }
}
