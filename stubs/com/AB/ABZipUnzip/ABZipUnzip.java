// Stands in for the B4A zip library (com.AB.ABZipUnzip), only the unpacking the app calls.
package com.AB.ABZipUnzip;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ABZipUnzip {
    /** Unpacks the zip file into targetDir (created if needed). */
    public boolean ABUnzip(String zipPath, String targetDir) throws IOException {
        File target = new File(targetDir).getCanonicalFile();
        target.mkdirs();
        try (InputStream in = new FileInputStream(zipPath); ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry e;
            while ((e = zip.getNextEntry()) != null) {
                File out = new File(target, e.getName()).getCanonicalFile();
                if (!out.toPath().startsWith(target.toPath()) || (!e.isDirectory() && out.equals(target))) {
                    throw new IOException("Zip entry outside the target folder: " + e.getName());
                }
                if (e.isDirectory()) {
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    Files.copy(zip, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        return true;
    }
}
