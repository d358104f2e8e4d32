/*
 * Feeds the home store screen: it pages store blocks from the book repository on the IO scheduler,
 * delivers them on the UI scheduler and mixes in ad blocks described by Firebase Remote Config
 * JSON. start() must run first, because it loads the remote config that getAdsData and
 * showAppUpdate read. start() then may show update dialogs, runs a category query and, once that
 * finishes, asks the view for its shimmer. loadStoreData depends on state kept between calls:
 * lastPage, taken from each response, stops requests past the end, and cacheExists together with
 * the reload flag decides which loader the view toggles. Every request's Disposable is kept so
 * unSubscribe can cancel the work still in progress.
 */
package com.drasavik.features.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;

import com.anupcowkur.reservoir.Reservoir;
import com.bugsnag.android.Bugsnag;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.drasavik.OkadaApp;
import com.drasavik.R;
import com.drasavik.commons.bases.AbsPresenter;
import com.drasavik.commons.manager.UserManager;
import com.drasavik.commons.utils.AlertUtils;
import com.drasavik.commons.utils.JsonUtils;
import com.drasavik.commons.utils.SharedPrefsUtils;
import com.drasavik.commons.utils.schedulers.BaseSchedulerProvider;
import com.drasavik.data.AuthorContract;
import com.drasavik.data.BookRemoteContract;
import com.drasavik.data.DisplayContract;
import com.drasavik.data.dao.AppDatabase;
import com.drasavik.data.datamodels.AppUpdateData;
import com.drasavik.data.datamodels.Category;
import com.drasavik.data.datamodels.StoreBlock;
import com.drasavik.data.datamodels.StorePageAdModel;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeStorePresenter extends AbsPresenter implements HomeContract.StorePresenter {

    @NonNull
    private final BookRemoteContract bookRepository;


    @NonNull
    private final DisplayContract displayRepository;

    @NonNull
    private final AuthorContract authorRepository;

    private HomeContract.StoreView contactView;

    private Context context;

    /**
     * Never set to true here, so subscribe always asks the view to show its shimmer.
     */
    private boolean isRefresh = false;

    private FirebaseRemoteConfig remoteConfig;

    private StorePageAdModel storePageAdModel;

    /**
     * When true, showSpecificLoader sends every loader change to the swipe-refresh indicator; it
     * stays false here.
     */
    boolean cacheExists = false;
    private List<StoreBlock> cachedStoreBlockList;

    /**
     * Storage key under which saveToCache replaces the stored block list.
     */
    private String key = "StoreData";

    /**
     * Starts high so the first requests pass the page check; each response then overwrites it with
     * the server's last page.
     */
    private int lastPage=1000;

    public HomeStorePresenter(HomeContract.StoreView contactView,
                              Context context,
                              @NonNull BookRemoteContract bookRepository,
                              @NonNull BaseSchedulerProvider schedulerProvider,
                              @NonNull DisplayContract displayRepository,
                              @NonNull AuthorContract authorRepository) {

        this.contactView = contactView;
        // Registering here gives the view its presenter reference before start() or any load is
        // called.
        this.contactView.setPresenter(this);
        this.bookRepository = bookRepository;
        this.displayRepository = displayRepository;
        this.authorRepository = authorRepository;
        this.context = context;
        // Both the scheduler provider and the disposable container are fields inherited from
        // AbsPresenter and are assigned here.
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = new CompositeDisposable();

        cachedStoreBlockList = new ArrayList<>();


    }


    @SuppressLint({"RxLeakedSubscription", "RxSubscribeOnError"})
    @Override
    public void start() {
        // The remote config is loaded before the ad parse and the update check, because both read
        // from it.
        remoteConfig = OkadaApp.getInstance().getFirebaseConfig();

        storePageAdModel=getAdsData();

        showAppUpdate();

        // Reads the categories for the signed-in user's id, or for -1 when no account exists, on
        // the IO scheduler. The returned list is not used; finishing the query on the UI thread is
        // what triggers subscribe().
        Observable
                .fromCallable(new Callable<List<Category>>() {
                    @Override
                    public List<Category> call() throws Exception {
                        if (UserManager.getInstance().getAccount() != null) {
                            return AppDatabase.getInstance().categoryDao().getAll(UserManager.getInstance().getAccount().getUser().getId());
                        } else {
                            return AppDatabase.getInstance().categoryDao().getAll(-1L);
                        }

                    }
                })
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui()).
                subscribe(new Consumer<List<Category>>() {
                    @Override
                    public void accept(List<Category> categories) throws Exception {
                        subscribe();
                    }
                });
    }


    /**
     * Parses the "store_page_ad_data" remote config JSON into the ad model and caches it in the
     * field. The leaderboard ad and the in-between ads used by loadStoreData come from this model.
     */
    public StorePageAdModel getAdsData() {
        String json = remoteConfig.getString("store_page_ad_data");

        // With a null string, the previous model, initially null, is kept and returned.
        if (json != null)
            storePageAdModel = JsonUtils.getInstance().getGson().fromJson(json, StorePageAdModel.class);

        return storePageAdModel;
    }


    /**
     * Loads one page unless it lies beyond lastPage; in that case it only hides the load-more bar.
     * With lastPage at 5, for example, a request for page 6 issues no network call.
     */
    @Override
    public void loadStoreData(int page, boolean reload) {

            //skip loading when page is beyond lastPage
            if(page<=lastPage){

                // For a normal load this shows the shimmer on page 1 or the load-more bar on later
                // pages. For a reload isShow is false, since the swipe spinner is already running.
                showSpecificLoader(page, !reload, false);

                Disposable disposable = bookRepository.getStorePage(page).subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe((response) -> {

                            // The lastPage update happens before any blocks are built, so the next
                            // loadStoreData call is already checked against the server's value.
                            ArrayList<StoreBlock> mRecords = new ArrayList<>();

                            //set lastpage
                            lastPage = response.getData().getLastPage();


                            //this is for initial loading
                            if (page == 1) {
                                List<StoreBlock> list = response.getData().getData();
                                // On the first page a single leaderboard ad is inserted at index
                                // 2, after the first two blocks; List.add needs at least two
                                // blocks there or it throws.
                                StoreBlock adAction = new StoreBlock("", false, "", StoreBlock.TypeUI.ADS);

                                adAction.setAdObject(storePageAdModel.getLeaderBoard());
                                adAction.setType("Ads");

                                //index of ad in store-page
                                list.add(2, adAction);

                                contactView.showData(list);
                            } else {
                                //this is for subsequent loading
                                List<StoreBlock> list = new ArrayList<>();

                                StoreBlock adAction = new StoreBlock("", false, "", StoreBlock.TypeUI.ADS);
                                adAction.setType("Ads");

                                // On later pages ads go between blocks only when the in-between
                                // option's show flag is set; otherwise the page is passed on
                                // unchanged.
                                StorePageAdModel.InBetweenAds VO = storePageAdModel.getInBetweenAds();
                                List<StorePageAdModel.AdObject> adObjectList = VO.getData();
                                int interval = VO.getOption().getInterval();

                                int count = 0;
                                int adObjectIndex = 0;
                                boolean adObjectVisiblity = VO.getOption().isShow();

                                //check visiblity
                                if (adObjectVisiblity) {
                                    //then go in loop
                                    for (StoreBlock storeblock : response.getData().getData()) {
                                        // Worked case: interval 3, seven blocks and two ad entries
                                        // gives b1 b2 b3 A0 b4 b5 b6 A1 b7. No ad follows the
                                        // final block, because count then equals the page size.
                                        count++;
                                        list.add(storeblock);
                                        // An exception here, such as from an empty ad list or a
                                        // zero interval, is caught per block. The block was
                                        // already added, so it stays without an ad after it.
                                        try {
                                            adAction = new StoreBlock("", false, "", StoreBlock.TypeUI.ADS);
                                            adAction.setType("Ads");
                                            // Once adObjectIndex runs past the end of the list,
                                            // entry 0 is reused and the index restarts, so the ads
                                            // cycle 0, 1, 0, 1 as insertions continue.
                                            if(adObjectList.size()>adObjectIndex)
                                            {
                                                //set ad unit
                                                adAction.setAdUnit(adObjectList.get(adObjectIndex).getAdUnit());

                                                adAction.setAdObject(adObjectList.get(adObjectIndex));
                                            }
                                            else{
                                                //set ad unit again
                                                adAction.setAdUnit(adObjectList.get(0).getAdUnit());
                                                adAction.setAdObject(adObjectList.get(0));
                                                adObjectIndex=0;
                                            }

                                            //logic to add ads block
                                            if ((count % interval) == 0 && count != response.getData().getData().size()) {
                                                if(count>=interval){
                                                    list.add(adAction);
                                                    adObjectIndex++;
                                                }
                                            }
                                        } catch (Exception e) {

                                        }
                                    }
                                    contactView.showData(list);
                                } else {
                                    contactView.showData(response.getData().getData());
                                }

                            }

                            // Hides whichever loader was used; for a reload this stops the swipe
                            // spinner.
                            showSpecificLoader(page, false, reload);

                        }, throwable -> {
                            //logging exception in the services
                            Bugsnag.notify(throwable);

                            // A failed page is reported to Bugsnag, shown as an error and the
                            // loader is hidden. page is not advanced in the view, so the next
                            // load-more retries the same page.
                            contactView.showMessage("Error occurred while loading data.");
                            showSpecificLoader(page, false, reload);
                        });

                // Kept so that unSubscribe can cancel the request if it is still running.
                compositeDisposable.add(disposable);
            }
            else{
                contactView.showLoadMoreProgress(false);
            }

        }


    /**
     * Chooses the indicator: on a normal load without cache, page 1 uses the shimmer and later
     * pages use the bottom bar. On a reload, or when cacheExists is set, the swipe-refresh spinner
     * is used.
     */
    private void showSpecificLoader(int page, boolean isShow, boolean reload) {

        if (!reload && !cacheExists) {
            if (page == 1) {
                contactView.showProgressBar(isShow);
            } else {
                contactView.showLoadMoreProgress(isShow);
            }
        } else {
            contactView.showReloadProgress(isShow);
        }
    }


    /**
     * Deletes the stored entry before writing the new list; an IOException from either step is
     * only printed.
     */
    private void saveToCache(List<StoreBlock> data) {
        try {
            Reservoir.delete(key);
            Reservoir.put(key, data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void subscribe() {
        // Asks for the shimmer, which the fragment displays only while its list is empty and the
        // network is available.
        contactView.showProgressBar(!isRefresh);
    }

    @Override
    public void unSubscribe() {
        // Clearing disposes every pending page request, so no late result reaches the view.
        compositeDisposable.clear();
    }

    @Override
    public void finish() {
        unSubscribe();
    }


    private void showAppUpdate() {

        // isNewApp is read once, so clearing the stored flag in the first branch does not stop the
        // remote-config branch below from also treating this as a new launch.
        boolean isNewApp = SharedPrefsUtils.getInstance().getBoolean("new_app_launch", false);


        //when new app launch
        if (isNewApp) {
            // The local prompt needs the new-launch flag and a stored app version above 87.
            // Showing it clears the flag and increments the open counter.
            if (showAppUpdatePrompt()) {
                SharedPrefsUtils.getInstance().setBoolean("new_app_launch", false);
                incrementShownCount();
                AlertUtils.showWithTwoButton(context, R.string.app_update_title, R.string.app_upate_message,
                        R.string.app_update_positive_button, R.string.app_update_negative_button, new AlertUtils.CallBack() {
                            @Override
                            public void onYes() {
                                contactView.openPlaystore();

                            }

                            @Override
                            public void onNo() {
                                //do nothing
                            }
                        });
            }
        }

        //firebase method
        String data = remoteConfig.getString("app_update_data");

        // An empty "app_update_data" value skips the remote check entirely.
        if (!data.isEmpty()) {
            JSONObject jsonObject = null;
            try {
                jsonObject = JsonUtils.getInstance().toJsonObject(data);
                // All five keys must be present with the right types; a missing one throws
                // JSONException, which is caught below, and no dialog is shown.
                AppUpdateData appUpdateData = new AppUpdateData(
                        jsonObject.getBoolean("show_dialog"),
                        jsonObject.getInt("current_app_version_code"),
                        jsonObject.getString("message_if_stale"),
                        jsonObject.getBoolean("force_update"),
                        jsonObject.getBoolean("disturbing")
                );

                int maxAppVersion = appUpdateData.getAppVersionCode();

                // The dialog needs show_dialog true and an advertised version code above the
                // constant 87. It must also be marked disturbing or come on a new launch, and it
                // clears the new-launch flag.
                if (appUpdateData.isShowDialog() && 87 < maxAppVersion) {
                    if (appUpdateData.isDisturbing() || isNewApp) {
                        SharedPrefsUtils.getInstance().setBoolean("new_app_launch", false);
                        AlertUtils.showDestructive(context, "Update Notice", appUpdateData.getMessage(), R.string.app_update_positive_button, R.string.app_update_negative_button, new AlertUtils.CallBack() {
                            @Override
                            public void onYes() {
                                contactView.openPlaystore();
                                contactView.closeApp();

                            }

                            @Override
                            public void onNo() {
                                // Declining closes the app only when force_update is set, while
                                // accepting always opens the store and closes the app.
                                if (appUpdateData.isForceUpdate()) {
                                    contactView.closeApp();
                                }
                            }
                        });

                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }


    /**
     * The counter defaults to 0, so the first call stores 1.
     */
    private void incrementShownCount() {
        int shownCount = SharedPrefsUtils.getInstance().getInt("number_of_time_opened_since_last_dialog", 0);
        shownCount = shownCount + 1;
        SharedPrefsUtils.getInstance().setInt("number_of_time_opened_since_last_dialog", shownCount);
    }

    private boolean showAppUpdatePrompt() {
        boolean status = false;
        // Returns true only when the stored version is above 87; with no stored value the default
        // of 1 makes it false.
        int appVersion = SharedPrefsUtils.getInstance().getInt("app_version", 1);
        int shownCount = SharedPrefsUtils.getInstance().getInt("number_of_time_opened_since_last_dialog", 2);
        if (87 < appVersion) {
            status = true;
        }
        return status;
    }


}
