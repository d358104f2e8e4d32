/*
 * Small file helpers: an existence check on a path string, and a formatter that turns a byte count
 * into a readable size with a 1024-based unit.
 */
package com.drasavik.commons.utils;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtils {

    public static boolean exists(String pathFile) {
        File file = new File(pathFile);
        return file.exists();
    }

    public static String readableFileSize(long size) {
        if (size <= 0) {
            return "0";
        }

        final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        // The count of 1024 steps picks the unit: 1536 gives 1, so it prints "1.5 kB". Zero or
        // negative sizes returned "0" above, since log10 needs a positive input.
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " "
                + units[digitGroups];
    }
}
