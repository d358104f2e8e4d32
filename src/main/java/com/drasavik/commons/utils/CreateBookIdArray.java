/*
 * Joins book ids into a comma-separated string with no spaces. For example, ids 3, 7 and 9 give
 * "3,7,9", and an empty list gives "".
 */
package com.drasavik.commons.utils;

import com.drasavik.data.datamodels.Book;

import java.util.List;

public class CreateBookIdArray {

    public static String turnIntoString(List<Book> books) {

        StringBuilder stringBuilder = new StringBuilder();
        // The separator starts empty, so no comma comes before the first id.
        String comma = "";
        for (Book book : books) {
            stringBuilder.append(comma);
            comma = ",";
            stringBuilder.append(book.getId());
        }

        return stringBuilder.toString();

    }

}
