/*
 * Hosts the book-buying flow. init builds a BuyBookFragment from the launching intent's extras,
 * wires a BuyBookPresenter with the user, comment and book repositories, and gives it the Book
 * decoded from the BUNDLE_BOOK JSON extra. start encodes the book and launches the screen, doing
 * nothing on null input. While registered on the EventBus, a BuyBookBackEvent, which
 * BookPurchasedActivity posts on back, finishes this activity too.
 */
package com.drasavik.features.payments;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseActivity;
import com.drasavik.commons.utils.JsonUtils;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.utils.schedulers.SchedulerProvider;
import com.drasavik.data.BookRepository;
import com.drasavik.data.CommentRepository;
import com.drasavik.data.UserRepository;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.sources.local.BooksLocalDataSource;
import com.drasavik.data.sources.local.CommentsLocalDataSource;
import com.drasavik.data.sources.local.UserLocalDataSource;
import com.drasavik.data.sources.remote.BooksRemoteDataSource;
import com.drasavik.data.sources.remote.CommentsRemoteDataSource;
import com.drasavik.data.sources.remote.UserRemoteDataSource;
import com.drasavik.features.bookdetails.domain.events.BuyBookBackEvent;
import com.drasavik.features.payments.buybook.BuyBookFragment;
import com.drasavik.features.payments.buybook.BuyBookPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyBookActivity extends BaseActivity {
    public static final String BUNDLE_BOOK = "BUNDLE_BOOK";

    @Override
    protected void init() {
        setToolbarTitle(R.string.Buy_Book);
        toolbar.setBackgroundColor(ResUtils.getColor(R.color.toolbar_white));
        backIcon.setVisibility(View.VISIBLE);

        BuyBookFragment fragment = new BuyBookFragment();
        // The fragment gets the same extras, including the BUNDLE_BOOK JSON.
        fragment.setArguments(getIntent().getExtras());
        BuyBookPresenter presenter = new BuyBookPresenter(fragment, this, UserRepository.getInstance(UserLocalDataSource.getInstance(this, SchedulerProvider.getInstance()), UserRemoteDataSource.getInstance()), CommentRepository.getInstance(CommentsLocalDataSource.getInstance(), CommentsRemoteDataSource.getInstance()), BookRepository.getInstance(BooksLocalDataSource.getInstance(getBaseContext(), SchedulerProvider.getInstance()), BooksRemoteDataSource.getInstance()), SchedulerProvider.getInstance());

        // The presenter receives the book before the fragment is attached; without the extra no
        // book is loaded.
        if (getIntent() != null && getIntent().hasExtra(BUNDLE_BOOK)) {
            Book book = JsonUtils.getInstance().getGson().fromJson(getIntent().getStringExtra(BUNDLE_BOOK), Book.class);
            presenter.loadBook(book);
        }

        replaceFragment(fragment, null);
    }

    public static void start(Context context, Book book) {
        // A null book or context returns silently and nothing is started.
        if (book == null || context == null) {
            return;
        }
        Intent intent = new Intent(context, BuyBookActivity.class);
        intent.putExtra(BUNDLE_BOOK, JsonUtils.getInstance().getGson().toJson(book));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lets onBuyBookBackEvent receive events; it is removed in onDestroy.
        registerEventBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyBookBackEvent(BuyBookBackEvent event) {
        finish();
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_buy_book;
    }
}
