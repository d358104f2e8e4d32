/*
 * Filters a list of books down to those not flagged adult, keeping entries whose adult flag is
 * null or zero in their original order.
 */
package com.drasavik.commons.manager;

import com.drasavik.data.datamodels.Book;

import java.util.ArrayList;
import java.util.List;

import kotlin.TypeCastException;

public class BookManager {

    public BookManager() {

    }

    public static <T> List<T> filterAdultBook(List<T> items) throws TypeCastException {
        List<T> outputList = new ArrayList<>();
        // Only the first element is type-checked; an empty list yields an empty list, and a null
        // or non-Book first element throws TypeCastException.
        if(items.size() == 0 || items.get(0) instanceof Book) {
            for (T item : items) {
                Book book = (Book) item;
                if (book.getIsAdult() == null) {
                    outputList.add(item);
                } else if (book.getIsAdult() == 0) {
                    outputList.add(item);
                }
            }
        }else{
            throw new TypeCastException();
        }
        return outputList;
    }
}
