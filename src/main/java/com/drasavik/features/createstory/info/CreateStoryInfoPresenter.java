/*
 * Drives a screen where a story's details are edited and then published. It loads the story for
 * storyID, fills the language, category and tag choices, and on submit validates the form, uploads
 * a new cover if needed, then saves and publishes the story. Control flows start → getStory →
 * getAllInfo, and createStoryTitle → uploadImage (only for a local cover) → storeStory → publish →
 * resetDownloadState. Requests run on the io scheduler and report on the ui scheduler, and most of
 * their Disposables go into compositeDisposable so finish cancels them. setStoryID must come
 * before start, and createStoryTitle relies on story having been set by getStory.
 */
package com.drasavik.features.createstory.info;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.drasavik.R;
import com.drasavik.commons.bases.AbsPresenter;
import com.drasavik.commons.bases.BaseThrowable;
import com.drasavik.commons.constants.Constants;
import com.drasavik.commons.throwable.CommonThrowable;
import com.drasavik.commons.throwable.ThrowableTriggered;
import com.drasavik.commons.utils.AlertUtils;
import com.drasavik.commons.utils.IOUtils;
import com.drasavik.commons.utils.JsonUtils;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.utils.ToastUtils;
import com.drasavik.commons.utils.ValidationUtils;
import com.drasavik.commons.utils.schedulers.BaseSchedulerProvider;
import com.drasavik.data.DisplayRepository;
import com.drasavik.data.StoryRepository;
import com.drasavik.data.TagRepository;
import com.drasavik.data.dao.AppDatabase;
import com.drasavik.data.datamodels.Category;
import com.drasavik.data.datamodels.Language;
import com.drasavik.data.datamodels.Story;
import com.drasavik.data.datamodels.Tag;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;

import id.zelory.compressor.Compressor;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit2.HttpException;

/**
 * The presenter is its own ThrowableTriggered: the shared commonThrowable is built with this
 * instance as its callback, so onThrowable is the hook for hiding the progress bar after a failed
 * request.
 */
public class CreateStoryInfoPresenter extends AbsPresenter implements CreateStoryInfoContract.Presenter, ThrowableTriggered {

    CreateStoryInfoContract.View view;
    Activity context;
    /**
     * Null until getStory's success or error callback runs. Every later step mutates this one
     * instance rather than a copy.
     */
    Story story;
    /**
     * The same list instances are cleared, refilled and handed to the view on every load.
     */
    List<Category> allCategories = new ArrayList<>();
    List<Language> allLanguages = new ArrayList<>();
    /**
     * Request code passed to EasyImage.openGallery in selectImage, so the host Activity can match
     * the gallery result to this screen.
     */
    public static final int CHOOSE_BOOK_COVER_IMAGE = 87236;
    public static final String CHOOSE_BOOK_COVER_IMAGE_KEY = "choose_book_cover_key";
    /**
     * Holds either the cover loaded with the story or a picked or compressed local file path. An
     * empty string means no cover, which fails validation in createStoryTitle.
     */
    String pathCoverLocal = "";
    /**
     * Stays -1 until setStoryID is called. getStory and uploadCover both read it, so it must be
     * set before start.
     */
    long storyID = -1;
    /**
     * Cover used when the cover upload throws, so the story is still saved with a default image.
     */
    String tempPath = Constants.COVER_TEMP;
    @NonNull
    private final StoryRepository storyRepository;

    @NonNull
    private final DisplayRepository displayRepository;
    @NonNull
    private final TagRepository tagRepository;

    /**
     * True only when compressImage produced a new file, so publish knows pathCoverLocal is a
     * temporary copy it may delete and not the user's original image.
     */
    private boolean isFileCompression;

