package com.example.yjf.tata.utils;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * From Android Q on, a picked video is reached through its content descriptor only: this copies it into the
 * app's cache so that it has a file path.
 */
public class VideoChooseUtilsForAndroidQ {

    public static File getVideoGalleryFile(Context context, ParcelFileDescriptor fileDescriptor) throws IOException {
        File file = new File(context.getCacheDir(), "video_" + System.currentTimeMillis() + ".mp4");
        InputStream in = new FileInputStream(fileDescriptor.getFileDescriptor());
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            out.close();
            in.close();
            fileDescriptor.close();
        }
        return file;
    }
}
