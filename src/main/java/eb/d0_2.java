/*
 * Reads ahead in an upstream e_2 without consuming it, copying from the upstream's own c_2 buffer
 * at an offset l that only this reader advances. It records the buffer's head segment and that
 * segment's start position. Any read after upstream has moved that head fails. close only sets a
 * flag and leaves upstream open.
 */
package eb;

import da.u_2;
import java.io.IOException;

public final class d0_2 implements l0_2 {
    public final e_2 g;
    public final c_2 h;
    /**
     * i and j are the head segment and its position seen when tracking began, and j is -1 while
     * the buffer has no head; k marks closed and l counts bytes already peeked.
     */
    public g0_2 i;
    public int j;
    public boolean k;
    public long l;

    public d0_2(e_2 upstream) {
        u_2.checkNotNullParameter(upstream, "upstream");
        this.g = upstream;
        this.h = upstream.getBuffer();
        g0_2 head = this.h.g;
        this.i = head;
        this.j = head == null ? -1 : head.b;
    }

    @Override
    public long read(c_2 sink, long byteCount) throws IOException {
        u_2.checkNotNullParameter(sink, "sink");
        if (!(byteCount >= 0L)) {
            throw new IllegalArgumentException(u_2.stringPlus("byteCount < 0: ", byteCount).toString());
        }
        if (!!this.k) {
            throw new IllegalStateException("closed".toString());
        }
        boolean valid;
        // Valid when nothing was recorded yet, or when upstream's head is still the same segment
        // at the same position.
        validate: {
            g0_2 expectedSegment = this.i;
            if (expectedSegment != null) {
                g0_2 head = this.h.g;
                if (expectedSegment == head) {
                    int expectedPos = this.j;
                    u_2.checkNotNull(head);
                    if (expectedPos == head.b) {
                        valid = true;
                        break validate;
                    }
                }
            } else {
                valid = true;
                break validate;
            }

            valid = false;
        }

        if (!valid) {
            throw new IllegalStateException("Peek source is invalid because upstream source was used".toString());
        } else if (byteCount == 0L) {
            return 0L;
        } else if (!this.g.request(this.l + 1)) {
            return -1;
        } else {
            // If the buffer was empty at construction, the first head to appear becomes the
            // tracked one.
            if (this.i == null) {
                g0_2 head = this.h.g;
                if (head != null) {
                    this.i = head;
                    u_2.checkNotNull(head);
                    this.j = head.b;
                }
            }

            // E.g. a 100-byte buffer with l = 40 and byteCount 1000 copies 60 bytes, and l becomes
            // 100.
            long toCopy = Math.min(byteCount, this.h.size() - this.l);
            this.h.copyTo(sink, this.l, toCopy);
            this.l += toCopy;
            return toCopy;
        }
    }

    @Override
    public m0_2 timeout() {
        return this.g.timeout();
    }

    @Override
    public void close() {
        this.k = true;
    }
}
