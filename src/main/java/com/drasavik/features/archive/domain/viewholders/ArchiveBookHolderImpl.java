package com.drasavik.features.archive.domain.viewholders;

import com.drasavik.commons.bases.BaseHolder;

/**
 * Adds to the base holder contract a bind that also passes the list's selection-mode flag.
 */
public interface ArchiveBookHolderImpl<T> extends BaseHolder<T> {
    void setData(T data, boolean isLongClickEnable);
}
