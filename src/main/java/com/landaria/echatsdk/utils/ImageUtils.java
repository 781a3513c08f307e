/*
 * Decodes bitmaps from a path or file descriptor and writes them to files in a chosen format. Both
 * getBitmap overloads return null for a null argument, and save writes at quality 100 after
 * creating missing parent directories, optionally recycling the bitmap.
 */
package com.landaria.echatsdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ImageUtils {

    private ImageUtils() {
    }

    public static Bitmap getBitmap(String filePath) {
        // decodeFile also gives null when the file is missing or cannot be decoded.
        return filePath == null ? null : BitmapFactory.decodeFile(filePath);
    }

    public static Bitmap getBitmap(FileDescriptor fd) {
        return fd == null ? null : BitmapFactory.decodeFileDescriptor(fd);
    }

    public static boolean save(Bitmap src, String filePath, Bitmap.CompressFormat format) {
        return save(src, filePath, format, false);
    }

    /** Writes src to filePath; recycles it afterwards when recycle is set. */
    public static boolean save(Bitmap src, String filePath, Bitmap.CompressFormat format, boolean recycle) {
        // A recycled bitmap cannot be compressed, so it is refused up front.
        if (src == null || src.isRecycled() || filePath == null) {
            return false;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !FileUtils.createOrExistsDir(parent)) {
            return false;
        }
        boolean ret;
        // An existing file at filePath is replaced; PNG ignores the quality value.
        try (OutputStream os = new BufferedOutputStream(new FileOutputStream(file))) {
            ret = src.compress(format, 100, os);
        } catch (IOException e) {
            ret = false;
        }
        // Recycling happens whether or not the write worked, so src must not be used after a call
        // with recycle set.
        if (recycle && !src.isRecycled()) {
            src.recycle();
        }
        return ret;
    }
}
