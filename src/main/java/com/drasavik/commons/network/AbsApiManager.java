/*
 * Builds Retrofit instances for subclasses, which reach the web service through the protected
 * getters. Clients from getHeadersInjectedHTTPClient share one 10 MiB response cache and get
 * 30-second timeouts, basic logging and an interceptor that posts OnTimeOut and retries once;
 * unless skipCaching is set they also rewrite Cache-Control so responses are reused for two
 * minutes online and up to 28 days offline. The default Retrofit is built once and reused, while
 * skip-cache and upload variants are rebuilt per call. The base URL comes from remote config key
 * base_url when it contains https, otherwise from Constants.API.ENDPOINT.
 */
package com.drasavik.commons.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.drasavik.OkadaApp;
import com.drasavik.commons.constants.Constants;
import com.drasavik.commons.eventbus.OnTimeOut;
import com.drasavik.commons.utils.JsonUtils;
import com.drasavik.data.interceptor.FakeInterceptor;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class AbsApiManager {


    public abstract String getTokenHeader();
    public abstract String getAppPlatform();
    public abstract String getAppVersion();
    public abstract int getSessionSeed();
    private OkHttpClient okHttpClient;
    protected String prefixBase64 = "data:image/jpeg;base64,";
    private Retrofit retrofit;
    private Retrofit fakeRetrofit;
    private static Cache cache;

    /**
     * Set by each getRetrofitInstance call and read later by getHeadersInjectedHTTPClient, so the
     * last value also decides whether getRetrofitUpload's client gets the cache-header
     * interceptors.
     */
    private boolean skipCaching = false;

    private int TIME_OUT = 30;


    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, shared by every client through the single static cache.
     */
    private static int cacheSize = 10 * 1024 * 1024;
    // max-age in seconds for cached responses while online
    private int maxAge = 120;
    // max-stale in seconds (28 days) for cached responses while offline
    private int maxStale = 28 * 24 * 60 * 60;

    protected Retrofit getRetrofitInstance() {
        return getRetrofitInstance(false);
    }

    /**
     * With skipCaching a new Retrofit is returned each call; otherwise the first Retrofit built is
     * kept and returned on later calls.
     */
    protected Retrofit getRetrofitInstance(boolean skipCaching) {
        this.skipCaching = skipCaching;
        initializeSSLContext(OkadaApp.context);
        OkHttpClient injectedOkHttpClient = getHeadersInjectedHTTPClient(null);

        if (skipCaching) {
            return buildRetrofit(injectedOkHttpClient);
        }
        if (retrofit == null) {
            retrofit = buildRetrofit(injectedOkHttpClient);
        }
        return retrofit;
    }

    private void initializeSSLContext(Context context) {
        try {
            SSLContext.getInstance("TLSv1.2");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        try {
            // Updates the security provider through Google Play services; either failure is only
            // printed, so requests go on with the device's existing provider.
            ProviderInstaller.installIfNeeded(context.getApplicationContext());
        } catch (GooglePlayServicesRepairableException e) {
            // Indicates that Google Play services is out of date, disabled, etc.
            e.printStackTrace();

        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
            // Indicates a non-recoverable error; the ProviderInstaller is not able
            // to install an up-to-date Provider.
        }
    }

    /**
     * The fake client has only FakeInterceptor: no cache, logging, timeouts or timeout retry; it
     * is built once, and this call resets skipCaching to false for later builds.
     */
    protected Retrofit getFakeRetrofitInstance() {
        this.skipCaching = false;
        initializeSSLContext(OkadaApp.getContext());
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new FakeInterceptor())
                .build();
        if (fakeRetrofit == null) {
            fakeRetrofit = buildRetrofit(client);
        }
        return fakeRetrofit;
    }

    /**
     * Rebuilt per call because each upload has its own listener, whose progress interceptor is
     * added to the client.
     */
    protected Retrofit getRetrofitUpload(UploadListener uploadListener) {
        initializeSSLContext(OkadaApp.context);
        OkHttpClient okHttpClient = getHeadersInjectedHTTPClient(uploadListener);
        return buildRetrofit(okHttpClient);
    }

    /**
     * The base URL is resolved at build time, so the cached default and fake Retrofits keep
     * whatever URL remote config gave when first built.
     */
    private Retrofit buildRetrofit(OkHttpClient client) {
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(JsonUtils.getInstance().getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(getApplicationWebserviceURL())
                .client(client)
                .build();
    }

    /**
     * Synchronized lazy init so concurrent first builds create one Cache in the app cache dir's
     * OKHttpCache folder, which every client then shares.
     */
    private static synchronized Cache injectedCache() {
        if (cache == null) {
            File cacheDir = new File(OkadaApp.getInstance().getCacheDir().getAbsolutePath(), "OKHttpCache");
            cache = new Cache(cacheDir, cacheSize);
        }
        return cache;
    }

    /**
     * Uses Retrofit's default client, so none of the interceptors, timeouts or cache set up here
     * apply.
     */
    protected Retrofit getRetrofitNoLog() {
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(JsonUtils.getInstance().getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(getApplicationWebserviceURL())
                .build();
    }


    /**
     * Application interceptors run in the order added: offline cache header, logging, upload
     * progress, then the timeout retry; the network interceptor rewrites responses before they are
     * cached.
     */
    private OkHttpClient getHeadersInjectedHTTPClient(UploadListener uploadListener) {
        initializeSSLContext(OkadaApp.context);
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        if (!skipCaching) {
            httpBuilder = injectRequestHeadersBuilder(httpBuilder);
        }
        httpBuilder = injectLoggingBuilder(httpBuilder);
        if (uploadListener != null) {
            httpBuilder = injectUploadBuilder(httpBuilder, uploadListener);
        }

        httpBuilder.readTimeout(TIME_OUT, TimeUnit.SECONDS);
        httpBuilder.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
        httpBuilder.cache(injectedCache());

        httpBuilder.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                return onOnIntercept(chain);
            }
        });

        return httpBuilder.build();
    }

    /**
     * A timeout first posts OnTimeOut for subscribers; a second timeout from the retried proceed
     * propagates to the caller.
     */
    private Response onOnIntercept(Interceptor.Chain chain) throws IOException {
        try {
            return chain.proceed(chain.request());

        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            EventBus.getDefault().post(new OnTimeOut());
            // retry the request once after a timeout
            return chain.proceed(chain.request());
        }
    }

    private OkHttpClient.Builder injectRequestHeadersBuilder(OkHttpClient.Builder httpBuilder) {
        httpBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(@NonNull Chain chain) throws IOException {
                Request request = chain.request();
                // Offline, the request is forced to only-if-cached with max-stale 28*24*60*60 =
                // 2,419,200 s, so OkHttp answers from cache or returns 504 without using the
                // network.
                if (!OkadaApp.getInstance().isNetworkAvailable()) {
                    request = request.newBuilder()
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                            .build();
                }
                return chain.proceed(request);
            }
        });
        httpBuilder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(@NonNull Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                // Runs only for responses fetched from the network; overriding the server's
                // Cache-Control lets the cache serve them for 120 s without a new request while
                // online.
                if (OkadaApp.getInstance().isNetworkAvailable()) {
                    return originalResponse.newBuilder()
                            .header("Cache-Control", "public, max-age=" + maxAge)
                            .build();
                } else {
                    return originalResponse.newBuilder()
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                            .build();
                }
            }
        });
        return httpBuilder;
    }

    private OkHttpClient.Builder injectUploadBuilder(OkHttpClient.Builder httpBuilder, UploadListener uploadListener) {
        httpBuilder.addInterceptor(new UpLoadProgressInterceptor(uploadListener));
        return httpBuilder;
    }



    private OkHttpClient.Builder injectLoggingBuilder(OkHttpClient.Builder httpBuilder) {
        // logging
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC logs request and response lines only, without headers or bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        httpBuilder.addInterceptor(logging);
        return httpBuilder;
    }

    public static String getApplicationWebserviceURL() {
        // Both sides are the same literal, so this branch is always taken; a base_url value not
        // containing https falls back to the constant.
        if ("prod".equalsIgnoreCase("prod")) {
            String baseUrl = FirebaseRemoteConfig.getInstance().getString("base_url");
            if (baseUrl.contains("https")) {
                return baseUrl;
            } else {
                return Constants.API.ENDPOINT;
            }
        } else {
            return Constants.API.ENDPOINT;
        }
    }

    protected MultipartBody.Part getMultipartBodyFromPath(String path, String photo) {
        File file = new File(path);
        // Returns null when no file exists at path, so callers must handle a missing part; the
        // part is named by photo and carries the file's own name.
        if (file.exists()) {
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            return MultipartBody.Part.createFormData(photo, file.getName(), requestFile);
        }

        return null;
    }
    protected MultipartBody.Part getMultipartBodyFromString(String stringToParse, String description) {
        // Null is returned when the part name is empty or null, even if stringToParse has content;
        // the text part carries no file name.
        if (!TextUtils.isEmpty(description)) {
            return MultipartBody.Part.createFormData(description, null, RequestBody.create(MediaType.parse("text/plain"), stringToParse));
        } else {
            return null;
        }
    }
}
