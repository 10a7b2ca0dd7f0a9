/*
 * Extracts a zip archive into a directory entry by entry, creating folders and missing parents,
 * and writes each file through one shared buffer. An entry whose canonical path falls outside the
 * target is skipped, and any read or write failure is logged and reported as false.
 */
package com.soltavan.Backome.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Extracts the zip file into dstDirPath, keeping its folder structure. Entries that would land
     * outside dstDirPath are skipped.
     *
     * @return true when the whole archive was extracted
     */
    public static boolean decompress(File zipFile, String dstDirPath) {
        File dstDir = new File(dstDirPath);
        ZipInputStream in = null;
        try {
            // The appended separator stops a sibling such as "/data/out2" from passing the prefix
            // check for "/data/out".
            String dstCanonical = dstDir.getCanonicalPath() + File.separator;
            in = new ZipInputStream(new FileInputStream(zipFile));
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(dstDir, entry.getName());
                // An entry like "../x" resolves outside the target and is skipped without failing
                // the call, so the result can still be true.
                if (!target.getCanonicalPath().startsWith(dstCanonical)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                OutputStream out = new FileOutputStream(target);
                try {
                    int read;
                    // This read stops at the end of the current entry, not the archive.
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    out.close();
                }
            }
            return true;
        } catch (IOException e) {
            Logger.logThrowable("decompress", e);
            // Files extracted before the failure stay on disk.
            return false;
        } finally {
            CommonUtils.closeQuietly(in);
        }
    }
}
