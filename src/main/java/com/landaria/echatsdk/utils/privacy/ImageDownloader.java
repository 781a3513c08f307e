package com.landaria.echatsdk.utils.privacy;

import android.content.Context;

import com.landaria.echatsdk.core.EChatCore;

import java.io.File;

/**
 * Downloads an image to a given folder and name; the listener hears the local path or the error
 * (on the main thread, as EChatHttpClient delivers).
 */
public final class ImageDownloader {

    private static volatile ImageDownloader instance;

    private final Context context;

    private ImageDownloader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageDownloader getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageDownloader.class) {
                if (instance == null) {
                    instance = new ImageDownloader(context);
                }
            }
        }
        return instance;
    }

    public void download(final String url, final String dir, final String name, final DownloadListener listener) {
        // resumeDownload probes the length on the calling thread, so it is started off the main thread.
        EChatCore.getTaskExecutorsInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                EChatHttpClient.getInstance(context).resumeDownload(url, name, dir, new EChatHttpClient.ProgressCallback<File>() {
                    @Override
                    public void onProgress(long total, long current) {
                    }

                    @Override
                    public void onSuccess(File file) {
                        listener.onSuccess(file.getAbsolutePath());
                    }

                    @Override
                    public void onError(String error) {
                        listener.onFailure(error);
                    }
                });
            }
        });
    }

    public interface DownloadListener {
        void onSuccess(String localPath);

        void onFailure(String error);
    }
}
