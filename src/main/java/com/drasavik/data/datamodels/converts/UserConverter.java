/*
 * Room type converters that store a User as one JSON string and read it back. Both directions use
 * the shared Gson from JsonUtils, so the stored text matches how that Gson serializes a User.
 */
package com.drasavik.data.datamodels.converts;

import android.arch.persistence.room.TypeConverter;

import com.google.gson.Gson;
import com.drasavik.commons.utils.JsonUtils;
import com.drasavik.data.datamodels.User;

public class UserConverter {
    @TypeConverter
    public static User storedStringToUser(String storedLanguage) {
        return JsonUtils.getInstance().getGson().fromJson(storedLanguage, User.class);
    }

    @TypeConverter
    public static String chapterListToString(User internalLanguages) {
        Gson gson = JsonUtils.getInstance().getGson();
        return gson.toJson(internalLanguages);
    }
}
