/*
 * Hosts the archived-books screen: it places an ArchiveFragment in the container and drives the
 * toolbar, a search field and the restore and delete buttons around it. Search submissions and
 * closes go to the fragment by direct calls on currentFragment, while restore, delete and
 * clear-selection are posted as EventBus events. Incoming ArchiveLongClick and DisableButton
 * events switch the toolbar between normal and multi-select mode and enable or dim the action
 * buttons. The isMultiSelecting flag and the search field's visibility decide what back does, and
 * finish hands a refresh flag back to the launching screen.
 */
package com.drasavik.features.archive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseActivity;
import com.drasavik.commons.utils.KeyboardUtils;
import com.drasavik.commons.widgets.SearchView;
import com.drasavik.features.archive.domain.event.ArchiveLongClick;
import com.drasavik.features.archive.domain.event.DisableButton;
import com.drasavik.features.archive.domain.event.OnClearArchiveLongClick;
import com.drasavik.features.archive.domain.event.OnDeletePermanentClick;
import com.drasavik.features.archive.domain.event.OnRestoreButtonClick;
import com.drasavik.features.starter.StarterActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Present for Archived screen
 */

public class ArchiveActivity extends BaseActivity implements SearchView.OnCloseListener, SearchView.OnQueryTextListener {

    /**
     * Request code passed to startActivityForResult in start, so the launching activity can tell
     * this screen's result apart from others.
     */
    public static final int ARCHIVE_REQUEST_CODE = 8378;
    public static final String RESULT = "archive_result";
    /**
     * Read only in finish: true reports RESULT_OK with RESULT set to true, false reports
     * RESULT_CANCELED with RESULT set to false.
     */
    public boolean needToRefreshLibrary = false;

