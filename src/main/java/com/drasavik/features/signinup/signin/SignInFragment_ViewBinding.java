/*
 * Binds SignInFragment's seven view fields and six listeners from the inflated layout and clears
 * them in unbind. The listeners are the editor action on the password field, clicks on the
 * Facebook, back, sign-in and forgot-password buttons, and a touch on the container. A view that
 * only fills a field is looked up and cast in one step. A view that also gets a listener is found
 * once, cast into its field and kept in a private field so unbind can detach it. A missing or
 * wrongly typed view makes construction throw, and unbind throws if it is called a second time.
 */
package com.drasavik.features.signinup.signin;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.widgets.NoSpaceEditTextOpenSansLight;

public class SignInFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are already gone.
   */
  private SignInFragment target;

  private View view2131297206;

  private View view2131296783;

  private View view2131296615;

  private View view2131296385;

  private View view2131297409;

  private View view2131296829;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public SignInFragment_ViewBinding(final SignInFragment target, View source) {
    this.target = target;

    View view;
    // The username field has no listener, so it is looked up and cast in one step and no view
    // reference is kept.
    target.usernameField = Utils.findRequiredViewAsType(source, R.id.usernameField, "field 'usernameField'", NoSpaceEditTextOpenSansLight.class);
    view = Utils.findRequiredView(source, R.id.passwordField, "field 'passwordField' and method 'onDoneToRegister'");
    target.passwordField = Utils.castView(view, R.id.passwordField, "field 'passwordField'", NoSpaceEditTextOpenSansLight.class);
    view2131297206 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Forwards only the action id; the fragment decides whether to consume it.
        return target.onDoneToRegister(p1);
      }
    });
    // The Facebook button is required even when remote config leaves it hidden, so it must exist
    // in the layout.
    view = Utils.findRequiredView(source, R.id.facebookButton, "field 'facebookButton' and method 'onFacebookLoginClick'");
    target.facebookButton = Utils.castView(view, R.id.facebookButton, "field 'facebookButton'", LinearLayout.class);
    view2131296783 = view;
    // Debounced clicks: a quick repeat tap is dropped until the previous click has been
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookLoginClick();
      }
    });
    target.blockLoggedInDeviceList = Utils.findRequiredViewAsType(source, R.id.blockLoggedInDeviceList, "field 'blockLoggedInDeviceList'", LinearLayout.class);
    // The container is both the scrollView field and the touch target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.container, "field 'scrollView' and method 'onContainerTouch'");
    target.scrollView = Utils.castView(view, R.id.container, "field 'scrollView'", ScrollView.class);
    view2131296615 = view;
    // The touch listener is not debounced and returns the fragment's result, which is false.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onContainerTouch();
      }
    });
    // The device list views are bound up front, although they are used only after a device-limit
    // response.
    target.recyclerViewLoggedInDevices = Utils.findRequiredViewAsType(source, R.id.deviceListRecyclerView, "field 'recyclerViewLoggedInDevices'", RecyclerView.class);
    target.tvDeviceLimitMessage = Utils.findRequiredViewAsType(source, R.id.tvDeviceLimitMessage, "field 'tvDeviceLimitMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onBackPress'");
    view2131296385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.signInButton, "method 'onSignInClick'");
    view2131297409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignInClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgotPasswordBtn, "method 'forgotPassword'");
    view2131296829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInFragment target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field keeps the fragment from holding views after unbind.
    target.usernameField = null;
    target.passwordField = null;
    target.facebookButton = null;
    target.blockLoggedInDeviceList = null;
    target.scrollView = null;
    target.recyclerViewLoggedInDevices = null;
    target.tvDeviceLimitMessage = null;

    ((TextView) view2131297206).setOnEditorActionListener(null);
    view2131297206 = null;
    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures the fragment and would keep it reachable from the views.
    view2131296783.setOnClickListener(null);
    view2131296783 = null;
    view2131296615.setOnTouchListener(null);
    view2131296615 = null;
    view2131296385.setOnClickListener(null);
    view2131296385 = null;
    view2131297409.setOnClickListener(null);
    view2131297409 = null;
    view2131296829.setOnClickListener(null);
    view2131296829 = null;
  }
}
