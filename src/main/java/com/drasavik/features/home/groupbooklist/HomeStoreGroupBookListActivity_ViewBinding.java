/*
 * Binds the activity's search field, root layout and search icon from a view tree, and routes taps
 * on the icon to the activity's onSearchIcon. The base binding is set up first and torn down last,
 * so unbind clears this class's own fields and listener before delegating.
 */
package com.drasavik.features.home.groupbooklist;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseActivity_ViewBinding;
import com.drasavik.commons.widgets.SearchView;

public class HomeStoreGroupBookListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HomeStoreGroupBookListActivity target;

  /**
   * Holds the search icon view so that unbind can detach its click listener.
   */
  private View view2131297350;

  @UiThread
  public HomeStoreGroupBookListActivity_ViewBinding(HomeStoreGroupBookListActivity target) {
    // Uses the window's decor view as the lookup root, so the IDs are searched across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeStoreGroupBookListActivity_ViewBinding(final HomeStoreGroupBookListActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.editSearchText = Utils.findRequiredViewAsType(source, R.id.editSearchTextUse, "field 'editSearchText'", SearchView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.searchIcon, "method 'onSearchIcon'");
    view2131297350 = view;
    // The debouncing listener collapses rapid repeated taps on the icon into a single onSearchIcon
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchIcon();
      }
    });
  }

  @Override
  public void unbind() {
    HomeStoreGroupBookListActivity target = this.target;
    // The target reference doubles as the "still bound" flag, so a second unbind fails here
    // instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSearchText = null;
    target.root = null;

    view2131297350.setOnClickListener(null);
    view2131297350 = null;

    super.unbind();
  }
}
