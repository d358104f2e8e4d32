/*
 * Key names shared by code that reads and writes the app's SharedPreferences. A value can only be
 * read back with the exact key string it was written under, since keys are case-sensitive.
 */
package com.drasavik.data.sources.Configs;

public interface Preferences {

    public static final String IS_SUBSCRIBE = "isSubscribe";
    public static final String PROMO_AMOUNT = "promoAmount";
    public static final String PREF_USERNAME = "userName";
    public static final String USER_SESSION = "session";

    public static final String IMAGE_PATH = "image_path";
    public static final String REFILL_NAIRA = "refill_amount_naira";
    public static final String REFILL_DOLLAR = "refill_amount_dollar";

    public static final String BASE_URL = "base_url";
    public static final String ASSET_BASE_URL = "asset_base_url";
    /**
     * Interface fields are implicitly public, static and final, so these two are as visible as the
     * ones marked public.
     */
    static final String CLEARED = "downloaded_files_cleared";
    static final String NUMBER_OF_OPENED_SINCE_DIALOG = "number_of_time_opened_since_last_dialog";

    public static final String MTN_KEY = "mtn_denominations";
    public static final String MTN_PIN_LENGTH = "mtn_pin_length";
    public static final String ETISALAT_KEY = "etisalat_denominations";
    public static final String CURRENT_APP_VERSION = "app_version";
    /**
     * Mixed case is part of the key: "show_ads" would be a different entry.
     */
    public static final String SHOW_ADS = "Show_Ads";
    public final static String HAS_SHOWN_LOCATION_REQUEST = "has_shown_location_request";

    public static final String CUSTOMER_CARDS = "customer_cards";

    public static final String CUSTOMER_CARD_PREFIX = "customer_card_";
    public static final String CUSTOMER_CARD_COUNT = "customer_card_count";

    public static final String CUSTOMER_CARD_LASTEST = "customer_card_lastest";

    public static final String CUSTOMER_CARD_SELECTED_POS = "customer_card_latest_position";

    public static final String USER_ID = "id";
    public static final String USER_NAME = "name";
    public static final String USER_EMAIL = "email";

}
