/*
 * Each step is a fragment in one container. The EventBus handlers onOptionClicked and
 * onRefillEvent lay the next screen over the current one, while the two results methods replace
 * the content with the result screen. The activity builds each presenter itself from repository
 * singletons and hands it the fragment. Intent extras read in init choose the options fragment and
 * supply bookID, fromProfile and the amount.
 */
package com.drasavik.features.payments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.drasavik.R;
import com.drasavik.commons.Analytics.MixPanel.MixpanelHelper;
import com.drasavik.commons.bases.BaseActivity;
import com.drasavik.commons.manager.UserManager;
import com.drasavik.commons.utils.ToastUtils;
import com.drasavik.commons.utils.schedulers.SchedulerProvider;
import com.drasavik.data.BookRepository;
import com.drasavik.data.RefillRepository;
import com.drasavik.data.UserRepository;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.sources.local.BooksLocalDataSource;
import com.drasavik.data.sources.local.UserLocalDataSource;
import com.drasavik.data.sources.remote.BooksRemoteDataSource;
import com.drasavik.data.sources.remote.RefillRemoteDataSource;
import com.drasavik.data.sources.remote.UserRemoteDataSource;
import com.drasavik.features.payments.NewCard.NewCardFragment;
import com.drasavik.features.payments.NewCard.NewCardPresenter;
import com.drasavik.features.payments.NewCard.PayStackWrapper;
import com.drasavik.features.payments.PaymentOptionsSectionRouter.PaymentOptionSwitcherFragment;
import com.drasavik.features.payments.domain.events.RefillEvent;
import com.drasavik.features.payments.refill.RefillPresenter;
import com.drasavik.features.payments.refill.domain.events.OptionClickedEvent;
import com.drasavik.features.payments.results.RefillResultsFragment;
import com.drasavik.features.payments.results.RefillResultsPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Refill screen: the payment options list (PaymentOptionsFragment), then the chosen option's form
 * (PaymentOptionSwitcherFragment), the new-card form (NewCardFragment) and the result (RefillResultsFragment).
 * Started with a book (the book is bought once the refill succeeds), from the profile, or with an amount
 * (refill ads and pushes); the last two only refill.
 */
public class RefillManagerActivity extends BaseActivity {

    public static final String BOOK_ID = "book_id";
    public static final String FROM_PROFILE = "from_profile";
    /**
     * Read only when REFILL_AMOUNT is present, where it selects the card-refill variant of the
     * options fragment.
     */
    public static final String IS_CARD_REFILL = "is_card_refill";
    public static final String REFILL_AMOUNT = "refill_amount";

    /**
     * -1 when the intent carries no book id, as with the profile and amount starts.
     */
    public long bookID = -1;
    private boolean fromProfile = false;
    /**
     * Stays 0 unless REFILL_AMOUNT was given; it is handed to PaymentOptionSwitcherFragment for
     * every option chosen.
     */
    private double amount = 0;

    public static void start(Context context, Book book) {
        Intent intent = new Intent(context, RefillManagerActivity.class);
        intent.putExtra(BOOK_ID, book.getId());
        // NEW_TASK lets callers start this from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startFromProfile(Activity activity) {
        Intent intent = new Intent(activity, RefillManagerActivity.class);
        intent.putExtra(FROM_PROFILE, true);
        activity.startActivity(intent);
    }

