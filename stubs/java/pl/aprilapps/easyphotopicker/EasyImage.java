// Stand-in for EasyImage (aprilapps easyphotopicker, not served here): picks a gallery image with ACTION_PICK and hands back a copy in the cache dir.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EasyImage {
    private static final int REQ_PICK_PICTURE_FROM_GALLERY = 0x3457;
    private static int lastType;

    public enum ImageSource {
        GALLERY
    }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagePicked(File imageFile, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }

    public static void openGallery(Activity activity, int type) {
        // Held only in memory, so it is lost if the process dies; the library keeps it in shared
        // preferences.
        lastType = type;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQ_PICK_PICTURE_FROM_GALLERY);
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callbacks callbacks) {
        if (requestCode != REQ_PICK_PICTURE_FROM_GALLERY) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(ImageSource.GALLERY, lastType);
            return;
        }
        File file;
        try {
            if (data == null || data.getData() == null) {
                throw new IOException("No image picked");
            }
            file = copyToCache(activity, data.getData());
        } catch (IOException | SecurityException e) {
            callbacks.onImagePickerError(e, ImageSource.GALLERY, lastType);
            return;
        }
        callbacks.onImagePicked(file, ImageSource.GALLERY, lastType);
    }

    private static File copyToCache(Context context, Uri uri) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        String mimeType = resolver.getType(uri);
        String extension = mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        File dir = new File(context.getCacheDir(), "EasyImage");
        dir.mkdirs();
        File file = new File(dir, "picked_" + System.currentTimeMillis() + "." + (extension == null ? "jpg" : extension));
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return file;
    }
}
