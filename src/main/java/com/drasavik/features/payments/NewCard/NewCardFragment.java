/*
 * Shows the new-card form, reads the payment currency type from its arguments and hands validated
 * card details to the presenter. init reads the arguments before formatting the amount. It fills
 * the amount, focuses the card field and opens the keyboard only when setPresenter has already
 * supplied a presenter. onProceed checks the network and each field before calling the presenter.
 * The isPaused flag, set in onPause and cleared in onResume, keeps result callbacks from starting
 * the result screens while the fragment is paused.
 */
package com.drasavik.features.payments.NewCard;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braintreepayments.cardform.view.CvvEditText;
import com.braintreepayments.cardform.view.ExpirationDateEditText;
import com.drasavik.OkadaApp;
import com.drasavik.R;
import com.drasavik.commons.Analytics.MixPanel.MixpanelHelper;
import com.drasavik.commons.bases.BaseFragment;
import com.drasavik.commons.utils.AlertUtils;
import com.drasavik.commons.utils.KeyboardUtils;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.widgets.FullMaskCardEditText;
import com.drasavik.features.payments.RefillManagerActivity;

public class NewCardFragment extends BaseFragment implements NewCardContract.View {

    /**
     * Argument key for the int value of a NewCardPresenter.TYPE; getBundle compares the stored
     * value with NAIRA's value.
     */
    public static final String TYPE_VALUE = "type_value";
    NewCardContract.Presenter presenter;
    Boolean isPaused =  false;

    @BindView(R.id.credit_card)
    FullMaskCardEditText creditCard;

    @BindView(R.id.card_expiration)
    ExpirationDateEditText cardExpiration;

    @BindView(R.id.CVC)
    CvvEditText CVC;

    @BindView(R.id.amount)
    TextView amount;

    /**
     * Stays null when the arguments lack TYPE_VALUE; showAmmount then uses the non-naira text, and
     * null is what onProceed passes to the presenter.
     */
    NewCardPresenter.TYPE type;


    public static NewCardFragment newInstance() {
        return new NewCardFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        getBundle();

        if (presenter != null) {
            showAmmount();
            creditCard.requestFocus();
            creditCard.setMask(true);
            KeyboardUtils.showSoftKeyboard(mActivity);
        }
    }

    private void showAmmount(){
        // Defaults to the other-currency string; only NAIRA switches to the naira string, and the
        // presenter's amount is formatted into whichever string was chosen.
        int amountText = R.string.amount_other;

        if(type == NewCardPresenter.TYPE.NAIRA){
            amountText = R.string.amount_naira;
        }

        amount.setText(ResUtils.format(amountText, String.valueOf(presenter.getAmount())));
    }


    private void getBundle() {
        if (getArguments() != null && getArguments().containsKey(TYPE_VALUE)) {
            int typeValue = getArguments().getInt(TYPE_VALUE, 0);

            // Any stored value other than NAIRA's maps to OTHER.
            if (typeValue == NewCardPresenter.TYPE.NAIRA.getValue()) {
                type = NewCardPresenter.TYPE.NAIRA;
            }else{
                type = NewCardPresenter.TYPE.OTHER ;
            }
        }
    }


    @Override
    public void setPresenter(NewCardContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_new_card;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.Proceed)
    protected void onProceed() {
        MixpanelHelper.trackPaymentNewCardTransactionStart();

        // With no network the attempt ends before any field is checked. A failed status with its
        // reason is recorded in Mixpanel, after the start event above was already tracked.
        if(!OkadaApp.getInstance().isNetworkAvailable()) {
            AlertUtils.showLongNoNetworkToast(getContext());
            MixpanelHelper mixpanelHelper = new MixpanelHelper();
            mixpanelHelper.setPaymentNewCardTransactionStatus("Failed","No Network");

            return;
        }

        // An invalid card number, expiry or CVC stops here without calling the presenter or
        // showing a message from this method.
        if (!creditCard.isValid()) return;
        if (!cardExpiration.isValid()) return;
        if (!CVC.isValid()) return;

        KeyboardUtils.hideSoftKeyboard(mActivity);
        if (presenter != null){
            presenter.onProceed(type,  creditCard.getText().toString().trim(), cardExpiration.getMonth(), cardExpiration.getYear(), CVC.getText().toString());
        }

    }

    @Override
    public void showProgressBar(boolean show) {
        // Skips the dialog once the activity is finishing, so a late response cannot act on a
        // closing screen.
        if(mActivity.isFinishing())                   return;
        mActivity.showProgressDialog(show);
    }

    @Override
    public void backToParent() {
        if(mActivity.isFinishing())             return;
        mActivity.onBackPressed();
    }

    @Override
    public void startRefillResults(boolean result, int refilNumber, boolean isGoodNewsAmount, boolean checkOnline, String message, boolean disableCallRefill) {
        // Forwards to the host activity, which must be a RefillManagerActivity for this cast to
        // succeed; isGoodNewsAmount is not passed on.
        if(!isPaused){
            ((RefillManagerActivity)mActivity).startRefillResults(result, refilNumber, checkOnline, message, disableCallRefill);
        }
    }

    @Override
    public void startRefillResultsOther(boolean result, float refilNumber, int isGoodNewsAmount, boolean checkOnline, boolean disableCallRefill, String s, boolean b) {
        // Uses the same pause guard; here checkOnline is not passed on to the activity.
        if(!isPaused){
            ((RefillManagerActivity)mActivity).startRefillResultsOther(result, refilNumber, isGoodNewsAmount, disableCallRefill, s, b);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
    }

}