    /**
     * Also sets FROM_PROFILE, so an amount start counts as a profile start for isFromProfile.
     */
    public static void startWithAmount(Context context, double amount, boolean isCardRefill) {
        Intent intent = new Intent(context, RefillManagerActivity.class);
        intent.putExtra(FROM_PROFILE, true);
        intent.putExtra(REFILL_AMOUNT, amount);
        intent.putExtra(IS_CARD_REFILL, isCardRefill);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void init() {
        setToolbarTitle(R.string.title_refill);
        backIcon.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        bookID = intent.getLongExtra(BOOK_ID, -1);
        fromProfile = intent.getBooleanExtra(FROM_PROFILE, false);
        amount = intent.getDoubleExtra(REFILL_AMOUNT, 0);

        // registered before the options fragment starts: for a card refill it posts OptionClickedEvent from its init
        registerEventBus();

        // The presence of REFILL_AMOUNT, not its value, picks the variant, so an explicit 0 still
        // builds the amount variant.
        PaymentOptionsFragment fragment = intent.hasExtra(REFILL_AMOUNT)
                ? PaymentOptionsFragment.newInstanceWithAmount(intent.getBooleanExtra(IS_CARD_REFILL, false), amount)
                : PaymentOptionsFragment.newInstance(bookID);
        // The presenter is not stored here; it is built with the fragment as its view before the
        // fragment is added.
        new RefillPresenter(fragment, this,
                RefillRepository.getInstance(RefillRemoteDataSource.getInstance()),
                UserRepository.getInstance(UserLocalDataSource.getInstance(this, SchedulerProvider.getInstance()), UserRemoteDataSource.getInstance()),
                BookRepository.getInstance(BooksLocalDataSource.getInstance(getBaseContext(), SchedulerProvider.getInstance()), BooksRemoteDataSource.getInstance()),
                SchedulerProvider.getInstance());
        replaceFragment(fragment, null);
    }

    public boolean isFromProfile() {
        return fromProfile;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOptionClicked(OptionClickedEvent event) {
        // Each option click stacks a new switcher fragment over the current screen, passing the
        // amount from the intent.
        showOnTop(PaymentOptionSwitcherFragment.newInstance(this, event.getOption(), amount));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefillEvent(RefillEvent event) {
        // Only ADD_CARD events open a screen here; this subscriber ignores the other refill types.
        if (event.getType() != RefillEvent.RefillType.ADD_CARD) return;

        NewCardFragment fragment = NewCardFragment.newInstance();
        Bundle bundle = new Bundle();
        // The event's location value reaches NewCardFragment as an int argument under TYPE_VALUE.
        bundle.putInt(NewCardFragment.TYPE_VALUE, event.getWhere().getValue());
        fragment.setArguments(bundle);
        // The email is read from UserManager at the moment the card screen opens.
        NewCardPresenter presenter = new NewCardPresenter(fragment, this,
                RefillRepository.getInstance(RefillRemoteDataSource.getInstance()),
                BookRepository.getInstance(BooksLocalDataSource.getInstance(getBaseContext(), SchedulerProvider.getInstance()), BooksRemoteDataSource.getInstance()),
                UserRepository.getInstance(UserLocalDataSource.getInstance(this, SchedulerProvider.getInstance()), UserRemoteDataSource.getInstance()),
                SchedulerProvider.getInstance(),
                UserManager.getInstance().getEmail(),
                new PayStackWrapper(),
                new MixpanelHelper(),
                new ToastUtils());
        // The amount comes from the event, not from this activity's amount field.
        presenter.setAmount(event.getAmount());
        showOnTop(fragment);
    }

    /**
     * Builds a results fragment whose presenter is filled through setResult, with -1 and true in
     * its third and fourth slots, then shows it with showResults.
     */
    public void startRefillResults(boolean isSuccess, int amount, boolean isAddedToLibrary, String message, boolean showError) {
        RefillResultsFragment fragment = new RefillResultsFragment();
        new RefillResultsPresenter(fragment, this).setResult(isSuccess, amount, -1, true, isAddedToLibrary, message, showError);
        showResults(fragment);
    }

    public void startRefillResultsOther(boolean isSuccess, float balance, int amount, boolean isAddedToLibrary, String message, boolean showError) {
        RefillResultsFragment fragment = new RefillResultsFragment();
        new RefillResultsPresenter(fragment, this).setResultOther(isSuccess, balance, amount, isAddedToLibrary, message, showError);
        showResults(fragment);
    }

    // Keeps the screens below alive (hidden), so PaymentOptionsFragment still receives RefillResultEvent
    private void showOnTop(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment top = manager.findFragmentById(R.id.fragmentContainer);
        // When the container holds no fragment yet, the new one is only added.
        if (top != null) transaction.hide(top);
        transaction.add(R.id.fragmentContainer, fragment);
        // Back pops this transaction, which removes the new fragment and shows the hidden one
        // again.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void showResults(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Unlike showOnTop, replace removes the fragments in the container, though the back stack
        // entry lets Back bring them back.
        transaction.replace(R.id.fragmentContainer, fragment);
        transaction.addToBackStack(null);
        // commitAllowingStateLoss lets this run even after the activity has saved its state, as
        // when a result arrives in the background; the change may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no further event reaches the destroyed activity.
        unRegisterEventBus();
        super.onDestroy();
    }
}
