/*
 * Syncs the signed-in user's local drafts with the server. getDraft reads the local drafts once,
 * and syncDrafts splits them by whether they have a create time. It then sends each draft through
 * storyRepository.storeStory or updateStory as its own subscription. If the server rejects a story
 * with an HTTP error whose body message matches the create_update_story_mess_error string, the
 * title gets a timestamp and the request is sent once more. Every subscription shares the
 * baseThrowable error handler and goes into compositeDisposable, which finish clears.
 */
package com.drasavik.features.starter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.drasavik.R;
import com.drasavik.commons.bases.AbsPresenter;
import com.drasavik.commons.bases.BaseThrowable;
import com.drasavik.commons.manager.UserManager;
import com.drasavik.commons.utils.JsonUtils;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.utils.StringUtils;
import com.drasavik.commons.utils.schedulers.BaseSchedulerProvider;
import com.drasavik.data.StoryRepository;
import com.drasavik.data.UserRepository;
import com.drasavik.data.datamodels.Story;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.reactivestreams.Publisher;

import retrofit2.HttpException;

public class StarterPresenter extends AbsPresenter implements StarterContract.Presenter {
    /**
     * Log tag for the success logs in every subscriber below.
     */
    private final String TAG = StarterPresenter.class.getSimpleName();
    @NonNull
    private final StoryRepository storyRepository;
    private StarterContract.View contractView;
    @NonNull
    private final UserRepository userRepository;
    /**
     * Scratch lists shared by syncDrafts; each sync empties and refills them, so they hold only
     * the latest split.
     */
    List<Story> creates = new ArrayList<>();
    List<Story> updates = new ArrayList<>();

