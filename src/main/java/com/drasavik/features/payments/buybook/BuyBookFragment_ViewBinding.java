/*
 * Binds BuyBookFragment's annotated fields to views under the given root and sends btnBuy clicks
 * to onBuyClick; unbind undoes both. The constructor must run after the layout is inflated, and
 * unbind once when the views go away, since the fragment's view fields stay set until then.
 */
package com.drasavik.features.payments.buybook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.R;

public class BuyBookFragment_ViewBinding implements Unbinder {
  private BuyBookFragment target;

  private View btnBuyView;

  @UiThread
  public BuyBookFragment_ViewBinding(final BuyBookFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or has another type, and the quoted text names the
    // field in that error.
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.titleBook = Utils.findRequiredViewAsType(source, R.id.titleBook, "field 'titleBook'", TextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    target.insufficientBalance = Utils.findRequiredViewAsType(source, R.id.insufficientBalance, "field 'insufficientBalance'", TextView.class);
    // Looked up once for both the field and the click handler, and kept so unbind can detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.btnBuy, "field 'btnBuy' and method 'onBuyClick'");
    target.btnBuy = Utils.castView(view, R.id.btnBuy, "field 'btnBuy'", TextView.class);
    btnBuyView = view;
    // The debouncing listener drops a click that comes right after another, so a rapid double tap
    // reaches onBuyClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyClick();
      }
    });
    target.reviewsContainer = Utils.findRequiredViewAsType(source, R.id.reviewsContainer, "field 'reviewsContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyBookFragment target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.titleBook = null;
    target.author = null;
    target.price = null;
    target.userName = null;
    target.balance = null;
    target.insufficientBalance = null;
    target.btnBuy = null;
    target.reviewsContainer = null;

    // Detaching the listener drops the anonymous class's reference to the fragment.
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
  }
}
