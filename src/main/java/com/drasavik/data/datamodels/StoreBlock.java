/*
 * Describes one block of a store page: a title, a subtitle, a paged data payload, an optional ad
 * object and a raw type string. When the type string is set, the UI type, group and see-more flag
 * are computed from it. When it is null, they come from the fields filled by the constructor or
 * setters. Once type is non-null, setTypeUI, setTypeGroup and setSeeMore no longer change what the
 * matching getters return.
 */
package com.drasavik.data.datamodels;

import com.google.gson.annotations.SerializedName;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.PagedDataModel;

public class StoreBlock {

    /**
     * Only this field has an explicit JSON name ("tab_id"); the others are matched by field name.
     */
    @SerializedName("tab_id")
    private int tabId;
    private String name;
    private String title = "";
    private String description = "";
    /**
     * Stays 0 until setUniqueIdentifier is called; nothing in this class derives it.
     */
    private int uniqueIdentifier = 0;

    private boolean seeMore;
    private String type;
    private StorePageAdModel.AdObject adObject;
    /**
     * Items are untyped Objects, so a consumer has to cast them according to the block's type.
     */
    private PagedDataModel<Object> data;
    private String adUnit;
    private TypeGroup typeGroup;
    private TypeUI typeUI;

    public StoreBlock(String title, boolean seeMore,
                      String description, TypeUI typeUI) {
        this.title = title;
        this.seeMore = seeMore;
        this.description = description;
        this.typeUI = typeUI;
    }

    public void setTypeUI(TypeUI typeUI) {
        this.typeUI = typeUI;
    }

    /**
     * String matching is exact and case-sensitive, so "Ads" matches but "ads" falls to TABS. For
     * example, "top-books" gives TOP_BOOKS and any unlisted string gives TABS. The singular
     * "category" is not listed here, so it yields TABS, while getTypeGroup maps it to CATEGORY.
     */
    public TypeUI getTypeUI() {
        if (type == null) {
            return typeUI;
        }
        switch (type) {
            case "hero-banner":
                return TypeUI.HERO_BANNER;
            case "categories":
                return TypeUI.CATEGORY;
            case "author-spotlight":
                return TypeUI.AUTHOR_SPOTLIGHT;
            case "book-spotlight":
                return TypeUI.BOOK_SPOTLIGHT;
            case "Ads":
                return TypeUI.ADS;
            case "top-authors":
                return TypeUI.TOP_AUTHORS;
            case "top-books":
                return TypeUI.TOP_BOOKS;
            case "marketing-banner":
                return TypeUI.MARKETING_BANNER;
            default:
                return TypeUI.TABS;
        }
    }

    /**
     * This mapping accepts both "category" and "categories" for CATEGORY. It has no "top-books"
     * case, so "top-books" yields TypeGroup.TABS, not TOP_BOOKS. Any unlisted string also gives
     * TABS.
     */
    public TypeGroup getTypeGroup() {
        if (type == null) {
            return typeGroup;
        }
        switch (type) {
            case "hero-banner":
                return TypeGroup.HERO_BANNER;
            case "category":
            case "categories":
                return TypeGroup.CATEGORY;
            case "author-spotlight":
                return TypeGroup.AUTHOR_SPOTLIGHT;
            case "book-spotlight":
                return TypeGroup.BOOK_SPOTLIGHT;
            case "Ads":
                return TypeGroup.ADS;
            case "top-authors":
                return TypeGroup.TOP_AUTHORS;
            case "marketing-banner":
                return TypeGroup.MARKETING_BANNER;
            default:
                return TypeGroup.TABS;
        }
    }

    public void setTypeGroup(TypeGroup typeGroup) {
        this.typeGroup = typeGroup;
    }

    public void setUniqueIdentifier(int uniqueIdentifier) {
        this.uniqueIdentifier = uniqueIdentifier;
    }

    public int getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    /**
     * The subtitle accessors read and write the description field; no separate subtitle is stored.
     */
    public String getSubTitle() {
        return description;
    }

    public void setSubTitle(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * With a type set, the five single-item block types return false and every other string
     * returns true, including unknown ones. For example, "categories" gives true and "Ads" gives
     * false.
     */
    public boolean isSeeMore() {
        if (type == null) {
            return seeMore;
        }
        switch (type) {
            case "hero-banner":
            case "author-spotlight":
            case "book-spotlight":
            case "Ads":
            case "marketing-banner":
                return false;
            default:
                return true;
        }
    }

    public void setSeeMore(boolean seeMore) {
        this.seeMore = seeMore;
    }

    public PagedDataModel<Object> getData() {
        return data;
    }

    public void setData(PagedDataModel<Object> data) {
        this.data = data;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public void setAdUnit(String adUnit) {
        this.adUnit = adUnit;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public StorePageAdModel.AdObject getAdObject() {
        return adObject;
    }

    public void setAdObject(StorePageAdModel.AdObject adObject) {
        this.adObject = adObject;
    }

    /**
     * Each constant's value equals its position in declaration order (0 to 21), so inserting or
     * reordering constants breaks that match unless the values are adjusted.
     */
    public enum TypeGroup {
        @Deprecated CUSTOM_ADS(0),
        LEADER_BOARD_AD(1),
        STAFF_PICK(2),
        AUTHOR_SPOTLIGHT(3),
        BOOK_SPOTLIGHT(4),
        TRENDING(5),
        TOP_BOOK(6),
        WHATS_NEW(7),
        TOP_AUTHOR(8),

        IN_BETWEEN_ADS(9),
        SEARCH_RECENT(10),
        STORIES_BY(11),
        Ad2(12),
        FOOTER_AD(13),
        SEARCH_PAGE_AD(14),
        HERO_BANNER(15),
        CATEGORY(16),
        TABS(17),
        TOP_BOOKS(18),
        TOP_AUTHORS(19),
        ADS(20),
        MARKETING_BANNER(21);

        private final int value;

        TypeGroup(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }


    /**
     * Values run 0 to 8 in declaration order, matching each constant's ordinal.
     */
    public enum TypeUI {
        HERO_BANNER(0),
        CATEGORY(1),
        TABS(2),
        TOP_BOOKS(3),
        TOP_AUTHORS(4),
        AUTHOR_SPOTLIGHT(5),
        BOOK_SPOTLIGHT(6),
        ADS(7),
        MARKETING_BANNER(8);

        private final int value;

        TypeUI(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }
}
