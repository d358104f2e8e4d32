/*
 * Connects VerifyOTPActivity's view fields to the views in its layout, and clears them again. Both
 * constructors look up twelve required views by id and type. The one-argument form searches the
 * window's decor view. unbind drops the target, nulls every field and then clears the base
 * bindings; a second call throws. ccp is not among these fields, because init looks it up itself.
 */
package com.drasavik.features.VerifyOtp;

import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseActivity_ViewBinding;
import com.drasavik.commons.widgets.CustomTextViewOpenSans;
import com.drasavik.commons.widgets.CustomTextViewOpenSansSemiBold;
import com.drasavik.commons.widgets.NoSpaceEditTextOpenSansLight;

public class VerifyOTPActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VerifyOTPActivity target;

  @UiThread
  public VerifyOTPActivity_ViewBinding(VerifyOTPActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyOTPActivity_ViewBinding(VerifyOTPActivity target, View source) {
    // The base class bindings are set up before this class assigns its own fields.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if an id is missing or the view has
    // another type, so layout mismatches show up at bind time.
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.editTextOtp = Utils.findRequiredViewAsType(source, R.id.et_otp, "field 'editTextOtp'", TextInputEditText.class);
    target.tvOtp = Utils.findRequiredViewAsType(source, R.id.tv_otp_text, "field 'tvOtp'", TextView.class);
    target.tvResendOTP = Utils.findRequiredViewAsType(source, R.id.tv_resend_otp, "field 'tvResendOTP'", TextView.class);
    target.backIcon = Utils.findRequiredViewAsType(source, R.id.img_back_icon, "field 'backIcon'", View.class);
    target.buttonOtp = Utils.findRequiredViewAsType(source, R.id.button_phone_otp, "field 'buttonOtp'", CustomTextViewOpenSansSemiBold.class);
    target.buttonSkip = Utils.findRequiredViewAsType(source, R.id.button_skip, "field 'buttonSkip'", Button.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", TextInputEditText.class);
    target.phoneField = Utils.findRequiredViewAsType(source, R.id.phoneField, "field 'phoneField'", NoSpaceEditTextOpenSansLight.class);
    target.tvChangePhone = Utils.findRequiredViewAsType(source, R.id.tv_ChangePhone, "field 'tvChangePhone'", TextView.class);
    target.phoneBlock = Utils.findRequiredViewAsType(source, R.id.layout_phoneBlock, "field 'phoneBlock'", LinearLayout.class);
    target.tbPhoneBlock = Utils.findRequiredViewAsType(source, R.id.phone_block_hint, "field 'tbPhoneBlock'", CustomTextViewOpenSans.class);
  }

  @Override
  public void unbind() {
    VerifyOTPActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what the activity's countdown null checks rely on to skip late
    // ticks.
    target.tvPhoneNumber = null;
    target.editTextOtp = null;
    target.tvOtp = null;
    target.tvResendOTP = null;
    target.backIcon = null;
    target.buttonOtp = null;
    target.buttonSkip = null;
    target.etPhoneNumber = null;
    target.phoneField = null;
    target.tvChangePhone = null;
    target.phoneBlock = null;
    target.tbPhoneBlock = null;

    // Base bindings are cleared last, the reverse of the order used in the constructor.
    super.unbind();
  }
}
