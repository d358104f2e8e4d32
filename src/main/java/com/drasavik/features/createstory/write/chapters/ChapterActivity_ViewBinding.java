/*
 * Connects ChapterActivity's back icon to onBackClick through a debouncing click listener, on top
 * of the bindings made by BaseActivity_ViewBinding. The one-argument constructor uses the window's
 * decor view as the search root. unbind must run only once: it clears the target, removes the
 * listener, then lets the base class release its own bindings. A second call throws.
 */
package com.drasavik.features.createstory.write.chapters;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseActivity_ViewBinding;

public class ChapterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChapterActivity target;

  private View view2131296386;

  @UiThread
  public ChapterActivity_ViewBinding(ChapterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChapterActivity_ViewBinding(final ChapterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backIcon, "method 'onBackClick'");
    view2131296386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296386.setOnClickListener(null);
    view2131296386 = null;

    super.unbind();
  }
}
