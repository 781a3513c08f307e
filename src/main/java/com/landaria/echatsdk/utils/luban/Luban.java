/*
 * Compresses a batch of images off the main thread. load collects the sources, and ignoreBy,
 * setTargetDir and setCompressListener set the options. launch then queues one task per source;
 * compress decides whether to hand the source back or write a scaled JPEG, and deliver posts each
 * outcome to the listener on the main thread. The executor is static, so every Luban instance
 * shares one thread and compressions run one after another in queue order.
 */
package com.landaria.echatsdk.utils.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Compresses pictures before they are sent: each String path or content Uri larger than ignoreBy
 * kilobytes is scaled down and saved as JPEG in the target folder; smaller ones are handed back as
 * they are (a path as its File, a Uri as the Uri). Results reach the listener on the main thread.
 */
public class Luban {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Context context;
    private final List<Object> sources = new ArrayList<>();
    /**
     * Threshold in kilobytes; with the default of 100, sources up to 102400 bytes are handed back
     * uncompressed.
     */
    private int ignoreByKb = 100;
    private String targetDir;
    private CompressListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Luban(Context context) {
        // The application context is kept, so a queued task holds no reference to an activity.
        this.context = context.getApplicationContext();
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public <T> Luban load(List<T> list) {
        // Sources accumulate across calls. Each should be a path String or a Uri, since compress
        // treats any non-Uri as a path through String.valueOf.
        sources.addAll(list);
        return this;
    }

    public Luban ignoreBy(int kb) {
        ignoreByKb = kb;
        return this;
    }

    public Luban setTargetDir(String dir) {
        targetDir = dir;
        return this;
    }

    public Luban setCompressListener(CompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        for (final Object source : sources) {
            if (listener != null) {
                // onStart runs on the calling thread, once per source, before that source's task
                // is queued.
                listener.onStart();
            }
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Any throwable, including decode failures and runtime errors, becomes an
                        // onFailure instead of escaping on the executor thread.
                        deliver(compress(source), null);
                    } catch (Throwable e) {
                        deliver(null, e);
                    }
                }
            });
        }
    }

    private void deliver(final Object result, final Throwable error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the result arrives, so one set or cleared after launch
                // is the one used.
                if (listener == null) {
                    return;
                }
                if (error != null) {
                    listener.onFailure(error);
                } else if (result instanceof Uri) {
                    listener.onUriReady((Uri) result);
                } else {
                    listener.onFileReady((File) result);
                }
            }
        });
    }

    private Object compress(Object source) throws IOException {
        boolean isUri = source instanceof Uri;
        // A path that does not exist reads as length 0, so it is handed back as its File.
        long length = isUri ? uriLength((Uri) source) : new File(String.valueOf(source)).length();
        // The product is computed as a long, so a large kb value cannot overflow int.
        if (length <= ignoreByKb * 1024L) {
            return isUri ? source : new File(String.valueOf(source));
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions without allocating pixels; the second decodes
        // at the sample size chosen from them.
        options.inJustDecodeBounds = true;
        decode(source, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decode(source, options);
        // A null bitmap means the data could not be decoded. A failed bounds pass leaves the
        // dimensions at -1, which gives sampleSize 1 and also ends here.
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        File dir = new File(targetDir == null ? context.getCacheDir().getAbsolutePath() : targetDir);
        dir.mkdirs();
        // Named from the current time plus a random number below 1000, so two outputs in the same
        // millisecond seldom share a name.
        File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        FileOutputStream fos = new FileOutputStream(out);
        try {
            // Always written as JPEG at quality 60, whatever the source format.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
        } finally {
            // The stream is closed and the bitmap's memory released even when compressing throws.
            fos.close();
            bitmap.recycle();
        }
        return out;
    }

    private Bitmap decode(Object source, BitmapFactory.Options options) throws IOException {
        if (source instanceof Uri) {
            InputStream in = context.getContentResolver().openInputStream((Uri) source);
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                if (in != null) in.close();
            }
        }
        return BitmapFactory.decodeFile(String.valueOf(source), options);
    }

    private long uriLength(Uri uri) throws IOException {
        // The size is found by reading the whole stream and counting bytes; a null stream counts
        // as 0, so the Uri is handed back unchanged.
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            return 0;
        }
        try {
            long total = 0;
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                total += n;
            }
            return total;
        } finally {
            in.close();
        }
    }

    /** Luban's rule: the longer side is brought to about 1280 px in powers of two. */
    private static int sampleSize(int width, int height) {
        // Doubles the sample while one more halving still leaves the long side at 1280 or more.
        // For example, 4000 px gives 2 (2000 px), because 4000/4 = 1000 is below 1280; 2560 gives
        // 2 (1280 px); 1279 stays at 1.
        int longSide = Math.max(width, height);
        int sample = 1;
        while (longSide / (sample * 2) >= 1280) {
            sample *= 2;
        }
        return sample;
    }
}
