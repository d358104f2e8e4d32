/*
 * Lets the user pick a refill method (debit or credit card, airtime or bank transfer) inside
 * RefillManagerActivity. Each option's visibility and its time estimate come from cached Firebase
 * Remote Config values, and a tap posts an OptionClickedEvent on the EventBus instead of calling
 * the activity directly. onCreate reads the arguments set by newInstance or newInstanceWithAmount.
 * init then starts the presenter, passes it the book id, registers for events and, for a card
 * refill, posts the card option at once. A RefillResultEvent is handed to the presenter and then
 * leads either to a book purchase or to the activity's refill results screen.
 */
package com.drasavik.features.payments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.drasavik.OkadaApp;
import com.drasavik.R;
import com.drasavik.commons.bases.BaseFragment;
import com.drasavik.features.payments.refill.RefillContract;
import com.drasavik.features.payments.refill.domain.events.OptionClickedEvent;
import com.drasavik.features.payments.refill.domain.events.RefillResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentOptionsFragment extends BaseFragment  implements RefillContract.View, View.OnClickListener{
    private static final String TAG = "PaymentOptionsFragment";

    @BindView(R.id.optionDebitCard) LinearLayout optionDebitCreditCard;
    @BindView(R.id.optionAirtime) LinearLayout optionAirtime;
    @BindView(R.id.optionBankTransfer) LinearLayout optionBankTransfer;

    @BindView(R.id.tvTImeEstimateBank)
    TextView tvEstimateBank;
    @BindView(R.id.tvTImeEstimateCard)
    TextView tvEstimateCard;
    @BindView(R.id.tvTImeEstimateAirtime)
    TextView tvEstimateAirtime;

    /**
     * Set through setPresenter and may be null, so every use checks it first.
     */
    RefillContract.Presenter presenter;

    FirebaseRemoteConfig remoteConfig;
    /**
     * -1 means no book is being bought; newInstanceWithAmount always stores -1.
     */
    private long id = -1;
    private boolean isCardRefill = false;
    private double amount = 0.0;

    /**
     * Only the book id is stored, so isCardRefill and amount keep their defaults of false and 0.0
     * in onCreate.
     */
    public static PaymentOptionsFragment newInstance(long id){
        PaymentOptionsFragment fragment = new PaymentOptionsFragment();
        Bundle boundle = new Bundle();
        // TAG doubles as the argument key for the book id.
        boundle.putLong(TAG, id);
        fragment.setArguments(boundle);
        return fragment;
    }

    public static PaymentOptionsFragment newInstanceWithAmount(boolean isCardRefill, double amount){
        PaymentOptionsFragment fragment = new PaymentOptionsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(TAG, -1);
        bundle.putBoolean("is_card_refill", isCardRefill);
        bundle.putDouble("refill_amount", amount);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_refill_options;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here because init needs it for option visibility and estimate texts.
        remoteConfig = OkadaApp.getInstance().getFirebaseConfigCached();
        if (getArguments() != null) {
            // Without arguments the field defaults of -1, false and 0.0 remain.
            id = getArguments().getLong(TAG);
            isCardRefill = getArguments().getBoolean("is_card_refill");
            amount = getArguments().getDouble("refill_amount");
        }
    }

    @Override
    protected void init() {
        if (presenter != null) {
            presenter.start();
            // The presenter is started before it receives the book id.
            presenter.setBookId(id);
        }
        registerEventBus();

        // For example, a push with is_card_refill true selects the card option without a tap; it
        // is posted after this fragment registers.
        if (isCardRefill) {
            EventBus.getDefault().post(new OptionClickedEvent(OptionClickedEvent.Option.DEBIT_CARD));
        }

        setUpPaymentOptions();

        // Add estimates
        tvEstimateAirtime.setText(remoteConfig.getString("airtime_estimate"));

        tvEstimateBank.setText(remoteConfig.getString("bank_estimate"));
        tvEstimateCard.setText(remoteConfig.getString("card_estimate"));
    }

    private void setUpPaymentOptions() {
        // Debit/Credit Card refill
        if (remoteConfig.getBoolean("card_payment_enabled")) {
            optionDebitCreditCard.setVisibility(View.VISIBLE);
            optionDebitCreditCard.setOnClickListener(this);
        } else {
            optionDebitCreditCard.setVisibility(View.GONE);
        }

        // Airtime refill
        if (remoteConfig.getBoolean("airtime_payment_enabled")) {
            optionAirtime.setVisibility(View.VISIBLE);
            optionAirtime.setOnClickListener(this);
        } else {
            optionAirtime.setVisibility(View.GONE);
        }

        // Bank refill
        if (remoteConfig.getBoolean("bank_transfer_payment_enabled")) {
            optionBankTransfer.setVisibility(View.VISIBLE);
            optionBankTransfer.setOnClickListener(this);
        } else {
            optionBankTransfer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(RefillContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgressBar(boolean show) {
        mActivity.showProgressDialog(show);
    }

    @Override
    public void onDestroyView() {
        // Unregistering first stops result events from reaching a presenter that has been
        // finished.
        unRegisterEventBus();
        if (presenter != null){
            presenter.finish();
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefillResultEvent(RefillResultEvent event) {
        if (presenter != null) {
            // The presenter records the result before any navigation is chosen.
            presenter.resultRefill(event.isSuccess(), event.getAmount(), event.isDeposit());

            // Casts the host to RefillManagerActivity. A successful refill not started from the
            // profile goes on to buy the book; a failed refill, or any refill from the profile,
            // shows results, with the event message only when it is non-empty.
            if (!((RefillManagerActivity) mActivity).isFromProfile() && event.isSuccess()) {
                presenter.buyBook(event.getType(), event.getBalance());
            } else {
                if (event.getMessage() != null && !event.getMessage().isEmpty()) {
                    startRefillResults(event.isSuccess(), event.getAmount(), event.isDeposit(), false, event.getMessage(), false);
                } else {
                    startRefillResults(event.isSuccess(), event.getAmount(), event.isDeposit(), false, null, false);
                }
            }
        }
    }

    /**
     * Delegates to the host activity, passing every argument except reversed.
     */
    @Override
    public void startRefillResults(boolean success, int amount, boolean reversed, boolean isHtmlOutput, String htmlDetails, boolean fromProfile) {
        ((RefillManagerActivity)mActivity).startRefillResults(success, amount, isHtmlOutput, htmlDetails, fromProfile);
    }

    /**
     * Delegates to the host activity, passing every argument except isDeposit.
     */
    @Override
    public void startRefillResultsOther(boolean success, float amount, int balance, boolean isDeposit, boolean isCardRefill, String htmlDetails, boolean fromProfile) {
        ((RefillManagerActivity) mActivity).startRefillResultsOther(success, amount, balance, isCardRefill, htmlDetails, fromProfile);
    }


    @Override
    public void onClick(View view) {
        // Each case matches one option id bound in the layout; any other view id posts nothing.
        switch (view.getId()) {
            case R.id.optionDebitCard:
                EventBus.getDefault().post(new OptionClickedEvent(OptionClickedEvent.Option.DEBIT_CARD));
                break;
            case R.id.optionAirtime:
                EventBus.getDefault().post(new OptionClickedEvent(OptionClickedEvent.Option.AIRTIME));
                break;
            case R.id.optionBankTransfer:
                EventBus.getDefault().post(new OptionClickedEvent(OptionClickedEvent.Option.BANK_TRANSFER));
                break;
        }
    }
}
