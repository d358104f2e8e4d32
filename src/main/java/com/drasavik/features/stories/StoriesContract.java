/*
 * Contract between the stories screen and its presenter. The view shows full or appended story
 * lists and upload progress, and opens a story's info. The presenter loads all, published or draft
 * stories, pages further, and picks and uploads a file for a story.
 */
package com.drasavik.features.stories;

import com.drasavik.commons.bases.BasePresenter;
import com.drasavik.commons.bases.BaseView;
import com.drasavik.data.datamodels.Story;

import java.util.List;

public interface StoriesContract {
    interface View extends BaseView<Presenter> {
        void loadData(List<Story> data);

        void loadMoreData(List<Story> data);

        void setProgressPercent(int progress, int max);

        void startInfoStory(long id);

        void showProgressUpload(boolean isShow);
    }

    interface Presenter extends BasePresenter {
        void getAllData();

        void getAllPublished();

        void getAllDraft();

        void loadMore();

        void showFilePicker(Story data);

        void uploadFile(Story data, String path);
    }
}
