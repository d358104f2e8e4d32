/*
 * Opens a screen that lists the books of one store group and wires search and filtering to it.
 * `start()` packs the event's UI type and, when a block is present, its tab id, name and resource
 * path into intent extras. `init()` reads them back through `getData()`, hands the type to a new
 * list fragment, and builds the presenter around that fragment and the book and display
 * repositories. Search submits and resets go to the presenter, while filter menu picks are posted
 * on the default EventBus. The registered keyboard listener keeps `isKeyBoardShow` current.
 */
package com.drasavik.features.home.groupbooklist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import butterknife.BindView;
import butterknife.OnClick;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseActivity;
import com.drasavik.commons.eventbus.OnFilterClick;
import com.drasavik.commons.utils.KeyboardUtils;
import com.drasavik.commons.utils.schedulers.SchedulerProvider;
import com.drasavik.commons.widgets.SearchView;
import com.drasavik.data.BookRepository;
import com.drasavik.data.DisplayRepository;
import com.drasavik.data.datamodels.StoreBlock;
import com.drasavik.data.sources.local.BooksLocalDataSource;
import com.drasavik.data.sources.remote.BooksRemoteDataSource;
import com.drasavik.data.sources.remote.DisplayRemoteDataSource;
import com.drasavik.features.home.domain.events.HomeStoreOnGroupClick;

import java.net.URI;
import java.net.URISyntaxException;

import org.greenrobot.eventbus.EventBus;

public class HomeStoreGroupBookListActivity extends BaseActivity
        implements SearchView.OnCloseListener
        , SearchView.OnQueryTextListener
        , KeyboardUtils.KeyboardVisibilityListener {

    /**
     * Bundle key under which `init()` passes the UI type to the list fragment.
     */
    public static final String TYPE_GROUP = "type_group";
    @BindView(R.id.editSearchTextUse)
    SearchView editSearchText;
    HomeStoreGroupBookListPresenter presenter;
    @BindView(R.id.root)
    LinearLayout root;
    /**
     * Written only by `onKeyboardVisibilityChanged()`, which `init()` registers, and read by
     * `onClose()`.
     */
    boolean isKeyBoardShow = false;
    private String blockName = "";
    private int tabId;
    private StoreBlock.TypeUI typeUI;
    private String pathToResource = "";

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_group_detail;
    }

    @Override
    protected void init() {
        // Must run first, because the fragment arguments and the presenter below both use
        // `typeUI`, `pathToResource` and `tabId`.
        getData();
        HomeStoreGroupBookListFragment bookListFragment = new HomeStoreGroupBookListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TYPE_GROUP, typeUI);
        bookListFragment.setArguments(bundle);
        replaceFragment(bookListFragment, null);
        presenter = new HomeStoreGroupBookListPresenter(
                bookListFragment,
                this,
                typeUI,
                pathToResource,
                tabId,
                BookRepository.getInstance(
                        BooksLocalDataSource.getInstance(this
                                , SchedulerProvider.getInstance()), BooksRemoteDataSource.getInstance()
                ),
                DisplayRepository.getInstance(DisplayRemoteDataSource.getInstance()), SchedulerProvider.getInstance()
        ) {
        };
        showGroupDetailToolbar();
        editSearchText.setVisibility(View.GONE);
        editSearchText.setOnQueryChangeListener(this);
        editSearchText.setOnCloseListener(this);
        KeyboardUtils.setKeyboardVisibilityListener(this, this);
    }

    private void showGroupDetailToolbar() {
        backIcon.setVisibility(View.VISIBLE);
        filterIcon.setVisibility(View.VISIBLE);
        searchIcon.setVisibility(View.VISIBLE);
        toolbarTitle.setText(blockName);
        searchIcon.setVisibility(View.GONE);
        toolbarTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Expects the extras written by `start()`. `tabId` and `blockName` are read only when "tabId"
     * exists, and `start()` writes it together with "blockName" and "path" only for a non-null
     * block. Without a block, `tabId` stays 0 and the name and path stay empty.
     */
    private void getData() {
        Bundle extras = getIntent().getExtras();
        typeUI = (StoreBlock.TypeUI) extras.get("type");
        if (extras.containsKey("tabId")) {
            tabId = extras.getInt("tabId");
            blockName = extras.getString("blockName");
        }
        if (extras.containsKey("path")) {
            pathToResource = extras.getString("path");
        }
    }

    @Override
    protected int getMenu() {
        return R.menu.filter_price;
    }

    public static void start(Context context, HomeStoreOnGroupClick homeEvent) {
        // With a null context there is nothing to start from, so it returns without launching.
        if (context == null)
            return;
        Intent intent = new Intent(context, HomeStoreGroupBookListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", homeEvent.getTypeUI());
        StoreBlock block = homeEvent.getBlock();
        if (block != null) {
            bundle.putInt("tabId", block.getTabId());
            bundle.putString("blockName", block.getName());
            bundle.putString("path", path(block));
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    // Path of the block's resource URI, without the part up to the first slash.
    private static String path(StoreBlock block) {
        // On a malformed URI, or when the URI has no path, the result is "".
        URI uri = null;
        try {
            uri = new URI(block.getData().getPath());
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return "";
        }
        String path = uri.getPath();
        if (path == null) return "";
        // For a path "/books/12", `indexOf` gives 0 and the result is "books/12". If there is no
        // slash, `indexOf` gives -1, so the whole path is kept.
        String idStr = path.substring(path.indexOf("/") + 1);
        Log.d("PATHH", idStr);
        return idStr;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The filter item is consumed here and nothing more happens. The actual filter choices
        // arrive through the popup listener set in `setFilterMenuClickListener()`.
        if (itemId == R.id.filter) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @OnClick(R.id.searchIcon)
    public void onSearchIcon() {
        // Passes false here, while `onBackIconPressed()` passes true when closing search.
        setToolbarBackgroundColor(false);
        editSearchText.setVisibility(View.VISIBLE);
        editSearchText.requestFocus();
        searchIcon.setVisibility(View.GONE);
        KeyboardUtils.showSoftKeyboard(editSearchText);
    }

    @Override
    protected void setFilterMenuClickListener(PopupMenu popupMenu) {
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The menu item id travels as an `OnFilterClick` event to any EventBus subscriber,
                // and no presenter call is made here.
                EventBus.getDefault().post(new OnFilterClick(menuItem.getItemId()));
                return true;
            }
        });
    }

    @Override
    public boolean onClose() {
        // The keyboard is shown only when the listener last reported it hidden. The presenter data
        // is reset on every close.
        if (!isKeyBoardShow) {
            KeyboardUtils.showSoftKeyboard(this);
        }
        if (presenter != null) {
            presenter.resetData();
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // A null query is ignored. Otherwise the search runs and the keyboard is hidden.
        if (query != null) {
            if (presenter != null)
                presenter.search(query);
            KeyboardUtils.hideSoftKeyboard(this);
        }
        return false;
    }

    @Override
    public void onBackIconPressed() {
        // While the search field is visible, back closes it. That clears the text, restores the
        // search icon and toolbar colour, hides the keyboard and resets the presenter. Only when
        // no search is open does back finish the screen.
        if (editSearchText.isShown()) {
            setToolbarBackgroundColor(true);
            editSearchText.setVisibility(View.GONE);
            editSearchText.setText("");
            searchIcon.setVisibility(View.VISIBLE);
            KeyboardUtils.hideSoftKeyboard(editSearchText);
            if (presenter != null)
                presenter.reset();
        } else {
            finish();
        }
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean b) {
        isKeyBoardShow = b;
    }
}
