/*
 * Runs the screen where a user tops up a balance through one of three routes: a saved or new debit
 * card, a mobile airtime transfer, or a bank transfer. The fragment is the view side of
 * PayNairaContract, and newInstance wires a PayNairaPresenter, plus an OtherCurrencyPresenter for
 * USD, around it. init reads the chosen option and an optional amount from the arguments, builds
 * the spinners and card list, and showView reveals the matching block. Text watchers and EventBus
 * card-selection events feed notifyBtnDeposit, which enables or dims the buttons. onDeposit hands
 * the amount and the chosen card or voucher to the presenter, and an OTP step through
 * openOtpFragment and completeBankRefill can follow.
 */
package com.drasavik.features.payments.PaymentOptionsSectionRouter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bugsnag.android.Bugsnag;
import com.google.gson.reflect.TypeToken;
import com.drasavik.OkadaApp;
import com.drasavik.R;
import com.drasavik.commons.Analytics.MixPanel.MixpanelHelper;
import com.drasavik.commons.Enums.Currency;
import com.drasavik.commons.bases.BaseFragment;
import com.drasavik.commons.constants.Constants;
import com.drasavik.commons.utils.AlertUtils;
import com.drasavik.commons.utils.JsonUtils;
import com.drasavik.commons.utils.KeyboardUtils;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.utils.schedulers.SchedulerProvider;
import com.drasavik.commons.widgets.DecimalDigitsInputFilter;
import com.drasavik.commons.widgets.EmptyRecyclerView;
import com.drasavik.data.RefillRepository;
import com.drasavik.data.datamodels.AirtimeNetworkObject;
import com.drasavik.data.datamodels.ChargedNairaCard;
import com.drasavik.data.datamodels.ChargedStripeCard;
import com.drasavik.data.datamodels.Voucher;
import com.drasavik.data.sources.Configs.LocalConfigsManager;
import com.drasavik.data.sources.remote.RefillRemoteDataSource;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelBank;
import com.drasavik.features.payments.BankTransferForm.BankDetailFormSubmissionActivity;
import com.drasavik.features.payments.PaymentOptionsSectionRouter.domain.adapters.BankAdapter;
import com.drasavik.features.payments.PaymentOptionsSectionRouter.domain.adapters.ChargedCardAdapter;
import com.drasavik.features.payments.RefillManagerActivity;
import com.drasavik.features.payments.domain.events.PayEvent;
import com.drasavik.features.payments.other.OtherCurrencyContract;
import com.drasavik.features.payments.other.OtherCurrencyPresenter;
import com.drasavik.features.payments.refill.domain.events.OptionClickedEvent;
import com.drasavik.features.payments.results.RefillResultsFragment;
import com.drasavik.features.payments.results.RefillResultsPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps the payment option, the active currency and one chosen card per currency as fragment
 * state; the presenters reach the screen through the contract methods implemented below.
 */
public class PaymentOptionSwitcherFragment extends BaseFragment implements PayNairaContract.View {

