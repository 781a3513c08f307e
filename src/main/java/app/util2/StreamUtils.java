/*
 * Reads an InputStream fully into a byte array, and skips a requested number of bytes, stopping
 * early at end of stream. The one-argument read takes its starting buffer size from available(),
 * which is only an estimate.
 */
package app.util2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import p3.Preconditions;

/**
 * 负责资源的IO组合操作。
 */
public class StreamUtils {
    public static byte[] getBytesFromStream(InputStream inputStream) throws IOException {
        // available() only sets the buffer's starting capacity. ByteArrayOutputStream grows past
        // it as more bytes are written.
        return getBytesFromStream(inputStream, inputStream.available());
    }

    public static long skip(InputStream inputStream, long bytesToSkip)
            throws IOException {
        Preconditions.checkNotNull(inputStream);
        Preconditions.checkArgument(bytesToSkip >= 0);
        long remaining = bytesToSkip;
        // skip may move fewer bytes than asked, so it is called repeatedly until nothing remains.
        while (remaining > 0) {
            long skipped = inputStream.skip(remaining);
            // When skip makes no progress, one byte is read to tell a stalled skip from end of
            // stream. At the end, it returns how many bytes were skipped: asking for 10 from a
            // 4-byte stream returns 4.
            if (skipped <= 0) {
                if (inputStream.read() == -1) {
                    return bytesToSkip - remaining;
                } else {
                    skipped = 1;
                }
            }
            remaining -= skipped;
        }
        return bytesToSkip;
    }

    public static byte[] getBytesFromStream(InputStream inputStream, int amount) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(amount){
            @Override
            public byte[] toByteArray() {
                // hand out the internal buffer when it is exactly full, avoiding a copy
                if (count == buf.length) {
                    // The caller then holds the stream's own buffer. This happens whenever the
                    // written count equals the capacity, for example exactly amount bytes with no
                    // growth.
                    return buf;
                }
                return super.toByteArray();
            }
        };
        p3.b_2.copy(inputStream, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }



}
