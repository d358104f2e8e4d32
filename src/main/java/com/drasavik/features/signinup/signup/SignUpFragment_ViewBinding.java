/*
 * Connects SignUpFragment's annotated fields and handlers to the views of its layout for
 * ButterKnife. The constructor looks up each view by id, casts it into the matching fragment field
 * and attaches listeners that forward to the fragment's methods. It keeps the views that carry
 * listeners so that unbind can detach them and clear every field.
 */
package com.drasavik.features.signinup.signup;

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
import com.drasavik.commons.widgets.NoSpaceEditTextOpenSansLight;

public class SignUpFragment_ViewBinding implements Unbinder {
  private SignUpFragment target;

  private View passwordFieldView;

  private View backBtnView;

  private View registerBtnView;

  private View containerView;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // goes into that error. A single lookup serves both the field and its editor-action handler.
    view = Utils.findRequiredView(source, R.id.passwordField, "field 'passwordField' and method 'onDoneToRegister'");
    target.passwordField = Utils.castView(view, R.id.passwordField, "field 'passwordField'", NoSpaceEditTextOpenSansLight.class);
    passwordFieldView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // p1 is the IME action id; the fragment's boolean result decides whether the event is
        // consumed.
        return target.onDoneToRegister(p1);
      }
    });
    target.usernameField = Utils.findRequiredViewAsType(source, R.id.usernameField, "field 'usernameField'", NoSpaceEditTextOpenSansLight.class);
    target.emailField = Utils.findRequiredViewAsType(source, R.id.emailField, "field 'emailField'", NoSpaceEditTextOpenSansLight.class);
    target.phoneField = Utils.findRequiredViewAsType(source, R.id.phoneField, "field 'phoneField'", NoSpaceEditTextOpenSansLight.class);
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onBackPress'");
    backBtnView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that follows a handled click too
    // closely, so a rapid double tap on a debounced button fires one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.registerBtn, "method 'onRegisterClick'");
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.container, "method 'onContainerTouch'");
    containerView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The fragment's result is returned as is; it returns false, so the container's normal
        // touch handling still runs.
        return target.onContainerTouch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpFragment target = this.target;
    // A second unbind throws; clearing target first is what marks the bindings as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its layout is gone.
    target.passwordField = null;
    target.usernameField = null;
    target.emailField = null;
    target.phoneField = null;

    ((TextView) passwordFieldView).setOnEditorActionListener(null);
    passwordFieldView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
    containerView.setOnTouchListener(null);
    containerView = null;
  }
}
