/*
 * Hosts the app's main screen. A bottom navigation bar swaps the fragment shown for the home,
 * library and profile tabs, and the toolbar's title and icons are reset to match the chosen tab.
 * The library, create and profile tabs need a signed-in account; without one, a login prompt
 * appears and the tab is not selected. While the activity is started, it listens on the default
 * EventBus for clicks on spotlights, ads, categories and groups, and for library selection
 * changes, then logs analytics events and opens the matching screens. A multi-select flag switches
 * the toolbar to selection actions and makes Back clear the selection instead of leaving.
 */
package com.drasavik.features.starter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.drasavik.R;
import com.drasavik.commons.bases.BaseActivity;
import com.drasavik.commons.manager.UserManager;
import com.drasavik.commons.utils.AlertUtils;
import com.drasavik.commons.utils.BottomNavigationViewHelper;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.utils.ToastUtils;
import com.drasavik.commons.utils.WebUtil;
import com.drasavik.commons.utils.schedulers.SchedulerProvider;
import com.drasavik.data.StoryRepository;
import com.drasavik.data.UserRepository;
import com.drasavik.data.datamodels.Category;
import com.drasavik.data.datamodels.HeroBannerModel;
import com.drasavik.data.datamodels.SearchType;
import com.drasavik.data.sources.local.StoriesLocalDataSource;
import com.drasavik.data.sources.local.UserLocalDataSource;
import com.drasavik.data.sources.remote.StoriesRemoteDataSource;
import com.drasavik.data.sources.remote.UserRemoteDataSource;
import com.drasavik.features.archive.ArchiveActivity;
import com.drasavik.features.authors.TopAuthorsActivity;
import com.drasavik.features.bookdetails.BookDetailsActivity;
import com.drasavik.features.chart.book.TopBooksActivity;
import com.drasavik.features.createbook.CreateBookFragment;
import com.drasavik.features.home.HomeStoreFragment;
import com.drasavik.features.home.categorybooklist.CategoryBookListActivity;
import com.drasavik.features.home.domain.events.HomeStoreOnGroupClick;
import com.drasavik.features.home.domain.events.OnCategoryItemHomeClick;
import com.drasavik.features.home.domain.events.OnCustomAdClick;
import com.drasavik.features.home.domain.events.OnCustomAdShown;
import com.drasavik.features.home.domain.events.OnSpotLightClicked;
import com.drasavik.features.home.groupbooklist.HomeStoreGroupBookListActivity;
import com.drasavik.features.library.LibraryFragment;
import com.drasavik.features.library.domain.events.OnArchiveBooks;
import com.drasavik.features.library.domain.events.OnClearLongClick;
import com.drasavik.features.library.domain.events.OnLongClick;
import com.drasavik.features.library.domain.events.OnShareClick;
import com.drasavik.features.library.domain.events.ToggleMultiSelectionArchiveIcon;
import com.drasavik.features.library.domain.events.ToggleMultiSelectionIcon;
import com.drasavik.features.payments.RefillManagerActivity;
import com.drasavik.features.profile.ProfileEditActivity;
import com.drasavik.features.profile.ProfileFragment;
import com.drasavik.features.search.SearchActivity;
import com.drasavik.features.starter.domain.events.NetworkStateEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StarterActivity extends BaseActivity implements StarterContract.View {

    /**
     * Tab positions used by showToolbar, showMainToolbar and setNavigationBar. They are separate
     * from the menu item ids, which the navigation listener and onSearch use instead.
     */
    public static final int HOME = 1;
    public static final int LIBRARY = 2;
    public static final int CREATE = 3;
    public static final int CHART = 4;
    public static final int PROFILE = 5;

    /**
     * Set by StarterActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.navigation)
    BottomNavigationView navigation;


    /**
     * Assigned only in init, so it is null before then; the spotlight, ad and network handlers
     * check for null before acting.
     */
    StarterContract.Presenter presenter;
    /**
     * Handed to CategoryBookListActivity as it is; nothing in this class assigns it, so it holds
     * whatever other code has set, possibly null.
     */
    public List<Category> allCategory;

    private FirebaseAnalytics firebaseAnalytics;

    /**
     * True while the library is in long-click selection mode. It is set only from OnLongClick
     * events and is read by onBackPressed and isMultiSelecting.
     */
    private boolean isMultiSelecting = false;
    private boolean isEditProfile = false;


    /**
     * The return value tells the bar whether to mark the tapped item as selected. It is true when
     * a tab was shown, and false after a login prompt or for an unhandled id, so the previously
     * selected tab stays highlighted.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            switch (item.getItemId()) {
                case R.id.navigation_home:
                    hideAllToolbarViews();
                    showToolbar(HOME);
                    // Tapping Home while it is already shown calls reClicked on the current
                    // fragment rather than building a new HomeStoreFragment.
                    if (currentFragment instanceof HomeStoreFragment)
                        currentFragment.reClicked();
                    else {
                        HomeStoreFragment fragment = new HomeStoreFragment();
                        replaceFragment(fragment, getString(R.string.title_home));
                    }
                    return true;
                case R.id.navigation_library:
                    // A null account from UserManager is treated as not signed in.
                    if (UserManager.getInstance().getAccount() != null) {
                        hideAllToolbarViews();
                        showToolbar(LIBRARY);
                        replaceFragment(new LibraryFragment(), getString(R.string.title_library));
                        return true;
                    } else {
                        AlertUtils.showLoginPrompt(StarterActivity.this, ResUtils.getString(R.string.title_library));
                    }

                    return false;
                case R.id.navigation_create:
                    if (UserManager.getInstance().getAccount() != null) {
                        hideAllToolbarViews();
                        showToolbar(CREATE);
                        replaceFragment(new CreateBookFragment(), getString(R.string.title_create));
                        return true;
                    } else {
                        AlertUtils.showLoginPrompt(StarterActivity.this, ResUtils.getString(R.string.title_create));
                    }
                    return false;
                case R.id.navigation_profile:
                    if (UserManager.getInstance().getAccount() != null) {
                        hideAllToolbarViews();
                        showToolbar(PROFILE);
                        replaceFragment(new ProfileFragment(), getString(R.string.title_profile));
                        return true;
                    } else {
                        AlertUtils.showLoginPrompt(StarterActivity.this, ResUtils.getString(R.string.title_profile));
                    }
                    return false;


            }


            // Any other item id, such as one for the chart tab, is left unhandled and not
            // selected.
            return false;
        }


    };

    @Override
    public void showProgressBar(boolean show) {
    }

    @Override
    public void setPresenter(StarterContract.Presenter presenter) {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // With readAgain set to false, defaults from preferences.xml are applied only the first
        // time, so values the user has already changed are kept.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);

    }

    @Override
    protected void init() {
        //remove create button from bottom nav bar
        navigation.getMenu().removeItem(R.id.navigation_create);
        BottomNavigationViewHelper.disableShiftMode(navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Setting the selected item fires the listener registered just above, which shows the home
        // toolbar and loads HomeStoreFragment. The listener must be set first, or this first
        // fragment would not load.
        navigation.setSelectedItemId(R.id.navigation_home);

        // The presenter is built after the first fragment has been requested. Each repository
        // singleton joins a local and a remote data source, and all of them share one scheduler
        // provider.
        presenter = new StarterPresenter(this,
                StoryRepository.getInstance(StoriesLocalDataSource.getInstance(this, SchedulerProvider.getInstance()), StoriesRemoteDataSource.getInstance()),
                UserRepository.getInstance(UserLocalDataSource.getInstance(this, SchedulerProvider.getInstance()), UserRemoteDataSource.getInstance()),
                SchedulerProvider.getInstance());

        // start runs again from onNetworkStateEvent whenever the network becomes available.
        presenter.start();
    }

    /**
     * Only marks the menu item as checked: unlike a tap, it fires no listener and changes neither
     * the fragment nor the toolbar. CHART and unknown positions do nothing.
     */
    public void setNavigationBar(int position) {
        switch (position) {
            case HOME:
                navigation.getMenu().findItem(R.id.navigation_home).setChecked(true);
                break;
            case LIBRARY:
                navigation.getMenu().findItem(R.id.navigation_library).setChecked(true);
                break;
            case CREATE:
                navigation.getMenu().findItem(R.id.navigation_create).setChecked(true);
                break;
            case PROFILE:
                navigation.getMenu().findItem(R.id.navigation_profile).setChecked(true);
                break;
        }
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_starter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to the fragment being shown, so a fragment whose request went
        // through this host still gets its result.
        if (currentFragment != null)
            currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The @Subscribe methods below run only between onStart and onStop, while the activity is
        // registered.
        registerEventBus();
    }

    @Override
    public void onStop() {
        super.onStop();
        unRegisterEventBus();
    }


    /**
     * Opens the category list at the clicked category's id; the flag passed here is false, while
     * onSeeMoreClick's category case passes true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnCategoryItemHomeClick(OnCategoryItemHomeClick event) {
        CategoryBookListActivity.start(StarterActivity.this, allCategory, false, event.getCatId());
    }

    /**
     * Does nothing while the presenter is still null. It logs an analytics event named by the
     * event's type, with its identifier, then opens book links in BookDetailsActivity and any
     * other link through WebUtil.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpotLightClicked(OnSpotLightClicked event) {
        if (presenter != null) {
            //add event logging
            Bundle bundle = new Bundle();
            bundle.putString("Identifier", event.getIdentifier());
            if (firebaseAnalytics != null)
                firebaseAnalytics.logEvent(event.getType(), bundle);

            // For a link whose path ends in "/42", the last segment "42" is parsed to 42L and sent
            // as "book_id". A segment that is not a number makes parseLong throw, which the catch
            // turns into a toast; an empty segment opens nothing.
            if (event.getLink().contains("reader-store.example/book/about/")) {
                Uri uri = Uri.parse(event.getLink());
                String paramValue = uri.getLastPathSegment();
                if (paramValue != null) {
                    try {
                        if (!paramValue.contentEquals("")) {
                            Intent intent = new Intent(getBaseContext(), BookDetailsActivity.class);
                            intent.putExtra("book_id", Long.parseLong(paramValue));
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        ToastUtils.showShortMessage("Invalid book link");
                    }
                }


            } else {
                WebUtil.openWeb(event.getLink());
            }

        }
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSeeMoreClick(HomeStoreOnGroupClick event) {
        switch (event.gettypeUI()) {
            case TOP_AUTHORS:
                TopAuthorsActivity.start(this);
                break;
            case TOP_BOOKS:
                TopBooksActivity.start(this);
                break;
            case CATEGORY:
                CategoryBookListActivity.start(this, allCategory, true);
                break;
            default:
                HomeStoreGroupBookListActivity.start(StarterActivity.this, event);
        }
    }

    /**
     * Handles a hero banner tap and, like the spotlight handler, waits for the presenter. It logs
     * "<name>_clicked", then routes the link through the checks in order: book link, user link,
     * refill flag, plain web link. A refill banner whose link matches a book or user pattern
     * therefore opens that screen and never reaches the refill step.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdClicked(OnCustomAdClick event) {
        if (presenter != null) {
            HeroBannerModel heroBannerModel = event.getCustomAdData();
            //add event logging
            Bundle bundle = new Bundle();
            bundle.putString("Action", "clicked");
            bundle.putString("Identifier", heroBannerModel.getName());
            if (firebaseAnalytics != null)
                firebaseAnalytics.logEvent(heroBannerModel.getName() + "_clicked", bundle);
            if (heroBannerModel.getLink().contains("reader-store.example/book/about/")) {
                Uri uri = Uri.parse(heroBannerModel.getLink());
                String paramValue = uri.getLastPathSegment();
                try {
                    // The banner's purchase flag is passed with the book id as "is_purchase".
                    boolean isPurchase = heroBannerModel.isPurchase();
                    if (paramValue != null && !paramValue.contentEquals("")) {
                        Intent intent = new Intent(getBaseContext(), BookDetailsActivity.class);
                        intent.putExtra("book_id", Long.parseLong(paramValue));
                        intent.putExtra("is_purchase", isPurchase);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    ToastUtils.showShortMessage("Invalid book link");
                }
            } else if (heroBannerModel.getLink().contains("reader-store.example/user/")) {
                Uri uri = Uri.parse(heroBannerModel.getLink());
                // The last path segment is taken as the user id and passed on as a string, without
                // parsing.
                String id = uri.getLastPathSegment();

                if (!id.isEmpty()) {
                    ProfileEditActivity.start(getApplicationContext(), id);
                }
            } else if (heroBannerModel.isRefill())
                RefillManagerActivity.startWithAmount(this, heroBannerModel.getRefillAMount(), heroBannerModel.isIscardRefill());
            else
                WebUtil.openWeb(heroBannerModel.getLink());
        }
    }

    /**
     * Logs impressions only, with no presenter check. For a banner named "promo", the event logged
     * is "promo_shown", with Action "shown".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCustomAdShown(OnCustomAdShown event) {
        HeroBannerModel heroBannerModel = event.getHeroBannerModel();
        //add event logging
        Bundle bundle = new Bundle();
        bundle.putString("Action", "shown");
        bundle.putString("Identifier", heroBannerModel.getName());
        if (firebaseAnalytics != null)
            firebaseAnalytics.logEvent(heroBannerModel.getName() + "_shown", bundle);
    }


    //Library Menu Update
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLibraryLongClick(final OnLongClick event) {
        // Clears every toolbar view first, then shows either the selection actions or, when
        // selection ends, the normal library toolbar.
        hideAllToolbarViews();
        isMultiSelecting = event.isLongClickEnable();


        if (event.isLongClickEnable())
            showLibraryLongClickMenu();
        else
            showMainToolbar(LIBRARY);
    }


    /**
     * Resets all toolbar views, then shows the main toolbar for any of the five positions; any
     * other value leaves the toolbar empty.
     */
    public void showToolbar(int position) {
        hideAllToolbarViews();
        switch (position) {
            case HOME:
            case LIBRARY:
            case CREATE:
            case CHART:
            case PROFILE:
                showMainToolbar(position);
                break;

        }
    }

    /**
     * Only turns views on, except that search is turned off for create and profile. It relies on
     * hideAllToolbarViews having run first, so that icons from the last tab, such as the library's
     * archive icon, do not stay visible.
     */
    private void showMainToolbar(int position) {
        toolbarTitle.setVisibility(View.VISIBLE);
        switch (position) {

            case HOME:
                searchIcon.setVisibility(View.VISIBLE);
                logoIcon.setVisibility(View.VISIBLE);
                setToolbarTitle(R.string.title_home);
                break;
            case LIBRARY:
                searchIcon.setVisibility(View.VISIBLE);
                setToolbarTitle(R.string.title_library);
                archiveIcon.setVisibility(View.VISIBLE);
                break;
            case CREATE:
                searchIcon.setVisibility(View.GONE);
                setToolbarTitle(R.string.title_create);
                break;
            case CHART:
                setToolbarTitle(R.string.title_chart);
                break;
            case PROFILE:
                searchIcon.setVisibility(View.GONE);
                setToolbarTitle(R.string.title_profile);
                break;
        }
    }

    /**
     * The search scopes follow the selected tab: the library searches the user's reading list,
     * library and works, while the other tabs search stories, authors and tags. An id not listed
     * sends an empty list.
     */
    @OnClick(R.id.searchIcon)
    public void onSearch() {
        List<SearchType> searchTypes = new ArrayList<>();
        switch (navigation.getSelectedItemId()) {
            case R.id.navigation_create:
            case R.id.navigation_home:
            case R.id.navigation_profile:
                searchTypes = Arrays.asList(SearchType.STORIES, SearchType.AUTHORS, SearchType.TAGS);
                break;
            case R.id.navigation_library:
                searchTypes = Arrays.asList(SearchType.READING_LIST, SearchType.MY_LIBRARY, SearchType.MY_WORKS);
                break;

        }
        SearchActivity.start(this, searchTypes);

    }

    /**
     * In selection mode, only the title, delete and share buttons are shown; the Toggle events
     * below later set how enabled they look.
     */
    private void showLibraryLongClickMenu() {
        toolbarTitle.setVisibility(View.VISIBLE);
        deleteBtn.setVisibility(View.VISIBLE);
        shareBtn.setVisibility(View.VISIBLE);

    }

    @Override
    public void onBackPressed() {
        // While selecting, Back posts OnClearLongClick instead of closing. The flag is only reset
        // when an OnLongClick event arrives with selection turned off.
        if (!isMultiSelecting)
            super.onBackPressed();
        else {
            EventBus.getDefault().post(new OnClearLongClick());
        }
    }

    /**
     * Launches this activity with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, StarterActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.shareBtn)
    public void onShareClick() {
        // The activity only posts OnShareClick; sharing is left to whichever subscriber handles
        // it.
        EventBus.getDefault().post(new OnShareClick());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toggleSelectionIcon(ToggleMultiSelectionIcon event) {
        // Only the alpha changes here: fully opaque when enabled and 0.22 when disabled.
        if (event.isEnableButton())
            shareBtn.setAlpha(1f);
        else
            shareBtn.setAlpha(.22f);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toggleSelectionIcon(ToggleMultiSelectionArchiveIcon event) {
        // The delete button is dimmed and also disabled, so onStartArchiveClick cannot run while
        // it is off.
        if (event.isEnableButton()) {
            deleteBtn.setAlpha(1f);
            deleteBtn.setEnabled(true);
        } else {
            deleteBtn.setAlpha(.22f);
            deleteBtn.setEnabled(false);
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onNetworkStateEvent(NetworkStateEvent event) {
        // Updates the top network status bar; when the network is back and a presenter exists,
        // start runs again to reload.
        showTopNetworkStatus(event.isAvailable());
        if (event.isAvailable() && presenter != null) {
            if (presenter != null)
                presenter.start();
        } else {

            AlertUtils.showNoNetworkToast(this);
        }
    }

    /**
     * Public read access to the selection-mode flag.
     */
    public boolean isMultiSelecting() {
        return isMultiSelecting;
    }


    @OnClick(R.id.archiveIcon)
        public void onArchiveIconClick() {
            ArchiveActivity.start(this);
        }

    @OnClick(R.id.deleteBtn)
    public void onStartArchiveClick() {
        // The selected books are archived by whoever subscribes to OnArchiveBooks; this only posts
        // the event.
        EventBus.getDefault().post(new OnArchiveBooks());
    }
}
