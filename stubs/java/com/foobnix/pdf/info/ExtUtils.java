// Stand-in for Librera's ExtUtils (the reader library, not served here): opens the file in the stand-in ReaderActivity.
package com.foobnix.pdf.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.foobnix.pdf.search.activity.ReaderActivity;

import java.io.File;

public class ExtUtils {

    public static void showDocumentSimple(Context context, File file, int page, String title, long bookId, long chapterId) {
        showDocumentSimple(context, file, page, title, bookId, chapterId, false, 0, null);
    }

    public static void showDocumentSimple(Context context, File file, int page, String title, long bookId, long chapterId,
            boolean showAd, int adInterval, String adUnitId) {
        Intent intent = new Intent(context, ReaderActivity.class);
        intent.putExtra(ReaderActivity.EXTRA_PATH, file.getAbsolutePath());
        intent.putExtra(ReaderActivity.EXTRA_PAGE, page);
        intent.putExtra(ReaderActivity.EXTRA_TITLE, title);
        intent.putExtra(ReaderActivity.EXTRA_BOOK_ID, bookId);
        intent.putExtra(ReaderActivity.EXTRA_CHAPTER_ID, chapterId);
        intent.putExtra(ReaderActivity.EXTRA_SHOW_AD, showAd);
        intent.putExtra(ReaderActivity.EXTRA_AD_INTERVAL, adInterval);
        intent.putExtra(ReaderActivity.EXTRA_AD_UNIT_ID, adUnitId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
