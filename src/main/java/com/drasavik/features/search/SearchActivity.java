/*
 * Runs the search screen. It reads the list of search types from a JSON intent extra and builds a
 * SearchFragment with its presenter for recent and top content. It also builds a ViewPager with
 * one result tab per type. Submitting a query switches between the recent-search container and the
 * tab pager, and only a non-empty query reaches the presenter. The current query and filter id are
 * broadcast over EventBus when a tab is selected or a filter item is chosen. Event subscription
 * lasts from onStart to onStop.
 */
package com.drasavik.features.search;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import butterknife.BindView;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseActivity;
import com.drasavik.commons.eventbus.OnFilterClick;
import com.drasavik.commons.utils.JsonUtils;
import com.drasavik.commons.utils.KeyboardUtils;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.utils.schedulers.SchedulerProvider;
import com.drasavik.commons.widgets.SearchView;
import com.drasavik.data.AuthorRepository;
import com.drasavik.data.BookRepository;
import com.drasavik.data.UserRepository;
import com.drasavik.data.datamodels.SearchType;
import com.drasavik.data.sources.local.BooksLocalDataSource;
import com.drasavik.data.sources.local.UserLocalDataSource;
import com.drasavik.data.sources.remote.AuthorRemoteDataSource;
import com.drasavik.data.sources.remote.BooksRemoteDataSource;
import com.drasavik.data.sources.remote.UserRemoteDataSource;
import com.drasavik.features.search.domain.adapters.SearchPageViewPagerAdapter;
import com.drasavik.features.search.domain.events.RecentSearchTextEvent;
import com.drasavik.features.search.domain.events.SearchTextEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity {

    /**
     * Also used as the intent extra key, so start and getBundle must agree on it.
     */
    public static final String TAG = "SearchActivity";

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.shadow)
    View shadow;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.fragmentContainer)
    FrameLayout fragmentContainer;
    @BindView(R.id.editSearchTextUse)
    SearchView editSearchText;


    /**
     * Search types in tab order. The list stays empty unless getBundle finds the extra; an empty
     * list gives a pager with no pages and skips the MY_LIBRARY handling.
     */
    List<SearchType> data = new ArrayList<>();
    /**
     * The last submitted query, reposted on each tab change so the newly selected page receives
     * it.
     */
    String query = "";

    /**
     * The last chosen filter menu item id; the close listener resets it to filterAll.
     */
    int filterId = R.id.filterAll;
    SearchPresenter presenter;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void init() {
        // Must come first, because the MY_LIBRARY check and the pager adapter below both read
        // data.
        getBundle();

        backIcon.setVisibility(View.VISIBLE);
        showFilter(false);

        SearchFragment fragment = new SearchFragment();
        // The presenter is given the fragment before the fragment is attached by replaceFragment.
        presenter = new SearchPresenter(fragment, this,
                BookRepository.getInstance(BooksLocalDataSource.getInstance(this, SchedulerProvider.getInstance()),
                        BooksRemoteDataSource.getInstance()),
                UserRepository.getInstance(UserLocalDataSource.getInstance(this, SchedulerProvider.getInstance()),
                        UserRemoteDataSource.getInstance()),
                AuthorRepository.getInstance(AuthorRemoteDataSource.getInstance()),
                SchedulerProvider.getInstance());

        // When the types include MY_LIBRARY, the hint names the library and the presenter is told
        // not to show top books and authors.
        if (data.size() > 0 && data.contains(SearchType.MY_LIBRARY)) {
            editSearchText.setHint("Search your library");
            if (presenter != null) presenter.showTopBooksAuthors(false);
        }
        replaceFragment(fragment, null);


        editSearchText.setOnQueryChangeListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                search(text);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the text only clears the results; it does not switch back to the recent
                // view, which only submit or close do.
                if (newText.isEmpty()) {
                    if (presenter != null) presenter.clearSearchResult();
                }

                // The filter is hidden on every keystroke; hiddenFilter picks INVISIBLE while the
                // box is empty and GONE otherwise.
                hiddenFilter();
                return false;
            }
        });

        editSearchText.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Close resets text, query and filter to their defaults and returns to the
                // recent-search view.
                editSearchText.setText("");
                query = "";
                filterId = R.id.filterAll;
                showRecentSearchView(true);
                if (presenter != null) presenter.clearSearchResult();

                return false;
            }
        });

        SearchPageViewPagerAdapter adapter = new SearchPageViewPagerAdapter(getSupportFragmentManager(), data);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The filter icon depends on the tab type: READING_LIST, MY_WORKS and MY_LIBRARY
                // hide it, AUTHORS leaves it invisible and disabled, and every other type shows
                // it.
                switch (data.get(position)) {
                    case READING_LIST:
                    case MY_WORKS:
                    case MY_LIBRARY:
                        hiddenFilter();
                        break;

                    case AUTHORS:
                        showFilter(false);
                        break;

                    default:
                        showFilter(true);
                        break;
                }

                // Both events are rebroadcast so that the selected page can apply the current
                // query and filter.
                EventBus.getDefault().post(new SearchTextEvent(query));
                EventBus.getDefault().post(new OnFilterClick(filterId));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * An empty or null query shows the recent view and clears the results. Any other query shows
     * the pager and is passed to presenter.search. The keyboard is hidden in both cases.
     */
    public void search(String query) {
        this.query = query;
        Log.d("query", query);
        if (TextUtils.isEmpty(query)) {
            showRecentSearchView(true);
            if (presenter != null) presenter.clearSearchResult();
        } else {
            showRecentSearchView(false);
        }

        if (presenter != null) {
            if (!TextUtils.isEmpty(query)) presenter.search(query);
        }

        KeyboardUtils.hideSoftKeyboard(this);
    }

    /**
     * Switches between the fragment container (recent and top content, tinted toolbar) and the
     * tabs, shadow and pager (white toolbar). With MY_LIBRARY the filter stays hidden; otherwise
     * it is shown only while the pager is visible.
     */
    private void showRecentSearchView(boolean isShow) {
        if (isShow) {
            shadow.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);

            fragmentContainer.setVisibility(View.VISIBLE);
            toolbar.setBackgroundColor(ResUtils.getColor(R.color.search_empty));
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            shadow.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);

            fragmentContainer.setVisibility(View.GONE);
            toolbar.setBackgroundColor(ResUtils.getColor(R.color.white));
        }

        if (data.size() > 0 && data.contains(SearchType.MY_LIBRARY))
            hiddenFilter();
        else showFilter(!isShow);
    }

    /**
     * Parses the JSON array written by start; when the extra is absent, data keeps its empty list.
     */
    private void getBundle() {
        if (getIntent() == null) return;
        if (getIntent().hasExtra(TAG)) {
            data = JsonUtils.getInstance().stringToArray(getIntent().getStringExtra(TAG), SearchType[].class);
        }
    }

    /**
     * Serialises the types with Gson under TAG; getBundle reverses this when the activity starts.
     */
    public static void start(Context context, List<SearchType> data) {
        Intent myIntent = new Intent(context, SearchActivity.class);
        myIntent.putExtra(TAG, JsonUtils.getInstance().getGson().toJson(data));
        context.startActivity(myIntent);
    }

    /**
     * Tapping a recent search fills the box and runs it like a submitted query.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecentSearchTextEvent(RecentSearchTextEvent event) {
        editSearchText.setText(event.getText());
        search(event.getText());
        KeyboardUtils.hideSoftKeyboard(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.registerEventBus();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.unRegisterEventBus();
    }

    /**
     * INVISIBLE keeps the icon's space in the toolbar while GONE releases it, so the layout
     * differs depending on whether text is present.
     */
    public void hiddenFilter() {
        if (TextUtils.isEmpty(editSearchText.getText()))
            showFilter(false, View.INVISIBLE);
        else
            showFilter(false, View.GONE);
    }

    public void showFilter(boolean isShow) {
        showFilter(isShow, View.INVISIBLE);
    }

    /**
     * The enabled state follows isShow, so a hidden icon cannot be clicked; visibility applies
     * only when isShow is false.
     */
    public void showFilter(boolean isShow, int visibility) {
        filterIcon.setVisibility(isShow ? View.VISIBLE : visibility);
        filterIcon.setEnabled(isShow);
    }

    @Override
    protected void setFilterMenuClickListener(PopupMenu popupMenu) {
        // Stores the chosen item id for reposting on tab changes, broadcasts it, and returns true
        // to consume the click.
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                filterId = item.getItemId();
                EventBus.getDefault().post(new OnFilterClick(filterId));
                return true;
            }
        });
    }
}
