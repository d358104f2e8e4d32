/*
 * Describes one create-book option: display texts, an image, a layout kind (TypeUI), an action
 * kind (Type) and an optional Story. Every text field starts as the empty string, so a text a
 * constructor skips reads as "" rather than null, while type and story start as null. isTypeNormal
 * and isTypeEditStory split instances by typeUI alone.
 */
package com.drasavik.data.datamodels;

public class CreateBook {
    private String title = "";
    private String image = "";
    private String titleFirst = "";
    private String titleSecond = "";
    private String titleButton = "";
    private TypeUI typeUI = TypeUI.NORMAL;
    /**
     * Stays null with the no-argument constructor until setType supplies a value.
     */
    private Type type = null;
    private Story story;

    public CreateBook() {

    }

    /**
     * Leaves image, titleFirst and titleSecond as "" and story as null.
     */
    public CreateBook(String title, String titleButton, TypeUI typeUI, Type type) {
        this.title = title;
        this.typeUI = typeUI;
        this.titleButton = titleButton;
        this.type = type;
    }

    /**
     * Parameter order differs from the other constructors (the two titles lead, the button title
     * is third); all are Strings, so a mix-up compiles silently. title and image stay "".
     */
    public CreateBook(String titleFirst, String titleSecond, String titleButton, Story story, TypeUI typeUI, Type type) {
        this.titleFirst = titleFirst;
        this.titleSecond = titleSecond;
        this.typeUI = typeUI;
        this.titleButton = titleButton;
        this.type = type;
        this.story = story;
    }

    /**
     * Sets every text field but leaves story null.
     */
    public CreateBook(String title, String titleButton, String image, String titleFirst, String titleSecond, TypeUI typeUI, Type type) {
        this.title = title;
        this.image = image;
        this.titleFirst = titleFirst;
        this.titleSecond = titleSecond;
        this.typeUI = typeUI;
        this.titleButton = titleButton;
        this.type = type;
    }

    /**
     * The explicit values match declaration order (0 and 1); getValue returns the stored number,
     * not ordinal().
     */
    public enum TypeUI {
        NORMAL(0), EDIT_ANOTHER_STORY(1);

        private final int value;

        TypeUI(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum Type {
        WRITE_STORY, UPLOAD, EDIT, EDIT_BUTTON
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleFirst() {
        return titleFirst;
    }

    public void setTitleFirst(String titleFirst) {
        this.titleFirst = titleFirst;
    }

    public String getTitleSecond() {
        return titleSecond;
    }

    public void setTitleSecond(String titleSecond) {
        this.titleSecond = titleSecond;
    }

    public TypeUI getTypeUI() {
        return typeUI;
    }

    public void setTypeUI(TypeUI typeUI) {
        this.typeUI = typeUI;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitleButton() {
        return titleButton;
    }

    public void setTitleButton(String titleButton) {
        this.titleButton = titleButton;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Story getStory() {
        return story;
    }

    public void setStory(Story story) {
        this.story = story;
    }

    public boolean isTypeNormal() {
        return getTypeUI() == TypeUI.NORMAL;
    }

    /**
     * Defined as the negation of isTypeNormal, so it is true for EDIT_ANOTHER_STORY and also when
     * typeUI has been set to null.
     */
    public boolean isTypeEditStory() {
        return !isTypeNormal();
    }
}
