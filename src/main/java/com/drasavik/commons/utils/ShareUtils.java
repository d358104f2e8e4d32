/*
 * Opens the system share chooser with plain text: the book's title as subject, and the title plus
 * its URL as the body.
 */
package com.drasavik.commons.utils;

import android.content.Context;
import android.content.Intent;

import com.drasavik.data.datamodels.Book;

public class ShareUtils {

    public static void share(Context context, Book book) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, book.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, book.getTitle() + "\n" + URLUtils.getUrlOfBook(book));
        Intent chooser = Intent.createChooser(intent, book.getTitle());
        // NEW_TASK lets a non-Activity context, such as the application, start the chooser.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
