/*
 * Decodes an image from a ByteBuffer or from a native memory address of a given byte size.
 */
package app.image.animation;

import java.nio.ByteBuffer;

public interface ByteImageDecoder {
    a5.c_2 decodeFromByteBuffer(ByteBuffer input, g5.b_2 options);

    a5.c_2 decodeFromNativeMemory(long input, int size, g5.b_2 options);
}
