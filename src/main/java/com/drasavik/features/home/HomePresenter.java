/*
 * Drives the home screen of a book store. It first reads the user's saved categories from the
 * local database. It then starts parallel remote loads for categories, new titles, trending, staff
 * picks and top books, and routes each result through a matching on*Finished callback that filters
 * adult titles and passes the list to the view. The main progress bar is hidden once the five
 * tracked loads have each finished. A separate loadmore call turns author tabs into book blocks,
 * placing in-between and footer ad blocks that come from getSortData and are configured through
 * getAdsData. start must run before getAdsData or getCustomAdLists, because it assigns the remote
 * config those methods read.
 */
package com.drasavik.features.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.drasavik.OkadaApp;
import com.drasavik.R;
import com.drasavik.commons.bases.AbsPresenter;
import com.drasavik.commons.bases.BaseThrowable;
import com.drasavik.commons.manager.BookManager;
import com.drasavik.commons.manager.UserManager;
import com.drasavik.commons.utils.AlertUtils;
import com.drasavik.commons.utils.JsonUtils;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.utils.SharedPrefsUtils;
import com.drasavik.commons.utils.TimeUtils;
import com.drasavik.commons.utils.ToastUtils;
import com.drasavik.commons.utils.schedulers.BaseSchedulerProvider;
import com.drasavik.data.AuthorContract;
import com.drasavik.data.BookRemoteContract;
import com.drasavik.data.DisplayContract;
import com.drasavik.data.dao.AppDatabase;
import com.drasavik.data.datamodels.AppUpdateData;
import com.drasavik.data.datamodels.Author;
import com.drasavik.data.datamodels.AuthorSpotlightModel;
import com.drasavik.data.datamodels.BestSelling;
import com.drasavik.data.datamodels.Block;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.BookSpotlightModel;
import com.drasavik.data.datamodels.Category;
import com.drasavik.data.datamodels.CustomAdData;
import com.drasavik.data.datamodels.NewAndArticle;
import com.drasavik.data.datamodels.StorePageAdModel;
import com.drasavik.data.datamodels.Tab;
import com.drasavik.data.datamodels.TopBook;
import com.drasavik.data.datamodels.TrendingAndPick;
import com.drasavik.data.sources.Configs.LocalConfigsManager;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.PagedDataModel;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.TypeCastException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the home presenter and also as its own listener for every section, so each load* method
 * receives this and its results come back into the on*Finished methods below. Section readiness is
 * kept in the boolean flags, and the ad blocks are kept in the package-visible Block fields.
 */