    @BindView(R.id.editSearchTextUse)
    com.drasavik.commons.widgets.SearchView editSearchText;
    @BindView(R.id.blockSearchText)
    LinearLayout blockSearchText;
    /**
     * True while the list is in multi-select mode, copied from each ArchiveLongClick event; it
     * makes back clear the selection instead of closing search or the screen.
     */
    boolean isMultiSelecting = false;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_archive;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means the subscribe methods below receive
        // events only between onStart and onStop.
        registerEventBus();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unRegisterEventBus();
    }

    @Override
    protected void init() {
        replaceFragment(new ArchiveFragment(), null);
        showToolbarMenu();
        // Search starts hidden and opens only through the search icon; this activity is both its
        // query listener and its close listener.
        editSearchText.setVisibility(View.GONE);
        editSearchText.setOnQueryChangeListener(this);
        editSearchText.setOnCloseListener(this);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) blockSearchText.getLayoutParams();
        // setMarginEnd exists only from API 17, so older devices keep the layout's own margins; on
        // newer ones the end margin equals the back icon size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            lp.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.main_toolbar_back_icon_size));
        }
        blockSearchText.setLayoutParams(lp);
    }

    private void showLongClickMenu() {
        // showToolbarMenu runs first and shows the search icon, which is then hidden again, so
        // multi-select ends up with back, title, restore and delete but no search.
        showToolbarMenu();
        deletePermanentBtn.setVisibility(View.VISIBLE);
        restoreBtn.setVisibility(View.VISIBLE);
        searchIcon.setVisibility(View.GONE);
    }

    private void showToolbarMenu() {
        // Resets the toolbar to its normal state: everything hidden, then the back icon, the
        // archive title and the search icon shown.
        hideAllToolbarViews();
        backIcon.setVisibility(View.VISIBLE);
        setToolbarTitle(R.string.title_archived);
        toolbarTitle.setVisibility(View.VISIBLE);
        searchIcon.setVisibility(View.VISIBLE);
    }


    /**
     * Starter
     */
    public static void start(Context context) {
        // A null context is ignored; otherwise the context is used as a StarterActivity so the
        // result returns to it under ARCHIVE_REQUEST_CODE.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ArchiveActivity.class);
        ((StarterActivity) context).startActivityForResult(intent, ARCHIVE_REQUEST_CODE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.author, menu);
        return true;
    }

    @OnClick(R.id.backIcon)
    public void onBackIconPress() {
        // Back has three outcomes in priority order: in multi-select it posts
        // OnClearArchiveLongClick; with search open it closes search, restores the toolbar color
        // and icon, hides the keyboard and resets the list; otherwise it finishes.
        if (!isMultiSelecting) {
            if (editSearchText.isShown()) {
                setToolbarBackgroundColor(true);
                editSearchText.setVisibility(View.GONE);
                editSearchText.setText("");
                searchIcon.setVisibility(View.VISIBLE);
                KeyboardUtils.hideSoftKeyboard(editSearchText);
                reset();
                return;

            }
            finish();
        } else {
            EventBus.getDefault().post(new OnClearArchiveLongClick());
        }
    }

    @OnClick(R.id.restoreBtn)
    public void onRestoreButtonPressed() {
        // Restore and delete are not done here; the click is posted as an event for a subscriber
        // to act on the current selection.
        EventBus.getDefault().post(new OnRestoreButtonClick());
    }

    @OnClick(R.id.deletePermanentBtn)
    public void onDeletePermanentPressed() {
        EventBus.getDefault().post(new OnDeletePermanentClick());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onArchiveLongClick(ArchiveLongClick longClick) {
        hideAllToolbarViews();
        // The flag follows the event in both directions, so an ArchiveLongClick carrying false
        // also ends multi-select and restores the normal toolbar.
        isMultiSelecting = longClick.isLongClickEnable();
        if (longClick.isLongClickEnable()) {
            showLongClickMenu();
        } else {
            showToolbarMenu();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChosenSizeChange(DisableButton disableButton) {
        // When disabled, both action buttons are dimmed to 22% opacity and stop taking clicks;
        // when enabled, they return to full opacity.
        if (disableButton.isDisable()) {
            restoreBtn.setAlpha(0.22f);
            restoreBtn.setEnabled(false);
            deletePermanentBtn.setAlpha(0.22f);
            deletePermanentBtn.setEnabled(false);
        } else {
            restoreBtn.setAlpha(1);
            restoreBtn.setEnabled(true);
            deletePermanentBtn.setAlpha(1);
            deletePermanentBtn.setEnabled(true);
        }

    }

    @Override
    public void onBackPressed() {
        // Hardware back goes through the same three-way logic as the toolbar back icon.
        onBackIconPress();
    }

    @Override
    public void finish() {
        // The result is set before super.finish so it reaches the caller; the RESULT extra is
        // present in both cases and mirrors needToRefreshLibrary.
        Intent data = new Intent();
        if (needToRefreshLibrary) {
            data.putExtra(RESULT, true);
            setResult(Activity.RESULT_OK, data);
        } else {
            data.putExtra(RESULT, false);
            setResult(Activity.RESULT_CANCELED, data);
        }
        super.finish();
    }

    @OnClick(R.id.searchIcon)
    public void onSearchIcon() {
        // Opening search calls setToolbarBackgroundColor with false; closing it in onBackIconPress
        // calls it with true.
        setToolbarBackgroundColor(false);
        editSearchText.setVisibility(View.VISIBLE);
        editSearchText.requestFocus();
        searchIcon.setVisibility(View.GONE);
        KeyboardUtils.showSoftKeyboard(editSearchText);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Only non-null queries are sent to the fragment's search, after which the keyboard is
        // hidden.
        if (query != null) {
            ((ArchiveFragment) currentFragment).search(query);
            KeyboardUtils.hideSoftKeyboard(this);
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public boolean onClose() {
        ((ArchiveFragment) currentFragment).clear();
        return false;
    }

    //this is call to reset the list to its normal state
    private void reset() {
        ((ArchiveFragment) currentFragment).reset();
    }
}
