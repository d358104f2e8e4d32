/*
 * Defines the two-way contract for the purchased-book screen. The presenter drives downloading,
 * reading and file-existence checks for one book, and reports back through the view's loading,
 * downloading, downloaded and error callbacks.
 */
package com.drasavik.features.payments.purchased;

import com.drasavik.commons.bases.BasePresenter;
import com.drasavik.commons.bases.BaseView;
import com.drasavik.data.datamodels.Book;

public interface BookPurchasedContract {

    interface View extends BaseView<Presenter> {
        void loadBook(Book book);
        void isDownloading(boolean isDownloading);
        void isDownloaded(boolean isDownloaded);
        void isError(boolean isDownloadError);
    }

    interface Presenter extends BasePresenter {
        void download();
        void downloadCompleted(String path);
        void downloadError(String path);
        void startReading();
        void bookIsExist();
        void setBook(Book book);
    }

}
