/*
 * Row callbacks: remove the item at a position, or set its text.
 */
package com.drasavik.features.createstory.write.chapters;

public interface ItemProcess {

    void deleteItem(int position);

    void updateItem(String text, int position);
}
