/*
 * Looks up the grid fragment's recycler, title, continue button and spacer in the inflated view.
 * It attaches debounced click handlers to the continue and skip buttons. unbind clears those
 * fields and listeners in one pass and refuses to run twice, so any code that reads the fields
 * after unbind sees null.
 */
package com.drasavik.features.home.categorybooklist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.widgets.CustomTextViewHelvetica;

public class CategoryBookListAsGridFragment_ViewBinding implements Unbinder {
  private CategoryBookListAsGridFragment target;

  private View view2131296623;

  private View view2131297416;

  @UiThread
  public CategoryBookListAsGridFragment_ViewBinding(final CategoryBookListAsGridFragment target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.categoryTitle = Utils.findRequiredViewAsType(source, R.id.categoryTitle, "field 'categoryTitle'", RelativeLayout.class);
    // continueBtn is both a field and a click target, so the one looked-up view is cast to
    // CustomTextViewHelvetica for the field and also kept in view2131296623 for unbinding.
    view = Utils.findRequiredView(source, R.id.continueBtn, "field 'continueBtn' and method 'onContinueButtonClick'");
    target.continueBtn = Utils.castView(view, R.id.continueBtn, "field 'continueBtn'", CustomTextViewHelvetica.class);
    view2131296623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueButtonClick();
      }
    });
    target.bottomSpace = Utils.findRequiredView(source, R.id.bottomSpace, "field 'bottomSpace'");
    // skipPick is only a click target, not a field, so view2131297416 is the only reference kept
    // to it.
    view = Utils.findRequiredView(source, R.id.skipPick, "method 'onSkip'");
    view2131297416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local before the field is cleared, so the resets below can still reach
    // the fragment.
    CategoryBookListAsGridFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.categoryTitle = null;
    target.continueBtn = null;
    target.bottomSpace = null;

    // Removing the listeners stops the views from keeping references to the fragment through their
    // click handlers.
    view2131296623.setOnClickListener(null);
    view2131296623 = null;
    view2131297416.setOnClickListener(null);
    view2131297416 = null;
  }
}
