/*
 * Contract for a list item holder: setData fills its views from one model of type T.
 */
package com.drasavik.commons.bases;

public interface BaseHolder<T> {

    void setData(T model);
}
