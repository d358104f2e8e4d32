/*
 * Carries no data; posting an instance is itself the signal.
 */
package com.drasavik.features.profile.domain.events;

public class OnExitEditProfile {
}
