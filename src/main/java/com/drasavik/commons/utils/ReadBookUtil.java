/*
 * Opens a book file in the reader. It signals loading to the caller, posts a start event on
 * EventBus and decides whether reading-page ads may appear. The String overload only wraps the
 * path in a File.
 */
package com.drasavik.commons.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.foobnix.pdf.info.ExtUtils;
import com.drasavik.OkadaApp;
import com.drasavik.commons.eventbus.StartReadingEvent;
import com.drasavik.commons.interfaces.LoadingListener;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.StorePageAdModel;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class ReadBookUtil {

    public static void readBook(Context context, String path, Book book, boolean isBookId,
            LoadingListener listener) {
        readBook(context, new File(path), book, isBookId, listener);
    }

    @SuppressLint("RxLeakedSubscription")
    public static void readBook(Context context, File file, Book book, boolean isBookId,
            LoadingListener listener) {
        String title = book.getTitle();
        // With isBookId, the store id is narrowed to int before widening to long; otherwise the
        // local id is used. The same value goes to both the event and the reader.
        long bookId = isBookId ? book.getBookId().intValue() : book.getId();
        listener.showLoading();
        EventBus.getDefault().post(new StartReadingEvent(book, bookId));
        boolean isFree;
        // A price that does not parse counts as paid, which keeps ads off; "0" or "0.00" count as
        // free.
        try {
            float price = Float.parseFloat(book.getPrice());
            isFree = price == 0;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            isFree = false;
        }

        // Ad settings come from a JSON string in cached remote config; ads are turned on only when
        // the book is free and that config's show flag is set.
        String data = OkadaApp.getInstance().getFirebaseConfigCached().getString("read_page_ad_data");
        StorePageAdModel.AdObject adObject = JsonUtils.getInstance().getGson()
                .fromJson(data, StorePageAdModel.AdObject.class);
        int interval = adObject.getInterval();
        String adUnitId = adObject.getAdUnit();
        boolean isShow = adObject.isShow();

        ExtUtils.showDocumentSimple(context, file, 0, title, bookId,
                -1L, isFree && isShow, interval, adUnitId);

        listener.hideLoading();
    }

}
