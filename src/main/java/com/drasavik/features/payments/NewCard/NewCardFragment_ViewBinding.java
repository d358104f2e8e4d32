/*
 * Binds NewCardFragment's views. The constructor looks up the four required fields and routes
 * clicks on the Proceed view to onProceed, and unbind reverses this so the fragment no longer
 * holds the views.
 */
package com.drasavik.features.payments.NewCard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braintreepayments.cardform.view.CvvEditText;
import com.braintreepayments.cardform.view.ExpirationDateEditText;
import com.drasavik.R;
import com.drasavik.commons.widgets.FullMaskCardEditText;

public class NewCardFragment_ViewBinding implements Unbinder {
  private NewCardFragment target;

  private View view2131296294;

  @UiThread
  public NewCardFragment_ViewBinding(final NewCardFragment target, View source) {
    this.target = target;

    View view;
    target.creditCard = Utils.findRequiredViewAsType(source, R.id.credit_card, "field 'creditCard'", FullMaskCardEditText.class);
    target.cardExpiration = Utils.findRequiredViewAsType(source, R.id.card_expiration, "field 'cardExpiration'", ExpirationDateEditText.class);
    target.CVC = Utils.findRequiredViewAsType(source, R.id.CVC, "field 'CVC'", CvvEditText.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Proceed, "method 'onProceed'");
    view2131296294 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not call onProceed
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProceed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCardFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.creditCard = null;
    target.cardExpiration = null;
    target.CVC = null;
    target.amount = null;

    // The click listener is removed as well, so the kept Proceed view no longer refers to the
    // fragment.
    view2131296294.setOnClickListener(null);
    view2131296294 = null;
  }
}
