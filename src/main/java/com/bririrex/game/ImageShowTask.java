/*
 * Runnable that ImageDownloadTask builds with the fetched bitmap. Its run touches views, so it
 * belongs on the UI thread, where it hides the progress bar and shows the bitmap; the ad test
 * waits for exactly this change.
 */
package com.bririrex.game;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * Hides the progress bar and shows the downloaded image, on the UI thread.
 */
final class ImageShowTask implements Runnable {
    private final ProgressBar bar;
    private final ImageView view;
    private final Bitmap bitmap;
    final ImageDownloadTask owner;

    ImageShowTask(ImageDownloadTask owner, ProgressBar bar, ImageView view, Bitmap bitmap) {
        this.owner = owner;
        this.bar = bar;
        this.view = view;
        this.bitmap = bitmap;
    }

    public final void run() {
        this.bar.setVisibility(View.GONE);
        this.view.setImageBitmap(this.bitmap);
    }
}
