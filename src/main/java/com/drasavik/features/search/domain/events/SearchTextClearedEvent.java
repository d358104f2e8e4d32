/*
 * Empty class with no fields, so only its type carries meaning to whoever receives it.
 */
package com.drasavik.features.search.domain.events;

public class SearchTextClearedEvent {
}
