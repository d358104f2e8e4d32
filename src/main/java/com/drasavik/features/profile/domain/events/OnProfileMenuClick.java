/*
 * Event posted when a profile menu row is tapped, carrying that row's ProfileItem type so
 * receivers can tell which entry was chosen.
 */
package com.drasavik.features.profile.domain.events;

import com.drasavik.features.profile.domain.viewholders.ProfileItem;

public class OnProfileMenuClick {

    private ProfileItem.ProfileItemType type;

    public OnProfileMenuClick(ProfileItem.ProfileItemType type) {
        this.type = type;
    }

    public ProfileItem.ProfileItemType getType() {
        return type;
    }

    public void setType(ProfileItem.ProfileItemType type) {
        this.type = type;
    }
}
