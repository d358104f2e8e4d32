/*
 * Opens a single-file picker dialog from the angads25 file picker library, filtered to the given
 * extensions. Both show overloads route into the five-argument one, which builds its settings
 * through getConfigFilePicker and attaches the caller's listener to receive the chosen file.
 */
package com.drasavik.commons.utils;

import android.content.Context;

import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.github.angads25.filepicker.model.DialogConfigs;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;

import java.io.File;

public class FilePickerUtils {

    public static void show(Context context, int title, final String[] extensions,
            DialogSelectionListener listener) {
        show(context, title, extensions, listener, false);
    }

    public static void show(Context context, int title, final String[] extensions,
            DialogSelectionListener listener, boolean isDefault) {
        FilePickerDialog dialog = new FilePickerDialog(context, getConfigFilePicker(extensions));
        dialog.setTitle(title);
        // The isDefault flag only relabels the negative button to "Skip"; what that button does is
        // left to the dialog.
        if (isDefault) {
            dialog.setNegativeBtnName("Skip");
        }
        dialog.show();
        dialog.setDialogSelectionListener(listener);
    }

    public static DialogProperties getConfigFilePicker(String[] extensions) {
        DialogProperties properties = new DialogProperties();
        properties.selection_mode = DialogConfigs.SINGLE_MODE;
        properties.selection_type = DialogConfigs.FILE_SELECT;
        // Root, error fallback and starting offset all point at the library's default directory,
        // so browsing opens at, and is rooted in, that one directory.
        properties.root = new File(DialogConfigs.DEFAULT_DIR);
        properties.error_dir = new File(DialogConfigs.DEFAULT_DIR);
        properties.offset = new File(DialogConfigs.DEFAULT_DIR);
        properties.extensions = extensions;
        return properties;
    }
}
