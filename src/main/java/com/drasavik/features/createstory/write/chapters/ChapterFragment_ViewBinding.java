/*
 * Fills ChapterFragment's three view fields from the given root and sends clicks on
 * createContainer to onCreateChapterClick through a debouncing listener. Each lookup throws if its
 * view is absent, and the quoted description names the field or method in the error message.
 * unbind must run only once: it nulls the fragment's view fields so they stop holding the old
 * views, removes the click listener and drops the bound view. A second call throws.
 */
package com.drasavik.features.createstory.write.chapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.widgets.EmptyRecyclerView;

public class ChapterFragment_ViewBinding implements Unbinder {
  private ChapterFragment target;

  private View view2131296636;

  @UiThread
  public ChapterFragment_ViewBinding(final ChapterFragment target, View source) {
    this.target = target;

    View view;
    target.chapterContent = Utils.findRequiredViewAsType(source, R.id.chapterContent, "field 'chapterContent'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EmptyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.createContainer, "field 'createContainer' and method 'onCreateChapterClick'");
    target.createContainer = Utils.castView(view, R.id.createContainer, "field 'createContainer'", LinearLayout.class);
    view2131296636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateChapterClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the fragment reachable after the field is cleared, so its view fields can
    // still be nulled.
    ChapterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chapterContent = null;
    target.recyclerView = null;
    target.createContainer = null;

    view2131296636.setOnClickListener(null);
    view2131296636 = null;
  }
}
