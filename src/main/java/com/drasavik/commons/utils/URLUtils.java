/*
 * Builds a book detail URL from the API endpoint, directly followed by "book/about/detail/" and
 * the book id.
 */
package com.drasavik.commons.utils;

import com.drasavik.commons.constants.Constants;
import com.drasavik.data.datamodels.Book;

public class URLUtils {

    public static String getUrlOfBook(Book book) {
        return String.format("%1$sbook/about/%2$s/%3$s", Constants.API.ENDPOINT,"detail",book.getId());
    }

}
