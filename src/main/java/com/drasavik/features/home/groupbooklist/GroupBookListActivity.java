/*
 * Hosts a GroupBookListFragment for one group of books, configured from intent extras: a required
 * group type and an optional tab id, block name and resource path. init reads the extras first,
 * attaches the fragment, and then builds a GroupBookListPresenter around it with the repository
 * singletons. After that it sets the toolbar title and icons by group type. The toolbar search box
 * drives the presenter: submitting calls search, closing calls resetData, and backing out of
 * search calls reset. Filter popup choices are posted as OnFilterClick events instead of being
 * handled here.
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
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.utils.schedulers.SchedulerProvider;
import com.drasavik.commons.widgets.SearchView;
import com.drasavik.data.BookRepository;
import com.drasavik.data.DisplayRepository;
import com.drasavik.data.datamodels.Block;
import com.drasavik.data.datamodels.StoreBlock;
import com.drasavik.data.sources.local.BooksLocalDataSource;
import com.drasavik.data.sources.remote.BooksRemoteDataSource;
import com.drasavik.data.sources.remote.DisplayRemoteDataSource;
import com.drasavik.features.home.domain.events.HomeStoreOnGroupClick;
import com.drasavik.features.home.domain.events.OnGroupClick;

import java.net.URI;
import java.net.URISyntaxException;

import org.greenrobot.eventbus.EventBus;

public class GroupBookListActivity extends BaseActivity implements SearchView.OnCloseListener, SearchView.OnQueryTextListener, KeyboardUtils.KeyboardVisibilityListener {

    //Views

    @BindView(R.id.editSearchTextUse)
    SearchView editSearchText;

    @BindView(R.id.root)
    LinearLayout root;

    //Presenter
    GroupBookListPresenter presenter;

    /**
     * Updated by onKeyboardVisibilityChanged and read in onClose to decide whether to show the
     * keyboard.
     */
    boolean isKeyBoardShow = false;

    /**
     * Stays 0 when the intent has no "tabId" extra.
     */
    private int tabId;

    private String blockName = "";

    /**
     * Argument key for the fragment's bundle, which is separate from the "type" key used in this
     * activity's own intent.
     */
    public static final String TYPE_GROUP = "type_group";

    /**
     * Stays empty unless the activity was started through the HomeStoreOnGroupClick overload,
     * which is the only one that puts "path".
     */
    private String pathToResource = "";

    private Block.TypeGroup typeGroup;

    @Deprecated
    public static void start(Context context, OnGroupClick event) {
        // A null context returns without starting anything.
        if (context == null) return;
        Intent intent = new Intent(context, GroupBookListActivity.class);
        Bundle bundle = new Bundle();
        // These extra keys must match the ones getData reads.
        bundle.putSerializable("type", event.getTypeGroup());
        Block block = event.getBlock();
        if (block != null) {
            bundle.putInt("tabId", block.getUniqueIdentifier());
            bundle.putString("blockName", block.getTitle());
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void start(Context context, HomeStoreOnGroupClick event) {
        if (context == null) return;
        Intent intent = new Intent(context, GroupBookListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", event.getTypeGroup());
        StoreBlock block = event.getBlock();
        if (block != null) {
            bundle.putInt("tabId", block.getTabId());
            bundle.putString("blockName", block.getName());
            bundle.putString("path", path(block));
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Returns the path part of the block's data path, starting from its first slash, or "" if the
     * string is not a valid URI or has no path. Example: "a/b/c" parses to the path "a/b/c"; the
     * first slash is at index 1, so the result is "/b/c". For "/a/b" the slash is at index 0, so
     * the path is returned unchanged.
     */
    private static String path(StoreBlock event) {
        URI uri = null;
        try {
            uri = new URI(event.getData().getPath());
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return "";
        }
        String path = uri.getPath();
        if (path == null) return "";
        int slash = path.indexOf("/");
        if (slash >= 0) path = path.substring(slash);

        Log.d("PATHH", path);
        return path;
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_group_detail;
    }

    @Override
    protected void init() {
        // This must run first: the fragment arguments, the presenter and the toolbar switch all
        // depend on the values it reads.
        getData();

        GroupBookListFragment fragment = new GroupBookListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TYPE_GROUP, typeGroup);
        fragment.setArguments(bundle);
        replaceFragment(fragment, null);

        presenter = new GroupBookListPresenter(fragment, GroupBookListActivity.this, typeGroup, pathToResource, tabId,
                BookRepository.getInstance(
                        BooksLocalDataSource.getInstance(GroupBookListActivity.this, SchedulerProvider.getInstance()),
                        BooksRemoteDataSource.getInstance()),
                DisplayRepository.getInstance(DisplayRemoteDataSource.getInstance()),
                SchedulerProvider.getInstance()) {
        };

        showGroupDetailToolbar();

        // The search box stays hidden until onSearchIcon reveals it.
        editSearchText.setVisibility(View.GONE);
        editSearchText.setOnQueryChangeListener(this);
        editSearchText.setOnCloseListener(this);
        KeyboardUtils.setKeyboardVisibilityListener(this, this);
    }

    private void showGroupDetailToolbar() {
        backIcon.setVisibility(View.VISIBLE);
        filterIcon.setVisibility(View.VISIBLE);
        searchIcon.setVisibility(View.VISIBLE);
        String name = "";
        // typeGroup must be non-null, because switching on a null enum throws
        // NullPointerException. Types not listed here leave the title empty.
        switch (typeGroup) {
            case WHATS_NEW:
                name = ResUtils.getString(R.string.whats_new);
                break;
            case TRENDING:
                name = ResUtils.getString(R.string.trending);
                break;
            case STAFF_PICK:
                name = ResUtils.getString(R.string.staff_pick);
                // Staff picks hide the filter icon that was shown just above.
                filterIcon.setVisibility(View.GONE);
                break;
            case TOP_BOOK:
                name = ResUtils.getString(R.string.top_books);
            case STORIES_BY:
                name = blockName;
                searchIcon.setVisibility(View.GONE);
                break;
        }
        toolbarTitle.setText(name);
        toolbarTitle.setVisibility(View.VISIBLE);
    }

    private void getData() {
        Bundle bundle = getIntent().getExtras();
        // The intent must carry extras with "type"; getExtras would otherwise return null here.
        typeGroup = (Block.TypeGroup) bundle.get("type");

        // tabId and blockName are read together because both start overloads write them together.
        if (bundle.containsKey("tabId")) {
            tabId = bundle.getInt("tabId");
            blockName = bundle.getString("blockName");
        }

        if (bundle.containsKey("path")) {
            pathToResource = bundle.getString("path");
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The filter item is consumed without further action; the actual filter choice arrives
        // through setFilterMenuClickListener.
        if (id == R.id.filter) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.searchIcon)
    public void onSearchIcon() {
        setToolbarBackgroundColor(false);
        editSearchText.setVisibility(View.VISIBLE);
        editSearchText.requestFocus();
        searchIcon.setVisibility(View.GONE);
        KeyboardUtils.showSoftKeyboard(editSearchText);
    }

    @Override
    protected int getMenu() {
        return R.menu.filter_price;
    }

    @Override
    protected void setFilterMenuClickListener(PopupMenu popupMenu) {
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The chosen item id is posted to the default EventBus for whichever subscriber
                // applies the filter.
                EventBus.getDefault().post(new OnFilterClick(item.getItemId()));
                return true;
            }
        });
    }

    @Override
    public boolean onClose() {
        // Shows the keyboard only if it is not already visible, then restores the unsearched data.
        if (!isKeyBoardShow) KeyboardUtils.showSoftKeyboard(GroupBookListActivity.this);
        if (presenter != null) presenter.resetData();
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // A null query does nothing; otherwise the search starts and the keyboard is dismissed.
        if (query != null) {
            if (presenter != null) presenter.search(query);
            KeyboardUtils.hideSoftKeyboard(GroupBookListActivity.this);
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public void onBackIconPressed() {
        // Back while searching leaves search mode: it restores the toolbar, clears the text and
        // resets the presenter. Otherwise it closes the activity.
        if (editSearchText.isShown()) {
            setToolbarBackgroundColor(true);
            editSearchText.setVisibility(View.GONE);
            editSearchText.setText("");
            searchIcon.setVisibility(View.VISIBLE);
            KeyboardUtils.hideSoftKeyboard(editSearchText);
            if (presenter != null) presenter.reset();
        } else {
            finish();
        }
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean keyboardVisible) {
        isKeyBoardShow = keyboardVisible;
    }
}
