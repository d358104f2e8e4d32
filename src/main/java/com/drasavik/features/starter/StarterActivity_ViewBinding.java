/*
 * Binds StarterActivity to its layout. The constructor finds the bottom navigation view and four
 * toolbar buttons, stores the navigation view in the activity and attaches debounced click
 * listeners that call onSearch, onShareClick, onArchiveIconClick and onStartArchiveClick. unbind
 * undoes all of this and may run only once.
 */
package com.drasavik.features.starter;

import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseActivity_ViewBinding;

public class StarterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StarterActivity target;

  private View view2131297398;

  private View view2131297350;

  private View view2131296367;

  private View view2131296661;

  @UiThread
  public StarterActivity_ViewBinding(StarterActivity target) {
    // With only the activity given, views are searched for in its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StarterActivity_ViewBinding(final StarterActivity target, View source) {
    // The base activity's views are bound first.
    super(target, source);

    this.target = target;

    View view;
    // Fails with the quoted description if the layout lacks this id.
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
    view = Utils.findRequiredView(source, R.id.searchIcon, "method 'onSearch'");
    view2131297350 = view;
    // Debouncing drops repeated taps that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.shareBtn, "method 'onShareClick'");
    view2131297398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.archiveIcon, "method 'onArchiveIconClick'");
    view2131296367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onArchiveIconClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteBtn, "method 'onStartArchiveClick'");
    view2131296661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onStartArchiveClick();
      }
    });
  }

  @Override
  public void unbind() {
    StarterActivity target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigation = null;

    // Listeners are removed so the views no longer point back to the activity.
    view2131297350.setOnClickListener(null);
    view2131297350 = null;
    view2131297398.setOnClickListener(null);
    view2131297398 = null;
    view2131296367.setOnClickListener(null);
    view2131296367 = null;
    view2131296661.setOnClickListener(null);
    view2131296661 = null;

    super.unbind();
  }
}
