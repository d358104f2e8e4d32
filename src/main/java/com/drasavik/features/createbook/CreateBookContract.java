/*
 * Defines the two sides of the create-book screen. The Presenter loads drafts and data, shows the
 * file picker and uploads files. The View receives the loaded CreateBook list, upload progress and
 * requests to open other screens. getData returns the list as a Flowable, and loadedData is the
 * View's entry point for a loaded list.
 */
package com.drasavik.features.createbook;

import com.drasavik.commons.bases.BasePresenter;
import com.drasavik.commons.bases.BaseView;
import com.drasavik.data.datamodels.CreateBook;
import com.drasavik.data.datamodels.Story;
import com.drasavik.features.stories.StoriesFragment;

import io.reactivex.Flowable;

import java.util.List;

public interface CreateBookContract {

    interface Presenter extends BasePresenter {

        void getLastDraft();

        void getLastDraftLocal();

        void setLastDraft(Story story);

        void showFilePicker(long storyId, boolean isEditEpub);

        void uploadFile(Story story, String filePath);

        void onFileChosen(String filePath, boolean isEditEpub, long storyId);

        void loadData();

        Flowable<List<CreateBook>> getData();
    }


    interface View extends BaseView<Presenter> {

        void startStoriesActivity(StoriesFragment.StoryType type);

        void showPicker(long storyId, boolean isEditEpub);

        void loadedData(List<CreateBook> data);

        void setProgressPercent(int value, int total);

        void showProgressUpload(boolean visible);

        void startInfoStory(long storyId);
    }
}
