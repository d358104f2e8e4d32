/*
 * Binds SplashScreenActivity's version label on top of the base activity bindings. The
 * one-argument constructor uses the window's decor view as the lookup root, and unbind clears this
 * class's field before delegating to the base unbind.
 */
package com.drasavik.features.splash;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseActivity_ViewBinding;

public class SplashScreenActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SplashScreenActivity target;

  @UiThread
  public SplashScreenActivity_ViewBinding(SplashScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashScreenActivity_ViewBinding(SplashScreenActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no app_version_name view or if that view is not a TextView.
    target.appVersionName = Utils.findRequiredViewAsType(source, R.id.app_version_name, "field 'appVersionName'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appVersionName = null;

    super.unbind();
  }
}
