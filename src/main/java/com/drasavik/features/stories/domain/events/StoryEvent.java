/*
 * Carries the Story whose card was tapped through the event bus to whichever subscriber handles
 * it.
 */
package com.drasavik.features.stories.domain.events;

import com.drasavik.data.datamodels.Story;

public class StoryEvent{
    Story data;

    public StoryEvent(Story data) {
        this.data = data;
    }

    public Story getData() {
        return data;
    }
}
