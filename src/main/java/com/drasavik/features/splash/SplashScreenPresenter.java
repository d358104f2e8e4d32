/*
 * Drives the splash screen. It starts a fixed-delay timer and fetches Firebase Remote Config, and
 * only after that fetch ends, successfully or not, does it start three parallel loads: the current
 * account (with a session login from a stored old session when needed), the category list and the
 * app configuration. Each async callback sets a readiness flag and calls startRedirecting, which
 * navigates once the timer, account and configuration flags are all set. The FIRST_TIME preference
 * and whether an account was found decide the target screen. Rx work runs on the provider's io
 * scheduler, and its results are observed on the ui scheduler.
 */
package com.drasavik.features.splash;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.drasavik.R;
import com.drasavik.commons.Analytics.MixPanel.MixpanelHelper;
import com.drasavik.commons.manager.UserManager;
import com.drasavik.commons.utils.JsonUtils;
import com.drasavik.commons.utils.SharedPrefsUtils;
import com.drasavik.commons.utils.schedulers.BaseSchedulerProvider;
import com.drasavik.data.AccountRepository;
import com.drasavik.data.AppConfigContract;
import com.drasavik.data.DisplayContract;
import com.drasavik.data.dao.AppDatabase;
import com.drasavik.data.datamodels.Account;
import com.drasavik.data.datamodels.Category;
import com.drasavik.data.sources.Configs.LocalConfigsManager;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.features.home.HomeContract;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

/**
 * Also acts as its own category listener: startMainload passes this to loadCategoryList, so
 * fetched categories arrive in onCategoryFinished.
 */
public class SplashScreenPresenter implements SplashScreenContract.Presenter, HomeContract.Presenter.OnCategoryFinishedListener {

    /**
     * Holds the account that decides between the login screen and the main app. It is set from
     * UserManager or from a successful session login, and reset to null when that login fails.
     */
    private Account currentAccount = null;
    /**
     * Minimum time the splash stays up, in milliseconds. With 2000, the redirect cannot happen
     * before two seconds even if every load finishes first. It is public, static and not final, so
     * a change made elsewhere affects later display calls.
     */
    public static int SPLASH_SCREEN_DELAY = 2000;
    private SplashScreenContract.View view;
    private Context context;
    /**
     * Each flag is set by one async path and none is ever reset, so a presenter instance gates
     * only one launch.
     */
    private boolean isAccountReady = false;
    private boolean isTimerReady = false;
    private boolean isCategoryReady = false;
    private boolean isConfigurationReady = false;
    /**
     * Set just before navigating, so the several callbacks that call startRedirecting cannot open
     * a second screen.
     */
    private boolean isRedirected = false;

    @NonNull
    private DisplayContract displayRepository;
    private AppConfigContract appRepository;
    private final AccountRepository accountRepository;

    @NonNull
    BaseSchedulerProvider schedulerProvider;

    /**
     * Collects the account, category and configuration subscriptions so that unSubscribe can
     * dispose them together.
     */
    @NonNull
    private CompositeDisposable compositeDisposable;

    String BASE_URL = "base_url";
    /**
     * Assigned in subscribe, and getFirebaseConfig reads it, so the setup in subscribe must run
     * first.
     */
    FirebaseRemoteConfig remoteConfig;

