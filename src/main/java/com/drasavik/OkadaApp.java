/*
 * Application entry point that sets up crash reporting, push notifications, fonts, downloads,
 * payment SDKs, analytics, ads and a disk cache when the process starts, then exposes shared
 * services through a static singleton. onCreate must run first, because it assigns the instance,
 * the random seed and the Stripe object that the static and instance getters return. It also
 * starts a connectivity stream that turns network state changes into NetworkStateEvent posts on
 * the EventBus. Because it registers itself on the EventBus, its subscriber methods turn reading
 * events from the UI into fire-and-forget API calls for chapter tracking and the reading list.
 */
package com.drasavik;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.preference.PreferenceManager;
import android.util.Log;

import co.paystack.android.PaystackSdk;

import com.anupcowkur.reservoir.Reservoir;
import com.bugsnag.android.Bugsnag;
import com.bugsnag.android.Configuration;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.foobnix.pdf.search.activity.msg.UpdateChapterEvent;
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.drasavik.commons.Analytics.MixPanel.MixpanelHelper;
import com.drasavik.commons.bases.BaseThrowable;
import com.drasavik.commons.constants.Constants;
import com.drasavik.commons.eventbus.StartReadingEvent;
import com.drasavik.commons.manager.DownloadManager;
import com.drasavik.commons.utils.ContextHelper;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.utils.TypeFaceUtils;
import com.drasavik.commons.utils.schedulers.SchedulerProvider;
import com.drasavik.data.dao.AppDatabase;
import com.drasavik.data.datamodels.ChapterTrack;
import com.drasavik.data.sources.remote.ApiManager;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelBooks;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelTracking;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.features.onesignalpushnoti.NotificationOpenedHandler;
import com.drasavik.features.onesignalpushnoti.NotificationRecievedHandler;
import com.drasavik.features.starter.domain.events.NetworkStateEvent;
import com.onesignal.OneSignal;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.Stripe;

import io.fabric.sdk.android.Fabric;
import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;

