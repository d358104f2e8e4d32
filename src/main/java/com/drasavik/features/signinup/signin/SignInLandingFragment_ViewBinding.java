/*
 * Connects SignInLandingFragment's annotated fields and click handlers to the views of its
 * inflated layout, and undoes that link on unbind. The constructor looks up each required view by
 * id, assigns the six layout fields on the target, and attaches debouncing click listeners that
 * call the fragment's handler methods. It also keeps its own reference to every clickable view, so
 * unbind can remove their listeners after the target's fields are cleared.
 */
package com.drasavik.features.signinup.signin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.R;

public class SignInLandingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; nulling it marks the binding as cleared.
   */
  private SignInLandingFragment target;

  /**
   * Held only so unbind can detach listeners. The sign-up and login buttons have no field on the
   * fragment, so these are their only references.
   */
  private View previewButtonView;
  private View facebookButtonView;
  private View googleButtonView;
  private View signUpWithEmailView;
  private View signUpWithEmail2View;
  private View loginButtonView;
  private View loginButton2View;

  @UiThread
  public SignInLandingFragment_ViewBinding(final SignInLandingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted description if the id is absent from the layout
    // or the view is not a LinearLayout.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", LinearLayout.class);
    View view;
    // A view bound both as a field and as a handler is looked up once, so the same View object
    // feeds the fragment field and the listener.
    view = Utils.findRequiredView(source, R.id.previewButton, "field 'previewButton' and method 'onPreviewClick'");
    target.previewButton = Utils.castView(view, R.id.previewButton, "field 'previewButton'", LinearLayout.class);
    previewButtonView = view;
    // DebouncingOnClickListener ignores a further click that arrives before the first one has
    // finished being handled, so a quick double tap starts the action only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.facebookButton, "field 'facebookButton' and method 'onFacebookLoginClick'");
    target.facebookButton = Utils.castView(view, R.id.facebookButton, "field 'facebookButton'", LinearLayout.class);
    facebookButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.googleButton, "field 'googleButton' and method 'onGoogleLoginClicked'");
    target.googleButton = Utils.castView(view, R.id.googleButton, "field 'googleButton'", LinearLayout.class);
    googleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoogleLoginClicked();
      }
    });
    target.smallLoginViewContainer = Utils.findRequiredViewAsType(source, R.id.layoutSmallLogin, "field 'smallLoginViewContainer'", LinearLayout.class);
    target.bigLoginViewContainer = Utils.findRequiredViewAsType(source, R.id.layoutBigLogin, "field 'bigLoginViewContainer'", LinearLayout.class);
    // The email sign-up and login buttons in both layouts are bound only for clicks, and each pair
    // routes to the fragment's shared handler.
    view = Utils.findRequiredView(source, R.id.signUpWithEmail, "method 'handleSignUpClicked'");
    signUpWithEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleSignUpClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.signUpWithEmail2, "method 'handleSignUp2Clicked'");
    signUpWithEmail2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleSignUp2Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginButton, "method 'handleLoginClick'");
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginButton2, "method 'handleLogin2Click'");
    loginButton2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleLogin2Click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInLandingFragment target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are cleared first, so the fragment no longer holds views after unbind.
    target.backBtn = null;
    target.previewButton = null;
    target.facebookButton = null;
    target.googleButton = null;
    target.smallLoginViewContainer = null;
    target.bigLoginViewContainer = null;

    // Each listener is removed before its reference is dropped, so the views stop calling back
    // into the fragment.
    previewButtonView.setOnClickListener(null);
    previewButtonView = null;
    facebookButtonView.setOnClickListener(null);
    facebookButtonView = null;
    googleButtonView.setOnClickListener(null);
    googleButtonView = null;
    signUpWithEmailView.setOnClickListener(null);
    signUpWithEmailView = null;
    signUpWithEmail2View.setOnClickListener(null);
    signUpWithEmail2View = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    loginButton2View.setOnClickListener(null);
    loginButton2View = null;
  }
}
