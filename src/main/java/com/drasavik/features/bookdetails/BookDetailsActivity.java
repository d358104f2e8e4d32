/*
 * Shows one book's details. It reads from the launching intent which book to show, installs a
 * BookDetailsFragment, and builds a BookDetailsPresenter. The presenter gets that fragment, the
 * parsed book or id, and singleton user, book and comment repositories. getData must run first,
 * because the presenter's constructor takes book, isPurchase and bookId as they stand at that
 * moment. Back first closes an open reply box; otherwise it finishes, and a screen opened by id
 * starts StarterActivity before finishing.
 */
package com.drasavik.features.bookdetails;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.drasavik.R;
import com.drasavik.commons.Analytics.MixPanel.MixpanelHelper;
import com.drasavik.commons.bases.BaseActivity;
import com.drasavik.commons.eventbus.OnFilterClick;
import com.drasavik.commons.manager.UserManager;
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
import com.drasavik.features.starter.StarterActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookDetailsActivity extends BaseActivity {

    /**
     * These are the intent extra keys read by getData: BOOK_JSON holds a Gson-serialised Book and
     * BOOK_ID a long, and IS_PURCHASE is only read alongside BOOK_ID.
     */
    public static final String BOOK_JSON = "book_json";
    public static final String BOOK_ID = "book_id";
    public static final String IS_PURCHASE = "is_purchase";

    /**
     * bookId stays -1 unless an id extra or a numeric book link supplies one, and book stays null
     * unless BOOK_JSON is present, so at most one of the two is set.
     */
    private long bookId = -1;
    private Book book;
    /**
     * True only when the screen was opened with BOOK_ID; it makes back open StarterActivity.
     */
    private boolean isFromNoti = false;

    /**
     * While this is true, back hides the reply box instead of leaving the screen.
     */
    public boolean isShowingReplyContainer = false;

    private boolean isPurchase = false;

    @Override
    protected int getMenu() {
        return R.menu.filter_price;
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_book_detail;
    }

    @Override
    protected void init() {
        getData();
        showGroupDetailToolbar();

        BookDetailsFragment fragment = new BookDetailsFragment();

        replaceFragment(fragment, null);

        // The presenter is not kept in a field here; it receives the fragment as its first
        // argument, and each repository comes from getInstance with its local and remote sources.
        BookDetailsContract.Presenter presenter = new BookDetailsPresenter(
                fragment,
                getBaseContext(),
                book,
                isPurchase,
                bookId,
                UserRepository.getInstance(UserLocalDataSource.getInstance(
                        this,
                        SchedulerProvider.getInstance()),
                        UserRemoteDataSource.getInstance()),
                UserManager.getInstance(),
                new ResUtils(),
                new MixpanelHelper(),
                BookRepository.getInstance(
                        BooksLocalDataSource.getInstance(
                                getBaseContext(),
                                SchedulerProvider.getInstance()
                        ),
                        BooksRemoteDataSource.getInstance()
                ),
                CommentRepository.getInstance(
                        CommentsLocalDataSource.getInstance(),
                        CommentsRemoteDataSource.getInstance()),
                SchedulerProvider.getInstance()
        );
    }

    private void showGroupDetailToolbar() {
        hideAllToolbarViews();
        backIcon.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void setToolbarTitle(String title) {
        if (title == null) {
            return;
        }
        toolbarTitle.setText(title);
    }

    private void getData() {
        Bundle extras = getIntent().getExtras();
        // The checks run in priority order: a JSON book wins over an id, and the data URI is read
        // only when neither extra exists.
        if (extras != null && extras.containsKey(BOOK_JSON)) {
            String bookString = extras.getString(BOOK_JSON);
            book = new Gson().fromJson(bookString, Book.class);
        } else if (extras != null && extras.containsKey(BOOK_ID)) {
            bookId = extras.getLong(BOOK_ID);
            // getBoolean yields false when IS_PURCHASE is absent, as with start(ctx, bookId),
            // which never sets it.
            isPurchase = extras.getBoolean(IS_PURCHASE);
            isFromNoti = true;
        } else if (getIntent().getData() != null) {
            try {
                Intent intent = getIntent();
                // setFlags replaces every flag on the received intent with
                // FLAG_ACTIVITY_NO_HISTORY.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                Uri data = intent.getData();
                List<String> segments = data.getPathSegments();
                // For example, the path /book/42 gives segments ["book", "42"], the first matches
                // case-insensitively, and "42" parses to bookId 42; a path like /author/42 leaves
                // bookId at -1.
                if (segments.size() > 0 && segments.get(0).equalsIgnoreCase("book")) {
                    // only the book id is known from the link
                    data = intent.getData();
                    try {
                        isFromNoti = false;
                        // A non-numeric last segment such as /book/abc throws
                        // NumberFormatException, which is only logged; bookId stays -1.
                        bookId = Long.valueOf(data.getLastPathSegment());
                    } catch (NumberFormatException ex) {
                        Log.d("BookDetailActivity", "Error parsing url passed");
                    }
                }
            } catch (Exception ex) {
                // Any other failure while reading the URI is only logged, and the defaults stay.
                Log.d("BookDetailActivity", "Error handling url passed");
            }
        }
    }

    /**
     * The whole book travels as JSON, so the opened screen has it without loading, and back just
     * finishes; a null context makes this a no-op.
     */
    public static void start(Context ctx, Book book) {
        if (ctx == null) {
            return;
        }
        Intent callingIntent = new Intent(ctx, BookDetailsActivity.class);
        Bundle bd = new Bundle();
        String json = new Gson().toJson(book);
        bd.putString(BookDetailsActivity.BOOK_JSON, json);
        callingIntent.putExtras(bd);
        // NEW_TASK lets a non-activity context start the screen, and CLEAR_TOP removes activities
        // above an existing instance in the task.
        callingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.startActivity(callingIntent);
    }

    /**
     * Only the id is sent, which makes getData set isFromNoti and leave isPurchase false.
     */
    public static void start(Context ctx, long bookId) {
        if (ctx == null) {
            return;
        }
        Intent callingIntent = new Intent(ctx, BookDetailsActivity.class);
        Bundle bd = new Bundle();
        bd.putLong(BOOK_ID, bookId);
        callingIntent.putExtras(bd);
        callingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.startActivity(callingIntent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.author, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.filter) {
            // The filter item is consumed with no action; other items go to the base class.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    @OnClick(R.id.backIcon)
    public void onBackIconPressed() {
        // The cast assumes currentFragment is a BookDetailsFragment.
        if (isShowingReplyContainer) {
            BookDetailsFragment fragment =
                    (BookDetailsFragment) currentFragment;
            fragment.showReplyComment(false);
        } else if (!isFromNoti) {
            finish();
        } else {
            // Leaving a screen opened by id therefore lands on StarterActivity.
            StarterActivity.start(this);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Sending system back through the same method makes it close the reply box first too.
        onBackIconPressed();
    }

    @Override
    protected void setFilterMenuClickListener(PopupMenu popupMenu) {
        popupMenu.setOnMenuItemClickListener(new
              PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Each popup choice is posted as an OnFilterClick carrying the item id, and
                // returning true marks the click as handled.
                EventBus.getDefault().post(new OnFilterClick(menuItem.getItemId()));

                return true;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The base-class register and unregister calls are paired across onStart and onDestroy.
        registerEventBus();
    }

    @Override
    public void onDestroy() {
        unRegisterEventBus();
        super.onDestroy();
    }

    /**
     * This runs on the main thread whatever thread posts the event, and closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyBookBackEvent(BuyBookBackEvent event) {
        finish();
    }
}
