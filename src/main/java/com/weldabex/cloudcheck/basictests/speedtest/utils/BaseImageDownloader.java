package com.weldabex.cloudcheck.basictests.speedtest.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image in the background and hands the bitmap (null when it could not be had) to the
 * listener on the main thread.
 */
public final class BaseImageDownloader {

    public interface OnDownloadFinishedListener {
        void onDownloadFinished(Bitmap bitmap);
    }

    private BaseImageDownloader() {
    }

    public static void downloadImage(final OnDownloadFinishedListener listener, final String url) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = null;
            if (url != null) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    BaseCloudcheckLogger.error("BaseImageDownloader", "Image not downloaded: " + e.getMessage());
                }
            }
            final Bitmap result = bitmap;
            mainHandler.post(() -> listener.onDownloadFinished(result));
        }).start();
    }
}