@Deprecated
public class HomePresenter extends AbsPresenter implements HomeContract.Presenter,
        HomeContract.Presenter.OnTopAuthorsFinishedListener,
        HomeContract.Presenter.OnTopBooksFinishedListener,
        HomeContract.Presenter.OnArticlesFinishedListener,
        HomeContract.Presenter.OnBestSellingFinishedListener,
        HomeContract.Presenter.OnRecommendsFinishedListener,
        HomeContract.Presenter.OnStaffPickFinishedListener,
        HomeContract.Presenter.OnCategoryFinishedListener,
        HomeContract.Presenter.OnWhatNewsFinishedListener,
        HomeContract.Presenter.OnTrendingFinishedListener {
    /**
     * Each flag is set to true by its done* method once its request has succeeded or failed. This
     * class never sets a flag back to false, so after the first load checkAllCondition keeps
     * passing on later calls.
     */
    private boolean isCategoryReady  = false;
    private boolean isWhatNewReady   = false;
    private boolean isTrendingReady  = false;
    private boolean isStaffPickReady = false;
    private boolean isRecommendsReady = false;
    private boolean isBestSellingReady = false;
    private boolean isArticlesReady = false;
    private boolean isTopBooksReady = false;
    private boolean isTopAuthorsReady = false;
    /**
     * Holds boxed copies of only five of the flags, not references to them, so it has to be
     * rebuilt from the fields before every check. The recommends, best selling, articles and top
     * authors flags are left out and never hold back the progress bar.
     */
    private List<Boolean> allConditions = new ArrayList<>(); //Add all conditions here

    /**
     * Used as the host for the update alert dialogs in showAppUpdate.
     */
    private Context context;

    /**
     * Set by setIsRefreshing. While true, subscribe skips the full progress bar, and a loadmore
     * failure stops the swipe refresh and shows a toast. Nothing in this class sets it back to
     * false.
     */
    private boolean isRefresh = false;

    /**
     * Receives every section list and every progress change. The constructor registers this
     * presenter on it.
     */
    private HomeContract.View contactView;
    @NonNull private final BookRemoteContract bookRepository;
    @NonNull private final DisplayContract displayRepository;
    @NonNull private final AuthorContract authorRepository;


    /**
     * Assigned in start from the app instance. showAppUpdate, getAdsData and getCustomAdLists read
     * it, so calling the last two before start fails with a null pointer.
     */
    private FirebaseRemoteConfig remoteConfig;
    /**
     * The last ad layout parsed by getAdsData. loadmore reads it for in-between ads and needs it
     * to be non-null before it adds the footer.
     */
    private StorePageAdModel storePageAdModel;
    /**
     * Created by getSortData and reused by loadmore. They stay null until getSortData has run.
     */
    Block inBetweenAds, ads2, leaderboardAd, footerAd, customAds;
    /**
     * The categories stored locally for the current user, set in start before subscribe runs. Only
     * the first entry's id is sent to the category-filtered requests.
     */
    private List<Category> chosenCategory;


    public HomePresenter(HomeContract.View contactView, Context context,
                         @NonNull BookRemoteContract bookRepository,
                         @NonNull DisplayContract displayRepository,
                         @NonNull AuthorContract authorRepository,
                         @NonNull BaseSchedulerProvider schedulerProvider) {
        this.contactView = contactView;
        // The view gets its presenter during construction, before start is called.
        this.contactView.setPresenter(this);
        this.context = context;
        this.bookRepository = bookRepository;
        this.displayRepository = displayRepository;
        this.authorRepository = authorRepository;
        this.schedulerProvider = schedulerProvider;
        // A fresh container for the load subscriptions. unSubscribe clears it, which disposes the
        // subscriptions but keeps the container usable for later loads.
        compositeDisposable = new CompositeDisposable();
        // Fills allConditions with the starting snapshot, in which every flag is false.
        addAllCondition();
    }

    private void addAllCondition() {
        // Autoboxing stores the current boolean value, so a later change to a field does not reach
        // entries already in the list.
        allConditions.add(isCategoryReady);
        allConditions.add(isWhatNewReady);
        allConditions.add(isTrendingReady);
        allConditions.add(isStaffPickReady);
        allConditions.add(isTopBooksReady);
    }

    @Override
    @SuppressLint({"RxLeakedSubscription", "RxSubscribeOnError"})
    public void start() {
        // Must be assigned before showAppUpdate, which reads the app_update_data key from it.
        remoteConfig = OkadaApp.getInstance().getFirebaseConfig();
        showAppUpdate();
        // The database query blocks, so it runs on the io scheduler. Its result comes back on the
        // ui scheduler before any network load starts.
        Observable.fromCallable(new Callable<List<Category>>() {
            @Override
            public List<Category> call() throws Exception {
                // A signed-in account queries by its user id. Without an account, -1 is passed as
                // the key.
                if (UserManager.getInstance().getAccount() != null) {
                    return AppDatabase.getInstance().categoryDao().getAll(UserManager.getInstance().getAccount().getUser().getId());
                }
                return AppDatabase.getInstance().categoryDao().getAll(-1L);
            }
        }).subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<List<Category>>() {
                    @Override
                    public void accept(List<Category> categories) throws Exception {
                        // subscribe runs only after chosenCategory is set, so the
                        // category-filtered requests see the stored choice. If the query throws,
                        // no section load starts.
                        chosenCategory = categories;
                        subscribe();
                    }
                });
    }

    @Override
    public void finish() {
        // Only disposes pending loads. No flag or cached model is reset.
        unSubscribe();
    }

    @Override
    public void subscribe() {
        // The full progress bar appears only on a first load. During a refresh it stays hidden.
        contactView.showProgressBar(!isRefresh);
        // Each load gets this as its listener. These five loads match the five flags that
        // checkAllCondition tests.
        loadCategoryList(this);

        loadWhatNews(this);
        loadTrending(this);
        loadStaffPick(this);
        loadTopBooks(this);

        // The two spotlight sections are filled synchronously with placeholder models, with no
        // request and no readiness flag involved.
        loadAuthorSpotlight();
        loadBookSpotlight();
    }

    /**
     * Runs two independent update checks. The local one depends on the new_app_launch preference
     * and showAppUpdatePrompt. The remote one depends on the JSON under the app_update_data remote
     * config key. Both can show a dialog on the same start.
     */
    private void showAppUpdate() {

        // Read once into a local variable, so the remote check below still sees the original value
        // even after the local branch has cleared the preference.
        boolean isNewAppLaunch = SharedPrefsUtils.getInstance().getBoolean("new_app_launch", false);
        if (isNewAppLaunch && showAppUpdatePrompt()) {
            SharedPrefsUtils.getInstance().setBoolean("new_app_launch", false);
            // Counts only the times the local dialog is actually shown.
            incrementShownCount();
            AlertUtils.showWithTwoButton(context, R.string.app_update_title, R.string.app_upate_message, R.string.app_update_positive_button, R.string.app_update_negative_button, new AlertUtils.CallBack() {
                @Override
                public void onYes() {
                    // Yes opens the store page through the view. No does nothing further and the
                    // dialog simply closes.
                    contactView.openPlaysrore();
                }

                @Override
                public void onNo() {
                }
            });
        }

        String updateDataJson = remoteConfig.getString("app_update_data");
        // An empty string skips the remote check entirely.
        if (!updateDataJson.isEmpty()) {

            try {
                // The JSON must contain show_dialog, current_app_version_code, message_if_stale,
                // force_update and disturbing. A missing or mistyped key throws JSONException,
                // which is printed below and ends the check without showing a dialog.
                JSONObject object = JsonUtils.getInstance().toJsonObject(updateDataJson);
                final AppUpdateData appUpdateData = new AppUpdateData(
                        object.getBoolean("show_dialog"),
                        object.getInt("current_app_version_code"),
                        object.getString("message_if_stale"),
                        object.getBoolean("force_update"),
                        object.getBoolean("disturbing")
                );
                // The running build's code is fixed at 87 here. A dialog is considered only when
                // the remote code is higher: for example, a remote 88 passes, while 87 or lower
                // does not.
                int currentAppVersionCode = 87;
                int newAppVersionCode = appUpdateData.getAppVersionCode();

                if (appUpdateData.isShowDialog()) {
                    if (currentAppVersionCode < newAppVersionCode) {
                        // A disturbing update shows on every start. Otherwise it shows only when
                        // new_app_launch was set when this method began.
                        if(appUpdateData.isDisturbing() || isNewAppLaunch) {
                            SharedPrefsUtils.getInstance().setBoolean("new_app_launch", false);
                            AlertUtils.showDestructive(context, "Update Notice", appUpdateData.getMessage(), R.string.app_update_positive_button, R.string.app_update_negative_button, new AlertUtils.CallBack() {
                                @Override
                                public void onYes() {
                                    // Yes opens the store and then closes the app. No closes the
                                    // app only when force_update is true, and otherwise lets the
                                    // user continue.
                                    contactView.openPlaysrore();
                                    contactView.closeApp();
                                }

                                @Override
                                public void onNo() {
                                    if (appUpdateData.isForceUpdate()) {
                                        contactView.closeApp();
                                    }
                                }
                            });
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void incrementShownCount() {
        // Starts from 0 when no value is stored. For example, a stored 2 becomes 3.
        int count = SharedPrefsUtils.getInstance().getInt("number_of_time_opened_since_last_dialog", 0);
        count += 1;
        SharedPrefsUtils.getInstance().setInt("number_of_time_opened_since_last_dialog", count);
    }

    @Override
    public void unSubscribe() {
        // clear disposes every added subscription, so callbacks from loads still in flight never
        // reach the view. The container can still be used by a later subscribe.
        compositeDisposable.clear();
    }

    private void checkAllCondition() {

        // The list is rebuilt first because it holds copies of the flag values taken when they
        // were added, not live flags.
        allConditions.clear();
        addAllCondition();
        // Returns at the first false flag. The bar is hidden only when all five tracked flags are
        // true.
        for (Boolean cond : allConditions) {
            if (!cond) {
                return;
            }
        }

        contactView.showProgressBar(false);
    }

    private boolean showAppUpdatePrompt() {
        // Returns true only when the stored app_version is above 87. With nothing stored, the
        // default 1 gives false, so the local prompt stays off.
        int appVersion = SharedPrefsUtils.getInstance().getInt("app_version", 1);
        SharedPrefsUtils.getInstance().getInt("number_of_time_opened_since_last_dialog", 2);

        return 87 < appVersion;
    }

    @Override
    public void setIsRefreshing() {
        // Affects only later subscribe and loadmore calls, so it has to be called before subscribe
        // for a refresh to be treated as one.
        isRefresh = true;
    }

    @Override
    public void loadCategoryList(final OnCategoryFinishedListener listener) {
        Disposable disposable = displayRepository.getListCategory()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<List<Category>>>() {
                    @Override
                    public void accept(BaseResponse<List<Category>> listBaseResponse) {
                        // A null response passes an empty list. A non-null response that is not
                        // successful calls no listener at all, so the view keeps its previous
                        // categories.
                        if (listBaseResponse != null) {
                            if (listBaseResponse.isSuccess()) {
                                listener.onCategoryFinished(listBaseResponse.getData());
                            }
                        } else {
                            listener.onCategoryFinished(new ArrayList<Category>());
                        }
                        // Runs on every success path and, below, on the error path, so the
                        // progress bar never waits forever on this section.
                        doneCategoryList();
                    }
                }, new BaseThrowable() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The shared BaseThrowable error handling runs before the section is
                        // marked done.
                        super.accept(throwable);
                        doneCategoryList();
                    }
                });
        compositeDisposable.add(disposable);
    }

    private void doneCategoryList() {
        isCategoryReady = true;
        checkAllCondition();
    }

    private long getCategoryId() {
        // Valid only when isChooseCategoryHasData is true. A null or empty list would throw here.
        return chosenCategory.get(0).getId();
    }

    private boolean isChooseCategoryHasData() {
        return chosenCategory != null && chosenCategory.size() > 0;
    }

    @Override
    public void loadWhatNews(final OnWhatNewsFinishedListener listener) {
        Consumer<BaseResponse<PagedDataModel<NewAndArticle>>> onSuccess = new Consumer<BaseResponse<PagedDataModel<NewAndArticle>>>() {
            @Override
            public void accept(BaseResponse<PagedDataModel<NewAndArticle>> listBaseResponse) {
                // A null response, an unsuccessful response and a response with no data all become
                // an empty list, so the view always gets a list.
                if (listBaseResponse != null && listBaseResponse.isSuccess() && listBaseResponse.getData() != null) {
                    listener.onWhatNewsFinished(listBaseResponse.getData().getData());
                } else {
                    listener.onWhatNewsFinished(new ArrayList<NewAndArticle>());
                }
                doneWhatNew();
            }
        };

        BaseThrowable onError = new BaseThrowable() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                super.accept(throwable);
                doneWhatNew();
            }
        };

        Disposable disposable;
        // With a stored category, the request is narrowed to the first category's id. Otherwise
        // the unfiltered overload is used. Both branches pass 1 and 7.
        if (isChooseCategoryHasData()) {
            disposable = displayRepository.getWhatsNew(getCategoryId(), 1, 7)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(onSuccess, onError);
        } else {
            disposable = displayRepository.getWhatsNew(1, 7)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(onSuccess, onError);
        }

        compositeDisposable.add(disposable);
    }

    private void doneWhatNew() {
        isWhatNewReady = true;
        checkAllCondition();
    }

    public void loadAuthorSpotlight(){
        // Two default-constructed models serve as placeholders so the section has items to lay
        // out.
        List<AuthorSpotlightModel> list = new ArrayList<>();
        list.add(new AuthorSpotlightModel());
        list.add(new AuthorSpotlightModel());
        contactView.showAuhorSpotlightList(list);
    }

    public void loadBookSpotlight(){
        // Six default-constructed placeholders, filled in without any request.
        List<BookSpotlightModel> list = new ArrayList<>();
        list.add(new BookSpotlightModel());
        list.add(new BookSpotlightModel());
        list.add(new BookSpotlightModel());
        list.add(new BookSpotlightModel());
        list.add(new BookSpotlightModel());
        list.add(new BookSpotlightModel());
        contactView.showBookSpotlightList(list);
    }


    @Override
    public void loadTrending(final OnTrendingFinishedListener listener) {
        // Handled the same way as loadWhatNews: any unusable response maps to an empty list, and
        // doneTrending runs on both the success and error paths.
        Consumer<BaseResponse<PagedDataModel<TrendingAndPick>>> onSuccess = new Consumer<BaseResponse<PagedDataModel<TrendingAndPick>>>() {
            @Override
            public void accept(BaseResponse<PagedDataModel<TrendingAndPick>> listBaseResponse) {
                if (listBaseResponse != null && listBaseResponse.isSuccess() && listBaseResponse.getData() != null) {
                    listener.onTrendingFinished(listBaseResponse.getData().getData());
                } else {
                    listener.onTrendingFinished(new ArrayList<TrendingAndPick>());
                }
                doneTrending();
            }
        };
        BaseThrowable onError = new BaseThrowable() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                super.accept(throwable);
                doneTrending();
            }
        };

        Disposable disposable;
        if (isChooseCategoryHasData()) {
            disposable = bookRepository.getTrending(getCategoryId(), 1, 7)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(onSuccess, onError);

        } else {
            disposable = bookRepository.getTrending(1, 7)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(onSuccess, onError);
        }

        compositeDisposable.add(disposable);
    }

    private void doneTrending() {
        isTrendingReady = true;
        checkAllCondition();

        // Once trending finishes, whether it succeeded or failed, a signed-in user whose location
        // is null or empty is asked for it. This happens only if LocalConfigsManager has not yet
        // recorded the request as shown.
        UserManager instance = UserManager.getInstance();
        if (instance.hasLogin() && (instance.getUser().getLocation() == null || instance.getUser().getLocation().isEmpty())
                && !LocalConfigsManager.getINSTANCE().hasShownLocationRequest()) {
            contactView.showLocationRequest(instance.getUser());
        }
    }

    @Override
    public void setLocationRequestShown() {
        // The flag is kept in LocalConfigsManager rather than in this presenter, and doneTrending
        // checks it there.
        LocalConfigsManager.getINSTANCE().setHasShownLocationRequest(true);
    }

    @Override
    public List<CustomAdData> getCustomAdLists() {
        // Parses the custom_ad_lists JSON array into CustomAdData items.
        String customAdListsJson = remoteConfig.getString("custom_ad_lists");
        try {
            // A null string or any exception during parsing gives an empty list instead of
            // propagating.
            if (customAdListsJson != null) {
                return JsonUtils.getInstance().stringToArray(customAdListsJson, CustomAdData[].class);
            }
            return new ArrayList<>();
        } catch (Exception ex) {
            return new ArrayList<>();
        }
    }


    @Override
    public StorePageAdModel getAdsData() {
        // Parses store_page_ad_data with Gson and caches the result in storePageAdModel for
        // loadmore.
        String storeAdDataJson = remoteConfig.getString("store_page_ad_data");
        // A null string keeps the previous value, so the result stays null if nothing has been
        // parsed yet. Gson parse errors are not caught here.
        if (storeAdDataJson != null) {
            storePageAdModel = JsonUtils.getInstance().getGson().fromJson(storeAdDataJson, StorePageAdModel.class);
        }
        return storePageAdModel;
    }

    @Override
    public void loadStaffPick(final OnStaffPickFinishedListener listener) {
        // Staff picks are never narrowed by category. doneStaffPick runs on both the success and
        // error paths.
        Disposable disposable = bookRepository.getStaffPick(1, 7)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<PagedDataModel<TrendingAndPick>>>() {
                    @Override
                    public void accept(BaseResponse<PagedDataModel<TrendingAndPick>> listBaseResponse) {
                        if (listBaseResponse != null && listBaseResponse.isSuccess() && listBaseResponse.getData() != null) {
                            listener.onStaffPickFinished(listBaseResponse.getData().getData());
                        } else {
                            listener.onStaffPickFinished(new ArrayList<TrendingAndPick>());
                        }
                        doneStaffPick();
                    }
                }, new BaseThrowable() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        doneStaffPick();
                    }
                });
        compositeDisposable.add(disposable);
    }

    private void doneStaffPick() {
        isStaffPickReady = true;
        checkAllCondition();
    }

    @Override
    public void loadRecommends(final OnRecommendsFinishedListener listener) {
        // subscribe does not start this load, and its flag is not among the five checkAllCondition
        // tests, so it never holds back the progress bar.
        Consumer<BaseResponse<PagedDataModel<Book>>> onSuccess = new Consumer<BaseResponse<PagedDataModel<Book>>>() {
            @Override
            public void accept(BaseResponse<PagedDataModel<Book>> listBaseResponse) {
                if (listBaseResponse != null && listBaseResponse.isSuccess() && listBaseResponse.getData() != null) {
                    listener.onRecommendsFinished(listBaseResponse.getData().getData());
                } else {
                    listener.onRecommendsFinished(new ArrayList<Book>());
                }
                doneRecommends();
            }
        };
        BaseThrowable onError = new BaseThrowable() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                super.accept(throwable);
                doneRecommends();
            }
        };

        Disposable disposable;
        // Uses the same choice between category and no category as loadWhatNews, with the same 1
        // and 7.
        if (isChooseCategoryHasData()) {
            disposable = bookRepository.getRecommends(getCategoryId(), 1, 7)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(onSuccess, onError);
        } else {
            disposable = bookRepository.getRecommends(1, 7)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(onSuccess, onError);
        }

        compositeDisposable.add(disposable);
    }

    private void doneRecommends() {
        isRecommendsReady = true;
        checkAllCondition();
    }

    @Override
    public void loadBestSelling(final OnBestSellingFinishedListener listener) {
        // Works like loadStaffPick but for best sellers. subscribe does not call it, and
        // checkAllCondition does not test its flag.
        Disposable disposable = bookRepository.getBestSelling(1, 7)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<PagedDataModel<BestSelling>>>() {
                    @Override
                    public void accept(BaseResponse<PagedDataModel<BestSelling>> listBaseResponse) {
                        if (listBaseResponse != null && listBaseResponse.isSuccess() && listBaseResponse.getData() != null) {
                            listener.onBestSellingFinished(listBaseResponse.getData().getData());
                        } else {
                            listener.onBestSellingFinished(new ArrayList<BestSelling>());
                        }
                        doneBestSelling();
                    }
                }, new BaseThrowable() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        doneBestSelling();
                    }
                });
        compositeDisposable.add(disposable);
    }

    private void doneBestSelling() {
        isBestSellingReady = true;
        checkAllCondition();
    }

    @Override
    public void loadArticles(final OnArticlesFinishedListener listener) {
        // Articles are requested without a category, and their flag is also outside
        // checkAllCondition.
        Disposable disposable = displayRepository.getArticles(1, 7)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<PagedDataModel<NewAndArticle>>>() {
                    @Override
                    public void accept(BaseResponse<PagedDataModel<NewAndArticle>> listBaseResponse) {
                        if (listBaseResponse != null && listBaseResponse.isSuccess() && listBaseResponse.getData() != null) {
                            listener.onArticlesFinished(listBaseResponse.getData().getData());
                        } else {
                            listener.onArticlesFinished(new ArrayList<NewAndArticle>());
                        }
                        doneArticles();
                    }
                }, new BaseThrowable() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        doneArticles();
                    }
                });
        compositeDisposable.add(disposable);
    }

    private void doneArticles() {
        isArticlesReady = true;
        checkAllCondition();
    }

    @Override
    public void loadTopBooks(final OnTopBooksFinishedListener listener) {
        // Requests top books between TimeUtils.getOneWeekBeforeDateOnly() and
        // TimeUtils.getCurrentDateOnly(), passing 1 and 10. A new date window is computed on every
        // call.
        Disposable disposable = bookRepository
                .getTopBooks(TimeUtils.getOneWeekBeforeDateOnly(), TimeUtils.getCurrentDateOnly(), 1, 10)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<PagedDataModel<TopBook>>>() {
                    @Override
                    public void accept(BaseResponse<PagedDataModel<TopBook>> listBaseResponse) {
                        if (listBaseResponse != null && listBaseResponse.isSuccess() && listBaseResponse.getData() != null) {
                            listener.onTopBooksFinished(listBaseResponse.getData().getData());
                        } else {
                            listener.onTopBooksFinished(new ArrayList<TopBook>());
                        }
                        doneTopBooks();
                    }
                }, new BaseThrowable() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        // The message is read but not used. The error is already handled by
                        // super.accept.
                        throwable.getMessage();
                        doneTopBooks();
                    }
                });
        compositeDisposable.add(disposable);
    }

    private void doneTopBooks() {
        isTopBooksReady = true;
        checkAllCondition();
    }

    @Override
    public void loadTopAuthors(final OnTopAuthorsFinishedListener listener) {
        // Uses the same date window and sizes as loadTopBooks, but goes through authorRepository.
        // subscribe does not start it.
        Disposable disposable = authorRepository
                .getTopAuthors(TimeUtils.getOneWeekBeforeDateOnly(), TimeUtils.getCurrentDateOnly(), 1, 10)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<PagedDataModel<Author>>>() {
                    @Override
                    public void accept(BaseResponse<PagedDataModel<Author>> listBaseResponse) {
                        if (listBaseResponse != null && listBaseResponse.isSuccess() && listBaseResponse.getData() != null) {
                            listener.onTopAuthorsFinished(listBaseResponse.getData().getData());
                        } else {
                            listener.onTopAuthorsFinished(new ArrayList<Author>());
                        }
                        doneTopAuthors();
                    }
                }, new BaseThrowable() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        doneTopAuthors();
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void loadmore() {
        // The load-more indicator is hidden again on success, on an unusable response and on
        // error.
        contactView.showLoadMoreProgress();
        Disposable disposable = bookRepository.getAuthorTabs()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<List<Tab>>>() {
                    @Override
                    public void accept(BaseResponse<List<Tab>> listBaseResponse) throws Exception {
                        // count is the 1-based number of the tab just processed. printAdTick
                        // chooses which in-between ad unit to use next.
                        int count = 0;
                        int printAdTick = 0;
                        // An unusable response skips building blocks and only hides the progress.
                        if (listBaseResponse != null && listBaseResponse.isSuccess() && listBaseResponse.getData() != null) {
                            List<Block> blocks = new ArrayList<>();
                            List<Tab> collection = listBaseResponse.getData();
                            for (Tab tab : collection) {
                                count += 1;
                                // Each tab becomes one book-detail block titled with the tab name
                                // and keyed by the tab id.
                                Block storyBlock = new Block(tab.getName(), true, "", Block.TypeUI.BOOK_DETAIL, Block.TypeGroup.STORIES_BY);
                                storyBlock.setUniqueIdentifier(tab.getTabId());
                                List<Book> books = new ArrayList<>();
                                int counter = 0;
                                for (Book book : tab.getBooks()) {
                                    // Only the first six books of each tab are examined, and
                                    // filtered adult books are not replaced. For example, a tab
                                    // whose first six books include 2 adult ones shows 4.
                                    if (counter < 6) {
                                        //check adult book
                                        if (!OkadaApp.getShowAdultContentFlag()) {
                                            if (book.getIsAdult() == null) {
                                                books.add(book);
                                            } else if (book.getIsAdult() == 0) {
                                                books.add(book);
                                            }
                                        } else {
                                            books.add(book);
                                        }
                                        counter++;
                                    }
                                }
                                storyBlock.getData()
                                        .addAll(books);
                                blocks.add(storyBlock);
                                // missing or malformed ad config just skips the in-between ad
                                try {
                                    // A null anywhere in this chain throws and is caught below, so
                                    // no in-between ad follows this tab. This happens, for
                                    // example, when storePageAdModel is null before getAdsData or
                                    // inBetweenAds is null before getSortData.
                                    StorePageAdModel.InBetweenAds inBetweenAds = storePageAdModel.getInBetweenAds();
                                    List<StorePageAdModel.AdObject> inBetweenAdObject = inBetweenAds.getData();
                                    int interval = inBetweenAds.getOption().getInterval();
                                    if (inBetweenAds.getOption().isShow()) {
                                        // Uses the ad unit at index printAdTick. Once printAdTick
                                        // runs past the list, the first unit is used and
                                        // printAdTick restarts at 0.
                                        if (inBetweenAdObject.size() > printAdTick) {
                                            HomePresenter.this.inBetweenAds.setAdUnit(inBetweenAdObject.get(printAdTick).getAdUnit());
                                        } else {
                                            HomePresenter.this.inBetweenAds.setAdUnit(inBetweenAdObject.get(0).getAdUnit());
                                            printAdTick = 0;
                                        }
                                        // An ad follows every interval-th tab but never the last
                                        // tab. For example, interval 2 with 5 tabs places ads
                                        // after tabs 2 and 4. A zero interval throws
                                        // ArithmeticException here, which the catch below
                                        // swallows.
                                        if (count % interval == 0 && count != collection.size() && count >= interval) {
                                            blocks.add(HomePresenter.this.inBetweenAds);
                                            printAdTick++;
                                        }
                                    }
                                } catch (Exception ex) {

                                }

                            }
                            try {
                                // The footer is appended only when both the ad model and the
                                // footer block from getSortData exist.
                                if (storePageAdModel != null) {
                                    if (footerAd != null) {
                                        blocks.add(footerAd);
                                    }
                                }
                            } catch (Exception ex){

                            }

                            // Blocks arrive in tab order, with ads interleaved and the footer
                            // last.
                            contactView.showMoreContent(blocks);
                        }
                        contactView.hideLoadMoreProgress();
                    }
                }, new BaseThrowable() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        contactView.hideLoadMoreProgress();
                        // Only a refresh stops the swipe indicator and shows a toast. A plain
                        // load-more failure just hides its progress.
                        if (isRefresh) {
                            contactView.stopSwipeRefresh();
                            ToastUtils.showShortMessage("Could not reload data");
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Returns the multiples of interval up to maxSlot. For example, maxSlot 10 and interval 3 give
     * 3, 6, 9. An interval above maxSlot gives an empty list, and interval 0 throws
     * ArithmeticException at the division.
     */
    private List<Integer> getAvailableAdSlots(int maxSlot, int interval) {
        List<Integer> slots = new ArrayList<>();
        if (interval > maxSlot) {
            return slots;
        }
        int numberOfSlots = maxSlot / interval;
        for (int i = 1; i <= numberOfSlots; i++) {
            slots.add(i * interval);
        }
        return slots;
    }

    private void doneTopAuthors() {
        isTopAuthorsReady = true;
        checkAllCondition();
    }

    @Override
    public List<Block> getSortData() {
        // Builds the home section layout. The order in which blocks are added to the returned list
        // is their order on screen.
        Block category = new Block(ResUtils.getString(R.string.categories), true, "",
                Block.TypeUI.CATEGORIES_SQUARE, Block.TypeGroup.CATEGORY);
        Block whatNew = new Block(ResUtils.getString(R.string.whats_new), true, ResUtils.getString(R.string.whats_new_sub),
                Block.TypeUI.BOOK_DETAIL, Block.TypeGroup.WHATS_NEW);
        Block trending = new Block(ResUtils.getString(R.string.trending), true, ResUtils.getString(R.string.trending_sub),
                Block.TypeUI.BOOK_DETAIL, Block.TypeGroup.TRENDING);
        Block staffPick = new Block(ResUtils.getString(R.string.featured), true, ResUtils.getString(R.string.featured),
                Block.TypeUI.BOOK_DETAIL, Block.TypeGroup.STAFF_PICK);
        Block authorSpotlight = new Block(ResUtils.getString(R.string.authorSpotlight), true, "",
                Block.TypeUI.AUTHOR_SPOTLIGHT, Block.TypeGroup.AUTHOR_SPOTLIGHT);
        Block bookSpotlight = new Block(ResUtils.getString(R.string.bookSpotlight), true, "",
                Block.TypeUI.BOOK_SPOTLIGHT, Block.TypeGroup.BOOK_SPOTLIGHT);
        Block topBooks = new Block(ResUtils.getString(R.string.top_books), false, "Our most popular books based on sales.",
                Block.TypeUI.BOOK_SIMPLE, Block.TypeGroup.TOP_BOOK);
        // The ad blocks are kept in fields so loadmore can reuse inBetweenAds and footerAd.
        // Calling this method again replaces them with new objects.
        inBetweenAds = new Block(ResUtils.getString(R.string.top_authors), false, "", Block.TypeUI.IN_BETWEEN_ADS, Block.TypeGroup.IN_BETWEEN_ADS);
        leaderboardAd = new Block("leaderboard", false, "", Block.TypeUI.LEADER_BOARD_AD, Block.TypeGroup.LEADER_BOARD_AD);
        footerAd = new Block("footerAds", false, "", Block.TypeUI.FOOTER_AD, Block.TypeGroup.FOOTER_AD);
        Block authors = new Block(ResUtils.getString(R.string.top_authors), false, "",
                Block.TypeUI.AUTHORS, Block.TypeGroup.TOP_AUTHOR);
        customAds = new Block("", false, "", Block.TypeUI.CUSTOM_ADS, Block.TypeGroup.CUSTOM_ADS);
        List<Block> list = new ArrayList<>();

        // inBetweenAds and footerAd are not placed in this list; loadmore inserts them later.
        list.add(customAds);
        list.add(leaderboardAd);
        list.add(category);
        list.add(staffPick);
        list.add(authorSpotlight);
        list.add(trending);
        list.add(bookSpotlight);
        list.add(topBooks);
        list.add(whatNew);
        return list;
    }

    /**
     * map result category to view
     *
     * @param result list category
     */
    @Override
    public void onCategoryFinished(List<Category> result) {
        // Unlike the book sections, categories are shown without adult filtering.
        contactView.showCategoryList(result);
        // Hides the progress bar as soon as this one section arrives, whatever the readiness flags
        // say.
        contactView.showProgressBar(false);
    }

    /**
     * map result whatnew to view
     *
     * @param result list whatnew
     */
    @Override
    public void onWhatNewsFinished(List<NewAndArticle> result) {
        // filterAdultBook runs only when adult content is off. If it throws TypeCastException, the
        // error is printed and the unfiltered list is shown.
        if (!OkadaApp.getShowAdultContentFlag()) {
            try {
                result = BookManager.filterAdultBook(result);
            } catch (TypeCastException e) {
                e.printStackTrace();
            }
        }
        contactView.showWhatNewsList(result);
        // As in onCategoryFinished, the first section to arrive hides the progress bar.
        contactView.showProgressBar(false);
    }

    /**
     * map result trending to view
     *
     * @param result list trending
     */
    @Override
    public void onTrendingFinished(List<TrendingAndPick> result) {
        // Follows the same filter-then-show path as onWhatNewsFinished.
        if (!OkadaApp.getShowAdultContentFlag()) {
            try {
                result = BookManager.filterAdultBook(result);
            } catch (TypeCastException e) {
                e.printStackTrace();
            }
        }
        contactView.showTrendingList(result);
        contactView.showProgressBar(false);
    }

    /**
     * map result staffpick to view
     *
     * @param result list staffpick
     */
    @Override
    public void onStaffPickFinished(List<TrendingAndPick> result) {
        // Staff picks go through the same adult filter before being shown.
        if (!OkadaApp.getShowAdultContentFlag()) {
            try {
                result = BookManager.filterAdultBook(result);
            } catch (TypeCastException e) {
                e.printStackTrace();
            }
        }
        contactView.showStaffPickList(result);
        contactView.showProgressBar(false);
    }

    /**
     * map result recommends to view
     *
     * @param result list recommends
     */
    @Override
    public void onRecommendsFinished(List<Book> result) {
        // Recommended books use the same filter and fall back to the unfiltered list on a cast
        // error.
        if (!OkadaApp.getShowAdultContentFlag()) {
            try {
                result = BookManager.filterAdultBook(result);
            } catch (TypeCastException e) {
                e.printStackTrace();
            }
        }
        contactView.showRecommendsList(result);
        contactView.showProgressBar(false);
    }

    /**
     * map result bestSelling to view
     *
     * @param result list BestSelling
     */
    @Override
    public void onBestSellingFinished(List<BestSelling> result) {
        // Best sellers are filtered the same way before being shown.
        if (!OkadaApp.getShowAdultContentFlag()) {
            try {
                result = BookManager.filterAdultBook(result);
            } catch (TypeCastException e) {
                e.printStackTrace();
            }
        }
        contactView.showBestSellingList(result);
        contactView.showProgressBar(false);
    }

    @Override
    public void onArticlesFinished(List<NewAndArticle> result) {
        // Articles pass through the same adult filter as the book sections.
        if (!OkadaApp.getShowAdultContentFlag()) {
            try {
                result = BookManager.filterAdultBook(result);
            } catch (TypeCastException e) {
                e.printStackTrace();
            }
        }
        contactView.showArticlesList(result);
        contactView.showProgressBar(false);
    }

    /**
     * map result Top Books to view
     *
     * @param result list Top Books
     */
    @Override
    public void onTopBooksFinished(List<TopBook> result) {
        // Top books are filtered the same way, and a cast error leaves the list unfiltered.
        if (!OkadaApp.getShowAdultContentFlag()) {
            try {
                result = BookManager.filterAdultBook(result);
            } catch (TypeCastException e) {
                e.printStackTrace();
            }
        }
        contactView.showTopBooksList(result);
        contactView.showProgressBar(false);
    }

    /**
     * map result Top Author to view
     *
     * @param result list Top Author
     */
    @Override
    public void onTopAuthorsFinished(List<Author> result) {
        // Authors are shown as received, with no adult filter.
        contactView.showTopAuthorList(result);
        contactView.showProgressBar(false);
    }
}
