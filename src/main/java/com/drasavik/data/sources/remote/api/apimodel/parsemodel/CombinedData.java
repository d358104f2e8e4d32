/*
 * Keeps one Category together with a paged list of Book so both travel as a single value, set in
 * the constructor and replaceable through setters.
 */
package com.drasavik.data.sources.remote.api.apimodel.parsemodel;

import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.Category;

import java.io.Serializable;

/**
 * Java serialization of an instance succeeds only if the Category and paged Book values it holds
 * are serializable too; otherwise writing it throws NotSerializableException.
 */
public class CombinedData implements Serializable {
    private Category categories;
    private PagedDataModel<Book> books;

    public CombinedData(Category categories, PagedDataModel<Book> books) {
        this.categories = categories;
        this.books = books;
    }

    public Category getCategories() {
        return categories;
    }

    public void setCategories(Category categories) {
        this.categories = categories;
    }

    public PagedDataModel<Book> getBooks() {
        return books;
    }

    public void setBooks(PagedDataModel<Book> books) {
        this.books = books;
    }
}
