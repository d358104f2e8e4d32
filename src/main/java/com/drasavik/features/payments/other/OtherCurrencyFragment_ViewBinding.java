/*
 * Connects the fragment's annotated fields and handlers to the inflated layout. The constructor
 * looks up each view by id, assigns it to the fragment, and attaches click listeners and a text
 * watcher that call the fragment's handlers. unbind undoes all of this and may run only once; a
 * second call throws.
 */
package com.drasavik.features.payments.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.widgets.EmptyRecyclerView;

public class OtherCurrencyFragment_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can clear the fragment's fields; it becomes null after unbinding.
   */
  private OtherCurrencyFragment target;

  /**
   * These views and the watcher are kept so their listeners can be detached in unbind.
   */
  private View addCardView;
  private View btnDepositView;
  private View editTextAmountView;
  private TextWatcher editTextAmountWatcher;

  @UiThread
  public OtherCurrencyFragment_ViewBinding(final OtherCurrencyFragment target, View source) {
    this.target = target;

    // The required-view lookups throw if an id is missing from the layout, and the description
    // string names the field in the error message.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.addCard, "field 'addCard' and method 'onAddCard'");
    target.addCard = Utils.castView(view, R.id.addCard, "field 'addCard'", TextView.class);
    addCardView = view;
    // The debouncing listener drops a click that arrives right after another one, so a double tap
    // does not call onAddCard twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDeposit, "field 'btnDeposit' and method 'onDeposit'");
    target.btnDeposit = Utils.castView(view, R.id.btnDeposit, "field 'btnDeposit'", TextView.class);
    btnDepositView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeposit();
      }
    });
    view = Utils.findRequiredView(source, R.id.editTextAmount, "field 'editTextAmount' and method 'onTextChanged'");
    target.editTextAmount = Utils.castView(view, R.id.editTextAmount, "field 'editTextAmount'", AppCompatEditText.class);
    editTextAmountView = view;
    // Only onTextChanged forwards anything, passing the new text to the fragment; the before and
    // after callbacks do nothing.
    editTextAmountWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(editTextAmountWatcher);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EmptyRecyclerView.class);
    target.errorEnterAmount = Utils.findRequiredViewAsType(source, R.id.errorEnterAmount, "field 'errorEnterAmount'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherCurrencyFragment target = this.target;
    // A null target means the bindings were already cleared, so a repeated call fails at once
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.addCard = null;
    target.btnDeposit = null;
    target.editTextAmount = null;
    target.recyclerView = null;
    target.errorEnterAmount = null;

    // Detaching the listeners and dropping the references stops the views from keeping hold of the
    // fragment after unbinding.
    addCardView.setOnClickListener(null);
    addCardView = null;
    btnDepositView.setOnClickListener(null);
    btnDepositView = null;
    ((TextView) editTextAmountView).removeTextChangedListener(editTextAmountWatcher);
    editTextAmountWatcher = null;
    editTextAmountView = null;
  }
}
