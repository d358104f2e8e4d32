/*
 * Shows the screen after a book purchase: it decodes a Book stored as JSON under the TAG extra,
 * shows a BookPurchasedFragment and gives the book to a BookPurchasedPresenter wired to the book
 * repository. start writes that extra and launches the screen. Leaving by the hardware back button
 * or the toolbar back icon posts a BuyBookBackEvent on the default EventBus before closing, and
 * BuyBookActivity finishes itself when it receives that event.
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
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.sources.local.BooksLocalDataSource;
import com.drasavik.data.sources.remote.BooksRemoteDataSource;
import com.drasavik.features.bookdetails.domain.events.BuyBookBackEvent;
import com.drasavik.features.payments.purchased.BookPurchasedFragment;
import com.drasavik.features.payments.purchased.BookPurchasedPresenter;

import org.greenrobot.eventbus.EventBus;

public class BookPurchasedActivity extends BaseActivity {
    /**
     * Also serves as the intent extra key for the book JSON.
     */
    public static final String TAG = "BookPurchasedActivity";

    @Override
    protected void init() {
        setToolbarTitle(R.string.Book_purchased);
        toolbar.setBackgroundColor(ResUtils.getColor(R.color.toolbar_white));
        backIcon.setVisibility(View.VISIBLE);

        // Without the extra, no fragment or presenter is created and only the toolbar is shown.
        if (getIntent() != null && getIntent().getExtras().containsKey(TAG)) {
            String bookJson = getIntent().getStringExtra(TAG);
            Book book = JsonUtils.getInstance().getGson().fromJson(bookJson, Book.class);

            BookPurchasedFragment fragment = new BookPurchasedFragment();
            replaceFragment(fragment, null);
            // The presenter is built after the fragment has been placed and gets a reference to
            // it.
            BookPurchasedPresenter presenter = new BookPurchasedPresenter(fragment, this, BookRepository.getInstance(BooksLocalDataSource.getInstance(getBaseContext(), SchedulerProvider.getInstance()), BooksRemoteDataSource.getInstance()), SchedulerProvider.getInstance());

            presenter.setBook(book);
        }
    }

    public static void start(Context context, Book book) {
        Intent intent = new Intent(context, BookPurchasedActivity.class);
        // The Book travels as a Gson JSON string and is decoded again in init.
        intent.putExtra(TAG, JsonUtils.getInstance().getGson().toJson(book));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onBackIconPressed() {
        // Posted before closing so that a registered BuyBookActivity finishes as well.
        EventBus.getDefault().post(new BuyBookBackEvent());
        super.onBackIconPressed();
    }

    @Override
    public void onBackPressed() {
        // Sends the hardware back button down the same path, so the event is posted either way.
        onBackIconPressed();
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_book_purchased;
    }
}
