/*
 * Connects CreateBookHolder's view fields to the views of its row and releases them again. The
 * constructor looks up every field by id in source, and findRequiredViewAsType throws with the
 * given field description if a view is missing or of another type, so every listed id must be
 * present in the layout passed as source. unbind nulls the same fields and may run only once.
 */
package com.drasavik.features.createbook.domain.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.R;

public class CreateBookHolder_ViewBinding implements Unbinder {
  private CreateBookHolder target;

  @UiThread
  public CreateBookHolder_ViewBinding(CreateBookHolder target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.cardViewContainer, "field 'container'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'title'", TextView.class);
    target.blockEditStory = Utils.findRequiredViewAsType(source, R.id.blockEditStory, "field 'blockEditStory'", LinearLayout.class);
    target.imageCover = Utils.findRequiredViewAsType(source, R.id.image_another_story, "field 'imageCover'", ImageView.class);
    target.titleFirst = Utils.findRequiredViewAsType(source, R.id.title_another_story_first, "field 'titleFirst'", TextView.class);
    target.titleSecond = Utils.findRequiredViewAsType(source, R.id.title_another_story_second, "field 'titleSecond'", TextView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TextView.class);
    target.blockBtn = Utils.findRequiredViewAsType(source, R.id.blockBtn, "field 'blockBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateBookHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.title = null;
    target.blockEditStory = null;
    target.imageCover = null;
    target.titleFirst = null;
    target.titleSecond = null;
    target.btn = null;
    target.blockBtn = null;
  }
}
