/*
 * Downloads an image from a URL into a cache folder under the app's files path, then hands the
 * decoded bitmap to the UI thread. run() takes a file name from the URL and downloads only when
 * that file is absent. It then decodes the file and posts an ImageShowTask with the bar and view
 * through runOnUiThread.
 */
package com.bririrex.game;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

final class ImageDownloadTask implements Runnable {
    private final Activity activity;
    private final ProgressBar bar;
    final SGGameProxyCommon proxy;
    private final String url;
    private final ImageView view;

    ImageDownloadTask(SGGameProxyCommon proxy, Activity activity, String url, ProgressBar bar, ImageView view) {
        this.proxy = proxy;
        this.activity = activity;
        this.url = url;
        this.bar = bar;
        this.view = view;
    }

    public final void run() {
        File fileDir = new File(SGGameProxyCommon.getFilesPath(this.activity) + "/bririrex");
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // The name is the text after the last slash, so a URL ending in img/logo.png gives
        // logo.png. A URL ending in a slash gives an empty name, and one with no slash keeps the
        // whole string because lastIndexOf returns -1.
        String fileName = this.url.substring(this.url.lastIndexOf("/") + 1);
        if (TextUtils.isEmpty(fileName)) {
            fileName = "49ba59abbe56e057.png";
        }
        File file = new File(fileDir, fileName);
        try {
            // An existing file counts as a cache hit, so the network is read only the first time a
            // given name is seen.
            if (!file.exists()) {
                try (OutputStream os = new FileOutputStream(file); InputStream is = new URL(this.url).openStream()) {
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int bytesRead = is.read(buffer);
                        if (bytesRead == -1) {
                            break;
                        }
                        os.write(buffer, 0, bytesRead);
                    }
                }
            }
            Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath());
            this.activity.runOnUiThread(new ImageShowTask(this, this.bar, this.view, bm));
        } catch (Exception e) {
            // Deleting here stops a partly written download from being taken as a cached copy on
            // the next run.
            file.delete();
            e.printStackTrace();
        }
    }
}
