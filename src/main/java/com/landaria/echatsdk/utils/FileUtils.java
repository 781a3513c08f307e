/*
 * Creates, deletes, renames and copies files and directories, and reports free space. String
 * overloads turn a null or blank path into null, and every File method returns false for null, so
 * a bad path never throws. copyFile streams through FileIOUtils.writeFileFromIS, copyDir calls
 * copyFile and itself for each child, and saveBitmap uses createOrExistsDir and deleteFile.
 */
package com.landaria.echatsdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** File helpers; each returns false (or 0) where the file system refuses. */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Null for blank paths, which the File overloads turn into false.
     */
    private static File file(String path) {
        return path == null || path.trim().isEmpty() ? null : new File(path);
    }

    /** Free bytes on the file system holding path. */
    public static long getFsAvailableSize(String path) {
        if (path == null || path.isEmpty()) {
            return 0;
        }
        try {
            StatFs statFs = new StatFs(path);
            // StatFs throws IllegalArgumentException for a path it cannot read; that case gives 0.
            return statFs.getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public static boolean createOrExistsDir(String dirPath) {
        return createOrExistsDir(file(dirPath));
    }

    public static boolean createOrExistsDir(File file) {
        // An existing plain file at the path gives false rather than a directory.
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    /** Deletes a file or a directory with everything in it. */
    public static boolean delete(File file) {
        if (file == null) {
            return false;
        }
        if (!file.exists()) {
            // A file that is already absent counts as deleted.
            return true;
        }
        if (file.isDirectory()) {
            // A null listing is treated as empty; the final delete then fails if the directory
            // still has entries.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Stops at the first child that cannot be deleted, leaving the rest in place.
                    if (!delete(child)) {
                        return false;
                    }
                }
            }
        }
        return file.delete();
    }

    public static boolean delete(String path) {
        return delete(file(path));
    }

    public static boolean deleteFile(File file) {
        // Only plain files are deleted; an existing directory gives false.
        return file != null && (!file.exists() || (file.isFile() && file.delete()));
    }

    public static boolean deleteFile(String path) {
        return deleteFile(file(path));
    }

    /** Renames file within its directory. */
    public static boolean rename(File file, String newName) {
        if (file == null || !file.exists() || newName == null || newName.isEmpty()) {
            return false;
        }
        // Same name: true without touching the file.
        if (newName.equals(file.getName())) {
            return true;
        }
        File newFile = new File(file.getParent() + File.separator + newName);
        // Never overwrites: an existing target gives false.
        return !newFile.exists() && file.renameTo(newFile);
    }

    public static boolean copyFile(String srcPath, String destPath) {
        return copyFile(file(srcPath), file(destPath));
    }

    public static boolean copyFile(File src, File dest) {
        // Equal paths are refused, since deleting dest would destroy src.
        if (src == null || dest == null || !src.isFile() || src.equals(dest)) {
            return false;
        }
        // An existing destination is removed first; a non-empty directory there makes this fail.
        if (dest.exists() && !dest.delete()) {
            return false;
        }
        if (!createOrExistsDir(dest.getParentFile())) {
            return false;
        }
        try (InputStream is = new FileInputStream(src)) {
            // writeFileFromIS closes the stream as well; closing it again here is harmless.
            return FileIOUtils.writeFileFromIS(dest, is);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyDir(File srcDir, File destDir) {
        if (srcDir == null || destDir == null || !srcDir.isDirectory()) {
            return false;
        }
        // Refuses copying into the source's own subtree, for example /a into /a/b, which would
        // recurse without end; the separator lets /a into /ab through.
        if (destDir.getAbsolutePath().startsWith(srcDir.getAbsolutePath() + File.separator)) {
            return false;
        }
        if (!createOrExistsDir(destDir)) {
            return false;
        }
        File[] children = srcDir.listFiles();
        if (children != null) {
            for (File child : children) {
                File target = new File(destDir, child.getName());
                // Files go through copyFile and directories recurse; the first failure stops the
                // copy, leaving earlier children copied.
                if (child.isFile() ? !copyFile(child, target) : !copyDir(child, target)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Saves bitmap as a JPEG under the app's files/dirName; returns the file, or null. */
    public static File saveBitmap(Context context, String dirName, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), dirName);
        if (!createOrExistsDir(dir)) {
            return null;
        }
        // Named by the current time in milliseconds.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(file)) {
            // Quality 100; a failed compress removes the file just created.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)) {
                deleteFile(file);
                return null;
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
