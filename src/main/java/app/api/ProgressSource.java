/*
 * Counts bytes as a download body is read and reports them to the listener after each read. When
 * the body ends, it also asks the media scanner to index the download file's path.
 */
package app.api;

import android.media.MediaScannerConnection;

import app.ui.adapter.ScanCompletedListener;

import com.hrm.fyw.SampleApplicationLike;

import kotlin.jvm.internal.Intrinsics;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.IOException;

public final class ProgressSource extends ForwardingSource {

    @NotNull
    public final Source source;
    public long totalBytesRead;
    public final FileDownloader.ProgressResponseBody progressBody;

    public long getTotalBytesRead() {
        return this.totalBytesRead;
    }

    public void setTotalBytesRead(long value) {
        this.totalBytesRead = value;
    }

    public ProgressSource(@NotNull  Source source,
                          @NotNull FileDownloader.ProgressResponseBody progressBody
    ) {
        super(source);
        this.source = source;
        this.progressBody = progressBody;
    }

    public long read(@NotNull Buffer sink, long byteCount) throws IOException {
        Intrinsics.checkNotNullParameter(sink, "sink");
        final long bytesRead = super.read(sink, byteCount);

        // End of stream returns -1, which must not lower the total.
        this.totalBytesRead += (long)(bytesRead != -1L ? bytesRead : 0);

        if (bytesRead == -1L) {
            MediaScannerConnection
            .scanFile(
                    SampleApplicationLike.Companion.getInstance(),
                    new String[]{progressBody.file.getAbsolutePath()},
                    null,
                    ScanCompletedListener.INSTANCE
            );
        }

        // Called on every read, including the last; for example, a 2048 byte body read in two 1024
        // byte chunks reports 1024/2048, then 2048/2048, then 2048/2048 with done true.
        progressBody.listener.onProgress(totalBytesRead, progressBody.responseBody.contentLength(), bytesRead == -1L);
        return bytesRead;
    }
}
