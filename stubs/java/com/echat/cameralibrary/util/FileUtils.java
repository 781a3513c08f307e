// Stand-in for the chat SDK's camera module (com.echat.cameralibrary, a fork of CJT2325's CameraView shipped as
// a companion AAR of the EChat SDK), which Maven Central does not serve. Only what the app calls:
// FileUtils.saveBitmap (EChatHttpClient saves a downloaded picture in the app's private storage).
package com.echat.cameralibrary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * Writes the bitmap as a JPEG into the folder dir of the app's own pictures storage and returns the file's
     * path, or null when it cannot be written.
     */
    public static String saveBitmap(Context context, String dir, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return null;
        }
        File base = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (base == null) {
            base = context.getFilesDir();
        }
        File folder = new File(base, dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, "picture_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return null;
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