    public CreateStoryInfoPresenter(CreateStoryInfoContract.View view,
                                    StoryRepository storyRepository,
                                    DisplayRepository displayRepository,
                                    TagRepository tagRepository,
                                    BaseSchedulerProvider schedulerProvider,
                                    Activity activity) {
        this.context = activity;
        this.view = view;
        this.storyRepository = storyRepository;
        this.displayRepository = displayRepository;
        this.tagRepository = tagRepository;
        this.schedulerProvider = schedulerProvider;
        // Created once and only cleared, never disposed, so the presenter can be started again
        // after finish.
        compositeDisposable = new CompositeDisposable();
        commonThrowable = new CommonThrowable(activity, this);
        // Registers with the view last, after every field the view might use through the presenter
        // is set.
        this.view.setPresenter(this);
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
        // Only the story is loaded here. The language, category and tag lists are fetched from
        // getStory's callbacks, after story exists, because their spinners preselect story's ids.
        getStory();
    }

    @Override
    public void unSubscribe() {
        // clear() disposes pending requests but keeps the container usable, unlike dispose().
        compositeDisposable.clear();
    }

    @Override
    public void createStoryTitle(String title, String author,
                                 String description, boolean isByBlog,
                                 long categoryId,
                                 long languageId,
                                 float price,
                                 boolean isWebDrm,
                                 boolean isAdult,
                                 boolean isAgree,
                                 String profileId,
                                 String tags) {
        // Every check runs and updates its own error flag before the early return, so all bad
        // fields are marked in one pass. For example, title "" and categoryId -1 give
        // showErrorTitle(true) and showErrorCate(true), and the method returns before showing the
        // progress bar.
        boolean isValid = true;
        if (isAgree) {
            view.showErrorAgree(false);
        } else {
            isValid = false;
            view.showErrorAgree(true);
        }
        if (TextUtils.isEmpty(title)) {
            isValid = false;
            view.showErrorTitle(true);
        } else {
            view.showErrorTitle(false);
        }

        if (TextUtils.isEmpty(author)) {
            isValid = false;
            view.showErrorAuthor(true);
        } else {
            view.showErrorAuthor(false);
        }

        // A negative id means nothing is selected. Zero counts as valid here, and again for
        // languageId below.
        if (categoryId < 0) {
            isValid = false;
            view.showErrorCate(true);
        } else {
            view.showErrorCate(false);
        }
        if (languageId < 0) {
            isValid = false;
            view.showErrorLanguage(true);
        } else {
            view.showErrorLanguage(false);
        }
        if (TextUtils.isEmpty(tags)) {
            isValid = false;
            view.showErrorTags(true);
        } else {
            view.showErrorTags(false);
        }

        if (TextUtils.isEmpty(description)) {
            isValid = false;
            view.showErrorDescription(true);
        } else {
            view.showErrorDescription(false);
        }


        // The missing-cover error is only ever raised here and is never cleared, because it is a
        // one-off message rather than a field flag.
        if (TextUtils.isEmpty(pathCoverLocal)) {
            isValid = false;
            view.error(ResUtils.getString(R.string.error_cover_empty));
        }

        //Check price
        if (price < 0) {
            // A price of 0 is accepted, and only a negative one is rejected.
            isValid = false;
            view.showErrorPrice(true);
        } else {
            view.showErrorPrice(false);
        }
        if (!isValid) {
            return;
        }

        view.showProgressBar(true);
        story.setTitle(title);
        story.setAuthor(author);
        story.setDescription(description);
        story.setIsBlog(isByBlog);
        story.setIsWebDrm(isWebDrm);
        story.setIsAdult(isAdult);
        // The ids are narrowed to int here. They are known to be non-negative because of the
        // checks above.
        story.setCategoryId((int) categoryId);
        story.setLanguageId((int) languageId);
        story.setPrice(price);
        story.setTags(tags);
        // Copies the presenter's storyID onto the story, so the saved record matches the id used
        // to load it.
        story.setStoryId(storyID);

        // A cover that ValidationUtils.url accepts (for example, the cover string loaded with an
        // existing story) is saved as-is with no upload. Only a local file path goes through
        // uploadImage.
        if (!TextUtils.isEmpty(pathCoverLocal) && !ValidationUtils.url(pathCoverLocal)) {

            // Set before uploading, so if the server answers but reports failure, the story still
            // keeps the local path.
            story.setCover(pathCoverLocal);

            uploadImage(pathCoverLocal, new Consumer<BaseResponse<String>>() {
                @Override
                public void accept(BaseResponse<String> baseResponse) throws Exception {

                    // On success the returned data replaces the local path as the cover. Either
                    // way the story is still stored, so a failed upload never blocks the save.
                    if (baseResponse.isSuccess()) {
                        story.setCover(baseResponse.getData());
                    } else {
                        ToastUtils.showLongMessage(R.string.upload_image_failed);
                    }

                    storeStory(story);
                }
            }, new BaseThrowable(this) {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // The handler is built with this presenter, so the base handling runs first
                    // and can call onThrowable to hide the progress bar.
                    super.accept(throwable);
                    ToastUtils.showLongMessage(R.string.upload_image_failed);

                    //Story has default image.
                    story.setCover(tempPath);
                    storeStory(story);
                }
            });

        } else {
            storeStory(story);
        }

    }

    @Override
    public void getAllInfo() {
        // Fires three independent requests with no ordering between them; each one fills its own
        // part of the view when it arrives.
        getLanguages();
        getCategories();
        getTags();
    }

    @Override
    public void getLanguages() {

        compositeDisposable.add(
                displayRepository.getListLanguages()
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .map(new Function<BaseResponse<List<Language>>, List<Language>>() {
                            @Override
                            public List<Language> apply(@NonNull BaseResponse<List<Language>> listBaseResponse) throws Exception {
                                // Unwraps the response envelope. With RxJava 2, a null data value
                                // makes map signal an error, which reaches commonThrowable instead
                                // of the view.
                                return listBaseResponse.getData();
                            }
                        })
                        .subscribe(new Consumer<List<Language>>() {
                            @Override
                            public void accept(@NonNull List<Language> languages) throws Exception {
                                allLanguages.clear();
                                allLanguages.addAll(languages);
                                // Passes the story's language id so the spinner can preselect the
                                // current value. This requires story to be non-null, which
                                // getStory guarantees before calling getAllInfo.
                                view.populateLanguageSpinner(allLanguages, story.getLanguageId());
                            }
                        }, commonThrowable)

        );
    }

    @Override
    public void getCategories() {
        compositeDisposable.add(
                displayRepository.getListCategory()
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .map(new Function<BaseResponse<List<Category>>, List<Category>>() {

                            @Override
                            public List<Category> apply(@NonNull BaseResponse<List<Category>> listBaseResponse) throws Exception {
                                return listBaseResponse.getData();
                            }
                        })
                        .subscribe(new Consumer<List<Category>>() {
                            @Override
                            public void accept(@NonNull List<Category> categories) throws Exception {
                                allCategories.clear();
                                allCategories.addAll(categories);
                                view.populateCategorySpinner(allCategories, story.getCategoryId());
                            }
                        }, commonThrowable)
        );
    }

    @Override
    public void getTags() {
        compositeDisposable.add(
                tagRepository.getListTags()
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .map(new Function<BaseResponse<List<Tag>>, List<String>>() {
                            @Override
                            public List<String> apply(@NonNull BaseResponse<List<Tag>> listBaseResponse) throws Exception {
                                // Keeps only each tag's name, so the view receives plain strings.
                                // A null data list throws inside map and is routed to
                                // commonThrowable.
                                List<String> list = new ArrayList<>();
                                List<Tag> responseTags = listBaseResponse.getData();
                                for (int i = 0; i < responseTags.size(); i++) {
                                    list.add(responseTags.get(i).getName());
                                }
                                return list;
                            }
                        })
                        .subscribe(new Consumer<List<String>>() {
                            @Override
                            public void accept(@NonNull List<String> tags) throws Exception {
                                view.populateTags(tags);
                            }
                        }, commonThrowable));
    }

    @Override
    public void selectImage() {
        // Only opens the gallery. The chosen image comes back through the Activity result and is
        // expected to reach compressImage.
        EasyImage.openGallery(context, CHOOSE_BOOK_COVER_IMAGE);
    }

    @Override
    public void uploadImage(String path, Consumer<BaseResponse<String>> onSuccess, Consumer<Throwable> onError) {
        compositeDisposable.add(
                storyRepository.uploadCover(storyID, path)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(onSuccess, onError)
        );
    }

    @Override
    public void storeStory(final Story story) {


        compositeDisposable.add(

                storyRepository.updateStory(story)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(new Consumer<Story>() {
                            @Override
                            public void accept(Story updatedStory) throws Exception {

                                // A successful save always leads straight into publish, using the
                                // same story instance and not the returned updatedStory.
                                publish(story);
                            }

                        }, new BaseThrowable() {

                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   super.accept(throwable);
                                   // Any save failure hides the progress bar. Only an
                                   // HttpException also gets an alert, whose text is parsed from
                                   // the error body as a BaseResponse. If that body cannot be read
                                   // or parsed, the stack trace is printed and no alert is shown.
                                   view.showProgressBar(false);
                                   if (throwable instanceof HttpException) {
                                       HttpException exception = (HttpException) throwable;
                                       ResponseBody responseBody = exception.response().errorBody();
                                       try {
                                           BaseResponse baseResponse = JsonUtils.getInstance().getGson().fromJson(responseBody.string(), BaseResponse.class);
                                           AlertUtils.showError(context, baseResponse.getMessage());
                                       } catch (Exception e) {
                                           e.printStackTrace();
                                       }
                                   }
                               }
                           }

                        )


        );
    }

    @Override
    public void setStoryID(long storyID) {
        this.storyID = storyID;
    }

    @Override
    public void getStory() {
        // The bar is hidden in both the success and the error callback below, so it never stays
        // visible after loading ends.
        view.showProgressBar(true);

        Disposable disposable =
                storyRepository.getStory(storyID)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(new Consumer<Story>() {
                            @Override
                            public void accept(Story storyIn) throws Exception {

                                story = storyIn;

                                // Seeds pathCoverLocal from an existing cover so editing a story
                                // without picking a new image still passes the cover check.
                                if (!TextUtils.isEmpty(story.getCover())) {
                                    pathCoverLocal = story.getCover();
                                }


                                view.loadStory(story);
                                view.showProgressBar(false);
                                getAllInfo();
                            }
                        }, new CommonThrowable(context, new ThrowableTriggered() {
                            @Override
                            public void onThrowable() {
                                story = new Story();
                                view.showProgressBar(false);
                                getAllInfo();
                            }
                        }));
        compositeDisposable.add(disposable);


    }

    @Override
    public void publish(final Story model) {
        // The draft flag is flipped on the model before the request is sent, so it stays changed
        // even if publishing fails.
        model.changeDraftToPublished();

        compositeDisposable.add(
                storyRepository.publishStory(model)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(new Consumer<BaseResponse>() {
                            // The cover-and-title update below is subscribed without adding its
                            // Disposable to compositeDisposable, so unSubscribe does not cancel
                            // it. The annotation silences the lint check about that ignored
                            // Disposable.
                            @SuppressLint("RxLeakedSubscription")
                            @Override
                            public void accept(BaseResponse baseResponse) throws Exception {
                                if (baseResponse.isSuccess()) {

                                    //update book cover
                                    if (model.getBookId() != null) {
                                        // Runs the repository update on the io scheduler, because
                                        // it is a blocking call wrapped in an Action. Errors are
                                        // only logged and passed to the base handler, and they do
                                        // not affect the publish result.
                                        Completable
                                                .fromAction(new Action() {
                                                    @Override
                                                    public void run() throws Exception {
                                                        storyRepository.updateBookCoverAndTitle(model.getBookId(), model.getCover(),model.getTitle());
                                                    }
                                                })
                                                .subscribeOn(schedulerProvider.io())
                                                .observeOn(schedulerProvider.ui())
                                                .subscribe(new Action() {
                                                    @Override
                                                    public void run() throws Exception {

                                                    }
                                                }, new BaseThrowable(){
                                                    @Override
                                                    public void accept(Throwable throwable) throws Exception {
                                                        Log.d("CHECKINGG", "ERROR: "+throwable.getMessage());
                                                        super.accept(throwable);
                                                    }
                                                });

                                    }

                                    view.finish();
                                    view.showProgressBar(false);
                                    // Deletes only a compressed copy made by compressImage, never
                                    // the image the user picked.
                                    if (isFileCompression) {
                                        IOUtils.fileDelete(pathCoverLocal);
                                    }
                                    // Runs only for a positive book id, while the cover update
                                    // above needs just a non-null one. An id of 0 therefore
                                    // updates the cover but keeps the download state.
                                    if(model.getBookId() != null &&  model.getBookId() > 0){
                                        resetDownloadState(model.getBookId());
                                    }


                                    ToastUtils.showLongMessage(R.string.save_draft_success);

                                } else {
                                    // A response that reports failure hides the progress bar and
                                    // shows a toast but keeps the screen open, so the user can
                                    // retry.
                                    view.showProgressBar(false);
                                    ToastUtils.showLongMessage(R.string.error_disconnected);
                                }

                            }
                        }, commonThrowable)

        );
    }

    private void resetDownloadState(final long bookId){
        compositeDisposable.add(
                Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                // Deletes the local book file found for this id and marks its download as not
                // completed in the local database, so the stored copy no longer counts as fully
                // downloaded. Both steps run on the io scheduler.
                IOUtils.fileDelete(IOUtils.bookExists(String.valueOf(bookId)));
                AppDatabase.getInstance().bookDao().updateDownloadNotCompleted(bookId);
            }
        })
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        Log.d("CHECKINGG", "resetDownloadState Done");
                    }
                }, new BaseThrowable(){
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        Log.d("CHECKINGG", "ERROR WHEN resetDownloadState: "+throwable.getMessage());
                    }
                }));

    }

    @Override
    public void compressImage(String imagePath) {
        //Prepare for upload cover images.
        File file = new File(imagePath);

        view.showProgressBar(true);

        // Only files above Constants.LIMITED.MAX_FILE_SIZE are compressed, and asynchronously. A
        // file at or under the limit is used in place at once, with isFileCompression set to
        // false.
        if (IOUtils.fileSize(imagePath) > Constants.LIMITED.MAX_FILE_SIZE) {
            compositeDisposable.add(

                    new Compressor(context).compressToFileAsFlowable(file)
                            .subscribeOn(schedulerProvider.io())
                            .observeOn(schedulerProvider.ui())
                            .subscribe(new Consumer<File>() {
                                @Override
                                public void accept(File compressedFile) {

                                    // The compressed file's path replaces the chosen path, so both
                                    // the upload and the later deletion use the copy.
                                    pathCoverLocal = compressedFile.getPath();
                                    isFileCompression = true;
                                    view.showProgressBar(false);
                                    view.onResultImage(pathCoverLocal);
                                }
                            }, commonThrowable)
            );

        } else {
            pathCoverLocal = imagePath;
            isFileCompression = false;
            view.showProgressBar(false);
            view.onResultImage(pathCoverLocal);
        }
    }

    @Override
    public void onThrowable() {
        // Called back by commonThrowable so that any request that fails through it leaves no
        // progress bar showing.
        view.showProgressBar(false);
    }
}
