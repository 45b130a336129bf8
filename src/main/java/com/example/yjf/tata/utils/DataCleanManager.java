package com.example.yjf.tata.utils;

import java.io.File;

public class DataCleanManager {

    /** Deletes a file, or a folder with everything in it. */
    public static void DeleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                DeleteFile(child);
            }
        }
        file.delete();
    }
}
