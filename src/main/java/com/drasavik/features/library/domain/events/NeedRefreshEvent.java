/*
 * Empty event type; posting it carries no data, only the fact that it was sent.
 */
package com.drasavik.features.library.domain.events;

public class NeedRefreshEvent {
}
