/*
 * Formats timestamps, describes how long ago a time was, and shows a date picker. A shared
 * "yyyy-MM-dd HH:mm:ss" formatter named df produces the current and one-week-old date strings and
 * parses input in changeTimeFormat. The date-only helpers use changeTimeFormat to cut those
 * strings down to "yyyy-MM-dd". getTimeAgo and getCommentTimeAgo map the gap to now onto fixed
 * English labels, and the String overloads parse first and then call the Date version.
 */
package com.drasavik.commons.utils;

import android.app.DatePickerDialog;
import android.content.Context;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
  static final int SECOND_MILLIS = 1000;
  static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
  static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
  static final int DAY_MILLIS = 24 * HOUR_MILLIS;
  /**
   * Shared by getCurrentFormattedDate, getOneWeekBefore and changeTimeFormat, so strings passed to
   * changeTimeFormat must follow this pattern.
   */
  static DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  /**
   * 7 * 24 * 3600 * 1000 = 604,800,000, which still fits in an int before it is widened to long.
   */
  private static long SEVEN_DAYS_IN_MILLISECONDS = 7 * 24 * 3600 * 1000;

  public static String generateTimeStamp() {
    // Adds milliseconds after a colon, unlike the shared formatter.
    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
    return df.format(new Date());
  }

  public static String getCurrentFormattedDate() {
    return df.format(new Date());
  }

  public static Date getCurrentDate() {
    return new Date();
  }

  public static String getOneWeekBefore() {
    Date myDate = new Date(getCurrentDate().getTime() - SEVEN_DAYS_IN_MILLISECONDS);
    return df.format(myDate);
  }

  /**
   * Parses with the shared pattern, reformats with the given one, and returns null when the input
   * does not match.
   */
  public static String changeTimeFormat(String dateString, String format) {
    String formattedDate;
    SimpleDateFormat formatDate = new SimpleDateFormat(format);
    try {
      formattedDate = formatDate.format(df.parse(dateString));
    } catch (ParseException e) {
      e.printStackTrace();
      formattedDate = null;
    }
    return formattedDate;
  }

  public static String getOneWeekBeforeDateOnly() {
    return changeTimeFormat(getOneWeekBefore(), "yyyy-MM-dd");
  }

  public static String getCurrentDateOnly() {
    return changeTimeFormat(getCurrentFormattedDate(), "yyyy-MM-dd");
  }

  public static String getTimeAgo(Date time, boolean verbose) {
    long timeMilliseconds = time.getTime();
    if (timeMilliseconds < 1000000000000L) {
      // if timestamp given in seconds, convert to millis
      timeMilliseconds *= 1000;
    }

    long now = getCurrentDate().getTime();
    // Timestamps in the future, or at or before zero, return null, so callers must handle null.
    if (timeMilliseconds > now || timeMilliseconds <= 0) {
      return null;
    }

    // Compact labels are the default and verbose swaps them for phrases; the compact minutes
    // suffix is "ms", so 10 minutes reads "10ms".
    String depressed_min = "1m", plural_mins = "ms", hours = "1hr", plurals_hours = "hrs", one_day = "1d",
        days_plusfix = "ds";
    if (verbose) {
      depressed_min = "1 min ago";
      plural_mins = " mins ago";
      hours = "1 hour ago";
      plurals_hours = " hours ago";
      one_day = "yesterday";
      days_plusfix = " days ago";
    }

    // TODO: localize
    final long diff = now - timeMilliseconds;
    // Under 2 minutes gives "1m" or its verbose form. From 2 to 49 minutes gives a minute count,
    // and 50 to 89 minutes the one-hour label. Under 24 hours gives whole hours rounded down, e.g.
    // 100 minutes gives 1 and so the one-hour label, and 5.5 hours gives "5hrs". Under 48 hours
    // gives the one-day label.
    if (diff < MINUTE_MILLIS) {
      return "now";
    } else if (diff < 2 * MINUTE_MILLIS) {
      return depressed_min;
    } else if (diff < 50 * MINUTE_MILLIS) {
      return diff / MINUTE_MILLIS + plural_mins;
    } else if (diff < 90 * MINUTE_MILLIS) {
      return hours;
    } else if (diff < 24 * HOUR_MILLIS) {
      long value = diff / HOUR_MILLIS;
      if (value == 1) return hours;
      return value + plurals_hours;
    } else if (diff < 48 * HOUR_MILLIS) {
      return one_day;
    } else {
      // Past 48 hours, verbose shows the original Date argument as dd/MM/yyyy; otherwise it shows
      // whole days, e.g. 72 hours gives "3ds".
      if (verbose) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        return dateFormat.format(time);
      }
      return diff / DAY_MILLIS + days_plusfix;
    }
  }

  /**
   * Like the verbose getTimeAgo, but returns an empty string instead of null for future or
   * non-positive times; the Long is unboxed, so null throws.
   */
  public static String getCommentTimeAgo(Long time) {
    long timeMilliseconds = time;
    if (timeMilliseconds < 1000000000000L) {
      // if timestamp given in seconds, convert to millis
      timeMilliseconds *= 1000;
    }

    long now = getCurrentDate().getTime();
    if (timeMilliseconds > now || timeMilliseconds <= 0) {
      return "";
    }

    String depressed_min = "1 min ago", plural_mins = " mins ago", hours = "1 hour ago", plurals_hours = " hours ago",
        one_day = "yesterday", days_plusfix = " days ago";

    // TODO: localize
    final long diff = now - timeMilliseconds;
    // Under 3 seconds reads "just now", and anything from 3 seconds to 2 minutes reads "1 min
    // ago".
    if (diff < 3 * SECOND_MILLIS) {
      return "just now";
    } else if (diff < 2 * MINUTE_MILLIS) {
      return depressed_min;
    } else if (diff < 50 * MINUTE_MILLIS) {
      return diff / MINUTE_MILLIS + plural_mins;
    } else if (diff < 90 * MINUTE_MILLIS) {
      return hours;
    } else if (diff < 24 * HOUR_MILLIS) {
      long value = diff / HOUR_MILLIS;
      if (value == 1) return hours;
      return value + plurals_hours;
    } else if (diff <= 5 * DAY_MILLIS) {
      if (diff <= 2 * DAY_MILLIS) {
        return one_day;
      }
      return diff / DAY_MILLIS + days_plusfix;
    } else {
      // Beyond 5 days shows the calendar date as weekday, month name, day and year in the default
      // locale.
      Date date = new Date(timeMilliseconds);
      SimpleDateFormat dateFormat = new SimpleDateFormat("E, MMM dd, yyyy");
      return dateFormat.format(date);
    }
  }

  public static String getTimeAgo(String datestring) {
    return getTimeAgo(datestring, false);
  }

  public static String getTimeAgo(String datestring, boolean verbose) {
    // Stays "error" only when parsing fails; a parsed date in the future still gives null from
    // getTimeAgo.
    String retString = "error";
    try {
      DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      Date date = formatter.parse(datestring);

      retString = getTimeAgo(date, verbose);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return retString;
  }

  private static Date currentDate() {
    Calendar calendar = Calendar.getInstance();
    return calendar.getTime();
  }

  public static void showDatePicker(Context context, DatePickerDialog.OnDateSetListener
      onDateSetListener, String date) {
    // Used only if parsing fails; the catch swallows the error and the dialog opens on these
    // values.
    int year = 1970;
    int month = 1;
    int day = 1;

    try {
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
      Calendar cal = Calendar.getInstance();
      cal.setTime(format.parse(date));
      year = cal.get(Calendar.YEAR);
      // Calendar.MONTH is zero-based, which is what DatePickerDialog takes, so it passes through
      // unchanged.
      month = cal.get(Calendar.MONTH);
      day = cal.get(Calendar.DAY_OF_MONTH);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    showDatePicker(context, onDateSetListener, year, month, day);
  }

  public static void showDatePicker(Context context, DatePickerDialog.OnDateSetListener
      onDateSetListener, int year, int month, int day) {
    DatePickerDialog datePickerDialog = new DatePickerDialog(context, onDateSetListener,
        year, month, day);
    datePickerDialog.setTitle(null);
    // Caps the picker at the current moment so future dates cannot be chosen.
    datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    datePickerDialog.show();
  }
}
