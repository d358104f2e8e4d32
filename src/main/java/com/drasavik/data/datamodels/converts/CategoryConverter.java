/*
 * Lets Room keep a list of Category in one text column by writing it as JSON and reading it back
 * with the shared Gson from JsonUtils.
 */
package com.drasavik.data.datamodels.converts;

import android.arch.persistence.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drasavik.commons.utils.JsonUtils;
import com.drasavik.data.datamodels.Category;

import java.lang.reflect.Type;
import java.util.List;

public class CategoryConverter {
    @TypeConverter
    public static List<Category> storedStringToCategory(String storedLanguage) {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds Category
        // objects rather than untyped maps.
        Type listType = new TypeToken<List<Category>>() {
        }.getType();
        return JsonUtils.getInstance().getGson().fromJson(storedLanguage, listType);
    }

    @TypeConverter
    public static String categoryListToString(List<Category> internalLanguages) {
        Gson gson = JsonUtils.getInstance().getGson();
        return gson.toJson(internalLanguages);
    }
}
