/*
 * Declares the two sides of the write-story screen. The View shows a story, its chapter list, the
 * editor's HTML content and upload progress. The Presenter loads, edits, imports, previews, saves
 * and publishes that story. The View receives its Presenter through setPresenter. The View's
 * saveDraft takes a story together with an Action, and that Action decides whether the screen
 * closes, moves on to publishing or stays.
 */
package com.drasavik.features.createstory.write;

import com.drasavik.commons.bases.BasePresenter;
import com.drasavik.commons.bases.BaseView;
import com.drasavik.data.datamodels.Chapter;
import com.drasavik.data.datamodels.Story;

import io.reactivex.functions.Consumer;

import java.util.List;

public interface WriteStoryContract {

    /**
     * Says what follows a draft save: WriteStoryFragment.saveDraft finishes on BACK, publishes on
     * NEXT, and does nothing more for SAVE or STAY.
     */
    enum Action {
        BACK,
        SAVE,
        STAY,
        NEXT
    }

    interface View extends BaseView<Presenter> {

        void finish();

        void back();

        void loadStory(Story story);

        void loadChapters(List<Chapter> chapters);

        void showProgressBar(boolean isShow);

        void updateContentOfChapter(int selectedItemPosition);

        void setProgressPercent(int current, int maxium);

        void showProgressUpload(boolean isShow);

        String getContent();

        void saveDraft(Story story, Action action);

        void publish();

        void resultImportUrlOrFile(String result);
    }

    interface Presenter extends BasePresenter {


        void getStory(long storyId);

        void setStory(Story story);

        void updateStory(String title, Action action);

        void createNewDraft();

        List<Chapter> createDraftChapter();

        void deleteAllPreviewContent();

        /**
         * Returns an Rx error callback for a failed draft save, built from the title and action
         * the save was started with.
         */
        Consumer<Throwable> handleErrorDraft(String title, Action action);

        void preview(String title);

        void saveDraft(String title, Action action);

        void updateChapters(List<Chapter> chapters);

        List<Chapter> getChapters();

        boolean isChaptersEmpty();

        void onBackPressed();

        void importUrl(String url);

        void selectFile();

        void importFileDoc(String path);

        void onChapterTextChange(String text, int index);

        void setStoryID(long storyId);

        long getStoryId();

        void publish();
    }
}
