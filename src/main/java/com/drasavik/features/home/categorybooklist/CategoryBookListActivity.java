/*
 * Hosts the category book screen and switches one container between a grid of categories and a
 * tabbed list with one page per category. The launch extras carry the category list, the starting
 * mode and an optional category id. init reads them with getData before showCategoryDetail builds
 * the first fragment. The grid path wires a presenter to its repositories, while the list path
 * passes the category id through fragment arguments and the fragment reads the list back through
 * getAllCategory. defaultCategory is shared state: the list fragment updates it on every page
 * change, and the next mode switch carries it along.
 */
package com.drasavik.features.home.categorybooklist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.PopupMenu;

import butterknife.OnClick;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseActivity;
import com.drasavik.commons.eventbus.OnFilterClick;
import com.drasavik.commons.utils.schedulers.SchedulerProvider;
import com.drasavik.data.BookRepository;
import com.drasavik.data.UserRepository;
import com.drasavik.data.datamodels.Category;
import com.drasavik.data.sources.local.BooksLocalDataSource;
import com.drasavik.data.sources.local.UserLocalDataSource;
import com.drasavik.data.sources.remote.BooksRemoteDataSource;
import com.drasavik.data.sources.remote.UserRemoteDataSource;
import com.drasavik.features.home.categorybooklist.events.OnCategoryItemClick;
import com.drasavik.features.home.groupbooklist.filter.FilterType;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CategoryBookListActivity extends BaseActivity {
    /**
     * Deserialized from the "all_category" extra; it stays null when the activity starts without
     * extras.
     */
    private List<Category> allCategory;
    private boolean isDefaultGrid = true;
    /**
     * -1 means there is no category to jump to. The three-argument start overload never writes
     * "init_category_id", so getData falls back to -1 for it.
     */
    private long defaultCategory = -1L; // to jump to the specified category
    private CategoryBookListAsGridFragment gridFragment;
    private CategoryBookListAsListFragment listFragment;
    private CategoryBookListContract.Presenter presenter;
    /**
     * Starts as ALL and changes only through setCurrentFilterType.
     */
    private FilterType currentFilterType = FilterType.ALL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_category_detail;
    }

    @Override
    protected int getMenu() {
        return R.menu.filter_price;
    }

    @Override
    protected void init() {
        filterIcon.setImageResource(R.drawable.ic_filter);
        setToolbarTitle(R.string.categories);
        // Must run before showCategoryDetail, because the fragment choice and the category id
        // passed on both come from the extras read here.
        getData();
        showCategoryDetail(isDefaultGrid);
    }

    /**
     * Called by the list fragment each time a tab is selected, so the next switch starts from the
     * last viewed category; selecting the tab for id 7 makes the next grid tap build its presenter
     * with 7.
     */
    public void setDefaultCategory(long defaultCategory) {
        this.defaultCategory = defaultCategory;
    }

    // Get data
    private void getData() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            allCategory = (List<Category>) mBundle.get("all_category");
            isDefaultGrid = mBundle.getBoolean("is_default_grid");
            defaultCategory = mBundle.getLong("init_category_id", -1L);
        }
    }

    /**
     * A null context returns silently. Without "init_category_id" in the extras, the screen opens
     * with no category to jump to.
     */
    public static void start(Context context, List<Category> data, boolean isDefaultGrid) {
        if (context == null) return;

        Intent intent = new Intent(context, CategoryBookListActivity.class);
        Bundle mBundle = new Bundle();
        // The cast needs the caller's List implementation to be Serializable; any other list type
        // throws ClassCastException here.
        mBundle.putSerializable("all_category", (Serializable) data);
        mBundle.putBoolean("is_default_grid", isDefaultGrid);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above, but it also stores catId, which getData reads back into
     * defaultCategory for the first fragment.
     */
    public static void start(Context context, List<Category> data, boolean isDefaultGrid, long catId) {
        if (context == null) return;

        Intent intent = new Intent(context, CategoryBookListActivity.class);
        Bundle mBundle = new Bundle();

        mBundle.putSerializable("all_category", (Serializable) data);
        mBundle.putBoolean("is_default_grid", isDefaultGrid);
        mBundle.putLong("init_category_id", catId);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.author, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The filter item is consumed here with no further action; every other item goes to the
        // base class.
        if (id == R.id.filter) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    @OnClick(R.id.backIcon)
    public void onBackIconPressed() {
        finish();
    }

    @Override
    protected void setFilterMenuClickListener(PopupMenu popupMenu) {
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Posts the chosen popup item id on the default EventBus rather than filtering
                // here, so whichever subscriber is registered applies the filter.
                EventBus.getDefault().post(new OnFilterClick(menuItem.getItemId()));
                return true;
            }
        });
    }

    public List<Category> getAllCategory() {
        return allCategory;
    }

    /**
     * Each call builds a new fragment and replaces the current one. The grid presenter receives
     * defaultCategory and -1L, and the list fragment receives defaultCategory under
     * "init_category_id", the key its getData reads.
     */
    private void showCategoryDetail(boolean isDefaultGrid) {
        if (isDefaultGrid) {
            gridFragment = new CategoryBookListAsGridFragment();
            replaceFragment(gridFragment, null);
            presenter = new CategoryBookListPresenter(
                    gridFragment,
                    this,
                    defaultCategory,
                    -1L,
                    BookRepository.getInstance(
                            BooksLocalDataSource.getInstance(this, SchedulerProvider.getInstance()),
                            BooksRemoteDataSource.getInstance()),
                    UserRepository.getInstance(
                            UserLocalDataSource.getInstance(this, SchedulerProvider.getInstance()),
                            UserRemoteDataSource.getInstance()),
                    SchedulerProvider.getInstance()) {
            };
            // The presenter is started right after the fragment has been handed to
            // replaceFragment.
            presenter.start();
        } else {
            listFragment = new CategoryBookListAsListFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("init_category_id", defaultCategory);
            listFragment.setArguments(bundle);
            replaceFragment(listFragment, null);
        }
    }

    @OnClick(R.id.showAsGridBtn)
    public void onShowAsGridBtnClick() {
        showCategoryDetail(true);
    }

    @OnClick(R.id.showAsListBtn)
    public void onShowAsListBtnClick() {
        showCategoryDetail(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is tied to onStart and onStop, so OnCategoryItemClick events posted while
        // the activity is stopped do not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnCategoryItemClick(OnCategoryItemClick event) {
        // Switch to Tab view if click one item in the Grid view.
        if (listFragment == null) listFragment = new CategoryBookListAsListFragment();
        // An existing list fragment instance is reused when there is one. The clicked category id
        // replaces its arguments so its getData and onResume jump to that tab.
        Bundle bundle = new Bundle();

        bundle.putLong("init_category_id", event.getCatId()); // listFragment is handling this type of data
        listFragment.setArguments(bundle);

        // The grid is swapped out for the list fragment, so a tap in the grid opens the tab for
        // the category that was clicked.
        replaceFragment(listFragment, null);
    }

    // Filter
    public FilterType getCurrentFilterType() {
        return currentFilterType;
    }

    public void setCurrentFilterType(FilterType currentFilterType) {
        this.currentFilterType = currentFilterType;
    }
}
