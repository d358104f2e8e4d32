/*
 * Binds ArchiveActivity's views and click handlers to the inflated layout. The constructor lets
 * the base binding run first, then looks up the search field and its container and wires four
 * clickable views (back, restore, delete and search), each through a DebouncingOnClickListener
 * that calls the matching activity method. Those views are kept in fields so unbind can detach
 * their listeners, null the activity's fields and then release the base bindings.
 */
package com.drasavik.features.archive;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseActivity_ViewBinding;
import com.drasavik.commons.widgets.SearchView;

public class ArchiveActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ArchiveActivity target;

  private View backIconView;
  private View restoreBtnView;
  private View deletePermanentBtnView;
  private View searchIconView;

  @UiThread
  public ArchiveActivity_ViewBinding(ArchiveActivity target) {
    // The one-argument form uses the window's decor view as the root to search for views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArchiveActivity_ViewBinding(final ArchiveActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails if the id is missing or of the wrong type; the quoted text names the field
    // or method in the error message.
    target.editSearchText = Utils.findRequiredViewAsType(source, R.id.editSearchTextUse, "field 'editSearchText'", SearchView.class);
    target.blockSearchText = Utils.findRequiredViewAsType(source, R.id.blockSearchText, "field 'blockSearchText'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.backIcon, "method 'onBackIconPress'");
    backIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackIconPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.restoreBtn, "method 'onRestoreButtonPressed'");
    restoreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestoreButtonPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.deletePermanentBtn, "method 'onDeletePermanentPressed'");
    deletePermanentBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeletePermanentPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.searchIcon, "method 'onSearchIcon'");
    searchIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchIcon();
      }
    });
  }

  @Override
  public void unbind() {
    ArchiveActivity target = this.target;
    // A second unbind throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSearchText = null;
    target.blockSearchText = null;

    backIconView.setOnClickListener(null);
    backIconView = null;
    restoreBtnView.setOnClickListener(null);
    restoreBtnView = null;
    deletePermanentBtnView.setOnClickListener(null);
    deletePermanentBtnView = null;
    searchIconView.setOnClickListener(null);
    searchIconView = null;

    // Base bindings are released only after this class has cleared its own.
    super.unbind();
  }
}
