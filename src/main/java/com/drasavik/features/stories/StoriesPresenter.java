/*
 * Loads one tab of the user's stories, draft or published according to the StoryType given at
 * construction, ten per page, and lets a chosen file be uploaded for a story. The view calls start
 * to reset paging and fetch page one, loadMore to fetch the next page, and finish to cancel
 * pending work. Every request runs on the io scheduler, is delivered on the ui scheduler to the
 * shared success consumer, and is tracked in compositeDisposable so finish can cancel it.
 * pageStart and isLastItem are the paging state that loadMore, the fetch methods and success
 * share.
 */
package com.drasavik.features.stories;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.drasavik.R;
import com.drasavik.commons.bases.AbsPresenter;
import com.drasavik.commons.bases.BaseThrowable;
import com.drasavik.commons.constants.Constants;
import com.drasavik.commons.network.UploadListener;
import com.drasavik.commons.throwable.CommonThrowable;
import com.drasavik.commons.throwable.ThrowableTriggered;
import com.drasavik.commons.utils.AlertUtils;
import com.drasavik.commons.utils.FilePickerUtils;
import com.drasavik.commons.utils.schedulers.BaseSchedulerProvider;
import com.drasavik.data.StoryRepository;
import com.drasavik.data.UserRepository;
import com.drasavik.data.datamodels.Story;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class StoriesPresenter extends AbsPresenter implements StoriesContract.Presenter, ThrowableTriggered {
    @NonNull
    private final UserRepository userRepository;

    @NonNull
    private final StoryRepository storyRepository;

    private StoriesContract.View storiesView;
    private Context context;

    /**
     * Set once a page after the first comes back empty; while it is true, loadMore does nothing.
     * Only subscribe resets it.
     */
    private boolean isLastItem = false;
    /**
     * One-based page number passed to the repository; 1 means the next result replaces the list,
     * and any larger value means it is appended.
     */
    private int pageStart = 1;
    private StoriesFragment.StoryType type;

    /**
     * Shared result handler for both the draft and the published fetch. Example: after start,
     * pageStart is 1 so the list is replaced; two loadMore calls make it 3, and if page 3 is
     * empty, isLastItem becomes true and nothing is appended. An empty first page still goes to
     * loadData and leaves isLastItem false.
     */
    private Consumer<List<Story>> success = new Consumer<List<Story>>() {
        @Override
        public void accept(List<Story> data) throws Exception {
            if (pageStart == 1) {
                // First page
                storiesView.loadData(data);
            } else {
                if (data.size() == 0)
                    // Last page
                    isLastItem = true;
                else
                    // More data
                    storiesView.loadMoreData(data);
            }

            // Runs for every delivered page, including an empty last one, so the spinner shown by
            // the fetch methods is hidden on each success.
            storiesView.showProgressBar(false);
        }
    };

    StoriesPresenter(StoriesContract.View storiesView,
                     Context context,
                     @NonNull UserRepository userRepository,
                     @NonNull StoryRepository storyRepository,
                     @NonNull BaseSchedulerProvider schedulerProvider,
                     StoriesFragment.StoryType type) {
        this.storiesView = storiesView;
        this.context = context;
        this.userRepository = userRepository;
        this.storyRepository = storyRepository;
        // schedulerProvider, compositeDisposable and commonThrowable are inherited from
        // AbsPresenter and must be set here before any fetch, because each fetch uses all three.
        this.schedulerProvider = schedulerProvider;

        this.compositeDisposable = new CompositeDisposable();
        // The error handler receives this presenter as its ThrowableTriggered, whose onThrowable
        // hides the spinner.
        this.commonThrowable = new CommonThrowable(context, this);

        this.type = type;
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
        // Resetting paging here makes every start begin again from the first page and replace
        // whatever the view showed.
        isLastItem = false;
        pageStart = 1;

        getAllData();
    }

    @Override
    public void unSubscribe() {
        // clear disposes pending requests but, unlike dispose, leaves the container usable, so a
        // later start can add new subscriptions.
        compositeDisposable.clear();
    }

    @Override
    public void getAllData() {
        // type is fixed at construction, so one presenter only ever loads one of the two lists; a
        // null type would throw NullPointerException at this switch.
        switch (type) {
            case DAFT:
                getAllDraft();
                break;
            case PUBLISHED:
                getAllPublished();
                break;
        }
    }

    @Override
    public void getAllPublished() {
        storiesView.showProgressBar(true);
        // take(1) keeps only the first list the repository emits and then completes, so one call
        // yields one page; errors go to commonThrowable instead of success.
        Disposable d =
                userRepository.getPublishedBooks(pageStart, 10)
                        .take(1)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(success, commonThrowable);

        compositeDisposable.add(d);
    }

    @Override
    public void getAllDraft() {
        storiesView.showProgressBar(true);
        // As with published stories, only the first emitted list is taken, and it goes to the same
        // success consumer, which reads pageStart to decide between replacing and appending.
        Disposable d =
                userRepository.getDraftBooks(pageStart, 10)
                        .take(1)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(success, commonThrowable);

        compositeDisposable.add(d);
    }

    @Override
    public void loadMore() {
        if (!isLastItem) {
            // The page number advances before the request, so success sees pageStart above 1 and
            // appends the result rather than replacing the list.
            pageStart++;
            getAllData();
        }
    }

    @Override
    public void showFilePicker(final Story story) {
        // A selection uploads only the first chosen path; cancelling skips the upload and opens
        // the story's info screen directly.
        FilePickerUtils.show(context, R.string.select_a_file,
                Constants.LIMITED.PICK_FILES, new DialogSelectionListener() {
                    @Override
                    public void onSelectedFilePaths(String[] files) {
                        //files is the array of the paths of files selected by the Application User.
                        uploadFile(story, files[0]);
                    }

                    public void onCancel() {
                        storiesView.startInfoStory(story.getStoryId());
                    }
                }, true);
    }

    @Override
    public void uploadFile(Story story, String filePath) {

        storiesView.showProgressUpload(true);
        compositeDisposable.add(
                storyRepository.uploadEpub(story.getStoryId(), filePath, new UploadListener() {
                    @Override
                    public void onRequestProgress(long bytesWritten, long contentLength) {
                        // Each progress report is re-posted through Flowable.just onto the ui
                        // scheduler so the view is touched only on that thread; every report adds
                        // one short-lived disposable to the shared container.
                        compositeDisposable
                                .add(
                                        Flowable.just(new long[]{bytesWritten, contentLength})
                                                .observeOn(schedulerProvider.ui())
                                                .subscribe(
                                                        new Consumer<long[]>() {
                                                            @Override
                                                            public void accept(long[] value)
                                                                    throws Exception {
                                                                long written = value[0];
                                                                long total = value[1];
                                                                // Example: 512 of 2048 bytes written calls
                                                                // setProgressPercent(512, 2048); both longs are
                                                                // narrowed to int first.
                                                                storiesView.setProgressPercent((int) written, (int) total);

                                                                Log.d("onRequestProgress", "onRequestProgress: "+written+"/"+total);
                                                            }
                                                        },
                                                        new BaseThrowable() {
                                                            @Override
                                                            public void accept(Throwable throwable)
                                                                    throws Exception {
                                                                super.accept(throwable);

                                                                storiesView.showProgressUpload(false);

                                                            }
                                                        }));
                    }
                })
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(
                                new Consumer<Story>() {
                                    @Override
                                    public void accept(Story story) throws Exception {
                                        // The upload indicator is hidden first, then the view
                                        // opens the info screen for the story the repository
                                        // returned.
                                        storiesView.showProgressUpload(false);
                                        storiesView.startInfoStory(story.getId());
                                    }
                                },
                                new BaseThrowable() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        super.accept(throwable);

                                        // On failure the user stays on this screen with an error
                                        // dialog, and the upload indicator is hidden after the
                                        // dialog is shown.
                                        AlertUtils.showError(
                                                context,
                                                R.string.error_occurred,
                                                R.string.import_fail,
                                                R.string.Retry);
                                        storiesView.showProgressUpload(false);
                                    }
                                }));
    }

    @Override
    public void onThrowable() {
        // Hides only the list spinner; the upload indicator is hidden by the upload's own error
        // consumers.
        storiesView.showProgressBar(false);
    }
}
