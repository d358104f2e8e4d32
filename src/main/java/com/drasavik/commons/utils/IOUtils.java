/*
 * Handles file-system work for the app. It copies bundled assets into the app directory and writes
 * streams to external storage. It also locates and sizes books in the current user's directory and
 * walks directory trees. Paths are built by string concatenation of Constants.APP_DIR or the user
 * directory with a name, so those prefixes must end with a separator. On I/O failure, most methods
 * return null, an empty string or -1 rather than throwing.
 */
package com.drasavik.commons.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.common.io.ByteStreams;
import com.google.common.io.Files;
import com.drasavik.OkadaApp;
import com.drasavik.commons.constants.Constants;
import com.drasavik.commons.manager.UserManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import nl.siegmann.epublib.domain.Resource;

public class IOUtils {

    /**
     * The asset is copied only the first time. Once the file exists, it is returned as is, even if
     * the asset has changed. Returns null on any IOException.
     */
    public static File openFileFromAssets(Context context, String typeFile) {
        try {
            File file = new File(Constants.APP_DIR + typeFile);
            if (!file.exists()) {
                File parentDir = file.getParentFile();
                if (parentDir != null) {
                    parentDir.mkdirs();
                }
                file.createNewFile();
                InputStream is = context.getAssets().open(typeFile);
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                Files.write(buffer, file);
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String saveStreamToFile(Context context, InputStream inputStream) {
        try {
            byte[] buffer = ByteStreams.toByteArray(inputStream);
            // Always writes to the same file name, so each call overwrites the previous image.
            // Returns the empty string on failure.
            String path = context.getExternalFilesDir(null) + "/savedImage.jpg";
            File targetFile = new File(path);
            OutputStream outStream = new FileOutputStream(targetFile);
            outStream.write(buffer);
            return path;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static Resource getResource(String content, String id) {
        // Both overloads encode with the platform default charset.
        return new Resource(content.getBytes(), id);
    }

    public static InputStream getResource(String content) {
        return new ByteArrayInputStream(content.getBytes());
    }

    public static FileOutputStream createFile(String name) throws IOException {
        File file = new File(Constants.APP_DIR + name);
        if (!file.exists()) {
            // Unlike openFileFromAssets, this does not check for a null parent.
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        return new FileOutputStream(file);
    }

    /**
     * Recurses depth-first and returns only regular files, not directories. listFiles gives null
     * for a non-directory or an unreadable one, which yields an empty list.
     */
    public static List<File> getListFiles(File parentDir) {
        ArrayList<File> inFiles = new ArrayList<>();
        File[] files = parentDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    inFiles.addAll(getListFiles(file));
                } else {
                    inFiles.add(file);
                }
            }
        }
        return inFiles;
    }

    public static String createPathForDownloadFile(String url, String nameFile) {
        return UserManager.getInstance().getUserDirs() + StringUtils
                .createFileNameFromUrl(url, nameFile);
    }

    public static String bookExists(String title) {
        String fileName = UserManager.getInstance().getUserDirs() + title;
        // Tries the extensions in PICK_FILES order and returns the absolute path of the first
        // match. If none exists, it returns the empty string, which isBookExists relies on.
        for (int i = 0; i < Constants.LIMITED.PICK_FILES.length; i++) {
            String path = fileName + "." + Constants.LIMITED.PICK_FILES[i];
            File file = new File(path);
            if (file.exists()) {
                return file.getAbsolutePath();
            }
        }
        return "";
    }

    public static boolean isBookExists(String title) {
        return !TextUtils.isEmpty(bookExists(title));
    }

    public static int fileSize(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return -1;
        }
        // Whole megabytes, rounded down by integer division. For example, 5,500,000 bytes gives
        // 5371 KB, then 5 MB. Files under 1 MB give 0, and a missing file gives -1.
        return (int) (file.length() / 1024L / 1024L);
    }

    public static boolean fileDelete(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        return file.delete();
    }
}
