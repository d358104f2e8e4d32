/*
 * Event object that carries whether the network is available.
 */
package com.drasavik.features.starter.domain.events;

public class NetworkStateEvent {
    private boolean isAvailable;

    public NetworkStateEvent(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

}