    public static final String TAG = "PaymentOptionSwitcherFragment";
    /**
     * Ties the bank-detail form launched from onDeposit to the result check in onActivityResult.
     */
    public static final int SUBMIT_BANK_DETAIL_REQUEST_CODE = 1024;
    @BindView(R.id.scrollview_pay)
    NestedScrollView scrollViewPay;
    @BindView(R.id.image_payment_method)
    ImageView imageViewPaymentMethod;
    @BindView(R.id.tvSelectedPaymentMethod)
    TextView tvSelectedPaymentMethod;
    @BindView(R.id.btnChangePaymentOption)
    Button buttonChangeOption;
    @BindView(R.id.blockDebitCard)
    LinearLayout blockDebitCard;
    @BindView(R.id.radioVisa)
    AppCompatRadioButton radioVisa;
    @BindView(R.id.blockVisa)
    LinearLayout blockVisa;
    @BindView(R.id.radioMTN)
    AppCompatRadioButton radioMTN;
    @BindView(R.id.blockMTN)
    LinearLayout blockMTN;
    @BindView(R.id.radioBank)
    AppCompatRadioButton radioBank;
    @BindView(R.id.blockBank)
    LinearLayout blockBank;
    @BindView(R.id.radioBankGroup)
    RadioGroup radioBankGroup;
    @BindView(R.id.recyclerViewBank)
    EmptyRecyclerView recyclerViewBank;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.bank_transfer_block)
    RelativeLayout bankTransferBlock;
    @BindView(R.id.btnDeposit)
    TextView btnDeposit;
    @BindView(R.id.recyclerView)
    EmptyRecyclerView recyclerView;
    @BindView(R.id.spinner_currency)
    AppCompatSpinner spinnerCurrency;
    @BindView(R.id.addCard)
    TextView addCard;
    @BindView(R.id.editTextAmount)
    AppCompatEditText editTextAmount;
    @BindView(R.id.errorEnterAmount)
    LinearLayout errorEnterAmount;
    @BindView(R.id.layout_token_wrap)
    LinearLayout tokenLayout;
    @BindView(R.id.et_bank_token)
    EditText tokenEt;
    @BindView(R.id.btn_complete_bank_refill)
    Button btnCompleteBankRefill;
    @BindView(R.id.powerByTitle)
    TextView powerByTitle;
    @BindView(R.id.powerByLogo)
    ImageView powerByLogo;
    @BindView(R.id.tvAmountError)
    TextView tvErrorAmount;
    @BindView(R.id.spinnerRefill)
    Spinner spinnerRefill;
    @BindView(R.id.ussdCodePrefix)
    TextView tvUssdPrefix;
    @BindView(R.id.tvUssdDialCode)
    TextView tvUssdDialCode;
    @BindView(R.id.cardDialShortCode)
    CardView cardViewDialCode;
    @BindView(R.id.tvAirtimeTransferMessage)
    TextView tvAirtimeTransferMessage;
    @BindView(R.id.tvTimeEstimateMessageAirtime)
    TextView tvTimeEstimateMessageAirtime;
    @BindView(R.id.tvTimeEstimateMessageBank)
    TextView tvTimeEstimateMessageBank;
    @BindView(R.id.tv_amount_error)
    TextView tvAirtimeAmountError;
    @BindView(R.id.tv_phone_error)
    TextView phoneNumberError;
    @BindView(R.id.airtimeAmount)
    AppCompatEditText airtimeAmount;
    @BindView(R.id.airtimePhoneNumber)
    AppCompatEditText tvAirtimePhoneNumber;
    @BindView(R.id.tv_paystack_response)
    TextView tvPaystackresponse;
    @BindView(R.id.tvFAQLink)
    TextView tvFAQLink;
    @BindView(R.id.tv_token_header)
    TextView tvTokenHeader;

    /**
     * Filled by isPinLengthValid from a JSON list of allowed values and replaced on every call.
     */
    List<Integer> pinRange;
    /**
     * Defaults to DEBIT_CARD, which is what the screen shows when no arguments were set, as with
     * the one-argument newInstance.
     */
    OptionClickedEvent.Option option = OptionClickedEvent.Option.DEBIT_CARD;
    /**
     * Set by openOtpFragment and cleared after one OTP submission, so a repeated tap on the
     * complete button sends nothing until a new reference arrives.
     */
    private String referenceCode;

    /**
     * NGN or USD; picks the presenter, the card adapter type, the amount minimum and the error
     * text. It must be set before initRecyclerView or any other switch on it runs, since a switch
     * on a null enum throws NullPointerException.
     */
    private Currency currencyType;
    private PayNairaContract.Presenter presenter;
    BankAdapter bankAdapter;
    ChargedCardAdapter chargedCardAdapter;
    /**
     * One per network; each position value matches both its order in airtimeNetworkObjectList and
     * the index used with the network spinner.
     */
    AirtimeNetworkObject gloAirtimeNetworkObject, mtnAirtimeNetworkObject, nineMobileAirtimeNetworkObject,
            airtelMobileAirtimeNetworkObject;
    List<AirtimeNetworkObject> airtimeNetworkObjectList;
    /**
     * Maps each network name to the four-character number prefixes that setSpinner compares
     * against.
     */
    Map<String, String[]> rechargePrefixs;
    private String GLO;
    private String MTN;
    private String AIRTEL;
    private String NineMobile;
    /**
     * Last card picked for NGN and for USD payments, kept apart so a switch of currency never
     * passes a card of one type to the other deposit call.
     */
    ChargedNairaCard chargedCard;
    ChargedStripeCard chargedStripeCard;
    List<String> currencyOptions;
    List<String> networkOptions;
    /**
     * Shared by both spinners: initSpinner and innitSpinnerCurency each overwrite it, so after
     * init it holds whichever adapter was built last, while each spinner keeps its own adapter.
     */
    ArrayAdapter<String> spinnerAdapter;
    private OtherCurrencyContract.Presenter usdPresenter;
    /**
     * Must match the key newInstance writes the option under.
     */
    private String OPTION_KEY = "OPTION";
    /**
     * Static, so every instance shares it; the three-argument newInstance replaces it each time
     * and the one-argument form reuses whatever was last set.
     */
    private static MixpanelHelper mixpanelHelper;
    private EventBus eventBus = EventBus.getDefault();

    /**
     * Stores the option's value under OPTION and the amount only when positive, so init can tell
     * from the key's presence whether to prefill the field. init uses the stored value as an index
     * into Option.values(), so getValue must equal the constant's position. Both presenters
     * receive the fragment; this method keeps no reference to them, and the fragment's presenter
     * fields are filled only through setPresenter and setUsdPresenter.
     */
    public static PaymentOptionSwitcherFragment newInstance(Context context, OptionClickedEvent.Option option, double amount) {
        Bundle args = new Bundle();
        args.putInt("OPTION", option.getValue());
        if (amount > 0) {
            args.putDouble("AMOUNT", amount);
        }
        mixpanelHelper = new MixpanelHelper();
        PaymentOptionSwitcherFragment fragment = new PaymentOptionSwitcherFragment();
        fragment.setArguments(args);
        PayNairaPresenter presenter =
                new PayNairaPresenter(context,
                        fragment,
                        RefillRepository.getInstance(RefillRemoteDataSource.getInstance()),
                        SchedulerProvider.getInstance(),
                        EventBus.getDefault(),
                        mixpanelHelper
                );

        // Started here before the fragment has a view; init starts it again once the views are
        // bound.
        presenter.start();
        OtherCurrencyPresenter usdPresenter =
                new OtherCurrencyPresenter(
                        context,
                        fragment,
                        RefillRepository.getInstance(RefillRemoteDataSource.getInstance()),
                        SchedulerProvider.getInstance(),
                        EventBus.getDefault()
                );

        return fragment;
    }


    /**
     * Builds a fragment with no arguments, so init keeps the DEBIT_CARD default and leaves the
     * amount empty; no OtherCurrencyPresenter is made here.
     */
    public static PaymentOptionSwitcherFragment newInstance(Context context) {
        PaymentOptionSwitcherFragment fragment = new PaymentOptionSwitcherFragment();
        PayNairaPresenter presenter =
                new PayNairaPresenter(context,
                        fragment,
                        RefillRepository.getInstance(RefillRemoteDataSource.getInstance()),
                        SchedulerProvider.getInstance(),
                        EventBus.getDefault(),
                        mixpanelHelper
                );

        presenter.start();
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_pay_in_naira;
    }

    /**
     * Order matters: the airtime data must exist before any text callback reaches
     * notifyBtnDeposit, currencyType must be set before initRecyclerView, and the adapters must
     * exist before the option is shown and events are received.
     */
    @Override
    protected void init() {
        setUpAirtimData();
        // Tapping the dial-code card first asks the user to confirm; the closure object carries
        // this fragment to the confirm handling.
        cardViewDialCode.setOnClickListener(view -> {
            Context context = getContext();
            int title = R.string.airtime_transfer_notification_title;
            int message = R.string.airtime_message;
            AlertUtils.showYN(context, title, message,
                    new PaymentOptionSwitcherFragmentClosure(PaymentOptionSwitcherFragment.this));
        });

        currencyType = Currency.NGN;
        initRecyclerView();
        initSpinner();
        innitSpinnerCurency();
        // Runs the button logic once with the default DEBIT_CARD option, before the arguments are
        // read; with an empty amount this dims the add-card link and the deposit button.
        onTextChanged("");
        if (getArguments() != null) {
            // The stored int is used as an index into Option.values().
            option = OptionClickedEvent.Option.values()[getArguments().getInt(OPTION_KEY)];
        }

        // A prefilled amount makes the add-card link usable at once, without waiting for a text
        // callback.
        if (getArguments() != null && getArguments().containsKey("AMOUNT")) {
            double amount = getArguments().getDouble("AMOUNT");
            editTextAmount.setText(String.valueOf(amount));
            addCard.setAlpha(1.0f);
            addCard.setEnabled(true);
            toogleDeposit(true);
        }
        // showView also sets the deposit button per option: off for card and airtime, on for bank
        // transfer.
        showView(option);
        // Returning to the option list is a pop of the fragment back stack.
        buttonChangeOption.setOnClickListener(view -> getFragmentManager().popBackStack());

        // Pressing Done on the keyboard acts like tapping the deposit button, then hides the
        // keyboard; returning true marks the action as handled.
        editTextAmount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    btnDeposit.performClick();
                    //hide soft keyboard
                    KeyboardUtils.hideSoftKeyboard(mActivity);
                    return true;
                }
                return false;
            }
        });

        // The filter is built with 2; amounts are later parsed with Float.valueOf and cast to int,
        // so 150.75 is sent as 150.
        editTextAmount.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});

        if (presenter != null) {
            presenter.start();
        }

        // Both time-estimate texts come as HTML from the cached remote config; a missing key or
        // config is reported to Bugsnag and the text stays as laid out, without stopping init.
        try {
            tvTimeEstimateMessageAirtime.setText(Html.fromHtml(
                    OkadaApp.getInstance().getFirebaseConfigCached().getString("airtime_refill_message")));
        } catch (Exception e) {
            Bugsnag.notify(e);
        }

        try {
            tvTimeEstimateMessageBank.setText(Html.fromHtml(
                    OkadaApp.getInstance().getFirebaseConfigCached().getString("bank_refill_message")));
        } catch (Exception e) {
            Bugsnag.notify(e);
        }

        // Lets the links inside the FAQ text be tapped.
        tvFAQLink.setMovementMethod(LinkMovementMethod.getInstance());

    // Registered last, after the adapters and option are set, so the PayEvent handler finds
    // chargedCardAdapter ready.
    registerEventBus();
    }

    /**
     * Fills the currency spinner from Constants.CURRENCY_OPTION; each selection switches the
     * currency, starts the matching presenter, and updates the amount hint and the provider logo.
     */
    private void innitSpinnerCurency() {
        currencyOptions = new ArrayList<>();
        Collections.addAll(currencyOptions, Constants.CURRENCY_OPTION);
        LocalConfigsManager.getINSTANCE().getMtnConfiguration();
        spinnerAdapter = new ArrayAdapter<>(getContext(), R.layout.item_spinner_refill_display, currencyOptions);
        spinnerAdapter.setDropDownViewResource(R.layout.item_spinner_refill_dropdown);
        spinnerCurrency.setAdapter(spinnerAdapter);
        spinnerCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // The position indexes the same array the adapter was built from, so the text
                // matches the tapped entry; any other text leaves the currency unchanged.
                switch (Constants.CURRENCY_OPTION[pos]) {
                    case "NGN":
                        currencyType = Currency.NGN;
                        presenter.start();
                        editTextAmount.setHint(R.string.enter_amount_from_n100);
                        powerByLogo.setImageDrawable(getResources().getDrawable(R.drawable.ic_logo_paystack));
                        break;
                    case "USD":
                        currencyType = Currency.USD;
                        usdPresenter.start();
                        editTextAmount.setHint(R.string.enter_amount_from_other);
                        powerByLogo.setImageDrawable(getResources().getDrawable(R.drawable.ic_logo_stripe));
                        break;
                }
                // Rebuilds both adapters empty for the new currency; the card list stays empty
                // until the presenter delivers cards through showUserCards or showUserUsdCards.
                initRecyclerView();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Builds the prefix table and the four network objects in spinner order; for example a number
     * starting 0803 belongs to MTN at position 0, and one starting 0809 to 9 Mobile at position 1.
     */
    private void setUpAirtimData() {

        MTN = "MTN";
        GLO = "Glo";
        AIRTEL = "Airtel";
        NineMobile = "9 Mobile";

        /**
         * Phone number prefixes of each mobile network
         */
        rechargePrefixs = new HashMap<>();

        rechargePrefixs.put(MTN, new String[]{
                "0703", "0706", "0803", "0806", "0810", "0813", "0814", "0816", "0903", "0906"
        });

        rechargePrefixs.put(NineMobile, new String[]{
                "0809", "0817", "0818", "0909", "0908"
        });

        rechargePrefixs.put(GLO, new String[]{
                "0705", "0805", "0807", "0811", "0815", "0905"
        });

        rechargePrefixs.put(AIRTEL, new String[]{
                "0701", "0708", "0802", "0808", "0812", "0902", "0907"
        });

        mtnAirtimeNetworkObject = new AirtimeNetworkObject();
        mtnAirtimeNetworkObject.setName(MTN);
        mtnAirtimeNetworkObject.setCodeName("VOUCHER_TYPE_MTN");
        mtnAirtimeNetworkObject.setPosition(0);
        List<String> mtnPrefixList = Arrays.asList(rechargePrefixs.get(MTN));
        mtnAirtimeNetworkObject.setValidPrefix(mtnPrefixList);

        gloAirtimeNetworkObject = new AirtimeNetworkObject();
        gloAirtimeNetworkObject.setName(GLO);
        gloAirtimeNetworkObject.setCodeName("VOUCHER_TYPE_GLO");
        gloAirtimeNetworkObject.setPosition(2);
        List<String> gloPrefixList = Arrays.asList(rechargePrefixs.get(GLO));
        gloAirtimeNetworkObject.setValidPrefix(gloPrefixList);

        nineMobileAirtimeNetworkObject = new AirtimeNetworkObject();
        nineMobileAirtimeNetworkObject.setName(NineMobile);
        nineMobileAirtimeNetworkObject.setCodeName("VOUCHER_TYPE_ETI");
        nineMobileAirtimeNetworkObject.setPosition(1);
        List<String> nineMobilePrefixList = Arrays.asList(rechargePrefixs.get(NineMobile));
        nineMobileAirtimeNetworkObject.setValidPrefix(nineMobilePrefixList);

        airtelMobileAirtimeNetworkObject = new AirtimeNetworkObject();
        airtelMobileAirtimeNetworkObject.setName(AIRTEL);
        airtelMobileAirtimeNetworkObject.setCodeName("VOUCHER_TYPE_Airtel");
        airtelMobileAirtimeNetworkObject.setPosition(3);
        List<String> airtelPrefixList = Arrays.asList(rechargePrefixs.get(AIRTEL));
        airtelMobileAirtimeNetworkObject.setValidPrefix(airtelPrefixList);


        // The list order MTN, 9 Mobile, Glo, Airtel equals each object's position, so onDeposit
        // can fetch the object directly by the spinner's selected index.
        airtimeNetworkObjectList = new ArrayList<>();
        airtimeNetworkObjectList.add(mtnAirtimeNetworkObject);
        airtimeNetworkObjectList.add(nineMobileAirtimeNetworkObject);
        airtimeNetworkObjectList.add(gloAirtimeNetworkObject);
        airtimeNetworkObjectList.add(airtelMobileAirtimeNetworkObject);

    }

    /**
     * Shows one of the three payment blocks and hides the other two, then sets the header text,
     * icon and deposit label for that option; any other option value changes nothing.
     */
    private void showView(OptionClickedEvent.Option option) {

        switch (option) {
            case DEBIT_CARD:
                this.blockDebitCard.setVisibility(View.VISIBLE);
                this.blockMTN.setVisibility(View.GONE);
                this.bankTransferBlock.setVisibility(View.GONE);
                btnDeposit.setText(R.string.deposit);
                tvSelectedPaymentMethod.setText(R.string.debit_credit_card);
                imageViewPaymentMethod.setImageDrawable(getResources().getDrawable(R.drawable.ic_payment_card));
                toogleDeposit(false);
                break;
            case AIRTIME:
                this.blockDebitCard.setVisibility(View.GONE);
                this.blockMTN.setVisibility(View.VISIBLE);
                this.bankTransferBlock.setVisibility(View.GONE);
                tvSelectedPaymentMethod.setText(R.string.airtime);
                btnDeposit.setText(R.string.i_have_made_the_transfer);
                imageViewPaymentMethod.setImageDrawable(getResources().getDrawable(R.drawable.ic_payment_airtime));
                toogleDeposit(false);
                break;
            case BANK_TRANSFER:
                this.blockDebitCard.setVisibility(View.GONE);
                this.blockMTN.setVisibility(View.GONE);
                this.bankTransferBlock.setVisibility(View.VISIBLE);
                tvSelectedPaymentMethod.setText(R.string.bankTransfer);
                btnDeposit.setText(R.string.proceed);
                imageViewPaymentMethod.setImageDrawable(getResources().getDrawable(R.drawable.ic_payment_bank));
                toogleDeposit(true);
                break;
            default:
        }

    }

    /**
     * Sends the amount, cut to an int, to the presenter for the active currency; nothing happens
     * when the amount is empty or that presenter is missing.
     */
    @OnClick(R.id.addCard)
    protected void onAddCard() {
        switch (currencyType) {
            case USD:
                if (isAmountFieldValid() && usdPresenter != null) {
                    usdPresenter.addNewCard((int) Float.valueOf(editTextAmount.getText().toString()).floatValue());
                }
                break;
            case NGN:
                if (isAmountFieldValid() && presenter != null) {
                    presenter.addNewCard((int) Float.valueOf(editTextAmount.getText().toString()).floatValue());
                }
                break;
            default:
                break;
        }

    }

    /**
     * Acts by option: a card payment needs an amount and a card chosen for the active currency,
     * airtime builds a Voucher from the selected network and the typed amount and phone, and bank
     * transfer opens the detail form for a result.
     */
    @OnClick(R.id.btnDeposit)
    protected void onDeposit() {
        if (presenter == null) {
            return;
        }
        switch (option) {
            case DEBIT_CARD:
                if (isInfoFieldValid()) {
                    switch (currencyType) {
                        case USD:
                            // The amount is cut to an int, so 250.9 is sent as 250 together with
                            // the Stripe card id.
                            presenter.depositUsd((int) Float.valueOf(editTextAmount.getText().toString()).floatValue(), chargedStripeCard.getId());
                            break;
                        case NGN:
                            // Same truncation, with the id of the chosen naira card.
                            presenter.deposit((int) Float.valueOf(editTextAmount.getText().toString()).floatValue(), chargedCard.getId());
                            break;
                        default:
                            break;
                    }

                } else if (chargedCard == null || chargedStripeCard == null) {
                    AlertUtils.showError(getContext(), "You have not selected a card. Select from your previously used cards or add a new card to proceed with payment", false);
                }

                break;
            case AIRTIME:
                // Spinner index equals list index, so the voucher carries that network's code
                // name, such as VOUCHER_TYPE_MTN for position 0.
                Voucher airtimeObject = new Voucher(airtimeNetworkObjectList.get(spinnerRefill.getSelectedItemPosition()).getCodeName(), airtimeAmount.getText().toString(),
                        tvAirtimePhoneNumber.getText().toString());
                presenter.refillVoucher(airtimeObject);
                break;
            case BANK_TRANSFER:
                // The outcome returns through onActivityResult under
                // SUBMIT_BANK_DETAIL_REQUEST_CODE.
                startActivityForResult(new Intent(getContext(), BankDetailFormSubmissionActivity.class),
                        SUBMIT_BANK_DETAIL_REQUEST_CODE);
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // once the bank details were submitted successfully, finish the host activity
        if (requestCode == SUBMIT_BANK_DETAIL_REQUEST_CODE && resultCode == -1) {
            getActivity().finish();
        }
    }

    @Override
    public void showProgressBar(boolean show) {
        // Uses the host activity's progress dialog rather than a view of this fragment.
        mActivity.showProgressDialog(show);
    }

    @Override
    public void showErrorAmount(boolean show) {
        // Toggles the amount error row and sets its text per currency; the text is updated even
        // when the row is hidden.
        errorEnterAmount.setVisibility(show ? View.VISIBLE : View.GONE);
        String errorString = "";
        switch (currencyType) {
            case USD:
                errorString = ResUtils.getString(R.string.error_amount_other);
                break;
            case NGN:
                errorString = ResUtils.getString(R.string.error_amount_100N);
                break;
            default:
                break;
        }

        tvErrorAmount.setText(errorString);
    }

    @Override
    public boolean isAmountFieldValid() {
        // Only checks that some text was typed; the minimum is enforced by amountValid and by the
        // presenter's isAmountValid.
        return !TextUtils.isEmpty(editTextAmount.getText().toString());
    }

    @Override
    public boolean isInfoFieldValid() {
        // Needs an amount plus a card chosen for the active currency; a card chosen for the other
        // currency does not count.
        return !TextUtils.isEmpty(editTextAmount.getText().toString())
                && (currencyType == Currency.USD ? chargedStripeCard != null : chargedCard != null);
    }


    @Override
    public void initRecyclerView() {
        // Creates fresh, empty adapters on every call, so earlier bank and card lists are dropped.
        bankAdapter = new BankAdapter(new ArrayList<ApiModelBank>(), mActivity);
        EmptyRecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerViewBank.setLayoutManager(layoutManager);
        recyclerViewBank.setAdapter(bankAdapter);

        // The card adapter's element type follows currencyType, which is why showUserCards and
        // showUserUsdCards check the currency before loading data.
        switch (currencyType) {
            case USD:
                chargedCardAdapter = new ChargedCardAdapter<ChargedStripeCard>(new ArrayList<ChargedStripeCard>(), mActivity, ChargedCardAdapter.CardLocation.OTHER);
                break;
            case NGN:
                chargedCardAdapter = new ChargedCardAdapter<ChargedNairaCard>(new ArrayList<ChargedNairaCard>(), mActivity, ChargedCardAdapter.CardLocation.NAIRA);
                break;
            default:
                break;
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(chargedCardAdapter);
        // Shows the empty view while the card list has no items.
        recyclerView.setEmptyView(emptyView);
    }

    @Override
    public void initSpinner() {
        // Fills the network spinner from Constants.REFILL_NETWORK; these entries must share their
        // order with the network positions and with PHONE_NUMBER_LIST and TRANSFER_CODES, since
        // all are read by the selected index.
        networkOptions = new ArrayList<>();
        Collections.addAll(networkOptions, Constants.REFILL_NETWORK);
        LocalConfigsManager.getINSTANCE().getMtnConfiguration();
        spinnerAdapter = new ArrayAdapter<>(getContext(), R.layout.item_spinner_refill_display, networkOptions);
        spinnerAdapter.setDropDownViewResource(R.layout.item_spinner_refill_dropdown);
        spinnerRefill.setAdapter(spinnerAdapter);
        spinnerRefill.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {

                // Every network selection, by the user or by setSpinner, rebuilds the dial-code
                // texts.
                changeDialCodeTexts();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    @Override
    public void loadBanks(List<ApiModelBank> bankList) {
        // Replaces the bank adapter's data; bankAdapter must already exist, which initRecyclerView
        // ensures.
        bankAdapter.initData(bankList);
    }

    @Override
    public void openOtpFragment(String referenceCode, String paystackResponse, String buttonText) {

        // Kept for completeBankRefill, which sends it with the typed token.
        this.referenceCode = referenceCode;
        // Swaps the payment form for the token entry block; showStatus swaps them back.
        scrollViewPay.setVisibility(View.GONE);
        tokenLayout.setVisibility(View.VISIBLE);
        // Clears any token left from an earlier attempt.
        tokenEt.setText("");
        // The header is shown only when the button text equals the complete-refill string,
        // ignoring case; otherwise its visibility is left as it was.
        if (buttonText.equalsIgnoreCase(getResources().getString(R.string.complete_refill))) {
            tvTokenHeader.setVisibility(View.VISIBLE);
            tvTokenHeader.setText(getString(R.string.otp_you_are_almost_done));
        }
        tvPaystackresponse.setText(paystackResponse);
        btnCompleteBankRefill.setText(buttonText);
    }

    @OnClick(R.id.btn_complete_bank_refill)
    protected void completeBankRefill() {

        // Surrounding spaces are trimmed, so a token of only spaces counts as empty and gives a
        // toast.
        String tokenString = tokenEt.getText().toString().trim();

        if (tokenString.equalsIgnoreCase("")) {
            Toast.makeText(mActivity, getString(R.string.otp_cannot_be_empty), Toast.LENGTH_SHORT).show();
        } else if (referenceCode != null && presenter != null) {
            presenter.submitOtp(referenceCode, tokenString);
            // Cleared so the same reference is never submitted twice.
            referenceCode = null;
        }
    }

    @Override
    public void showErrorForChargeCard(boolean show) {
        // Shows the flag itself as text, such as true.
        Toast.makeText(mActivity, "" + show, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void showStatus(int amount, int position) {
        // Restores the form and hides the token block before the results fragment replaces this
        // one, so back returns to a normal form.
        scrollViewPay.setVisibility(View.VISIBLE);
        tokenLayout.setVisibility(View.GONE);
        RefillResultsFragment fragment = new RefillResultsFragment();
        replaceFragment(fragment);
        // The results presenter is built after the transaction is committed and is given the
        // success flag, amount and position.
        RefillResultsPresenter refillResultsPresenter = new RefillResultsPresenter(
                fragment,
                getContext());
        refillResultsPresenter.setResult(true, amount, position, true, false, null, false);
    }

    @Override
    public void showToast(String string) {
        Toast.makeText(mActivity, string, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showAirtimeRefillSucessMessage(String message) {
        // Closing the success dialog with OK finishes the host activity.
        AlertUtils.showOk(getContext(), "Successful", message, new AlertUtils.SingleCallBack() {
            @Override
            public void onOk() {
                getActivity().finish();
            }
        });
    }

    @Override
    public void showAirtimeRefillErrorMessage(String message) {
        AlertUtils.showError(getContext(), message, false);
    }

    @Override
    public void showRefillResult(boolean show, float amount, int position,
                                 boolean address, boolean other, String string, boolean refilled) {
        ((RefillManagerActivity) mActivity).startRefillResultsOther(show, amount, position, other, string, refilled);
    }

    @Override
    public void showUserUsdCards(List<ChargedStripeCard> cards) {
        // Ignored unless USD is active, since only then does the adapter hold Stripe cards; cards
        // arriving after a switch to NGN are dropped.
        if (currencyType == Currency.USD) {
            chargedCardAdapter.initData(cards);
        }
    }

    /**
     * Setter for OtherCurrency presenter
     */
    @Override
    public void setUsdPresenter(OtherCurrencyContract.Presenter usdPresenter) {
        this.usdPresenter = usdPresenter;
    }

    public void replaceFragment(BaseFragment fragment) {
        // Uses the activity's fragment manager and the fragmentContainer view; adding to the back
        // stack lets back undo the swap.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.fragmentContainer, fragment);
        transaction.commit();
    }

    @Override
    public void setPresenter(PayNairaContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes and lets the presenter finish before super releases the views, so event
        // handlers stop before the bound views go away.
        unRegisterEventBus();
        if (presenter != null) {
            presenter.finish();
        }
        super.onDestroyView();
    }

    /**
     * Any edit to the card amount, airtime phone or airtime amount re-runs the button logic.
     */
    @OnTextChanged({R.id.editTextAmount,
            R.id.airtimePhoneNumber, R.id.airtimeAmount})
    protected void onTextChanged(CharSequence text) {
        notifyBtnDeposit();
    }


    @OnTextChanged(value = R.id.editTextAmount, callback = OnTextChanged.Callback.TEXT_CHANGED)
    protected void onAmountTextChange(CharSequence cs) {
        // Asks the presenter to check the amount, cut to an int, against the active currency;
        // empty text hides the error row.
        if (cs != null && !cs.toString().isEmpty()) {
            try {
                presenter.isAmountValid((int) Float.valueOf(cs.toString()).floatValue(), currencyType);
            } catch (NumberFormatException e) {
                Log.d("AMOUNT", "Error casting amount String to integer");
            }
        } else {
            errorEnterAmount.setVisibility(View.GONE);
        }
    }

    private void setSpinner() {

        // Picks the network from the first four digits once more than five characters are typed;
        // for example 08051234567 gives 0805, found in Glo's list, so the spinner moves to
        // position 2.
        switch (option) {
            case AIRTIME:
                if (tvAirtimePhoneNumber.getText().toString().length() > 5) {
                    String phoneSubstring = tvAirtimePhoneNumber.getText().toString().substring(0, 4);

                    for (AirtimeNetworkObject item : airtimeNetworkObjectList) {

                        for (String itemPrefix : item.getValidPrefix()) {

                            // Without a match the selection stays as it was; if one prefix were in
                            // two lists, the network checked last would win.
                            if (phoneSubstring.equalsIgnoreCase(itemPrefix)) {
                                spinnerRefill.setSelection(item.getPosition());

                            }


                        }


                    }


                }

                break;
            case BANK_TRANSFER:
            case DEBIT_CARD:
            default:
                break;
        }


    }

    /**
     * Recomputes which controls are usable for the current option; bank transfer is left as
     * showView set it.
     */
    private void notifyBtnDeposit() {
        switch (option) {
            case DEBIT_CARD:
                // For cards, the add-card link and deposit button open once the amount reaches the
                // currency minimum, e.g. 100 for NGN.
                if (!TextUtils.isEmpty(editTextAmount.getText().toString())
                        && amountValid(editTextAmount.getText().toString())) {
                    addCard.setAlpha(1.0f);
                    addCard.setEnabled(true);
                    toogleDeposit(true);
                    if (isInfoFieldValid()) {
                        btnDeposit.setAlpha(1.0f);
                    }
                } else {
                    addCard.setAlpha(0.22f);
                    addCard.setEnabled(false);
                    toogleDeposit(false);
                }
                break;
            case AIRTIME:

                // Empty fields hide the dial card and turn deposit off, but the checks below still
                // run.
                if (TextUtils.isEmpty(airtimeAmount.getText().toString()) ||
                        TextUtils.isEmpty(tvAirtimePhoneNumber.getText().toString())) {
                    toogleDeposit(false);
                    cardViewDialCode.setVisibility(View.GONE);
                }
                // a and b become 1 when amount and phone pass; only when both are 1 is the dial
                // card shown and deposit enabled. Example: 50 in NGN fails the 100 minimum, so the
                // error text shows and deposit stays off.
                int a = 0, b = 0;
                if (!amountValid(airtimeAmount.getText().toString())) {
                    a = 0;
                    cardViewDialCode.setVisibility(View.GONE);
                    tvAirtimeAmountError.setVisibility(View.VISIBLE);
                    tvAirtimeAmountError.setText(R.string.amount_error_message);
                    toogleDeposit(false);
                } else {
                    a = 1;
                    tvAirtimeAmountError.setVisibility(View.GONE);
                }

                // A phone needs at least eleven characters, such as 08031234567.
                if (!isPhoneValid(tvAirtimePhoneNumber.getText().toString())) {
                    b = 0;
                    cardViewDialCode.setVisibility(View.GONE);
                } else {
                    b = 1;
                }


                if ((a & b) != 0) {
                    tvAirtimeAmountError.setVisibility(View.GONE);
                    cardViewDialCode.setVisibility(View.VISIBLE);
                    // The network is matched from the phone before the dial texts are built, so
                    // they use that network's number and code.
                    setSpinner();
                    toogleDeposit(true);
                    changeDialCodeTexts();
                }

                break;
            case BANK_TRANSFER:
            default:
                break;
        }
    }

    /**
     * Builds the transfer message and the USSD text from the selected index into PHONE_NUMBER_LIST
     * and TRANSFER_CODES.
     */
    private void changeDialCodeTexts() {
        String tvDestinationPhoneNumber = Constants.PHONE_NUMBER_LIST[spinnerRefill.getSelectedItemPosition()];
        String tvAmount = airtimeAmount.getText().toString();

        tvAirtimeTransferMessage.setText(String.format("Transfer %s to  %s", tvAmount,
                Constants.PHONE_NUMBER_LIST[spinnerRefill.getSelectedItemPosition()]));
        // Compares the displayed name, so entries must read exactly MTN, Glo, Airtel or 9 Mobile;
        // any other name leaves the USSD texts unchanged. MTN, Glo and Airtel fill the format with
        // number, amount and pin placeholder; 9 Mobile fills it with pin placeholder, amount and
        // number.
        switch (spinnerRefill.getSelectedItem().toString()) {
            case "MTN":
                tvUssdPrefix.setText(R.string.dial);
                tvUssdDialCode.setText(String.format(Constants.TRANSFER_CODES[spinnerRefill.getSelectedItemPosition()], tvDestinationPhoneNumber, tvAmount, "[Your pin]"));
                break;
            case "Glo":
                tvUssdPrefix.setText(R.string.dial);
                tvUssdDialCode.setText(String.format(Constants.TRANSFER_CODES[spinnerRefill.getSelectedItemPosition()], tvDestinationPhoneNumber, tvAmount, "[Your pin]"));
                break;
            case "Airtel":
                tvUssdPrefix.setText(R.string.aitel_instruction);
                tvUssdDialCode.setText(String.format(Constants.TRANSFER_CODES[spinnerRefill.getSelectedItemPosition()], tvDestinationPhoneNumber, tvAmount, "[your pin]"));
                break;

            case "9 Mobile":
                tvUssdPrefix.setText(R.string.dial);
                tvUssdDialCode.setText(String.format(Constants.TRANSFER_CODES[spinnerRefill.getSelectedItemPosition()], "[Your pin]", tvAmount, tvDestinationPhoneNumber));
                break;

        }
    }

    private boolean isPhoneValid(String phoneNumber) {

        // True for eleven or more characters; the characters themselves are not checked.
        if (phoneNumber.length() > 10)
            return true;
        else
            return false;
    }

    /**
     * Parses the text as a double and applies the currency minimum: 100 for NGN and 1 for USD, so
     * 99 in NGN fails and 5 in USD passes. Text that cannot be parsed, including empty text,
     * returns false after the stack trace is printed.
     */
    private boolean amountValid(String userInput) {
        boolean isValid = false;
        try {
            double amount = Double.valueOf(userInput);
            switch (currencyType) {
                case NGN:
                    if (amount >= 100) {
                        isValid = true;
                    }
                    break;
                case USD:
                    if (amount >= 1) {
                        isValid = true;
                    }
                    break;
            }

            if (amount >= 100) {
                isValid = true;
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return isValid;
    }


    /**
     * Returns 1 when the amount equals one of the integers in the MTN pin-length config, a JSON
     * list; 0 when none match or the config is null or empty; and -1 when parsing fails, which is
     * also reported to Bugsnag. Example: a config of [4,5] with an amount of 5 gives 1.
     */
    private int isPinLengthValid(int amount) {


        pinRange = new ArrayList<>();

        LocalConfigsManager instance = LocalConfigsManager.getINSTANCE();
        String configurationData = instance.getMtnPinLengthConfiguration();

        if (configurationData != null && !configurationData.isEmpty()) {

            int result = 0;
            try {

                pinRange = JsonUtils.getInstance().getGson().fromJson(configurationData,
                        new TypeToken<List<Integer>>() {
                        }.getType());

                for (Integer pin : pinRange) {
                    if (amount == pin) {
                        result = 1;
                    }
                }


            } catch (Exception e) {

                Bugsnag.notify(e);
                return -1;
            }

            return result;
        }

        return 0;
    }


    /**
     * A disabled button is dimmed to 0.22 opacity, the same level used for the add-card link.
     */
    private void toogleDeposit(boolean enable) {
        if (enable) {
            btnDeposit.setAlpha(1.0f);
            btnDeposit.setEnabled(true);
        } else {
            btnDeposit.setAlpha(0.22f);
            btnDeposit.setEnabled(false);
        }
    }

    @Override
    public void showUserCards(List<ChargedNairaCard> cards) {
        // Ignored unless NGN is active, matching the adapter type that initRecyclerView built.
        if (currencyType == Currency.NGN) {
            chargedCardAdapter.initData(cards);
        }
    }

    /**
     * Delivered on the main thread, so views can be touched directly. A card tap counts only while
     * the card option is shown: NAIRA events also need type CHARGED_CARD, while OTHER events are
     * taken whatever their type. The chosen card is stored, marked in the adapter, and
     * notifyBtnDeposit re-checks the buttons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayNairaEvent(PayEvent event) {
        if (event.getLocation() == ChargedCardAdapter.CardLocation.NAIRA) {
            if (option == OptionClickedEvent.Option.DEBIT_CARD) {
                switch (event.getType()) {

                    case CHARGED_CARD:
                        // The cast relies on NAIRA events carrying ChargedNairaCard objects; OTHER
                        // events are cast to ChargedStripeCard in the same way below.
                        chargedCard = (ChargedNairaCard) event.getObject();
                        chargedCardAdapter.setChosenAtIndex(event.getPos());
                        chargedCardAdapter.notifyDataSetChanged();
                        notifyBtnDeposit();
                        break;
                    default:
                        break;
                }
            }

        } else if (event.getLocation() == ChargedCardAdapter.CardLocation.OTHER) {
            if (option == OptionClickedEvent.Option.DEBIT_CARD) {
                chargedStripeCard = (ChargedStripeCard) event.getObject();
                chargedCardAdapter.setChosenAtIndex(event.getPos());
                chargedCardAdapter.notifyDataSetChanged();
                notifyBtnDeposit();
            }

        }

    }
}
