/*
 * Room type converter pair that serializes a Chapter list to a JSON string for storage and parses
 * it back when loading.
 */
package com.drasavik.data.datamodels.converts;

import android.arch.persistence.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drasavik.commons.utils.JsonUtils;
import com.drasavik.data.datamodels.Chapter;

import java.lang.reflect.Type;
import java.util.List;

public class ChapterConverter {
    @TypeConverter
    public static List<Chapter> storedStringToChapter(String storedLanguage) {
        // Captures List<Chapter> at runtime so each element comes back as a Chapter.
        Type listType = new TypeToken<List<Chapter>>() {
        }.getType();
        return JsonUtils.getInstance().getGson().fromJson(storedLanguage, listType);
    }

    /**
     * Uses the same shared Gson as the reader so written JSON parses back the same way.
     */
    @TypeConverter
    public static String chapterListToString(List<Chapter> internalLanguages) {
        Gson gson = JsonUtils.getInstance().getGson();
        return gson.toJson(internalLanguages);
    }
}
