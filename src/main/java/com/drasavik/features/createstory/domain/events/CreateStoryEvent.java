/*
 * Data-free event; posting it makes CreateStoryActivity finish.
 */
package com.drasavik.features.createstory.domain.events;

public class CreateStoryEvent {
}
