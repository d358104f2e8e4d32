/*
 * Wires a fragment's layout to its fields and handlers. The constructor looks up each required
 * view by id in the given root and stores it on the target fragment. It attaches click listeners
 * to four views and text watchers to three input fields, each of which calls back into the
 * fragment. The binding keeps its own references to the views that got listeners and to each
 * watcher, because unbind needs those exact objects to detach them. Construction must run on the
 * UI thread with the inflated root, and unbind may run only once; after it, the fragment's bound
 * fields are null and no callbacks reach it.
 */
package com.drasavik.features.payments.PaymentOptionsSectionRouter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.widgets.EmptyRecyclerView;

public class PaymentOptionSwitcherFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; a null value marks the bindings as already
   * cleared.
   */
  private PaymentOptionSwitcherFragment target;

  /**
   * Views kept only so unbind can remove their listeners; unbind nulls the fragment's own fields
   * first, so those cannot be used for this.
   */
  private View btnDepositView;

  private View addCardView;

  private View editTextAmountView;

  /**
   * Watcher instances are kept because removeTextChangedListener matches by instance; a newly
   * built watcher would not detach the one added here.
   */
  private TextWatcher editTextAmountTextWatcher;

  private View airtimeAmountView;

  private TextWatcher airtimeAmountTextWatcher;

  private View airtimePhoneNumberView;

  private TextWatcher airtimePhoneNumberTextWatcher;

  private View btnCompleteBankRefillView;

  /**
   * Must run on the main thread with source being an inflated root that contains every id below.
   * Each lookup throws IllegalStateException naming the field when the id is absent or the view
   * has another type, so a layout missing any one of these views fails here rather than later
   * through a null field.
   */
  @UiThread
  public PaymentOptionSwitcherFragment_ViewBinding(final PaymentOptionSwitcherFragment target,
      View source) {
    this.target = target;

    View view;
    target.radioBankGroup = Utils.findRequiredViewAsType(source, R.id.radioBankGroup, "field 'radioBankGroup'", RadioGroup.class);
    target.radioVisa = Utils.findRequiredViewAsType(source, R.id.radioVisa, "field 'radioVisa'", AppCompatRadioButton.class);
    target.radioMTN = Utils.findRequiredViewAsType(source, R.id.radioMTN, "field 'radioMTN'", AppCompatRadioButton.class);
    target.radioBank = Utils.findRequiredViewAsType(source, R.id.radioBank, "field 'radioBank'", AppCompatRadioButton.class);
    target.errorEnterAmount = Utils.findRequiredViewAsType(source, R.id.errorEnterAmount, "field 'errorEnterAmount'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EmptyRecyclerView.class);
    target.spinnerRefill = Utils.findRequiredViewAsType(source, R.id.spinnerRefill, "field 'spinnerRefill'", Spinner.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    // Views that carry both a field and a listener are fetched untyped first. The same instance is
    // then cast for the field, kept for unbind and given the listener; the description names the
    // handler too, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.btnDeposit, "field 'btnDeposit' and method 'onDeposit'");
    target.btnDeposit = Utils.castView(view, R.id.btnDeposit, "field 'btnDeposit'", TextView.class);
    btnDepositView = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // being handled in the same frame, so a fast double tap calls onDeposit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDeposit();
      }
    });
    view = Utils.findRequiredView(source, R.id.addCard, "field 'addCard' and method 'onAddCard'");
    target.addCard = Utils.castView(view, R.id.addCard, "field 'addCard'", TextView.class);
    addCardView = view;
    // Same debounced pattern; onAddCard takes no argument, so the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddCard();
      }
    });
    // Both fragment callbacks receive the full new text, not just the change. With "1" in the
    // field, typing "5" calls onTextChanged("15") and then onAmountTextChange("15"), in that
    // order, so onAmountTextChange sees any state onTextChanged set.
    view = Utils.findRequiredView(source, R.id.editTextAmount, "field 'editTextAmount', method 'onTextChanged', and method 'onAmountTextChange'");
    target.editTextAmount = Utils.castView(view, R.id.editTextAmount, "field 'editTextAmount'", AppCompatEditText.class);
    editTextAmountView = view;
    // Of the three watcher hooks, only onTextChanged forwards anything; the fragment never sees
    // the pre-change text or the Editable.
    editTextAmountTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        target.onTextChanged(sequence);
        target.onAmountTextChange(sequence);
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(editTextAmountTextWatcher);
    // The airtime amount and phone number watchers call the same target.onTextChanged as the main
    // amount field and pass only the text. That handler cannot tell from its argument which of the
    // three fields changed.
    view = Utils.findRequiredView(source, R.id.airtimeAmount, "field 'airtimeAmount' and method 'onTextChanged'");
    target.airtimeAmount = Utils.castView(view, R.id.airtimeAmount, "field 'airtimeAmount'", AppCompatEditText.class);
    airtimeAmountView = view;
    airtimeAmountTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        target.onTextChanged(sequence);
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(airtimeAmountTextWatcher);
    target.tvUssdDialCode = Utils.findRequiredViewAsType(source, R.id.tvUssdDialCode, "field 'tvUssdDialCode'", TextView.class);
    target.tvAirtimeTransferMessage = Utils.findRequiredViewAsType(source, R.id.tvAirtimeTransferMessage, "field 'tvAirtimeTransferMessage'", TextView.class);
    // The id airtimePhoneNumber binds to the field tvAirtimePhoneNumber; the message uses the
    // field name, so a missing id is reported under that name.
    view = Utils.findRequiredView(source, R.id.airtimePhoneNumber, "field 'tvAirtimePhoneNumber' and method 'onTextChanged'");
    target.tvAirtimePhoneNumber = Utils.castView(view, R.id.airtimePhoneNumber, "field 'tvAirtimePhoneNumber'", AppCompatEditText.class);
    airtimePhoneNumberView = view;
    airtimePhoneNumberTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        target.onTextChanged(sequence);
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(airtimePhoneNumberTextWatcher);
    // These error labels come from ids that differ from their field names, so search the layout by
    // id, not by field name, when renaming either.
    target.tvAirtimeAmountError = Utils.findRequiredViewAsType(source, R.id.tv_amount_error, "field 'tvAirtimeAmountError'", TextView.class);
    target.phoneNumberError = Utils.findRequiredViewAsType(source, R.id.tv_phone_error, "field 'phoneNumberError'", TextView.class);
    target.cardViewDialCode = Utils.findRequiredViewAsType(source, R.id.cardDialShortCode, "field 'cardViewDialCode'", CardView.class);
    target.tvUssdPrefix = Utils.findRequiredViewAsType(source, R.id.ussdCodePrefix, "field 'tvUssdPrefix'", TextView.class);
    target.powerByTitle = Utils.findRequiredViewAsType(source, R.id.powerByTitle, "field 'powerByTitle'", TextView.class);
    target.powerByLogo = Utils.findRequiredViewAsType(source, R.id.powerByLogo, "field 'powerByLogo'", ImageView.class);
    target.blockBank = Utils.findRequiredViewAsType(source, R.id.blockBank, "field 'blockBank'", LinearLayout.class);
    target.blockDebitCard = Utils.findRequiredViewAsType(source, R.id.blockDebitCard, "field 'blockDebitCard'", LinearLayout.class);
    target.blockVisa = Utils.findRequiredViewAsType(source, R.id.blockVisa, "field 'blockVisa'", LinearLayout.class);
    target.blockMTN = Utils.findRequiredViewAsType(source, R.id.blockMTN, "field 'blockMTN'", LinearLayout.class);
    target.tokenLayout = Utils.findRequiredViewAsType(source, R.id.layout_token_wrap, "field 'tokenLayout'", LinearLayout.class);
    target.tokenEt = Utils.findRequiredViewAsType(source, R.id.et_bank_token, "field 'tokenEt'", EditText.class);
    // Completing the bank refill goes through the same debounced click path, and the view must be
    // a Button for the cast to pass.
    view = Utils.findRequiredView(source, R.id.btn_complete_bank_refill, "field 'btnCompleteBankRefill' and method 'completeBankRefill'");
    target.btnCompleteBankRefill = Utils.castView(view, R.id.btn_complete_bank_refill, "field 'btnCompleteBankRefill'", Button.class);
    btnCompleteBankRefillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.completeBankRefill();
      }
    });
    target.tvPaystackresponse = Utils.findRequiredViewAsType(source, R.id.tv_paystack_response, "field 'tvPaystackresponse'", TextView.class);
    target.tvTokenHeader = Utils.findRequiredViewAsType(source, R.id.tv_token_header, "field 'tvTokenHeader'", TextView.class);
    target.scrollViewPay = Utils.findRequiredViewAsType(source, R.id.scrollview_pay, "field 'scrollViewPay'", NestedScrollView.class);
    target.buttonChangeOption = Utils.findRequiredViewAsType(source, R.id.btnChangePaymentOption, "field 'buttonChangeOption'", Button.class);
    target.tvSelectedPaymentMethod = Utils.findRequiredViewAsType(source, R.id.tvSelectedPaymentMethod, "field 'tvSelectedPaymentMethod'", TextView.class);
    target.imageViewPaymentMethod = Utils.findRequiredViewAsType(source, R.id.image_payment_method, "field 'imageViewPaymentMethod'", ImageView.class);
    target.spinnerCurrency = Utils.findRequiredViewAsType(source, R.id.spinner_currency, "field 'spinnerCurrency'", AppCompatSpinner.class);
    target.bankTransferBlock = Utils.findRequiredViewAsType(source, R.id.bank_transfer_block, "field 'bankTransferBlock'", RelativeLayout.class);
    target.recyclerViewBank = Utils.findRequiredViewAsType(source, R.id.recyclerViewBank, "field 'recyclerViewBank'", EmptyRecyclerView.class);
    target.tvTimeEstimateMessageBank = Utils.findRequiredViewAsType(source, R.id.tvTimeEstimateMessageBank, "field 'tvTimeEstimateMessageBank'", TextView.class);
    target.tvTimeEstimateMessageAirtime = Utils.findRequiredViewAsType(source, R.id.tvTimeEstimateMessageAirtime, "field 'tvTimeEstimateMessageAirtime'", TextView.class);
    target.tvFAQLink = Utils.findRequiredViewAsType(source, R.id.tvFAQLink, "field 'tvFAQLink'", TextView.class);
    // tvErrorAmount comes from id tvAmountError, a different view from tvAirtimeAmountError, which
    // is bound to tv_amount_error above.
    target.tvErrorAmount = Utils.findRequiredViewAsType(source, R.id.tvAmountError, "field 'tvErrorAmount'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call through to this one, as the CallSuper annotation
   * requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    PaymentOptionSwitcherFragment target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the steps below means a later call fails fast even if one of those
    // steps throws.
    this.target = null;

    // Every view field set in the constructor is nulled here so the fragment no longer references
    // those views. Adding a binding to the constructor means adding its reset here too.
    target.radioBankGroup = null;
    target.radioVisa = null;
    target.radioMTN = null;
    target.radioBank = null;
    target.errorEnterAmount = null;
    target.recyclerView = null;
    target.spinnerRefill = null;
    target.emptyView = null;
    target.btnDeposit = null;
    target.addCard = null;
    target.editTextAmount = null;
    target.airtimeAmount = null;
    target.tvUssdDialCode = null;
    target.tvAirtimeTransferMessage = null;
    target.tvAirtimePhoneNumber = null;
    target.tvAirtimeAmountError = null;
    target.phoneNumberError = null;
    target.cardViewDialCode = null;
    target.tvUssdPrefix = null;
    target.powerByTitle = null;
    target.powerByLogo = null;
    target.blockBank = null;
    target.blockDebitCard = null;
    target.blockVisa = null;
    target.blockMTN = null;
    target.tokenLayout = null;
    target.tokenEt = null;
    target.btnCompleteBankRefill = null;
    target.tvPaystackresponse = null;
    target.tvTokenHeader = null;
    target.scrollViewPay = null;
    target.buttonChangeOption = null;
    target.tvSelectedPaymentMethod = null;
    target.imageViewPaymentMethod = null;
    target.spinnerCurrency = null;
    target.bankTransferBlock = null;
    target.recyclerViewBank = null;
    target.tvTimeEstimateMessageBank = null;
    target.tvTimeEstimateMessageAirtime = null;
    target.tvFAQLink = null;
    target.tvErrorAmount = null;

    // Listeners are detached through the binding's own view references. The constructor sets each
    // of these before attaching a listener, so none is null here once construction has completed.
    btnDepositView.setOnClickListener(null);
    btnDepositView = null;
    addCardView.setOnClickListener(null);
    addCardView = null;
    ((TextView) editTextAmountView).removeTextChangedListener(editTextAmountTextWatcher);
    // The watcher is removed on the line above before it and its view reference are dropped.
    // Reversing the order would pass null to removeTextChangedListener and leave the old watcher
    // attached.
    editTextAmountTextWatcher = null;
    editTextAmountView = null;
    ((TextView) airtimeAmountView).removeTextChangedListener(airtimeAmountTextWatcher);
    airtimeAmountTextWatcher = null;
    airtimeAmountView = null;
    ((TextView) airtimePhoneNumberView).removeTextChangedListener(airtimePhoneNumberTextWatcher);
    airtimePhoneNumberTextWatcher = null;
    airtimePhoneNumberView = null;
    // Clearing this listener means a tap after unbind no longer calls completeBankRefill on a
    // fragment whose bound fields are now null.
    btnCompleteBankRefillView.setOnClickListener(null);
    btnCompleteBankRefillView = null;
  }
}
