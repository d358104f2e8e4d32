/*
 * Runs the create-book screen: it builds a list of CreateBook entries, keeps it in data and hands
 * it to the view, and it imports an epub file into a story. subscribe starts two independent
 * loads, getLastDraft from userRepository's draft list and loadData from the repositories, and
 * both write into the shared data list on the UI scheduler. Importing goes from showFilePicker to
 * onFileChosen, which either uploads straight into an existing story or first creates one through
 * initial() and then calls uploadFile. Every subscription is held in compositeDisposable so finish
 * can cancel them together.
 */
package com.drasavik.features.createbook;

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
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.utils.schedulers.BaseSchedulerProvider;
import com.drasavik.data.BookRepository;
import com.drasavik.data.StoryRepository;
import com.drasavik.data.UserRepository;
import com.drasavik.data.datamodels.CreateBook;
import com.drasavik.data.datamodels.Story;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class CreateBookPresenter extends AbsPresenter implements CreateBookContract.Presenter, ThrowableTriggered {
    /**
     * The list the view renders; the same instance is passed to contractView.loadedData every
     * time, so appends and story changes made here are what the view shows.
     */
    ArrayList<CreateBook> data = new ArrayList<>();
    CreateBookContract.View contractView;
    Context context;
    @NonNull
    private final BookRepository bookRepository;
    @NonNull
    private final StoryRepository storyRepository;
    @NonNull
    private final UserRepository userRepository;

    /**
     * schedulerProvider, compositeDisposable and commonThrowable are inherited from AbsPresenter
     * and assigned here; CommonThrowable receives this presenter as its ThrowableTriggered, which
     * ties it to onThrowable below.
     */
    public CreateBookPresenter(CreateBookContract.View view, Context context, @NonNull BaseSchedulerProvider schedulerProvider, @NonNull BookRepository repository,@NonNull UserRepository userRepository, @NonNull StoryRepository storyRepository) {
        contractView = view;
        this.context = context;
        this.schedulerProvider = schedulerProvider;
        compositeDisposable = new CompositeDisposable();
        this.bookRepository = repository;
        this.storyRepository = storyRepository;
        this.userRepository = userRepository;
        this.commonThrowable = new CommonThrowable(context, this);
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
        // The two loads run concurrently; setLastDraft only changes an EDIT entry already present
        // in data, so if the draft list arrives before loadData's entries it has nothing to
        // update.
        getLastDraft();
        loadData();
    }

    @Override
    public void unSubscribe() {
        // clear() disposes every held subscription but leaves the container usable, so a later
        // start can add new ones.
        compositeDisposable.clear();
    }

    /**
     * Uploads the file at path into the given story: the upload progress bar is shown first, each
     * progress callback is relayed to the view, and on success the bar is hidden and the story's
     * info screen opened with the id from the returned Story. A failure runs the shared
     * BaseThrowable handling, shows an import error alert with a retry label and hides the bar.
     */
    @Override
    public void uploadFile(Story story, String path) {
        contractView.showProgressUpload(true);
        compositeDisposable.add(
                storyRepository.uploadEpub(story.getId(), path, new UploadListener() {
                    @Override
                    public void onRequestProgress(long bytesWritten, long contentLength) {
                        // Wrapping each progress pair in Flowable.just and observing on the UI
                        // scheduler moves the view update onto the UI thread whichever thread
                        // calls the listener, since the upload itself is subscribed on the io
                        // scheduler. Each callback adds one more disposable to
                        // compositeDisposable.
                        compositeDisposable.add(
                                Flowable.just(new long[]{bytesWritten, contentLength})
                                        .observeOn(schedulerProvider.ui())
                                        .subscribe(new Consumer<long[]>() {
                                            @Override
                                            public void accept(long[] longs) throws Exception {
                                                long begin = longs[0];
                                                long end = longs[1];
                                                // The view receives the byte counts as they are, for
                                                // example 512000 and 2048000, not a computed
                                                // percentage.
                                                contractView.setProgressPercent((int)begin, (int)end);
                                                Log.d("onRequestProgress", "onRequestProgress: "+begin+"/"+end);
                                            }
                                        }, new BaseThrowable(){
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                super.accept(throwable);
                                                contractView.showProgressUpload(false);
                                            }
                                        })
                        );

                    }
                })
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(new Consumer<Story>() {
                            @Override
                            public void accept(Story story) throws Exception {
                                contractView.showProgressUpload(false);
                                contractView.startInfoStory(story.getId());
                            }
                        }, new BaseThrowable(){
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                super.accept(throwable);
                                AlertUtils.showError(context, R.string.error_occurred, R.string.import_fail, R.string.Retry);
                                contractView.showProgressUpload(false);
                            }
                        })
        );
    }

    /**
     * Only fromBook true together with a real id, not the -1 that the plain picker passes, uploads
     * into bookId directly; any other combination creates a story with storyRepository.initial()
     * and passes it to uploadFile. The direct branch repeats uploadFile's steps but opens the info
     * screen before hiding the progress bar.
     */
    @Override
    public void onFileChosen(String path, boolean fromBook, long bookId) {
        if (fromBook && bookId != -1) {
            contractView.showProgressUpload(true);
            compositeDisposable.add(
                    storyRepository.uploadEpub(bookId, path, new UploadListener() {
                        @Override
                        public void onRequestProgress(long bytesWritten, long contentLength) {
                            // Same UI-thread relay of progress as in uploadFile.
                            compositeDisposable.add(
                                    Flowable.just(new long[]{bytesWritten, contentLength})
                                            .observeOn(schedulerProvider.ui())
                                            .subscribe(new Consumer<long[]>() {
                                                @Override
                                                public void accept(long[] longs) throws Exception {
                                                    long begin = longs[0];
                                                    long end = longs[1];
                                                    contractView.setProgressPercent((int)begin, (int)end);
                                                    Log.d("onRequestProgress", "onRequestProgress: "+begin+"/"+end);
                                                }
                                            }, new BaseThrowable(){
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    super.accept(throwable);
                                                    contractView.showProgressUpload(false);
                                                }
                                            })
                            );

                        }
                    })
                            .subscribeOn(schedulerProvider.io())
                            .observeOn(schedulerProvider.ui())
                            .subscribe(new Consumer<Story>() {
                                @Override
                                public void accept(Story story) throws Exception {
                                    contractView.startInfoStory(story.getId());
                                    contractView.showProgressUpload(false);
                                }
                            }, new BaseThrowable(){
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    super.accept(throwable);
                                    AlertUtils.showError(context, R.string.error_occurred, R.string.import_fail, R.string.Retry);
                                    contractView.showProgressUpload(false);
                                }
                            })
            );
        } else {
            // The new story arrives on the UI scheduler; the general progress bar is hidden before
            // uploadFile shows the upload bar. A failure here goes to commonThrowable instead of
            // the import alert.
            compositeDisposable.add(
                    storyRepository.initial()
                            .subscribeOn(schedulerProvider.io())
                            .observeOn(schedulerProvider.ui())
                            .subscribe(new Consumer<Story>() {
                                @Override
                                public void accept(Story story) throws Exception {
                                    contractView.showProgressBar(false);
                                    uploadFile(story, path);
                                }
                            }, commonThrowable)
            );
        }
    }

    /**
     * Opens the picker limited by Constants.LIMITED.PICK_FILES. In the book case storyId is
     * forwarded to onFileChosen as the upload target and cancelling still opens that story's info
     * screen; otherwise -1 is passed so a new story gets created, and cancelling does nothing.
     */
    @Override
    public void showFilePicker(long storyId, boolean fromBook) {
        if (fromBook) {
            FilePickerUtils.show(context, R.string.select_a_file, Constants.LIMITED.PICK_FILES, new DialogSelectionListener() {
                @Override
                public void onSelectedFilePaths(String[] files) {
                    // Only the first selected path is used; any further selections are ignored.
                    onFileChosen(files[0], true, storyId);
                }

                public void onCancel() {
                    contractView.startInfoStory(storyId);
                }
            },true);
        } else {
            FilePickerUtils.show(context, R.string.select_a_file, Constants.LIMITED.PICK_FILES, new DialogSelectionListener() {
                @Override
                public void onSelectedFilePaths(String[] files) {
                    onFileChosen(files[0], false, -1);
                }

                public void onCancel() {

                }
            });
        }

    }

    /**
     * Emits in order: first the list from bookRepository.getCreateBooks, then a list built from
     * the local last draft. concatWith subscribes to the draft source only after the first source
     * completes, so the draft entry comes after the book entries, which is the position the
     * adapter renders with its edit layout.
     */
    @Override
    public Flowable<List<CreateBook>> getData() {
        return bookRepository.getCreateBooks()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .concatWith(userRepository.getLastDraft()
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .map(new Function<Story, List<CreateBook>>() {
                            @Override
                            public List<CreateBook> apply(Story story) throws Exception {
                                List<CreateBook> createBooks = new ArrayList<>();
                                // With a draft, the second emission holds one EDIT entry with the
                                // continue-writing label, the story's title, an edit-another-story
                                // button and the story itself; without one it is an empty list,
                                // which still reaches loadData's consumer.
                                if (story != null) {
                                    CreateBook createBooks1 = new CreateBook(ResUtils.getString(R.string.continue_writing), story.getTitle(), ResUtils.getString(R.string.edit_another_story), story, CreateBook.TypeUI.EDIT_ANOTHER_STORY, CreateBook.Type.EDIT);
                                    createBooks.add(createBooks1);
                                }
                                return createBooks;
                            }
                        }));
    }

    /**
     * Asks userRepository for draft and published stories with the arguments 1 and 10 and treats
     * the first story returned as the latest draft; an empty list changes nothing.
     */
    @Override
    public void getLastDraft() {
        compositeDisposable.add(
                userRepository.getDraftAndPublishBooks(1, 10)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(new Consumer<List<Story>>() {
                            @Override
                            public void accept(List<Story> stories) throws Exception {
                                if(stories.size() > 0){
                                    Story story = stories.get(0);
                                    setLastDraft(story);
                                }
                            }
                        }, commonThrowable)
        );
    }

    /**
     * Empties data, then appends each emission of getData and notifies the view after each; with
     * three book entries and a draft the view is called first with 3 items and then with 4.
     */
    @Override
    public void loadData() {
        data.clear();
        Disposable disposable = getData()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<List<CreateBook>>() {
                    @Override
                    public void accept(List<CreateBook> createBooks) throws Exception {
                        data.addAll(createBooks);
                        contractView.loadedData(data);
                    }
                }, commonThrowable);
        compositeDisposable.add(disposable);
    }

    /**
     * Refreshes the EDIT entry from the same local last-draft source that getData reads.
     */
    @Override
    public void getLastDraftLocal() {
        compositeDisposable.add(
                userRepository.getLastDraft()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<Story>() {
                    @Override
                    public void accept(Story story) throws Exception {
                        setLastDraft(story);
                    }
                }, commonThrowable)
        );
    }

    /**
     * Replaces the story of the first EDIT entry only and re-sends data to the view; if data has
     * no EDIT entry the view is not notified.
     */
    @Override
    public void setLastDraft(Story story) {
        for (int i = 0; i < data.size(); i++) {
            if(data.get(i).getType() == CreateBook.Type.EDIT){
                data.get(i).setStory(story);
                contractView.loadedData(data);
                break;
            }
        }
    }

    /**
     * Part of ThrowableTriggered; it hides only the general progress bar, while the upload paths
     * hide their own bar in their BaseThrowable handlers.
     */
    @Override
    public void onThrowable() {
        contractView.showProgressBar(false);
    }
}
