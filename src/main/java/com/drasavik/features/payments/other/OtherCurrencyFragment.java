/*
 * Shows an amount field and a list of saved cards, and lets the user deposit the entered amount
 * with a chosen card or add a new card. Two things pass through notifyBtnDeposit, which sets the
 * buttons' enabled state and opacity: text changes in the field and card-selection events from the
 * event bus. A card is chosen only by a PayEvent whose location is OTHER, which is stored in
 * chargedCard. onDeposit sends that card's id to the presenter together with the amount cut down
 * to whole units. The presenter reports back through showRefillResult, which hands the result to
 * the host activity.
 */
package com.drasavik.features.payments.other;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseFragment;
import com.drasavik.commons.utils.KeyboardUtils;
import com.drasavik.commons.utils.schedulers.SchedulerProvider;
import com.drasavik.commons.widgets.DecimalDigitsInputFilter;
import com.drasavik.commons.widgets.EmptyRecyclerView;
import com.drasavik.data.RefillRepository;
import com.drasavik.data.datamodels.ChargedStripeCard;
import com.drasavik.data.sources.remote.RefillRemoteDataSource;
import com.drasavik.features.payments.PaymentOptionsSectionRouter.domain.adapters.ChargedCardAdapter;
import com.drasavik.features.payments.RefillManagerActivity;
import com.drasavik.features.payments.domain.events.PayEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtherCurrencyFragment extends BaseFragment implements OtherCurrencyContract.View {
    public static final String TAG = "OtherCurrencyFragment";
    @BindView(R.id.addCard) TextView addCard;
    @BindView(R.id.editTextAmount) AppCompatEditText editTextAmount;
    @BindView(R.id.btnDeposit) TextView btnDeposit;
    @BindView(R.id.recyclerView) EmptyRecyclerView recyclerView;
    @BindView(R.id.emptyView) LinearLayout emptyView;
    @BindView(R.id.errorEnterAmount) LinearLayout errorEnterAmount;
    /**
     * Assigned only through setPresenter; the click handlers check it for null before using it.
     */
    OtherCurrencyContract.Presenter presenter;
    ChargedCardAdapter chargedCardAdapter;
    /**
     * Null until a CHARGED_CARD event arrives; while it is null, a Deposit tap does nothing.
     */
    ChargedStripeCard chargedCard;


    /**
     * Stores the card id in the arguments under the TAG key. It then builds a presenter with this
     * fragment as its view and starts it, all before the fragment's views exist.
     */
    public static OtherCurrencyFragment newInstance(Context context, long cardId) {
        OtherCurrencyFragment fragment = new OtherCurrencyFragment();

        Bundle bundle = new Bundle();
        bundle.putLong(TAG,cardId);
        fragment.setArguments(bundle);
        new OtherCurrencyPresenter(context,fragment, RefillRepository.getInstance(RefillRemoteDataSource.getInstance()),
                SchedulerProvider.getInstance(),EventBus.getDefault()).start();
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_other_currency;
    }

    @Override
    protected void init() {
        initRecyclerView();
        // Runs the button-state update once, so both buttons start dimmed and disabled while the
        // field is empty.
        onTextChanged("");
        editTextAmount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Pressing Done acts like tapping Deposit and then hides the keyboard. Returning
                // true marks the action as handled; any other action falls through to the default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    btnDeposit.performClick();
                    KeyboardUtils.hideSoftKeyboard(mActivity);
                    return true;
                }
                return false;
            }
        });
        // setFilters replaces any filters the field already had with this single filter.
        editTextAmount.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        if (presenter != null)
            presenter.start();
        // The subscription is what lets onPayNairaEvent receive card selections.
        registerEventBus();
    }

    @OnClick(R.id.addCard)
    protected void onAddCard() {
        if (isAmountFieldValid() && presenter != null) {
            // The text is parsed as a float and then truncated, so "12.75" is sent as 12.
            presenter.addNewCard(Float.valueOf(editTextAmount.getText().toString()).intValue());
        }
    }

    @Override
    public void initRecyclerView() {
        // The adapter starts empty and is filled later by showUserUsdCards; the empty view shows
        // while the list has no items.
        chargedCardAdapter = new ChargedCardAdapter<>(new ArrayList<ChargedStripeCard>(),
                mActivity, ChargedCardAdapter.CardLocation.OTHER);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(chargedCardAdapter);
        recyclerView.setEmptyView(emptyView);
    }

    @OnTextChanged(R.id.editTextAmount)
    protected void onTextChanged(CharSequence charSequence) {
        notifyBtnDeposit();
    }

    /**
     * An empty field dims both buttons to 0.22 opacity and disables them. Otherwise both buttons
     * are enabled, but Deposit becomes fully opaque only once a card is also chosen. So Deposit
     * can be enabled without a card, and onDeposit then ignores the tap.
     */
    private void notifyBtnDeposit(){
        if (TextUtils.isEmpty(editTextAmount.getText().toString())) {
            btnDeposit.setAlpha(0.22f);
            addCard.setAlpha(0.22f);
            addCard.setEnabled(false);
            btnDeposit.setEnabled(false);
        } else {
            addCard.setAlpha(1f);
            addCard.setEnabled(true);
            btnDeposit.setEnabled(true);
            if (isInfoFieldValid())
                btnDeposit.setAlpha(1f);
        }
    }

    @Override
    public void setPresenter(OtherCurrencyContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgressBar(boolean show) {
        mActivity.showProgressDialog(show);
    }

    @Override
    public void showErrorAmount(boolean show) {
        errorEnterAmount.setVisibility(show?View.VISIBLE:View.GONE);
    }

    @Override
    public boolean isAmountFieldValid() {
        return !TextUtils.isEmpty(editTextAmount.getText().toString());
    }

    @Override
    public boolean isInfoFieldValid() {
        return !TextUtils.isEmpty(editTextAmount.getText().toString())
                && chargedCard != null;
    }

    @Override
    public void showUserUsdCards(List<ChargedStripeCard> list) {
        chargedCardAdapter.initData(list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayNairaEvent(PayEvent payEvent) {
        // Ignores events from other card lists, so selections made elsewhere leave this screen's
        // card unchanged; only the CHARGED_CARD type is handled.
        if (!(payEvent.getLocation() == ChargedCardAdapter.CardLocation.OTHER))
            return;
        switch (payEvent.getType()) {
            case CHARGED_CARD:
                chargedCard = (ChargedStripeCard) payEvent.getObject();
                // Marks the tapped row as chosen, redraws the list, and then refreshes the buttons
                // now that a card exists.
                chargedCardAdapter.setChosenAtIndex(payEvent.getPos());
                chargedCardAdapter.notifyDataSetChanged();
                notifyBtnDeposit();
                break;
        }
    }

    @OnClick(R.id.btnDeposit)
    protected void onDeposit() {
        if (chargedCard != null && editTextAmount != null && presenter != null) {
            // Uses the same truncation as onAddCard; the card id comes from the card chosen
            // through the event.
            presenter.deposit(Float.valueOf(editTextAmount.getText().toString()).intValue(),chargedCard.getId());
        }
    }

    @Override
    public void showRefillResult(boolean isSuccess, float newBalance, int amount, boolean enableDiscount,
                                 boolean shouldFinishParentActivity, String errorMessage, boolean usOnlyText) {
        ((RefillManagerActivity)mActivity).startRefillResultsOther(isSuccess,newBalance,amount,shouldFinishParentActivity,
                errorMessage,usOnlyText);
    }

    @Override
    public void showErrorForChargeCard(boolean show) {

    }

    @Override
    public void openOtpFragment(String URL, String Amount, String ChargedCardPrimaryID) {

    }

    @Override
    public void showStatus(int statusCode, int statusString) {

    }
}
