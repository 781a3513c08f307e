/*
 * Receives the download response and copies its body to storage. Below Android 10 it writes into
 * the given file; from Android 10 up it writes into a new MediaStore Downloads entry named after
 * that file. Transport errors, HTTP errors and I/O errors reach the listener through failed.
 * Progress and completion are not reported here: reading the body drives ProgressSource, which
 * calls onProgress as bytes pass.
 */
package app.api;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import okhttp3.Callback;
import okhttp3.Call;
import okhttp3.ResponseBody;
import okhttp3.Response;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class DownloadCallback implements Callback {
    public final FileDownloader.ProgressListener progressListener;
    public final File file;
    /**
     * Used only on Android 10 and up, to create and write the Downloads entry.
     */
    public final ContentResolver contentResolver;

    public DownloadCallback(FileDownloader.ProgressListener progressListener, File file, ContentResolver contentResolver) {
        this.progressListener = progressListener;
        this.file = file;
        this.contentResolver = contentResolver;
    }

    public void onFailure(@NotNull Call call, @NotNull IOException e) {

        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(e, "e");

        // OkHttp also reports a cancelled or timed-out call here, passing the exception's message,
        // which can be null.
        this.progressListener.failed(e.getMessage());
    }

    public void onResponse(@NotNull Call call, @NotNull Response response) {

        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");

        try {
            // Non-2xx codes end here; the finally block still closes the response.
            if (!response.isSuccessful()) {
                this.progressListener.failed("下载失败");
                return;
            }
            ResponseBody responseBody = response.body();

            // Throws NullPointerException if there is no body; that escapes the IOException catch,
            // though finally still closes the response.
            Intrinsics.checkNotNull(responseBody);
                BufferedInputStream bufferedInputStream;
                InputStream is = responseBody.byteStream();
                int target;
                byte[] bytes;

                // Before Android 10 the app writes straight to the file path; from 10 on, shared
                // Downloads are written through MediaStore instead.
                if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q){
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        bufferedInputStream = new BufferedInputStream(is);
                        bytes = new byte[1024];
                        target = 0;

                        // Copies up to 1024 bytes per read and flushes each chunk, until read
                        // returns -1 at the end of the body.
                        while((target = bufferedInputStream.read(bytes)) != -1) {
                            out.write(bytes, 0, target);
                            out.flush();
                        }
                    } finally {
                        out.close();
                    }
                    bufferedInputStream.close();
                    is.close();
                }else{
                    bufferedInputStream = new BufferedInputStream(is);

                    ContentValues values = new ContentValues();

                    //文件名称
                    values.put(MediaStore.Downloads.DISPLAY_NAME, file.getName());

                    //文件存储路径
                    values.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);

                    // The entry takes only the file's name and the shared Downloads folder, so the
                    // file's directory plays no part here; insert returns null if the provider
                    // refuses the row.
                    Uri outUri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);

                    if(outUri != null){
                        OutputStream os = contentResolver.openOutputStream(outUri);

                        if(os != null){
                            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(os);

                            byte[] buff = new byte[1024];

                            try {
                                target = bufferedInputStream.read(buff); //开始

                                while (target >= 0) {
                                    bufferedOutputStream.write(buff, 0, target);
                                    bufferedOutputStream.flush();
                                    target = bufferedInputStream.read(buff);
                                }

                                bufferedOutputStream.close();
                            } catch (IOException ioe) {
                                try {
                                    os.close();
                                } catch (IOException ignored) {
                                }
                                // Removes the half-written entry so no partial download stays in
                                // Downloads, then rethrows so the outer catch reports the failure.
                                contentResolver.delete(outUri, null, null);
                                throw ioe;
                            }
                        }
                    }else{
                        progressListener.failed("下载失败");
                    }

                    bufferedInputStream.close();
                }

        } catch (IOException e) {
            e.printStackTrace();
            this.progressListener.failed("下载失败");
        } finally {
            // Runs on every path, including the early return, and releases the connection and
            // body.
            response.close();
        }

    }
}
