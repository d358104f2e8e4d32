/*
 * Declares the contract between the starter screen and its presenter: the view adds nothing to
 * BaseView, while the presenter adds operations on draft and published stories to BasePresenter.
 */
package com.drasavik.features.starter;

import com.drasavik.commons.bases.BasePresenter;
import com.drasavik.commons.bases.BaseView;
import com.drasavik.data.datamodels.Story;

import java.util.List;

public interface StarterContract {
    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {


        void updateDrafts(List<Story> storyList);

        void getAllDraftBooksAndReplace();

        void getAllPublishedBooksAndReplace();

        void createDrafts(List<Story> storyList);

        void syncDrafts(List<Story> storyList);

        boolean isPreview();

        void retry(Story story);

        void getDraft();


    }
}
