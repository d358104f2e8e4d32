/*
 * Contract between the story info screen and its presenter. The presenter loads categories, tags,
 * languages and an existing story by the ID given to setStoryID. It also handles the cover image
 * (select, compress, upload) and saves or publishes a Story. The view fills the spinners and tag
 * list, shows one error flag per form field, toggles progress and closes itself.
 */
package com.drasavik.features.createstory.info;

import com.drasavik.commons.bases.BasePresenter;
import com.drasavik.commons.bases.BaseView;
import com.drasavik.data.datamodels.Category;
import com.drasavik.data.datamodels.Language;
import com.drasavik.data.datamodels.Story;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;

import io.reactivex.functions.Consumer;

import java.util.List;

public interface CreateStoryInfoContract {
    public interface Presenter extends BasePresenter {
        void getCategories();

        void getTags();

        void getAllInfo();

        void getLanguages();

        void compressImage(String path);

        /**
         * The outcome comes through RxJava Consumer callbacks instead of a return value: one gets
         * a response carrying a String, the other any Throwable.
         */
        void uploadImage(String path, Consumer<BaseResponse<String>> onSuccess, Consumer<Throwable> onError);

        void selectImage();

        void setStoryID(long id);

        /**
         * Takes the raw form values: category and language as long IDs, price as a float, and all
         * tags in one String.
         */
        void createStoryTitle(String name, String authorName, String descriptions, boolean isSeries, long cate, long lang,
                              float price, boolean isDisable, boolean isAdult, boolean isAgree, String localPath, String tags);


        void getStory();

        void storeStory(Story story);

        void publish(Story story);
    }

    public interface View extends BaseView<Presenter> {
        void error(String msg);

        /**
         * selectedID names the entry to preselect among the given items.
         */
        void populateLanguageSpinner(List<Language> languages, long selectedID);

        void populateCategorySpinner(List<Category> categories, long selectedID);

        void populateTags(List<String> tags);

        void addImageCover();

        void onResultImage(String imagePath);

        @Override
        void showProgressBar(boolean isVisible);

        void finish();

        void loadStory(Story story);

        void showErrorTitle(boolean isError);

        void showErrorAuthor(boolean isError);

        void showErrorCate(boolean isError);

        void showErrorLanguage(boolean isError);

        void showErrorTags(boolean isError);

        void showErrorDescription(boolean isError);

        void showErrorPrice(boolean isError);

        void showErrorAgree(boolean isError);

        /**
         * A general error toggle for any Android view; the type is fully qualified because View
         * here means this interface.
         */
        void showErrorView(android.view.View view, boolean isError);
    }
}
