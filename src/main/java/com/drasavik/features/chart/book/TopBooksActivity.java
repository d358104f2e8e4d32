/*
 * Hosts the top-books list. It reads an optional category id and title from the launching Intent,
 * sets up the toolbar, attaches a TopBooksFragment, and connects a TopBooksPresenter to that
 * fragment with a repository built from local and remote book sources. The static start overloads
 * build that Intent, using -1 as the default category id and leaving out the title extra when it
 * is empty. Choices in the filter popup become FilterType values passed to the same presenter.
 */
package com.drasavik.features.chart.book;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseActivity;
import com.drasavik.commons.utils.schedulers.SchedulerProvider;
import com.drasavik.data.BookRepository;
import com.drasavik.data.sources.local.BooksLocalDataSource;
import com.drasavik.data.sources.remote.BooksRemoteDataSource;
import com.drasavik.features.home.groupbooklist.filter.FilterType;

public class TopBooksActivity extends BaseActivity {
    public static final String DEFAULT_TOP_CATEGORY_ID = "default_top_category_id";
    public static final String TOP_BOOK_TITLE = "top_book_title";
    TopBooksPresenter presenter;
    /**
     * Stays -1 until getData runs; -1 is also what getData stores when the Intent carries no id.
     */
    private long defaultCategoryId = -1;
    private String title = "";

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_top_books;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // getData must run first, because setTitle and the presenter constructor both read the
        // fields it fills.
        getData();
        setTitle();
        setIcons();
        TopBooksFragment contactFragment = new TopBooksFragment();
        replaceFragment(contactFragment, null);
        presenter = new TopBooksPresenter(contactFragment, this, defaultCategoryId, BookRepository.getInstance(BooksLocalDataSource.getInstance(this, SchedulerProvider.getInstance()), BooksRemoteDataSource.getInstance()), SchedulerProvider.getInstance());
        presenter.start();
        showProgressDialog(true);
    }


    private void setTitle() {
        // The null check is needed because getStringExtra returns null when no title was put in;
        // for example, start(context) stores none, so the toolbar falls back to the top-100 string
        // resource.
        if (title == null || title.isEmpty()) {
            setToolbarTitle(R.string.top_100_Books);
        } else {
            setToolbarTitle(title);
        }
    }

    private void getData() {
        defaultCategoryId = getIntent().getLongExtra(DEFAULT_TOP_CATEGORY_ID, -1);
        title = getIntent().getStringExtra(TOP_BOOK_TITLE);
    }

    private void setIcons() {
        backIcon.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        filterIcon.setVisibility(View.VISIBLE);
    }

    public static void start(Context context) {
        // Goes through start(context, -1) to start(context, -1, ""), so no category id is chosen
        // and no title extra is added.
        start(context, -1);
    }

    public static void start(Context context, long defaultCategoryId) {
        start(context, defaultCategoryId, "");
    }

    public static void start(Context context, long defaultCategoryId, String title) {
        // A null context ends the call quietly, and no activity is launched.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, TopBooksActivity.class);
        intent.putExtra(DEFAULT_TOP_CATEGORY_ID, defaultCategoryId);
        // An empty title is treated like no title, so the receiving side only needs to handle
        // null.
        if (title != null && !title.isEmpty()) {
            intent.putExtra(TOP_BOOK_TITLE, title);
        }
        context.startActivity(intent);
    }

    @Override
    protected void setFilterMenuClickListener(PopupMenu popupMenu) {
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Each menu id maps to a single FilterType; any other id is consumed without
                // filtering, because the method returns true in every case.
                switch (menuItem.getItemId()) {
                    case R.id.filterAll:
                        presenter.filter(FilterType.ALL);
                        break;
                    case R.id.filterFree:
                        presenter.filter(FilterType.FREE);
                        break;
                    case R.id.filterPaid:
                        presenter.filter(FilterType.PAID);
                        break;
                    default:
                        break;
                }
                return true;
            }

        });
    }


}
