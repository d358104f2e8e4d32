/*
 * Pairs the chapter screen's view, which refreshes the list, switches between the list and the
 * create row, and shows errors, with a presenter that adds, deletes and retitles chapters and
 * tracks typing.
 */
package com.drasavik.features.createstory.write.chapters;

import com.drasavik.commons.bases.BasePresenter;
import com.drasavik.commons.bases.BaseView;

public interface ChapterContract {

    interface View extends BaseView<Presenter> {

        void updateChapter();

        void showList(boolean isShowList);

        void showErrorToast();
    }

    interface Presenter extends BasePresenter {

        void addChapter(String title);

        void deleteItem(int position);

        void updateItem(String text, int position);

        void isInputting(boolean isInputting);
    }
}
