/*
 * A j0_2 sink that discards input: write skips byteCount bytes of the source, flush and close do
 * nothing, and timeout returns m0_2.NONE.
 */
package eb;

import da.u_2;
import java.io.EOFException;

public final class b_2 implements j0_2 {

    @Override
    public m0_2 timeout() { return m0_2.NONE; }
    @Override
    public void write(c_2 source, long byteCount) throws EOFException {
        u_2.checkNotNullParameter(source, "source");
        source.skip(byteCount);
    }

    @Override
    public void flush() {
    }

    @Override public void close() {
    }
}
