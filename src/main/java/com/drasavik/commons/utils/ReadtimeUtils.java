/*
 * Turns word counts into reading-time labels and large counts into short labels such as 1.5K or
 * 2M. readTimeToShow passes the word count through minutesTime into convertToTime, and can wrap
 * the result in a string resource through ResUtils. The count converters return an "N/A" sentinel
 * for zero, which the showZero overloads replace.
 */
package com.drasavik.commons.utils;

import com.drasavik.R;

import java.text.DecimalFormat;

public class ReadtimeUtils {
	public static final int WORD_PER_MINUTE = 256;
	public static final int ONE_DAY         = 24;
    public static final int ONE_HOUR        = 60;
	/**
	 * 24 + 12 = 36 hours; at this point convertToTime switches from hour labels to day labels.
	 */
	public static final int HOUR_THRESHOLD  = ONE_DAY + ONE_DAY / 2;

    /**
     * Integer division rounds down, so any count under 256 words gives 0 minutes, shown as "0min".
     */
    public static int minutesTime(int wordCount) {
        return wordCount / WORD_PER_MINUTE;
    }

	/**
	 *
	 * @return reading time of the word count, e.g. 15min or 2hrs 9mins
	 */
	public static String readTimeToShow(int wordCount, boolean withFormat) {
        return withFormat ? String.format(ResUtils.getString(R.string.read_time_format), convertToTime(minutesTime(wordCount))) : convertToTime(minutesTime(wordCount));
	}
    

    public static String convertToShortCountMultiplesWithWords(int count, String singularString, String nominalString, boolean showZero) {
        String stringResult = convertToShortCountMultiplesWithWords(count, singularString, nominalString);
        // Turns the "N/A" returned for zero into the plain count and plural word, e.g. "0 items".
        return stringResult.equalsIgnoreCase("N/A") ? count + " " + nominalString : stringResult ;
    }

    public static String convertToShortCountMultiplesWithWords(int count, String singularString, String nominalString) {
        String placed = convertToShortCountMultiples(count);
        if (count == 0) {
            return "N/A";
        }
        // Only exactly 1 takes the singular word; e.g. 1500 with "view"/"views" gives "1.5K
        // views".
        String selected = count == 1 ? singularString : nominalString;
        return String.format("%s %s",placed, selected);
    }

    public static String convertToShortCountMultiples(int count) {
        if (count == 0) {
            return "N/A";
        }
        String postFix = "";
        DecimalFormat df = new DecimalFormat("#,###.#");

        // Tries millions first: 2,500,000 gives 2.5, and the pattern "#,###.#" formats it as
        // "2.5M".
        float number = (float)count/(float)1000000;
        if (number >= 1.0) postFix = "M";
        // Exactly one million drops the decimal pattern, giving "1M".
        if (number == 1.0) {
            df.applyPattern("#,###");
        }

        // Below a million, tries thousands: 1500 gives 1.5, which becomes "1.5K".
        if (number < 1.0) {
            number = (float)count/(float)1000;

            if (number >= 1.0) {
                postFix = "K";
            }
        }
        // Below a thousand, the raw count is shown with no suffix and no decimals, e.g. 999 gives
        // "999".
        if (number < 1.0) {
            number = count;

            df.applyPattern("#,###");
        }
        return String.format("%s%s", df.format(number), postFix);
    }

    public static String convertToShortCountMultiples(int count, boolean showZero) {
        String stringResult = convertToShortCountMultiples(count);
        return stringResult.equalsIgnoreCase("N/A") ? "0" : stringResult ;
    }

	/**
	 * Under 60 minutes gives "Nmin". Under 24 hours gives hours plus leftover minutes, e.g. 125
	 * gives "2hrs 5mins", and a whole hour keeps a trailing space, e.g. 120 gives "2hrs ". From 24
	 * to 35 hours it gives "1day".
	 */
	public static String convertToTime(int minutes) {
		if (minutes >= ONE_HOUR) {
            int hours = minutes / ONE_HOUR;
            if (hours < HOUR_THRESHOLD) {
                if (hours >= ONE_DAY) {
                    return "1day";
                }
                int mins = minutes - (hours * 60);
                String showHours = "";
                if (hours <= 1) {
                    showHours = showHours + "1hr ";
                } else {
                    showHours = hours + "hrs ";
                }
                if (mins != 0) {
                    return showHours + mins + "mins";
                } else {
                    return showHours;
                }
            } else {
                // From 36 hours on, whole days are rounded down and then one is added, e.g. 36
                // hours gives 1 + 1 = "2days".
                int fullDays = (hours / ONE_DAY) + 1;
                return fullDays + "days";
            }
		} else {
			return minutes + "min";
		}
	}
}
