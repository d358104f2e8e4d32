/*
 * Connects WriteStoryFragment to the views under a root view, and later disconnects it. The
 * constructor finds each required view and stores seven of them in the fragment's fields. It also
 * attaches a debouncing click listener to fifteen views, each calling one fragment handler, and
 * keeps every clicked view in a field of its own. unbind reverses both steps: it nulls the
 * fragment's fields, removes each listener and drops the stored views, and it can succeed only
 * once.
 */
package com.drasavik.features.createstory.write;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.widgets.OkadaEditor;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class WriteStoryFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is null after unbind, which is how a second unbind is detected.
   */
  private WriteStoryFragment target;

  /**
   * This and each following view field holds one view that got a click listener, so unbind can
   * remove it; the constructor sets them in the order declared.
   */
  private View view2131297250;

  private View view2131296515;

  private View view2131296313;

  private View view2131296314;

  private View view2131296310;

  private View view2131296308;

  private View view2131296311;

  private View view2131296309;

  private View view2131297512;

  private View view2131297328;

  private View view2131297231;

  private View view2131296504;

  private View view2131296498;

  private View view2131296342;

  private View view2131297545;

  /**
   * Runs on the UI thread. Each lookup throws if a view is missing or of another type, and the
   * quoted description names the field or method in that error.
   */
  @UiThread
  public WriteStoryFragment_ViewBinding(final WriteStoryFragment target, View source) {
    this.target = target;

    // Reused holder for each view that gets a click listener.
    View view;
    target.spinnerChapters = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinnerChapters'", Spinner.class);
    target.editor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'editor'", OkadaEditor.class);
    target.blockOptionEdit = Utils.findRequiredViewAsType(source, R.id.blockOptionEdit, "field 'blockOptionEdit'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.chapterTitle = Utils.findRequiredViewAsType(source, R.id.chapterTitle, "field 'chapterTitle'", TextView.class);
    // R.id.progressBarUpload backs both a field and a click method, so the view is found once,
    // then cast to FrameLayout for the field and given the listener.
    view = Utils.findRequiredView(source, R.id.progressBarUpload, "field 'layoutProgressBarUpload' and method 'onProgressBarUpload'");
    target.layoutProgressBarUpload = Utils.castView(view, R.id.progressBarUpload, "field 'layoutProgressBarUpload'", FrameLayout.class);
    view2131297250 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
    // double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProgressBarUpload();
      }
    });
    // The field progressBarUpload binds R.id.progressBar, whereas layoutProgressBarUpload holds
    // R.id.progressBarUpload.
    target.progressBarUpload = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBarUpload'", MaterialProgressBar.class);
    // From here on, views are bound only for clicks; the fragment keeps no field for them.
    view = Utils.findRequiredView(source, R.id.btn_publish, "method 'onPublishClick'");
    view2131296515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.actionTextBold, "method 'onActionTextBoldClick'");
    view2131296313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionTextBoldClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.actionTextItalic, "method 'onActionTextItalicClick'");
    view2131296314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionTextItalicClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.actionAlignLeft, "method 'onActionAlignLeftClick'");
    view2131296310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionAlignLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.actionAlignCenter, "method 'onActionAlignCenterClick'");
    view2131296308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionAlignCenterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.actionAlignRight, "method 'onActionAlignRightClick'");
    view2131296311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionAlignRightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.actionAlignJustify, "method 'onActionAlignJustifyClick'");
    view2131296309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionAlignJustifyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.textStyle, "method 'onTextStyleClick'");
    view2131297512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextStyleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onSaveDraft'");
    view2131297328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveDraft();
      }
    });
    view = Utils.findRequiredView(source, R.id.preview, "method 'onPreview'");
    view2131297231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreview();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnImport, "method 'onImport'");
    view2131296504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImport();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBack'");
    view2131296498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.addBtn, "method 'onAddChapter'");
    view2131296342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddChapter();
      }
    });
    // R.id.titleOfChapter only takes clicks and differs from R.id.chapterTitle, the field that
    // shows the chapter's title.
    view = Utils.findRequiredView(source, R.id.titleOfChapter, "method 'onTitleOfChapter'");
    view2131297545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleOfChapter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteStoryFragment target = this.target;
    // A second call finds target null and throws, so unbind works once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest so the binding stops holding the fragment.
    this.target = null;

    // After this, the fragment's bound fields are null, so using them after unbind throws
    // NullPointerException.
    target.spinnerChapters = null;
    target.editor = null;
    target.blockOptionEdit = null;
    target.title = null;
    target.chapterTitle = null;
    target.layoutProgressBarUpload = null;
    target.progressBarUpload = null;

    // Each listener is an anonymous class that captures target, so removing it stops the views
    // from holding the fragment; the stored view is then dropped too.
    view2131297250.setOnClickListener(null);
    view2131297250 = null;
    view2131296515.setOnClickListener(null);
    view2131296515 = null;
    view2131296313.setOnClickListener(null);
    view2131296313 = null;
    view2131296314.setOnClickListener(null);
    view2131296314 = null;
    view2131296310.setOnClickListener(null);
    view2131296310 = null;
    view2131296308.setOnClickListener(null);
    view2131296308 = null;
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
    view2131296309.setOnClickListener(null);
    view2131296309 = null;
    view2131297512.setOnClickListener(null);
    view2131297512 = null;
    view2131297328.setOnClickListener(null);
    view2131297328 = null;
    view2131297231.setOnClickListener(null);
    view2131297231 = null;
    view2131296504.setOnClickListener(null);
    view2131296504 = null;
    view2131296498.setOnClickListener(null);
    view2131296498 = null;
    view2131296342.setOnClickListener(null);
    view2131296342 = null;
    view2131297545.setOnClickListener(null);
    view2131297545 = null;
  }
}
