/*
 * Connects a BookHolder's view fields to views found by id under the holder's root view, and
 * clears them again. The constructor fills all eight fields. The three required lookups throw if
 * the view is missing or of the wrong class, while the five optional ones leave the field null,
 * which BookHolder's @Nullable marks allow. unbind nulls every field and may run only once.
 */
package com.drasavik.features.library.domain.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.R;

public class BookHolder_ViewBinding implements Unbinder {
  private BookHolder target;

  @UiThread
  public BookHolder_ViewBinding(BookHolder target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.cardViewContainer, "field 'container'", CardView.class);
    target.imageCover = Utils.findRequiredViewAsType(source, R.id.imageCover, "field 'imageCover'", ImageView.class);
    // Optional lookups: a layout without these ids leaves the fields null instead of failing.
    target.downloadIcon = Utils.findOptionalViewAsType(source, R.id.downloadIcon, "field 'downloadIcon'", ImageView.class);
    target.selectionIcon = Utils.findOptionalViewAsType(source, R.id.selectionIcon, "field 'selectionIcon'", ImageView.class);
    target.downloadStatus = Utils.findOptionalViewAsType(source, R.id.downloadStatus, "field 'downloadStatus'", TextView.class);
    target.titleContainer = Utils.findOptionalViewAsType(source, R.id.titleContainer, "field 'titleContainer'", LinearLayout.class);
    target.progressBar = Utils.findOptionalViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookHolder target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to its views once unbound.
    target.container = null;
    target.imageCover = null;
    target.downloadIcon = null;
    target.selectionIcon = null;
    target.downloadStatus = null;
    target.titleContainer = null;
    target.progressBar = null;
    target.title = null;
  }
}
