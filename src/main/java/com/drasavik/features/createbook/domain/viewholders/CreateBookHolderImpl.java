/*
 * Marker interface adding nothing beyond BaseHolder; CreateBookHolder implements it.
 */
package com.drasavik.features.createbook.domain.viewholders;

import com.drasavik.commons.bases.BaseHolder;

public interface CreateBookHolderImpl<T> extends BaseHolder<T> {
}
