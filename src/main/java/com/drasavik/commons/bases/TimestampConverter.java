/*
 * Room converters between Date and epoch-millisecond Long, so Date fields are stored as integer
 * columns; null maps to null in both directions.
 */
package com.drasavik.commons.bases;

import android.arch.persistence.room.TypeConverter;

import java.util.Date;

public class TimestampConverter {

    @TypeConverter
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