    /**
     * Error consumer passed to every subscribe call here; the override only delegates, so errors
     * get BaseThrowable's handling.
     */
    BaseThrowable baseThrowable = new BaseThrowable() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            super.accept(throwable);
        }
    };

    /**
     * schedulerProvider and compositeDisposable are inherited fields and must be set here before
     * any subscribe call uses them; registering with the view hands it this presenter.
     */
    public StarterPresenter(StarterContract.View contractView, StoryRepository storyRepository, UserRepository userRepository,
                            BaseSchedulerProvider schedulerProvider) {
        this.contractView = contractView;
        this.storyRepository = storyRepository;
        this.userRepository = userRepository;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = new CompositeDisposable();
        this.contractView.setPresenter(this);
    }

    @Override
    public void start() {
        subscribe();
    }

    @Override
    public void finish() {
        unSubscribe();
    }

    @Override
    public void subscribe() {
        // Preview means no logged-in user, and then no draft sync is started.
        if (isPreview()) return;
        getDraft();
    }

    @Override
    public void unSubscribe() {
        compositeDisposable.clear();
    }

    /**
     * get all draft
     */
    @Override
    public void getDraft() {
        // take(1) uses only the first list the local source emits; observing on io keeps
        // syncDrafts and the network setup off the main thread.
        compositeDisposable.add(userRepository
                .getAllDraftBooksInLocal()
                .take(1)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.io())
                .subscribe(new Consumer<List<Story>>() {
                    @Override
                    public void accept(List<Story> storyList) throws Exception {
                        syncDrafts(storyList);
                    }
                }, baseThrowable));
    }

    /**
     * Splits drafts into those without a create time (to create) and the rest (to update).
     */
    @Override
    public void syncDrafts(List<Story> list) {
        // Both lists are cleared first so drafts from an earlier sync are not sent twice;
        // TextUtils.isEmpty treats null and "" alike, so drafts with create times null, "" and
        // "t1" give two creates and one update.
        updates.clear();
        creates.clear();
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.isEmpty(list.get(i).getCreateTime())) {
                creates.add(list.get(i));
            } else {
                updates.add(list.get(i));
            }
        }

        // update
        updateDrafts(updates);

        // create
        createDrafts(creates);
    }

    /**
     * update
     */
    @Override
    public void updateDrafts(List<Story> list) {
        // Each story gets an independent subscription, so one failing update does not stop the
        // others and they may finish in any order.
        for (int i = 0; i < list.size(); i++) {
            final Story item = list.get(i);
            // update
            compositeDisposable.add(
                    storyRepository
                            .updateStory(item)
                            .take(1)
                            .subscribeOn(schedulerProvider.io())
                            .onErrorResumeNext(new Function<Throwable, Publisher<? extends Story>>() {
                                @Override
                                public Publisher<? extends Story> apply(Throwable throwable) throws
                                        Exception {
                                    // Only an HTTP error with a readable error body can trigger
                                    // the rename-and-retry path; every other error falls through
                                    // to the rethrow below.
                                    if (throwable instanceof HttpException) {
                                        HttpException httpException = (HttpException) throwable;
                                        if (httpException.response() != null && httpException.response().errorBody() != null) {
                                            Gson gson = JsonUtils.getInstance().getGson();
                                            // Reading errorBody().string() consumes the body,
                                            // which is then parsed into BaseResponse with the
                                            // shared Gson instance.
                                            BaseResponse baseResponse = gson.fromJson(httpException.response().errorBody().string(), BaseResponse.class);
                                            // The match ignores case and surrounding spaces, so a
                                            // server message of "  Abc " matches a resource string
                                            // of "abc".
                                            if (baseResponse != null && ResUtils.getString(R.string.create_update_story_mess_error).trim().equalsIgnoreCase(baseResponse.getMessage().trim())) {
                                                // The title is changed on the same Story object from
                                                // the draft list before the single retry; that retry
                                                // has no fallback, so a second failure goes to
                                                // baseThrowable.
                                                item.setTitle(StringUtils.generateNameWithTimeStamp(item.getTitle()));
                                                return storyRepository.updateStory(item).take(1);
                                            }
                                        }
                                    }
                                    // Unmatched errors are passed on unchanged, so they reach
                                    // baseThrowable.
                                    return Flowable.error(throwable);
                                }
                            })
                            .observeOn(schedulerProvider.ui())
                            .subscribe(new Consumer<Story>() {
                                @Override
                                public void accept(Story story) throws Exception {
                                    // Success is only logged; nothing is written back or shown.
                                    Log.d(TAG, story.toString());
                                }
                            }, baseThrowable));
        }
    }

    /**
     * create
     */
    @Override
    public void createDrafts(List<Story> list) {
        // Same flow as updateDrafts, but for drafts without a create time, sent through
        // storeStory.
        for (int i = 0; i < list.size(); i++) {
            final Story item = list.get(i);
            // create
            compositeDisposable.add(
                    storyRepository
                            .storeStory(item)
                            .take(1)
                            .subscribeOn(schedulerProvider.io())
                            .onErrorResumeNext(new Function<Throwable, Publisher<? extends Story>>() {
                                @Override
                                public Publisher<? extends Story> apply(Throwable throwable) throws
                                        Exception {
                                    if (throwable instanceof HttpException) {
                                        HttpException httpException = (HttpException) throwable;
                                        if (httpException.response() != null && httpException.response().errorBody() != null) {
                                            Gson gson = JsonUtils.getInstance().getGson();
                                            BaseResponse baseResponse = gson.fromJson(httpException.response().errorBody().string(), BaseResponse.class);
                                            if (baseResponse != null && ResUtils.getString(R.string.create_update_story_mess_error).trim().equalsIgnoreCase(baseResponse.getMessage().trim())) {
                                                // Same rename-and-retry rule as for updates: a
                                                // timestamped title and one more storeStory attempt.
                                                item.setTitle(StringUtils.generateNameWithTimeStamp(item.getTitle()));
                                                return storyRepository.storeStory(item).take(1);
                                            }
                                        }
                                    }
                                    return Flowable.error(throwable);
                                }
                            })
                            .observeOn(schedulerProvider.ui())
                            .subscribe(new Consumer<Story>() {
                                @Override
                                public void accept(Story story) throws Exception {
                                    Log.d(TAG, story.toString());
                                }
                            }, baseThrowable));
        }
    }

    @Override
    public void retry(Story item) {
        // Unlike createDrafts, there is no take(1) and no renaming fallback: every emitted Story
        // is logged and any error goes straight to baseThrowable.
        compositeDisposable.add(
                storyRepository.storeStory(item)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(new Consumer<Story>() {
                            @Override
                            public void accept(Story story) throws Exception {
                                Log.d(TAG, story.toString());
                            }
                        }, baseThrowable));
    }

    @Override
    public boolean isPreview() {
        // True whenever UserManager reports no login.
        return !UserManager.getInstance().hasLogin();
    }

    @Override
    public void getAllPublishedBooksAndReplace() {
        // Fetches the first emitted list and only logs its size on the UI thread.
        compositeDisposable.add(
                userRepository.getAllPublishedBooksAndReplace()
                .take(1)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<List<Story>>() {
                    @Override
                    public void accept(List<Story> stories) {
                        Log.d(TAG, "getAllPublishedBooksAndReplace : " + String.valueOf(stories.size()));
                    }
                }, baseThrowable));
    }

    @Override
    public void getAllDraftBooksAndReplace() {
        // Same as the published variant, but for drafts.
        compositeDisposable.add(
                userRepository.getAllDraftBooksAndReplace()
                        .take(1)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(new Consumer<List<Story>>() {
                            @Override
                            public void accept(List<Story> stories) {
                                Log.d(TAG, "getAllDraftBooksAndReplace : " + String.valueOf(stories.size()));
                            }
                        }, baseThrowable));
    }
}
