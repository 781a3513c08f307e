/*
 * Extracts every entry of a zip archive below a destination folder and returns the files and
 * folders it wrote. Entries whose resolved path lands outside that folder are skipped. The first
 * directory or file that cannot be written stops the run with null, and anything written before it
 * stays on disk.
 */
package com.landaria.echatsdk.utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipUtils {

    private ZipUtils() {
    }

    /** Unpacks zipFile into destDir; returns the files written, or null on failure. */
    public static List<File> unzipFile(File zipFile, File destDir) throws IOException {
        if (zipFile == null || destDir == null) {
            return null;
        }
        List<File> files = new ArrayList<>();
        // The trailing separator stops a sibling such as dest2 from passing the prefix test for
        // dest.
        String destPath = destDir.getCanonicalPath() + File.separator;
        // try-with-resources closes the archive on every exit, including the early null returns.
        try (ZipFile zip = new ZipFile(zipFile)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File file = new File(destDir, entry.getName());
                // An entry named like ../x resolves outside destDir and is skipped without being
                // listed.
                if (!file.getCanonicalPath().startsWith(destPath)) {
                    continue;
                }
                // The returned list holds directory entries as well as files.
                files.add(file);
                if (entry.isDirectory()) {
                    if (!FileUtils.createOrExistsDir(file)) {
                        return null;
                    }
                } else if (!FileIOUtils.writeFileFromIS(file, zip.getInputStream(entry))) {
                    return null;
                }
            }
        }
        return files;
    }
}
