/*
 * Declares a buffered sink contract extending j0_2 and WritableByteChannel. It exposes its c_2
 * buffer and writes byte arrays, f_2 values, l0_2 sources, and strings as UTF-8 or in a given
 * Charset. It also writes integers in big-endian order or in the Le variants, and longs as decimal
 * or hexadecimal. Most write methods, and also emit and emitCompleteSegments, return d_2 so calls
 * can be chained.
 */
package eb;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;
import java.nio.charset.Charset;

public interface d_2 extends j0_2, WritableByteChannel {
    c_2 buffer();

    @Override
    m0_2 timeout();

    d_2 emit() throws IOException;

    d_2 emitCompleteSegments() throws IOException;

    @Override
    void write(c_2 source, long byteCount) throws IOException;

    d_2 write(f_2 byteString) throws IOException;

    d_2 write(f_2 byteString, int offset, int byteCount) throws IOException;

    d_2 write(byte[] source) throws IOException;

    d_2 write(byte[] source, int offset, int byteCount) throws IOException;

    /**
     * writeAll returns a long count instead of the sink.
     */
    long writeAll(l0_2 source) throws IOException;

    d_2 write(l0_2 source, long byteCount) throws IOException;

    d_2 writeUtf8(String string) throws IOException;

    d_2 writeUtf8(String string, int beginIndex, int endIndex) throws IOException;

    d_2 writeUtf8CodePoint(int codePoint) throws IOException;

    d_2 writeString(String string, Charset charset) throws IOException;

    d_2 writeString(String string, int beginIndex, int endIndex, Charset charset) throws IOException;

    d_2 writeByte(int b) throws IOException;

    d_2 writeShort(int s) throws IOException;

    d_2 writeShortLe(int s) throws IOException;

    d_2 writeInt(int i) throws IOException;

    d_2 writeIntLe(int i) throws IOException;

    d_2 writeLong(long v) throws IOException;

    d_2 writeLongLe(long v) throws IOException;

    d_2 writeDecimalLong(long v) throws IOException;

    d_2 writeHexadecimalUnsignedLong(long v) throws IOException;

    /**
     * flush and close repeat the j0_2 declarations with IOException.
     */
    @Override
    void flush() throws IOException;

    @Override
    void close() throws IOException;

    c_2 getBuffer();

    OutputStream outputStream();
}
