/*
 * One profile menu entry: a display title plus a type that picks the row's icon and is sent with
 * its click event.
 */
package com.drasavik.features.profile.domain.viewholders;

public class ProfileItem {

    /**
     * getValue differs from ordinal() for the last two constants. LOGGED_IN_DEVICES has value 7
     * but ordinal 6, and LOG_OUT has value 6 but ordinal 7.
     */
    public enum ProfileItemType {
        BOOK_MARKS(0),
        SALE_REPORT(1),
        NOTI(2),
        FOLLOW_INTEREST(3),
        HELP(4),
        SETTINGS(5),
        LOGGED_IN_DEVICES(7),
        LOG_OUT(6),
        ;

        private final int value;

        ProfileItemType(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    private String title;
    private ProfileItemType type;

    public ProfileItem(String title, ProfileItemType type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ProfileItemType getType() {
        return type;
    }

    public void setType(ProfileItemType type) {
        this.type = type;
    }
}
