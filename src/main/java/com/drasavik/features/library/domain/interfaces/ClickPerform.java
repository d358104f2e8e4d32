/*
 * BookHolder calls onClick after a selection toggle and onLongClick outside selection mode; the
 * adapter calls addItem inside it.
 */
package com.drasavik.features.library.domain.interfaces;

public interface ClickPerform {
    void onClick(int position);
    void onLongClick(int position);
    void addItem(int position);
}
