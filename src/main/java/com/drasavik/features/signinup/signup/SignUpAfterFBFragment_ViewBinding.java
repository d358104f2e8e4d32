/*
 * Wires SignUpAfterFBFragment's three view fields and four handlers to its layout, and detaches
 * them on unbind. The email field gets an editor-action listener, the back and complete buttons
 * get debouncing click listeners, and the container gets a touch listener, each forwarding to the
 * matching fragment method. The views are kept so unbind can clear their listeners after the
 * fragment's fields are nulled.
 */
package com.drasavik.features.signinup.signup;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.widgets.EditTextOpenSansLight;

public class SignUpAfterFBFragment_ViewBinding implements Unbinder {
  private SignUpAfterFBFragment target;

  private View emailFieldView;
  private View backBtnView;
  private View completeSignUpView;
  private View containerView;

  @UiThread
  @SuppressLint("ClickableViewAccessibility")
  public SignUpAfterFBFragment_ViewBinding(final SignUpAfterFBFragment target, View source) {
    this.target = target;

    target.usernameField = Utils.findRequiredViewAsType(source, R.id.usernameField, "field 'usernameField'", EditTextOpenSansLight.class);
    View view;
    view = Utils.findRequiredView(source, R.id.emailField, "field 'emailField' and method 'onDoneToRegister'");
    target.emailField = Utils.castView(view, R.id.emailField, "field 'emailField'", EditTextOpenSansLight.class);
    emailFieldView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onDoneToRegister(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onBackPress'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", LinearLayout.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.completeSignUp, "method 'onCompleteSignUp'");
    completeSignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompleteSignUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.container, "method 'onContainerTouch'");
    containerView = view;
    // The touch listener is not debounced, and onContainerTouch's false return lets the container
    // keep handling the event.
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
    SignUpAfterFBFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameField = null;
    target.emailField = null;
    target.backBtn = null;

    ((TextView) emailFieldView).setOnEditorActionListener(null);
    emailFieldView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    completeSignUpView.setOnClickListener(null);
    completeSignUpView = null;
    // Touch and editor listeners are removed the same way as click listeners, so no callback
    // reaches the fragment after unbind.
    containerView.setOnTouchListener(null);
    containerView = null;
  }
}
