/*
 * Copies an InputStream into a file in 8 KB chunks, replacing any old content. It takes over the
 * stream and closes it on every path past the null check, creates missing parent directories
 * first, and reports success or failure as a boolean.
 */
package com.landaria.echatsdk.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileIOUtils {

    private FileIOUtils() {
    }

    /** Writes the whole stream to file (replacing it) and closes the stream. */
    public static boolean writeFileFromIS(File file, InputStream is) {
        if (file == null || is == null) {
            return false;
        }
        File parent = file.getParentFile();
        // The caller handed the stream over, so it is closed here before giving up.
        if (parent != null && !FileUtils.createOrExistsDir(parent)) {
            try {
                is.close();
            } catch (IOException ignored) {
            }
            return false;
        }
        // Both streams close on exit; false truncates any existing file.
        try (InputStream in = is; OutputStream os = new BufferedOutputStream(new FileOutputStream(file, false))) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            // A read or write failure can leave a partly written file.
            return false;
        }
    }

    public static boolean writeFileFromIS(String filePath, InputStream is) {
        // A null path returns false without touching the stream.
        return filePath != null && writeFileFromIS(new File(filePath), is);
    }
}
