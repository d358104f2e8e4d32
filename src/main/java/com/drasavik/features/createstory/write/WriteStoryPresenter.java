/*
 * Drives the story editor screen. It holds one Story in memory, loads it from the repository or
 * builds a fresh local draft, records chapter edits from the view, and runs saves and imports
 * through the repository. Repository work runs on the io scheduler and results come back on the ui
 * scheduler. The storyID field picks the path: setStoryID must be called before start, a value
 * above -1 makes subscribe load that story, and saveDraft stores a new story until storyID turns
 * positive, then updates the story and pushes its chapters. Every subscription joins the shared
 * CompositeDisposable, which finish clears.
 */
package com.drasavik.features.createstory.write;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.foobnix.pdf.info.ExtUtils;
import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.drasavik.R;
import com.drasavik.commons.bases.AbsPresenter;
import com.drasavik.commons.bases.BaseThrowable;
import com.drasavik.commons.constants.Constants;
import com.drasavik.commons.network.UploadListener;
import com.drasavik.commons.throwable.CommonThrowable;
import com.drasavik.commons.throwable.ThrowableTriggered;
import com.drasavik.commons.utils.AlertUtils;
import com.drasavik.commons.utils.ErrorCodeUtils;
import com.drasavik.commons.utils.FilePickerUtils;
import com.drasavik.commons.utils.IOUtils;
import com.drasavik.commons.utils.RandomUtils;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.utils.StringUtils;
import com.drasavik.commons.utils.ToastUtils;
import com.drasavik.commons.utils.schedulers.BaseSchedulerProvider;
import com.drasavik.data.StoryRepository;
import com.drasavik.data.datamodels.Chapter;
import com.drasavik.data.datamodels.Story;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.ApiModelAllChapters;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.features.createstory.write.WriteStoryContract.Action;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.epub.EpubWriter;

/**
 * Implements ThrowableTriggered itself and passes this to CommonThrowable and to the import error
 * handlers, so its onThrowable can hide the progress bar.
 */
public class WriteStoryPresenter extends AbsPresenter implements WriteStoryContract.Presenter, ThrowableTriggered {

    WriteStoryContract.View view;
    Context context;
    @NonNull
    private final StoryRepository storyRepository;
    /**
     * Starts as an empty Story so methods that read story have an object before a load finishes;
     * setStory and createNewDraft replace it.
     */
    Story story = new Story();
    /**
     * -1 means no id was given. subscribe loads when the value is above -1, but saveDraft only
     * updates when it is above 0, so an id of 0 is fetched by getStory yet saved through
     * storeStory as a new story.
     */
    long storyID = -1L;


    /**
     * Fills the inherited schedulerProvider, compositeDisposable and commonThrowable before
     * registering with the view, so any view callback made during setPresenter finds them set.
     */
    public WriteStoryPresenter(WriteStoryContract.View view, Context context, @NonNull StoryRepository storyRepository,
                               @NonNull BaseSchedulerProvider schedulerProvider) {
        this.context = context;
        this.view = view;
        this.storyRepository = storyRepository;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = new CompositeDisposable();
        this.commonThrowable = new CommonThrowable(context, this);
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
        // Example: after setStoryID(15) this calls getStory(15); with the default -1 it builds a
        // new local draft instead.
        if (storyID > -1L) getStory(storyID);
        else createNewDraft();
    }

    @Override
    public void unSubscribe() {
        compositeDisposable.clear();
    }

    @Override
    public void setStoryID(long storyID) {
        this.storyID = storyID;
    }

