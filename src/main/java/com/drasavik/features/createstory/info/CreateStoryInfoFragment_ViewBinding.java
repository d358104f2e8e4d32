/*
 * Binds a CreateStoryInfoFragment's widget fields to views found under a source view, and sends
 * clicks on the cover block to the fragment's addCover method. The constructor looks up each
 * required view by resource id, casts it to the expected widget type and writes it straight into
 * the fragment's fields. unbind reverses this by clearing those fields and detaching the click
 * listener, and it works only once per binding object.
 */
package com.drasavik.features.createstory.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.widgets.TagsEditText;

public class CreateStoryInfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it stays set until unbind, and null afterwards marks the bindings as
   * cleared.
   */
  private CreateStoryInfoFragment target;

  /**
   * Keeps the clickable cover view so unbind can remove the listener it was given.
   */
  private View view2131296411;

  /**
   * Must run on the UI thread once the fragment's layout exists; each required lookup fails with
   * an exception that names the field when the id is absent or the view has another type.
   */
  @UiThread
  public CreateStoryInfoFragment_ViewBinding(final CreateStoryInfoFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text only labels the field in that failure message.
    target.title = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'title'", EditText.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.edit_author, "field 'author'", EditText.class);
    target.categories = Utils.findRequiredViewAsType(source, R.id.spinner_catergories, "field 'categories'", Spinner.class);
    target.languages = Utils.findRequiredViewAsType(source, R.id.spinner_languages, "field 'languages'", Spinner.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.edit_descriptions, "field 'description'", EditText.class);
    target.disableOnWebStore = Utils.findRequiredViewAsType(source, R.id.checkbox_disable_web_store, "field 'disableOnWebStore'", CheckBox.class);
    target.adult = Utils.findRequiredViewAsType(source, R.id.checkbox_adult, "field 'adult'", CheckBox.class);
    target.agree = Utils.findRequiredViewAsType(source, R.id.checkbox_agree, "field 'agree'", CheckBox.class);
    target.blog = Utils.findRequiredViewAsType(source, R.id.checkbox_blog, "field 'blog'", CheckBox.class);
    // The create control is typed as a RelativeLayout, so the fragment's field must accept that
    // type.
    target.createBtn = Utils.findRequiredViewAsType(source, R.id.btn_create_story_or_series, "field 'createBtn'", RelativeLayout.class);
    target.descriptionLimited = Utils.findRequiredViewAsType(source, R.id.descriptionLimited, "field 'descriptionLimited'", TextView.class);
    target.imageCover = Utils.findRequiredViewAsType(source, R.id.imageCover, "field 'imageCover'", ImageView.class);
    target.tagGroup = Utils.findRequiredViewAsType(source, R.id.tagGroup, "field 'tagGroup'", TagsEditText.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.edit_price, "field 'price'", EditText.class);
    target.errorTitle = Utils.findRequiredViewAsType(source, R.id.errorTitle, "field 'errorTitle'", TextView.class);
    target.errorAuthor = Utils.findRequiredViewAsType(source, R.id.errorAuthor, "field 'errorAuthor'", TextView.class);
    target.errorCate = Utils.findRequiredViewAsType(source, R.id.errorCate, "field 'errorCate'", TextView.class);
    target.errorLanguage = Utils.findRequiredViewAsType(source, R.id.errorLanguage, "field 'errorLanguage'", TextView.class);
    target.errorTags = Utils.findRequiredViewAsType(source, R.id.errorTags, "field 'errorTags'", TextView.class);
    target.errorDescription = Utils.findRequiredViewAsType(source, R.id.errorDescription, "field 'errorDescription'", TextView.class);
    target.errorPrice = Utils.findRequiredViewAsType(source, R.id.errorPrice, "field 'errorPrice'", TextView.class);
    target.errorAgree = Utils.findRequiredViewAsType(source, R.id.errorAgree, "field 'errorAgree'", TextView.class);
    // Fetched without a cast because only setOnClickListener is needed; the label names the method
    // that handles the click.
    view = Utils.findRequiredView(source, R.id.blockImageCover, "method 'addCover'");
    view2131296411 = view;
    // The debouncing listener ignores a second tap until its posted reset runs, so a quick double
    // tap calls addCover only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCover();
      }
    });
  }

  /**
   * Overrides must call this method, or the fragment's fields and the listener stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    CreateStoryInfoFragment target = this.target;
    // A second call lands here because the first call set the target field to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.author = null;
    target.categories = null;
    target.languages = null;
    target.description = null;
    target.disableOnWebStore = null;
    target.adult = null;
    target.agree = null;
    target.blog = null;
    target.createBtn = null;
    target.descriptionLimited = null;
    target.imageCover = null;
    target.tagGroup = null;
    target.price = null;
    target.errorTitle = null;
    target.errorAuthor = null;
    target.errorCate = null;
    target.errorLanguage = null;
    target.errorTags = null;
    target.errorDescription = null;
    target.errorPrice = null;
    target.errorAgree = null;

    // The anonymous listener holds the fragment, so clearing it lets the fragment be freed even if
    // the view outlives it.
    view2131296411.setOnClickListener(null);
    view2131296411 = null;
  }
}
