/*
 * Three filter choices for a book list: all, free or paid.
 */
package com.drasavik.features.home.groupbooklist.filter;

public enum FilterType {
    ALL,
    FREE,
    PAID
}
