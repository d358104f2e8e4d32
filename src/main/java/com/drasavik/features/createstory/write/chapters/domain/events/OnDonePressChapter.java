/*
 * Empty class with no fields or methods, so only its type can carry meaning.
 */
package com.drasavik.features.createstory.write.chapters.domain.events;

public class OnDonePressChapter {
}
