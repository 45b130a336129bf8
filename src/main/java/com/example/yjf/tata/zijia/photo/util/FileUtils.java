package com.example.yjf.tata.zijia.photo.util;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * Deletes a file, or a folder with everything in it. False when nothing was there or it could not be deleted.
     */
    public static boolean DeleteFolder(String sPath) {
        File file = new File(sPath);
        if (!file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    DeleteFolder(f.getPath());
                }
            }
        }
        return file.delete();
    }
}
