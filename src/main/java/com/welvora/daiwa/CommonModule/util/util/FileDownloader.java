/*
 * Copies the body of a URL into a local file in 8 KB chunks and closes both streams and the
 * connection afterwards. It blocks the calling thread, so on Android it must not run on the main
 * thread. I/O errors are caught and logged rather than rethrown, so the method returns normally
 * either way.
 */
package com.welvora.daiwa.CommonModule.util.util;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {

    public static void downloadFile(String fileUrl, File file) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(fileUrl).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream, and the loop stops on any count that is not
                // positive.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            Log.e("FileDownloader", "download failed: " + e.getMessage());
        }
    }
}
