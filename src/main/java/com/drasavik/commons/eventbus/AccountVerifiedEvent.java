/*
 * Carries the User whose account was verified; the field stays null until setUser is called.
 */
package com.drasavik.commons.eventbus;

import com.drasavik.data.datamodels.User;

public class AccountVerifiedEvent {

    User user;


    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
