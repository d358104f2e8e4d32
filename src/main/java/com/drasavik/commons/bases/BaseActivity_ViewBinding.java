/*
 * ButterKnife binder for BaseActivity: the constructor finds each annotated view in source (the
 * window's decor view by default) and stores it in the activity's public fields, and unbind clears
 * them again. Every lookup is optional, so a layout without a view leaves its field null rather
 * than failing. Only backIcon and filterIcon get click listeners, debounced, calling
 * onBackIconPressed and onFilterIconClick; those two views are kept so unbind can remove the
 * listeners.
 */
package com.drasavik.commons.bases;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  /**
   * Kept only so that unbind can remove its click listener.
   */
  private View backIconView;

  private View filterIconView;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findOptionalViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.logoIcon = Utils.findOptionalViewAsType(source, R.id.logoIcon, "field 'logoIcon'", ImageView.class);
    // The raw view is looked up here because it is needed both for the field and for attaching the
    // listener.
    view = source.findViewById(R.id.backIcon);
    target.backIcon = Utils.castView(view, R.id.backIcon, "field 'backIcon'", View.class);
    if (view != null) {
      backIconView = view;
      // DebouncingOnClickListener drops a click that arrives before the main looper has run after
      // the previous one, which is why the test helpers idle the looper between taps.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackIconPressed();
        }
      });
    }
    target.searchIcon = Utils.findOptionalViewAsType(source, R.id.searchIcon, "field 'searchIcon'", View.class);
    view = source.findViewById(R.id.filterIcon);
    target.filterIcon = Utils.castView(view, R.id.filterIcon, "field 'filterIcon'", ImageView.class);
    if (view != null) {
      filterIconView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onFilterIconClick();
        }
      });
    }
    target.archiveIcon = Utils.findOptionalViewAsType(source, R.id.archiveIcon, "field 'archiveIcon'", View.class);
    target.attachIcon = Utils.findOptionalViewAsType(source, R.id.attachIcon, "field 'attachIcon'", View.class);
    target.sendIcon = Utils.findOptionalViewAsType(source, R.id.sendIcon, "field 'sendIcon'", View.class);
    target.editText = Utils.findOptionalViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    // These fields are plain View, so no cast helper is needed; a missing id simply gives null.
    target.showAsListBtn = source.findViewById(R.id.showAsListBtn);
    target.showAsGridBtn = source.findViewById(R.id.showAsGridBtn);
    target.shareBtn = source.findViewById(R.id.shareBtn);
    target.deleteBtn = source.findViewById(R.id.deleteBtn);
    target.restoreBtn = source.findViewById(R.id.restoreBtn);
    target.deletePermanentBtn = source.findViewById(R.id.deletePermanentBtn);
    target.networkStatus = source.findViewById(R.id.networkStatus);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind fails loudly instead of doing nothing; BaseActivity.onDestroy calls it once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.logoIcon = null;
    target.backIcon = null;
    target.searchIcon = null;
    target.filterIcon = null;
    target.archiveIcon = null;
    target.attachIcon = null;
    target.sendIcon = null;
    target.editText = null;
    target.showAsListBtn = null;
    target.showAsGridBtn = null;
    target.shareBtn = null;
    target.deleteBtn = null;
    target.restoreBtn = null;
    target.deletePermanentBtn = null;
    target.networkStatus = null;

    // Removing the listeners drops the anonymous classes' reference to the activity.
    if (backIconView != null) {
      backIconView.setOnClickListener(null);
      backIconView = null;
    }
    if (filterIconView != null) {
      filterIconView.setOnClickListener(null);
      filterIconView = null;
    }
  }
}
