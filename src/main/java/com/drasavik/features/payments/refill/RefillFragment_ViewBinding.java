/*
 * Looks up the fragment's pager and tab views in the inflated layout and clears them again on
 * unbind.
 */
package com.drasavik.features.payments.refill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.R;

public class RefillFragment_ViewBinding implements Unbinder {
  private RefillFragment target;

  @UiThread
  public RefillFragment_ViewBinding(RefillFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong view type, so the layout must
    // contain both views.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefillFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind fail the check above and throw.
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
