/*
 * Adapts an OutputStream into a j0_2 sink. write moves byteCount bytes out of the source c_2 chunk
 * by chunk along its g0_2 segment chain, checking the timeout before each chunk. flush and close
 * delegate to the stream, and toString describes it.
 */
package eb;

import da.u_2;
import java.io.IOException;
import java.io.OutputStream;

public final class b0_2 implements j0_2 {

    public final OutputStream g;
    public final m0_2 h;

    public b0_2(OutputStream out, m0_2 timeout) {
        u_2.checkNotNullParameter(out, "out");
        u_2.checkNotNullParameter(timeout, "timeout");
        this.g = out;
        this.h = timeout;
    }

    @Override
    public void write(c_2 source, long byteCount) throws IOException {
        u_2.checkNotNullParameter(source, "source");
        r0_2.checkOffsetAndCount(source.size(), 0L, byteCount);
        while (byteCount > 0L) {
            this.h.throwIfReached();
            g0_2 head = source.g;
            u_2.checkNotNull(head);
            // Each pass copies at most what remains in the head segment between b and c; e.g.
            // 10000 bytes with a head holding 8192 takes 8192, then 1808 from the next segment.
            int toCopy = (int)Math.min(byteCount, (head.c - head.b));
            this.g.write(head.a, head.b, toCopy);
            head.b += toCopy;
            byteCount -= toCopy;
            // Size shrinks after every chunk, so if a later chunk fails the source still accounts
            // for the bytes already sent.
            source.setSize$okio(source.size() - toCopy);
            // A drained head is unlinked, the next segment becomes head, and the old one is handed
            // to h0_2.recycle.
            if (head.b == head.c) {
                source.g = head.pop();
                h0_2.recycle(head);
            }
        }
    }


    @Override
    public void flush() throws IOException {
        this.g.flush();
    }

    @Override
    public void close() throws IOException {
        this.g.close();
    }

    @Override
    public m0_2 timeout() {
        return this.h;
    }

    @Override
    public String toString() {
        return "sink(" + this.g + ')';
    }
}
