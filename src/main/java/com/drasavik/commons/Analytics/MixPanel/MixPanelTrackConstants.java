/*
 * Holds string keys for analytics property names and one event name as public static final
 * constants.
 */
package com.drasavik.commons.Analytics.MixPanel;


public class MixPanelTrackConstants {


    public static final String PROPS_EMAIL = "email";
    public static final String PROPS_PLATFORM = "Platform";


    public static final String EVENT_APP_LAUNCHED = "App launched";


}