    @Override
    public void saveDraft(final String newTitle, final Action action) {
        // Leaving with no chapters hands null to the view and saves nothing; every other case
        // shows the progress bar and saves.
        if (story == null) return;
        if (!hasChapters() && action == Action.BACK) {
            view.saveDraft(null, action);
            return;
        }
        view.showProgressBar(true);
        // A positive storyID means the repository already knows the story, so it is updated
        // instead of stored again.
        if (storyID > 0) updateStory(newTitle, action);
        else {
            // Keeps the old title so handleErrorDraft can restore it when the save fails with
            // error code 2000; an empty or null newTitle, as sent by onBackPressed, leaves the
            // title unchanged.
            final String currentTitle = story.getTitle();
            if (!TextUtils.isEmpty(newTitle)) story.setTitle(newTitle);

            compositeDisposable.add(
                    storyRepository.storeStory(story)
                            .subscribeOn(schedulerProvider.io())
                            .observeOn(schedulerProvider.ui())
                            .subscribe(new Consumer<Story>() {
                                @Override
                                public void accept(Story story) {
                                    // The lambda parameter shadows the field, so the returned id
                                    // is copied into both storyID and the held story; the next
                                    // saveDraft then goes to updateStory.
                                    storyID = story.getStoryId();
                                    WriteStoryPresenter.this.story.setStoryId(storyID);
                                    view.saveDraft(story, action);
                                    view.showProgressBar(false);
                                    ToastUtils.showShortMessage(R.string.save_draft_success);
                                }
                            }, handleErrorDraft(currentTitle, action))
            );
        }

    }

