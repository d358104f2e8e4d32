/*
 * Connects ForgotPasswordFragment's email field and its editor-action, click and touch handlers to
 * views in the inflated layout, and undoes all of it in unbind. The constructor looks up each view
 * by id, assigns the field and installs listeners that forward to the fragment's methods. Each
 * view that gets a listener is kept in a private field so unbind can detach it. unbind works once;
 * a second call throws IllegalStateException.
 */
package com.drasavik.features.signinup.signin;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.widgets.EditTextOpenSansLight;

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private ForgotPasswordFragment target;

  private View view2131297461;

  private View view2131296615;

  private View view2131296385;

  private View view2131296731;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string is what
    // the error message names.
    view = Utils.findRequiredView(source, R.id.emailField, "field 'emailField' and method 'onDoneToSubmit'");
    // castView checks the found view is an EditTextOpenSansLight before the field is assigned.
    target.emailField = Utils.castView(view, R.id.emailField, "field 'emailField'", EditTextOpenSansLight.class);
    view2131296731 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the action id is forwarded, and the fragment's return value decides whether the
        // editor action is consumed.
        return target.onDoneToSubmit(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onBackPress'");
    view2131296385 = view;
    // Debounced listener, so a rapid second tap is ignored until the first click has been
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onSubmitClick'");
    view2131297461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.container, "method 'onContainerTouch'");
    view2131296615 = view;
    // Touch events are not debounced; the fragment returns false, so they are not consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onContainerTouch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the field reference keeps the fragment from holding the view after unbind.
    target.emailField = null;

    ((TextView) view2131296731).setOnEditorActionListener(null);
    view2131296731 = null;
    // Each listener is an anonymous class capturing the fragment. Removing it stops the views from
    // keeping the fragment reachable.
    view2131296385.setOnClickListener(null);
    view2131296385 = null;
    view2131297461.setOnClickListener(null);
    view2131297461 = null;
    view2131296615.setOnTouchListener(null);
    view2131296615 = null;
  }
}
