/*
 * Hosts the sign-in and sign-up flow. init reads the intent extras, shows a landing fragment,
 * builds a SignInSignUpPresenter around that fragment with user and account repositories, and
 * starts it. Static start helpers build the intent, and loginAgain clears the stored account
 * first. While the activity is started it subscribes to the default EventBus so back-icon events
 * pop the fragment back stack. showPickCategory swaps in a category grid in pick mode. The
 * isAfterRegisterFB flag turns the system back button into a no-op.
 */
package com.drasavik.features.signinup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseActivity;
import com.drasavik.commons.manager.UserManager;
import com.drasavik.commons.utils.AlertUtils;
import com.drasavik.commons.utils.KeyboardUtils;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.utils.schedulers.SchedulerProvider;
import com.drasavik.data.AccountRepository;
import com.drasavik.data.BookRepository;
import com.drasavik.data.UserRepository;
import com.drasavik.data.sources.local.AccountLocalDataSource;
import com.drasavik.data.sources.local.BooksLocalDataSource;
import com.drasavik.data.sources.local.UserLocalDataSource;
import com.drasavik.data.sources.remote.AccountRemoteDataSource;
import com.drasavik.data.sources.remote.BooksRemoteDataSource;
import com.drasavik.data.sources.remote.UserRemoteDataSource;
import com.drasavik.features.home.categorybooklist.CategoryBookListAsGridFragment;
import com.drasavik.features.home.categorybooklist.CategoryBookListPresenter;
import com.drasavik.features.signinup.domain.events.OnBackIconPress;
import com.drasavik.features.signinup.signin.SignInLandingFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignInSignUpActivity extends BaseActivity {
    /**
     * Intent extra keys: a message to show in a popup on open, and a book id that is passed to the
     * presenter.
     */
    public static final String MESSAGE = "message";
    public static final String BOOK_ID = "book_id";
    private SignInSignUpPresenter presenter;
    private String message  = "";
    /**
     * -1 means no book id was given; getData uses the same default when the extra is absent.
     */
    private long bookId = -1 ;
    /**
     * While true, onBackPressed does nothing; it is set from outside through setAfterRegisterFB.
     */
    private boolean isAfterRegisterFB = false;

    @Override
    protected void beforeSetLayout() {

    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_sign_in_sign_up;
    }

    @Override
    protected void init() {
        // Extras must be read before the presenter is built, because bookId is passed into its
        // constructor.
        getData();

        SignInLandingFragment fragment = new SignInLandingFragment();
        replaceFragment(fragment, null);

        // The landing fragment is handed to the presenter as its view, so it must exist before
        // this call.
        presenter = new SignInSignUpPresenter(fragment, this, bookId, UserRepository.getInstance(
                UserLocalDataSource.getInstance(this, SchedulerProvider.getInstance()),
                UserRemoteDataSource.getInstance()),
                AccountRepository.getInstance(AccountRemoteDataSource.getInstance(),
                        AccountLocalDataSource.getInstance()),
                SchedulerProvider.getInstance());
        presenter.start();

        showPopupIfNeeded();
    }

    private void showPopupIfNeeded() {
        // getStringExtra returns null when the extra is absent. startThenBookDetail never puts
        // MESSAGE, so message is null then and no popup is shown. The plain start(context) passes
        // "" and also shows none.
        if (message != null && !message.isEmpty()) {
            AlertUtils.showOk(this, message, new AlertUtils.SingleCallBack() {
                @Override
                public void onOk() {
                }
            });
        }
    }

    private void getData() {
        message = getIntent().getStringExtra(MESSAGE);
        bookId  = getIntent().getLongExtra(BOOK_ID, -1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the activity, so they are forwarded to whichever fragment currentFragment
        // holds, if any.
        if(currentFragment != null){
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void start(Context context) {
        // An empty message is stored in the intent, so no popup appears on open.
        start(context, "");
    }

    public static void startThenBookDetail(Context context, long bookId) {
        if (context == null) return;
        Intent starter = new Intent(context, SignInSignUpActivity.class);
        starter.putExtra(BOOK_ID, bookId);
        context.startActivity(starter);
    }

    public static void start(Context context, String message) {
        if (context == null) return;
        Intent starter = new Intent(context, SignInSignUpActivity.class);
        starter.putExtra(MESSAGE, message);
        context.startActivity(starter);
    }

    public static void loginAgain(Context context) {
        // The account is cleared before the screen opens, and the login_again string is then shown
        // as the popup.
        UserManager.getInstance().clearAccount();
        start(context, ResUtils.getString(R.string.login_again));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter stays null if init never ran, hence the check before finish.
        if (presenter != null) {
            presenter.finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means OnBackIconPress events are
        // handled only while the activity is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackIconClick(OnBackIconPress event) {
        getSupportFragmentManager().popBackStack();
    }

    /**
     * The soft keyboard is hidden first so it does not cover the grid. The fragment gets
     * is_pick_category set to true, and a new anonymous CategoryBookListPresenter is built with 1
     * and the given userId and started right away. It is not kept in a field, so onDestroy does
     * not finish it.
     */
    public  void showPickCategory(long userId) {
        KeyboardUtils.hideSoftKeyboard(this);
        CategoryBookListAsGridFragment fragment = new CategoryBookListAsGridFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_pick_category", true);
        fragment.setArguments(args);
        replaceFragment(fragment, null);
        new CategoryBookListPresenter(fragment, this,1, userId, BookRepository.getInstance(
                BooksLocalDataSource.getInstance(this, SchedulerProvider.getInstance()),
                BooksRemoteDataSource.getInstance()),
                UserRepository.getInstance(UserLocalDataSource.getInstance(this, SchedulerProvider.getInstance()),
                UserRemoteDataSource.getInstance()),
                SchedulerProvider.getInstance()) {

        }.start();
    }

    public boolean isAfterRegisterFB() {
        return isAfterRegisterFB;
    }

    public void setAfterRegisterFB(boolean afterRegisterFB) {
        isAfterRegisterFB = afterRegisterFB;
    }

    @Override
    public void onBackPressed() {
        // With the flag set, back presses are swallowed, so the user cannot leave this screen with
        // the back button.
        if(!isAfterRegisterFB){
            super.onBackPressed();
        }
    }
}
