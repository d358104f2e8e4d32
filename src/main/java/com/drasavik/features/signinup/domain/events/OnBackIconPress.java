/*
 * Empty event posted on the default EventBus when a screen's back icon is tapped.
 */
package com.drasavik.features.signinup.domain.events;

public class OnBackIconPress {
}