import org.ebookdroid.LirbiApp;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OkadaApp extends LirbiApp {




    private static GoogleAnalytics sAnalytics;
    private static Tracker sTracker;

    private static OkadaApp instance;
    /**
     * Null until initStripe runs in onCreate; getStripe returns whatever is here.
     */
    Stripe stripe;
    /**
     * Six-digit random number chosen once per process in onCreate and readable from anywhere
     * through getSeedData.
     */
    private static int seedData;


    private Tracker mTracker;
    /**
     * Holds the connectivity subscription created by initReactiveNetwork, which runs for the life
     * of the process.
     */
    Disposable observeNetwork;

    private int generateSeed() {
        // Math.random gives [0, 1), so the product is 0 to 899999 after the cast and the sum
        // 100000 to 999999; for example 0.5 gives 450000 + 100000 = 550000.
        return (int) (Math.random() * 900000.0D) + 100000;
    }

    public static int getSeedData() {
        return seedData;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Bugsnag is set up before the rest of initialisation so exceptions thrown by the later
        // steps can be reported.
        setUpBugsnag();

        seedData = generateSeed();

        Fabric.with(this, new Crashlytics.Builder().core(new CrashlyticsCore.Builder().disabled(false).build()).build());


        // The singleton is assigned before ContextHelper and the database are initialised, since
        // AppDatabase is given this instance.
        instance = this;
        ContextHelper.init(this);
        AppDatabase.getAppDatabase(instance);

        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .setNotificationOpenedHandler(new NotificationOpenedHandler(this))
                .setNotificationReceivedHandler(new NotificationRecievedHandler())
                .init();


        setViewPumpFontInjector();

        DownloadManager.init(this);

        PaystackSdk.initialize(getApplicationContext());
        initStripe(getResources().getString(R.string.stripe_api_key));
        initReactiveNetwork();
        // Registration makes onChapterUpdate and onStartReading receive their events; without it
        // those posts would reach no handler here.
        EventBus.getDefault().register(this);

        sAnalytics = GoogleAnalytics.getInstance(this);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);


            MobileAds.initialize(this,"YOUR_ADMOB_APP_ID");

            try {
                // The second argument is the cache size in bytes; if setup fails the error is only
                // printed and startup carries on without the cache.
                Reservoir.init(this, 150000 );
            } catch (IOException e) {
                e.printStackTrace();
            }

    }

    private void setUpBugsnag() {
        Configuration config = new Configuration(getResources().getString(R.string.bugsnag_api_key));
        // Timeouts and unknown-host errors from ordinary network loss are not sent as reports.
        config.setIgnoreClasses(new String[]{
                "java.net.UnknownHostException",
                "java.net.SocketTimeoutException"
        });
        Bugsnag.init(this, config);
    }

    private void initStripe(String apiKey) {
        // Uses the inherited context field, so this must run after super.onCreate has prepared it.
        stripe = new Stripe(context, apiKey);
        PaymentConfiguration.init(apiKey);

    }


    public FirebaseRemoteConfig getFirebaseConfigCached() {

        // Returns the shared instance with whatever values are already active, without starting a
        // fetch.
        return FirebaseRemoteConfig.getInstance();
    }

    public FirebaseRemoteConfig getFirebaseConfig() {

        FirebaseRemoteConfig remoteConfig  = FirebaseRemoteConfig.getInstance();
        // The expiry in seconds comes from the currently active config, so a new value only
        // affects fetches after it has been activated.
        long cacheExpiration = remoteConfig.getLong("cache_expiration");

        if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            // In developer mode an expiry of zero makes every fetch go to the server instead of
            // using cached values.
            cacheExpiration = 0;
        }


        MixpanelHelper.trackFetchRemoteConfig();
        // The fetch is asynchronous: the method returns the instance at once, and fetched values
        // replace active ones only when activateFetched runs on success, so callers may still read
        // the old values.
        remoteConfig.fetch(cacheExpiration).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if(task.isSuccessful()){
                    MixpanelHelper.setTrackFetchRemoteConfig("success");
                    remoteConfig.activateFetched();
                }else{
                    MixpanelHelper.setTrackFetchRemoteConfig("failed");
                }
            }
        });

        return remoteConfig;
    }

    /**
     * Synchronized so that concurrent first calls create only one tracker; later calls return the
     * cached one.
     */
    synchronized public Tracker getDefaultTracker() {


        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return mTracker;

    }

    public SharedPreferences getPreferences() {

        // A private preferences file named after the package, separate from the default
        // preferences read by getShowAdultContentFlag.
        return getSharedPreferences(getPackageName(), MODE_PRIVATE);
    }





    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The column count is read again from resources because the integer can differ between
        // configurations, for example between orientations.
        Constants.CATEGORY_COLUMN_SPAN = ResUtils.getInt(R.integer.gridview_numcolumn);
        TypeFaceUtils.overrideFont(getApplicationContext(), "SERIF", "fonts/opensans_regular.ttf");
    }

    public static OkadaApp getInstance() {
        return instance;
    }


    public static boolean getShowAdultContentFlag(){
        // Static, so it reads through the inherited context rather than an instance; returns false
        // when the key has never been stored.
        SharedPreferences sharedPref = PreferenceManager
                .getDefaultSharedPreferences(context);
        return sharedPref.getBoolean("adult_content",false);
    }


    private void setViewPumpFontInjector() {

        // Every inflated view gets the default font unless it sets the fontPath attribute.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/roboto_regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()
                ))
                .build());
    }


    public Stripe getStripe() {
        return stripe;
    }

    public boolean isNetworkAvailable() {
        boolean isConnected;
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        // Returns false when the service is missing or no network is active; a network that is
        // still connecting counts as available.
        if(connectivityManager!=null){
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        }else{
            isConnected =false;
        }
        return isConnected;
    }

    private void initReactiveNetwork() {

        // Connectivity is watched on the io scheduler and handled on the ui scheduler, so the
        // events below are posted from the main thread.
        observeNetwork = ReactiveNetwork
                .observeNetworkConnectivity(context)
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Consumer<Connectivity>() {
                    @Override
                    public void accept(Connectivity connectivity) throws Exception {
                        if(connectivity.getState()== NetworkInfo.State.CONNECTED) {
                            String message = "true";
                            Log.d("initReactiveNetwork","Connectivity: " + message);
                            // On CONNECTED the event carries isAvailable, which may still be
                            // false; other states such as CONNECTING post nothing.
                            EventBus.getDefault().post(new NetworkStateEvent(connectivity.isAvailable()));
                        }
                        else if(connectivity.getState()== NetworkInfo.State.DISCONNECTED) {
                            EventBus.getDefault().post(new NetworkStateEvent(false));
                            String message = "false";
                            Log.d("initReactiveNetwork","Connectivity: "+message);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error ends the stream, so no further NetworkStateEvents are posted
                        // after it.
                        throwable.printStackTrace();
                    }
                });

    }

    /**
     * Runs on the main thread for each posted UpdateChapterEvent; sends the chapter id for the
     * book to the tracking endpoint, and the outcome is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("RxLeakedSubscription")
    public void onChapterUpdate(UpdateChapterEvent updateChapterEvent) {


        ApiManager.getInstance()
                .getApiBooksManager()
                .trackReading(updateChapterEvent.getBookId(),new ApiModelTracking(updateChapterEvent.getId()))
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Consumer<BaseResponse<ChapterTrack>>() {
                    @Override
                    public void accept(BaseResponse<ChapterTrack> chapterTrackBaseResponse) throws Exception {
                        if(chapterTrackBaseResponse.isSuccess()){

                            Log.d("CHECKINGG","TRACKING "+updateChapterEvent.getId()+" completed for book: "+updateChapterEvent.getBookId());
                        }else{
                            Log.d("CHECKINGG","TRACKING "+updateChapterEvent.getId()+" FAILED for book: "+updateChapterEvent.getBookId());
                        }
                    }
                }, new BaseThrowable() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        // The base handler processes the error before the failure is logged with
                        // its message.
                        super.accept(error);
                        Log.d("CHECKINGG","TRACKING "+updateChapterEvent.getId()+" FAILED for book: "+updateChapterEvent.getBookId()+"  "+error.getMessage());


                    }
                });


    }


    /**
     * Adds the book to the user's reading list when reading starts; the id from getBookIdAlone is
     * sent as a string, the success response is ignored, and errors go only to the base handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("RxLeakedSubscription")
    public void onStartReading(StartReadingEvent startReadingEvent) {


        ApiManager.getInstance().getApiUsersManager()
                .addToReadingList(new ApiModelBooks(String.valueOf(startReadingEvent.getBookIdAlone())))
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {

                    }
                }, new BaseThrowable() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        super.accept(error);

                    }
                });

    }

}
