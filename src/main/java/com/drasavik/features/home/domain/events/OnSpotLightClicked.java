/*
 * Holds one spotlight click as a value: a link, an identifier and a type string, set in the
 * constructor and afterwards only read through getters.
 */
package com.drasavik.features.home.domain.events;

public class OnSpotLightClicked {

    /**
     * The constructor accepts any type string; these two are the only values defined here.
     */
    public static final String TYPE_AUHTOR = "author_spotlight_clicked";
    public static final String TYPE_BOOK = "book_spotlight_clicked";

    private String link;
    private String identifier;
    private String type;

    public OnSpotLightClicked(String link, String identifier, String type) {
        this.link = link;
        this.identifier = identifier;
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getType() {
        return type;
    }
}
