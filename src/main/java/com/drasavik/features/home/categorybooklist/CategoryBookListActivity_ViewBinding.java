/*
 * Connects the activity's back, grid and list buttons to their click methods once the layout
 * exists, and removes those listeners on unbind. Each listener is a DebouncingOnClickListener, so
 * a burst of taps on one button runs its handler once. The parent binding is built first and
 * released last.
 */
package com.drasavik.features.home.categorybooklist;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseActivity_ViewBinding;

public class CategoryBookListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CategoryBookListActivity target;

  private View view2131296386;

  private View view2131297404;

  private View view2131297405;

  @UiThread
  public CategoryBookListActivity_ViewBinding(CategoryBookListActivity target) {
    // The window's decor view is the search root, so the buttons can sit anywhere in the
    // activity's view tree, the toolbar included.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryBookListActivity_ViewBinding(final CategoryBookListActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the view is absent, so any layout used by this activity must
    // contain all three buttons.
    view = Utils.findRequiredView(source, R.id.backIcon, "method 'onBackIconPressed'");
    view2131296386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackIconPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.showAsGridBtn, "method 'onShowAsGridBtnClick'");
    view2131297404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowAsGridBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.showAsListBtn, "method 'onShowAsListBtnClick'");
    view2131297405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowAsListBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails at once instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296386.setOnClickListener(null);
    view2131296386 = null;
    view2131297404.setOnClickListener(null);
    view2131297404 = null;
    view2131297405.setOnClickListener(null);
    view2131297405 = null;

    // Parent bindings are released only after this class has cleared its own listeners.
    super.unbind();
  }
}
