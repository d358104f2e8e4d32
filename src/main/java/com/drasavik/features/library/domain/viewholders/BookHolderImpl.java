/*
 * Holder contract for book rows: the flag-taking setData plus one drawing method per GridBookType,
 * which BookHolder.setData chooses between by its type.
 */
package com.drasavik.features.library.domain.viewholders;

import com.drasavik.commons.bases.BaseHolder;
import com.drasavik.data.datamodels.Book;

public interface BookHolderImpl<T> extends BaseHolder<T> {

    void setData(T item, boolean isLongClickEnable);

    void setDataReading(Book item);

    void setDataMyWorks(Book item);

    void setDataLibrary(Book item);

    void setDataStories(Book item);
}
