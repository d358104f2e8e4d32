/*
 * Wires StoriesActivity's pager, tabs and button from a root view into its fields, attaches the
 * button's click handler, and later undoes all of it. Construction looks up each view by id and
 * fails if one is missing or has the wrong type. unbind clears the fields and the listener, and it
 * may run only once.
 */
package com.drasavik.features.stories;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseActivity_ViewBinding;

public class StoriesActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StoriesActivity target;

  /**
   * Kept separately so that unbind can still detach the click listener after the fab field is
   * cleared.
   */
  private View fabView;

  @UiThread
  public StoriesActivity_ViewBinding(StoriesActivity target) {
    // Uses the window's decor view as the root in which the ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoriesActivity_ViewBinding(final StoriesActivity target, View source) {
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    View view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'createStory'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", Button.class);
    fabView = view;
    // The debouncing listener drops further clicks until the main loop runs again, so one tap
    // calls createStory only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.createStory();
      }
    });
  }

  @Override
  public void unbind() {
    StoriesActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.fab = null;

    fabView.setOnClickListener(null);
    fabView = null;

    // Parent bindings are cleared only after this class's own.
    super.unbind();
  }
}