    /**
     * Only stores collaborators; no timer or request starts until start or subscribe is called.
     */
    public SplashScreenPresenter(SplashScreenContract.View view, Context context, @NonNull DisplayContract displayRepository,
                                 @NonNull AccountRepository accountRepository, @NonNull AppConfigContract appRepository, @NonNull BaseSchedulerProvider schedulerProvider) {
        this.view = view;
        this.context = context;
        this.displayRepository = displayRepository;
        this.appRepository = appRepository;
        this.accountRepository = accountRepository;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void start() {
        subscribe();
    }

    @Override
    public void subscribe() {
        SharedPrefsUtils.getInstance().setBoolean("new_app_launch", true);
        // The timer starts before the config fetch, so the delay runs alongside the network work
        // rather than after it.
        display();

        // Get Remote Config instance.
        remoteConfig = FirebaseRemoteConfig.getInstance();

        // Developer mode is off here, so getFirebaseConfig keeps the cache_expiration value rather
        // than taking the zero branch.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        remoteConfig.setConfigSettings(configSettings);

        // Set default Remote Config parameter values.
        remoteConfig.setDefaults(R.xml.remote_config_defaults);

        // The account, category and configuration loads all wait until this fetch completes.
        getFirebaseConfig();
    }

    @Override
    public void unSubscribe() {
        // Disposes pending Rx requests, after which their callbacks no longer set flags or
        // redirect.
        compositeDisposable.clear();
    }

    @Override
    public void goToIntro() {
        view.startOnBoarding();
    }

    @Override
    public void goToMainApp() {
        view.startStarter();
    }

    @Override
    public void goToLogin() {
        view.startSignInSignUp();
    }

    @Override
    public void display() {
        // A Handler built without a Looper binds to the calling thread's looper, so display must
        // run on a thread that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isTimerReady = true;
                startRedirecting();
            }
        }, SPLASH_SCREEN_DELAY);
    }


    @Override
    public void finish() {

    }

    private void getFirebaseConfig() {
        // Read from the active or default values, so the first launch uses the value from
        // remote_config_defaults.
        long cacheExpiration = remoteConfig.getLong("cache_expiration");

        if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            // In developer mode, cacheExpiration is set to 0, so each fetch will
            // retrieve values from the service.
            cacheExpiration = 0;
        }

        //MIXPANEL
        MixpanelHelper mixpanelHelper = new MixpanelHelper();
        mixpanelHelper.trackFetchRemoteConfig();

        // Values older than cacheExpiration seconds are fetched from the Remote Config
        // service rather than taken from the cache.
        remoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // On failure nothing is activated, and the previously active or default
                        // values stay in effect.
                        if (task.isSuccessful()) {


                            new MixpanelHelper().setTrackFetchRemoteConfig("success");

                            // After config data is successfully fetched, it must be activated before newly fetched
                            // values are returned.
                            remoteConfig.activateFetched();
                        } else {

                            new MixpanelHelper().setTrackFetchRemoteConfig("failed");

                        }
                        // Called in both branches, so a failed fetch still lets the splash move
                        // on.
                        startMainload();
                    }
                });
    }


    /**
     * The three loads run concurrently. Their completion order does not matter, because each one
     * re-checks the gate when it finishes.
     */
    private void startMainload() {
        getCurrentAccount();
        loadCategoryList(this);
        getAppConfigurations();
    }

    @Override
    public void getCurrentAccount() {
        this.currentAccount = UserManager.getInstance().getAccount();
        String oldSession = checkIfOldAppHasLoggedInUser();
        // The login is skipped when an account is already in memory or the stored session is null
        // or empty. Only a non-empty old session with no current account triggers sessionlogin.
        if (this.currentAccount != null || oldSession == null || oldSession.equalsIgnoreCase("")) {
            isAccountReady = true;
            startRedirecting();
        } else {
            //smooth login with the session stored by the old app
            new MixpanelHelper().trackUserSmoothLogin(oldSession);

            // The network login runs on io and delivers to ui. Both the success and error paths
            // mark the account ready, so a finished request, whatever its outcome, lets the gate
            // proceed.
            Disposable disposable = accountRepository.sessionlogin(oldSession)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(new Consumer<BaseResponse<Account>>() {
                        @Override
                        public void accept(BaseResponse<Account> accountBaseResponse) throws Exception {
                            UserManager.getInstance().setAccount(accountBaseResponse.getData());
                            currentAccount = accountBaseResponse.getData();

                            isAccountReady = true;
                            // Clear the old session so the smooth login is not repeated
                            SharedPrefsUtils.getInstance().setString("session", "");

                            //MIXPANEL ANALYTICS
                            new MixpanelHelper().setSmoothLoginStatus("success", "");

                            startRedirecting();

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A failed session login leaves no account, so startRedirecting sends
                            // the user to login, or to onboarding on the first launch.
                            currentAccount = null;
                            isAccountReady = true;

                            //MIXPANEL ANALYTICS
                            new MixpanelHelper().setSmoothLoginStatus("failed", throwable.toString());

                            startRedirecting();
                        }
                    });
            // Registered so that unSubscribe can cancel the login while it is still running.
            compositeDisposable.add(disposable);


        }

    }

    private String checkIfOldAppHasLoggedInUser() {
        return SharedPrefsUtils.getInstance().getString("session");
    }

    private void startRedirecting() {

        // Example: the timer fires at 2000 ms while the configuration request is still running, so
        // this call does nothing. When the configuration callback later sets its flag and calls
        // here again, all three conditions hold and navigation happens once.
        if (!isRedirected && isAccountReady && isTimerReady && isConfigurationReady) {
            isRedirected = true;
            // FIRST_TIME defaults to true when missing, so a fresh install goes to onboarding
            // whatever the account state. Otherwise the account decides between login and the main
            // app.
            if (SharedPrefsUtils.getInstance().getBoolean("FIRST_TIME", true))
                goToIntro();
            else {
                if (currentAccount == null)
                    goToLogin();
                else goToMainApp();
            }

            // The splash view is finished after the next screen is started, whichever branch ran.
            view.finishView();

        }
    }

    /**
     * Categories reach the given listener only when the response reports success. A response with
     * isSuccess false neither calls the listener nor sets the category flag.
     */
    public void loadCategoryList(HomeContract.Presenter.OnCategoryFinishedListener listener) {
        Disposable disposable = displayRepository.getListCategory()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<List<Category>>>() {
                    @Override
                    public void accept(BaseResponse<List<Category>> listBaseResponse) throws Exception {
                        if (listBaseResponse.isSuccess()) {
                            listener.onCategoryFinished(listBaseResponse.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // For HTTP errors the error body is parsed into a BaseResponse. Any
                        // exception while reading or parsing is caught and printed, so the flag
                        // below is still set.
                        if (throwable instanceof HttpException) {
                            BaseResponse response = null;
                            String errorStr = null;
                            ResponseBody body = ((HttpException) throwable).response().errorBody();
                            if (body != null)
                                try {
                                    errorStr = body.string();
                                    response = JsonUtils.getInstance().getGson().fromJson(errorStr, BaseResponse.class);
                                    if (response.isSuccess()) {

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                        } else {
                            throwable.printStackTrace();
                            Log.d("CHECKING", "ERROR!");
                        }
                        // Every error path, HTTP or not, ends here: it marks the category load as
                        // done and re-checks the redirect gate.
                        isCategoryReady = true;
                        startRedirecting();
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void getAppConfigurations() {
        // Added straight to the composite, like the other requests, so unSubscribe disposes it.
        compositeDisposable.add(
                appRepository.getAppConfig()
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object appConfig) throws Exception {
                                // A null config leaves the stored configs untouched. Otherwise the
                                // object is serialized to JSON with Gson and handed to
                                // LocalConfigsManager.
                                if (appConfig != null) {
                                    LocalConfigsManager.getINSTANCE().setConFigs(new Gson().toJson(appConfig));
                                }
                                // Configuration counts as ready whether or not a value was stored,
                                // and the error path below does the same, so a failed config
                                // request does not hold back the redirect.
                                isConfigurationReady = true;
                                startRedirecting();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                isConfigurationReady = true;
                                startRedirecting();
                            }
                        })
        );
    }

    @Override
    public void onCategoryFinished(List<Category> categoryList) {

        // Each category is tagged with -2 before saving. The objects are changed in place in the
        // list that was passed in.
        for (Category category : categoryList) {
            category.setBelongToUser(-2L);
        }

        // The insert runs on the io scheduler, so the database write stays off the ui thread. Its
        // completion is observed on ui before the flag is set.
        Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                AppDatabase.getInstance().categoryDao().insertAll(categoryList);
            }
        })
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())

                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        // Set only after the insert completes, so the categories are already in
                        // the database when this path re-checks the gate.
                        isCategoryReady = true;
                        startRedirecting();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An insert failure is only printed and logged, and the category flag
                        // stays unset.
                        e.printStackTrace();
                        Log.d("CHECKINGG", "ERROR ON onCategoryFinished " + e.getMessage());
                    }
                });
    }
}
