/*
 * Holds one editable profile field. The id, title, hint and type are fixed at construction. Only
 * the content and the error text can change while the user edits. The type's value gives each
 * field its own slot from 0 to 5.
 */
package com.drasavik.features.profile.domain.viewholders;

public class ProfileEditItem {

    // The value is the item's position in the edit list (ProfilePresenter.getEditItemList)
    public enum ProfileItemType {
        /**
         * The values run 0 to 5 with no gaps, so every type maps to exactly one index of a
         * six-item list.
         */
        FIRST_NAME(0),
        LAST_NAME(1),
        LOCATION(2),
        DESCRIPTION(3),
        DATE_OF_BIRTH(4),
        EMAIL(5),
        ;

        private final int value;

        ProfileItemType(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    private long id;
    private String title;
    private String content;
    private String hint;
    /**
     * Starts as an empty string rather than null, so getError returns "" until setError is called.
     */
    private String error = "";
    private ProfileItemType type;

    public ProfileEditItem(long id, String title, String content, String hint, ProfileItemType type) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.hint = hint;
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHint() {
        return hint;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public ProfileItemType getType() {
        return type;
    }
}
