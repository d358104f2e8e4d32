/*
 * Describes one content section: a title and subtitle, a see-more flag, an untyped item list, a
 * layout tag (TypeUI) and a group tag (TypeGroup), plus an optional ad unit string and an integer
 * id. The only constructor sets the texts, the flag and both tags; items, the id and the ad unit
 * are attached later through setters.
 */
package com.drasavik.data.datamodels;

import java.util.ArrayList;
import java.util.List;

public class Block {
    /**
     * The initial values of title, subTitle, typeUI and typeGroup never survive construction,
     * because the only constructor overwrites them and may even pass null.
     */
    private String title = "";
    private String subTitle = "";
    /**
     * Starts as an empty mutable list, so getData returns null only after setData(null); items of
     * any type are accepted, and nothing checks them against the tags.
     */
    private List<Object> data = new ArrayList<>();
    private TypeUI typeUI = TypeUI.BOOK_SIMPLE;
    private TypeGroup typeGroup = TypeGroup.WHATS_NEW;
    private int uniqueIdentifier = 0;
    private boolean seeMore;
    private String adUnit;

    /**
     * Each constant stores an explicit int equal to its position (CUSTOM_ADS 0 through
     * SEARCH_PAGE_AD 12); getValue returns that stored number, so reordering constants changes
     * ordinal() but not getValue().
     */
    public enum TypeUI {
        CUSTOM_ADS(0),
        LEADER_BOARD_AD(1),
        CATEGORIES_SQUARE(2),
        BOOK_DETAIL(3),
        BOOK_SIMPLE(4),
        AUTHORS(5),
        AUTHOR_SPOTLIGHT(6),
        BOOK_SPOTLIGHT(7),
        IN_BETWEEN_ADS(8),
        SEARCH_RECENT(9),
        ADS2(10),
        FOOTER_AD(11),
        SEARCH_PAGE_AD(12);

        private final int value;

        TypeUI(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Numbered on its own scale of 0 to 15, so a name found in both enums need not share a number:
     * AUTHOR_SPOTLIGHT is 6 in TypeUI and 4 here.
     */
    public enum TypeGroup {
        CUSTOM_ADS(0),
        LEADER_BOARD_AD(1),
        CATEGORY(2),
        STAFF_PICK(3),
        AUTHOR_SPOTLIGHT(4),
        TRENDING(5),
        BOOK_SPOTLIGHT(6),
        TOP_BOOK(7),
        WHATS_NEW(8),
        TOP_AUTHOR(9),
        IN_BETWEEN_ADS(10),
        SEARCH_RECENT(11),
        STORIES_BY(12),
        Ad2(13),
        FOOTER_AD(14),
        SEARCH_PAGE_AD(15);

        private final int value;

        TypeGroup(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public TypeUI getTypeUI() {
        return typeUI;
    }

    public void setTypeUI(TypeUI typeUI) {
        this.typeUI = typeUI;
    }

    public void setUniqueIdentifier(int uniqueIdentifier) {
        this.uniqueIdentifier = uniqueIdentifier;
    }

    public int getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public Block(String title, boolean seeMore, String subTitle, TypeUI typeUI, TypeGroup typeGroup) {
        this.title = title;
        this.seeMore = seeMore;
        this.subTitle = subTitle;
        this.typeUI = typeUI;
        this.typeGroup = typeGroup;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSeeMore() {
        return seeMore;
    }

    public void setSeeMore(boolean seeMore) {
        this.seeMore = seeMore;
    }

    public List<Object> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show up in
     * this block.
     */
    public void setData(List<Object> data) {
        this.data = data;
    }

    public TypeGroup getTypeGroup() {
        return typeGroup;
    }

    public void setTypeGroup(TypeGroup typeGroup) {
        this.typeGroup = typeGroup;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public void setAdUnit(String adUnit) {
        this.adUnit = adUnit;
    }
}
