/*
 * Adds nothing to BaseHolder; it groups the profile row holders under one type.
 */
package com.drasavik.features.profile.domain.viewholders;

import com.drasavik.commons.bases.BaseHolder;

public interface ProfileHolderImpl<T> extends BaseHolder<T> {}
