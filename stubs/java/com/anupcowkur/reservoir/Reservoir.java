// Stand-in for Reservoir (anupcowkur, not served here): a small disk cache, one Gson file per key under the app's cache dir.
package com.anupcowkur.reservoir;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Comparator;

public class Reservoir {
    private static final Gson gson = new Gson();
    private static File cacheDir;
    private static long maxSize;

    public static synchronized void init(Context context, long maxSize) throws IOException {
        File dir = new File(context.getCacheDir(), "Reservoir");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        cacheDir = dir;
        Reservoir.maxSize = maxSize;
    }

    public static synchronized void put(String key, Object object) throws IOException {
        File file = fileFor(key);
        Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        try {
            gson.toJson(object, writer);
        } finally {
            writer.close();
        }
        if (file.length() > maxSize) {
            file.delete();
            throw new IOException("Object size greater than cache size!");
        }
        trim(file);
    }

    public static synchronized void delete(String key) throws IOException {
        File file = fileFor(key);
        if (file.exists() && !file.delete()) {
            throw new IOException("Cannot delete " + file);
        }
    }

    private static File fileFor(String key) throws IOException {
        if (cacheDir == null) {
            throw new IOException("Reservoir is not initialised");
        }
        return new File(cacheDir, URLEncoder.encode(key, "UTF-8"));
    }

    // drops the oldest other entries until the cache fits in maxSize
    private static void trim(File keep) {
        File[] files = cacheDir.listFiles();
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        // Files are sorted by last write time. Unlike Reservoir's least-recently-used disk cache,
        // reading a key here never moves it later in the eviction order.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < files.length && total > maxSize; i++) {
            if (!files[i].equals(keep)) {
                total -= files[i].length();
                files[i].delete();
            }
        }
    }
}