    /**
     * Sends the whole chapter list for the held story's id. A response marked unsuccessful only
     * shows its message in an OK dialog; the progress bar is hidden only on the success branch.
     */
    public void updateChapters(final Action action) {
        compositeDisposable.add(storyRepository.updateAllChapters(story.getStoryId(), new ApiModelAllChapters(story.getChapters()))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<Story>>() {
                    @Override
                    public void accept(BaseResponse<Story> response) throws Exception {
                        if (!response.isSuccess()) {
                            AlertUtils.showOk(context, response.getMessage(), new AlertUtils.SingleCallBack() {
                                @Override
                                public void onOk() {

                                }
                            });
                        } else {
                            view.saveDraft(story, action);
                            view.showProgressBar(false);
                            ToastUtils.showShortMessage(R.string.save_draft_success);

                        }
                    }
                }, new BaseThrowable() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                    }
                }));
    }

    @Override
    public void updateStory(final String newTitle, final Action action) {
        // take(1) keeps only the first emission, so the view is told once. The emitted story is
        // ignored and the view receives the held one. handleErrorDraft gets the title from before
        // this change.
        final String currentTitle = story.getTitle();
        if (!TextUtils.isEmpty(newTitle)) story.setTitle(newTitle);
        compositeDisposable.add(
                storyRepository.updateStory(story)
                        .take(1)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(new Consumer<Story>() {
                            @Override
                            public void accept(Story story) {
                                view.saveDraft(WriteStoryPresenter.this.story, action);
                                view.showProgressBar(false);
                                ToastUtils.showShortMessage(R.string.save_draft_success);
                            }
                        }, handleErrorDraft(currentTitle, action))
        );

        // Runs as soon as the story update is subscribed, not after it finishes, so the two
        // requests run side by side. On success the view gets saveDraft twice: once with the
        // caller's action and once here with STAY.
        updateChapters(Action.STAY);
    }

    @Override
    public Consumer<Throwable> handleErrorDraft(final String currentTitle, final Action action) {
        return new BaseThrowable(new ThrowableTriggered() {
            @Override
            public void onThrowable() {
                view.showProgressBar(false);
            }
        }) {
            @Override
            public void accept(Throwable throwable) throws Exception {
                super.accept(throwable);
                ErrorCodeUtils.parseThrowable(throwable, new ErrorCodeUtils.ListenerThrowable() {
                    @Override
                    public void onErrorCode(int errorCode, String messageError) {
                        // Outside the back flow a dialog shows the message. Only code 2000 rolls
                        // the title back to currentTitle and notifies the view; other codes leave
                        // the view waiting.
                        if (action != Action.BACK) {
                            AlertUtils.showError(context, ResUtils.getString(R.string.error_occurred), messageError, ResUtils.getString(R.string.OK));
                            if (errorCode == 2000) {
                                story.setTitle(currentTitle);
                                view.saveDraft(story, action);
                            }
                        } else {
                            // In the back flow a toast replaces the dialog and the view is still
                            // told, so it can leave the screen even though the save failed.
                            ToastUtils.showLongMessage(messageError);
                            view.saveDraft(story, action);
                        }


                    }

                    @Override
                    public void onException(Throwable throwable) {
                        // Failures without a server code always report failure and still notify
                        // the view with the held story.
                        ToastUtils.showShortMessage(R.string.save_draft_fail);
                        view.saveDraft(story, action);
                    }
                });
            }
        };
    }

    @Override
    public boolean isChaptersEmpty() {
        // Shows an error dialog as a side effect before returning true, so callers only need to
        // stop.
        if (story == null || story.getChapters() == null || story.getChapters().size() == 0) {
            final String dialogAlertTitle = ResUtils.getString(R.string.error_chapter_title);
            final String msgAlert = ResUtils.getString(R.string.error_no_chapter);
            AlertUtils.showError(context,
                    dialogAlertTitle,
                    msgAlert,
                    ResUtils.getString(R.string.OK));
            return true;
        }
        return false;
    }

    // Delete all empty chapters
    private void deleteEmptyChapters() {
        // Walks backwards so removing an item does not shift items not yet visited. Example: with
        // three chapters whose contents are A, empty and empty, index 2 then index 1 are removed;
        // a forward walk would skip one. Whitespace-only content is kept here, although
        // checkIfHasEmptyChapter trims it.
        for (int i = story.getChapters().size() - 1; i >= 0; i--) {
            if (TextUtils.isEmpty(story.getChapters().get(i).getContent())) {
                story.getChapters().remove(i);
            }
        }
    }

    private boolean hasChapters() {
        return story != null && story.getChapters() != null && story.getChapters().size() != 0;
    }

    @Override
    public void onBackPressed() {
        // Any blank chapter asks the user first; otherwise the story is saved with BACK and its
        // title kept.
        boolean checkIfChapterEmpty = checkIfHasEmptyChapter();
        if (checkIfChapterEmpty) {
            showAlert(true);
        } else {
            saveDraft(null, Action.BACK);
        }
    }

    /**
     * isBack chooses what follows the confirm button: saving with BACK, or re-checking and saving
     * with NEXT for publish. onNo does nothing, so the user stays in the editor.
     */
    private void showAlert(final boolean isBack) {

        AlertUtils.showWithTwoButton(context, R.string.empty_chapter_title, R.string.empty_chapter,
                R.string.empty_chapter_exit, R.string.empty_chapter_continue, new AlertUtils.CallBack() {
                    @Override
                    public void onYes() {

                        // With a single chapter the screen is left through view.back without
                        // deleting or saving anything.
                        if (story.getChapters().size() == 1) {
                            view.back();
                        } else {
                            deleteEmptyChapters();
                            if (isBack) saveDraft(null, Action.BACK);
                            else {
                                // Deleting may leave no chapters at all; isChaptersEmpty then
                                // shows its dialog and publishing stops.
                                if (isChaptersEmpty()) {
                                    return;
                                }
                                saveDraft(story.getTitle(), Action.NEXT);
                            }
                        }
                    }

                    @Override
                    public void onNo() {

                    }
                });
    }

    @Override
    public void selectFile() {
        // Only the first selected path is imported; an empty selection does nothing.
        FilePickerUtils.show(context, R.string.select_a_file, Constants.LIMITED.PICK_FILES_IMPORT_WRITE, new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] strings) {
                if (strings.length > 0) {
                    String path = strings[0];
                    importFileDoc(path);
                }
            }

            public void onCancel() {

            }
        });
    }

    @Override
    public void getStory(long storyId) {
        view.showProgressBar(true);
        compositeDisposable.add(storyRepository.getStory(storyId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<Story>() {
                    @Override
                    public void accept(Story story) {
                        // A story with no chapters gets one blank draft chapter so the editor
                        // always has something to show.
                        if (story.getChapters() == null || story.getChapters().size() == 0) {
                            story.setChapters(createDraftChapter());
                        }
                        // Prefers getStoryId and falls back to getId. Example: storyId 0 and id 42
                        // give storyID 42. If both are 0 or less, storyID keeps its old value,
                        // which is then written back.
                        if (story.getStoryId() > 0) storyID = story.getStoryId();
                        else if (story.getId() > 0) storyID = story.getId();
                        // Keeps the held story's id equal to storyID, since updateStory and
                        // updateChapters read the id from the story.
                        story.setStoryId(storyID);
                        setStory(story);
                        view.showProgressBar(false);
                    }
                }, commonThrowable));
    }

    @Override
    public void createNewDraft() {
        // The random id lives only on the local story; storyID is left alone, so the first
        // saveDraft still goes through storeStory.
        story = new Story();
        final String title = StringUtils.generateNameWithTimeStamp(ResUtils.getString(R.string.Untitled));
        story.setTitle(title);
        story.setChapters(createDraftChapter());
        story.setStoryId(RandomUtils.getRandom());
        // Tells the view with STAY, so the new draft is shown without leaving the screen.
        view.saveDraft(story, Action.STAY);
    }

    @Override
    public void updateChapters(List<Chapter> chapters) {
        // A different overload from updateChapters(Action): it only replaces the local list and
        // reloads the view, with no network call.
        story.setChapters(chapters);
        view.loadChapters(story.getChapters());
    }

    @Override
    public List<Chapter> createDraftChapter() {
        // Returns a new list with one chapter built from a random id, an empty string and the
        // localized part title.
        final String title = ResUtils.getString(R.string.Title_of_part);
        List<Chapter> chapters = new ArrayList<>();
        chapters.add(new Chapter(RandomUtils.getRandom(), "", title));
        return chapters;
    }

    @Override
    public List<Chapter> getChapters() {
        // The empty list returned for null is not stored, so adding to it does not change the
        // story.
        return story.getChapters() == null ? new ArrayList<Chapter>() : story.getChapters();
    }

    @Override
    public void setStory(Story story) {
        this.story = story;
        view.loadStory(story);
    }

    @Override
    public long getStoryId() {
        // Returns 0 when there is no story.
        return story == null ? 0 : story.getStoryId();
    }

    @Override
    public void onChapterTextChange(String text, int chapterIndex) {
        // An index at or past the end of the list is ignored, so a late edit for a removed chapter
        // is dropped.
        if (story.getChapters() != null && chapterIndex < story.getChapters().size()) {
            story.getChapters().get(chapterIndex).setContent(text);
        }
    }

    @Override
    public void importUrl(final String url) {
        view.showProgressBar(true);
        Disposable disposable = storyRepository.importLink(url)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<Chapter>>() {
                    @Override
                    public void accept(BaseResponse<Chapter> response) {
                        // Content reaches the view only on success with non-empty chapter content;
                        // other responses show an alert only if they carry a message. The progress
                        // bar is hidden on both branches.
                        if (response.isSuccess() && response.getData() != null && !TextUtils.isEmpty(response.getData().getContent())) {
                            view.resultImportUrlOrFile(response.getData().getContent());
                        } else {
                            if (response.hasMessage()) {
                                AlertUtils.showError(context, ResUtils.getString(R.string.error_occurred), response.getMessage(), ResUtils.getString(R.string.Retry));
                            }
                        }
                        view.showProgressBar(false);
                    }
                }, new BaseThrowable(this) {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        AlertUtils.showError(context, R.string.error_occurred, R.string.import_fail, R.string.Retry);
                    }
                });

        compositeDisposable.add(disposable);
    }

    @Override
    public void importFileDoc(String pathFile) {
        view.showProgressUpload(true);
        Disposable disposable = storyRepository.importDoc(pathFile, new UploadListener() {
            @Override
            public void onRequestProgress(final long uploaded, final long total) {
                // Progress events are moved onto the ui scheduler before touching the view. Each
                // event adds another small disposable to the shared composite.
                compositeDisposable.add(Flowable
                        .just(new long[]{uploaded, total})
                        .observeOn(schedulerProvider.ui())
                        .subscribe(new Consumer<long[]>() {
                            @Override
                            public void accept(long[] longs) {
                                long bytes = longs[0];
                                long totalBytes = longs[1];
                                // Both counts are narrowed to int before reaching the view.
                                view.setProgressPercent((int) bytes, (int) totalBytes);
                                Log.d("onRequestProgress", "onRequestProgress: " + bytes + "/" + totalBytes);
                            }
                        }, commonThrowable));
            }
        })
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) {
                        // Non-empty returned text goes to the view the same way a URL import does.
                        // The upload indicator is closed on the success path, on the failure path
                        // and in the error handler.
                        if (response.isSuccess() && !TextUtils.isEmpty(response.getData())) {
                            view.resultImportUrlOrFile(response.getData());
                        } else {
                            if (response.hasMessage()) {
                                AlertUtils.showError(context, ResUtils.getString(R.string.error_occurred), response.getMessage(), ResUtils.getString(R.string.Retry));
                            }
                        }
                        view.showProgressUpload(false);
                    }
                }, new BaseThrowable(this) {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        AlertUtils.showError(context, R.string.error_occurred, R.string.import_fail, R.string.Retry);
                        view.showProgressUpload(false);
                    }
                });

        compositeDisposable.add(disposable);
    }

    private boolean checkIfHasEmptyChapter() {
        // Stops at the first chapter whose content is null or only whitespace.
        for (Chapter chapter : story.getChapters()) {
            if (chapter.getContent() == null || chapter.getContent().trim().isEmpty()) {
                return true;
            }
        }
        return false;

    }

    @Override
    public void publish() {

        // The same check as onBackPressed, but confirming then continues to a NEXT save instead of
        // leaving.
        boolean checkIfChapterEmpty = checkIfHasEmptyChapter();
        if (checkIfChapterEmpty) {
            showAlert(false);
        } else {
            saveDraft(story.getTitle(), Action.NEXT);

        }

    }


    @Override
    public void preview(String bookTitle) {
        try {

            // Builds an EPUB in memory with one section per chapter, titled by the chapter title.
            Book book = new Book();

            // Set the title
            book.getMetadata().addTitle(bookTitle);

            for (int i = 0; i < getChapters().size(); i++) {
                String content = getChapters().get(i).getContent();
                // Blank content becomes a non-breaking space entity so no section body is empty.
                if (TextUtils.isEmpty(content)) {
                    content = "&nbsp;";
                }
                String html = "<!DOCTYPE html>\n" +
                        "<html>\n" +
                        "<body>\n" +
                        "<div id=\"editor\" contenteditable=\"true\">" + content.replaceAll("<br>", "<br/>") + "</div>\n" +
                        "</body>\n" +
                        "</html>\n";
                // Section files are numbered from 1: index 0 becomes chapter1.html, index 1
                // becomes chapter2.html.
                book.addSection(getChapters().get(i).getTitle(), IOUtils.getResource(html, String.format("chapter%d.html", i + 1)));
            }


            EpubWriter epubWriter = new EpubWriter();
            // The fixed name means each preview overwrites the previous file; parent folders are
            // made only when the file does not exist yet.
            File file = new File(Constants.PREVIEW_DIR + "previewBook" + ".epub");
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }

            epubWriter.write(book, new FileOutputStream(file.getAbsoluteFile()));
            // Opens the written file with the reader, using the given title and -1 for both
            // numeric ids.
            ExtUtils.showDocumentSimple(context, file, 0, bookTitle, -1L, -1L);

        } catch (FileNotFoundException e) {
            // A missing file is only logged, while other IO errors are also passed to
            // ErrorCodeUtils.notifyException.
            e.printStackTrace();
        } catch (IOException e) {
            ErrorCodeUtils.notifyException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void deleteAllPreviewContent() {
        // Deletes only direct entries of the preview folder; File.delete fails on a subfolder that
        // still holds files.
        File dir = new File(Constants.PREVIEW_DIR);
        if (dir.exists() && dir.isDirectory()) {
            String[] children = dir.list();
            for (String file : children) {
                new File(dir, file).delete();
            }
        }
    }

    @Override
    public void onThrowable() {
        view.showProgressBar(false);
    }


}
