/*
 * Binds the six views PaymentOptionsFragment uses, the three option rows and the three estimate
 * texts, by looking up each id in the given root view and writing the result into the fragment's
 * fields. The constructor fails if any view is missing or has another type. unbind clears the same
 * fields and the target, so the fragment no longer holds those views; it can run once, and a
 * second call throws IllegalStateException.
 */
package com.drasavik.features.payments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.R;

public class PaymentOptionsFragment_ViewBinding implements Unbinder {
  private PaymentOptionsFragment target;

  @UiThread
  public PaymentOptionsFragment_ViewBinding(PaymentOptionsFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the view cannot be found or
    // cast.
    target.optionDebitCreditCard = Utils.findRequiredViewAsType(source, R.id.optionDebitCard, "field 'optionDebitCreditCard'", LinearLayout.class);
    target.optionAirtime = Utils.findRequiredViewAsType(source, R.id.optionAirtime, "field 'optionAirtime'", LinearLayout.class);
    target.optionBankTransfer = Utils.findRequiredViewAsType(source, R.id.optionBankTransfer, "field 'optionBankTransfer'", LinearLayout.class);
    target.tvEstimateBank = Utils.findRequiredViewAsType(source, R.id.tvTImeEstimateBank, "field 'tvEstimateBank'", TextView.class);
    target.tvEstimateCard = Utils.findRequiredViewAsType(source, R.id.tvTImeEstimateCard, "field 'tvEstimateCard'", TextView.class);
    target.tvEstimateAirtime = Utils.findRequiredViewAsType(source, R.id.tvTImeEstimateAirtime, "field 'tvEstimateAirtime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentOptionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind hit the exception above.
    this.target = null;

    target.optionDebitCreditCard = null;
    target.optionAirtime = null;
    target.optionBankTransfer = null;
    target.tvEstimateBank = null;
    target.tvEstimateCard = null;
    target.tvEstimateAirtime = null;
  }
}
