/*
 * Wraps a SerializedProcessor so that onSubscribe, onNext, onError and onComplete may be called
 * from several threads while the wrapped processor sees them one at a time. A caller that finds
 * another thread emitting enqueues its signal in queue and returns. The emitting thread forwards
 * its own signal, and drainQueue then replays what others queued. Once a terminal signal sets
 * done, later items are dropped, subscriptions are cancelled and late errors go to h9.a_2.onError.
 * Subscribe calls and state queries go straight to the wrapped processor.
 */
package app.rx.serialized;

import d9.a_2;
import d9.q_2;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class SerializedProcessorImpl<T> extends SerializedProcessor<T> {
    public final SerializedProcessor<T> downstream;
    /**
     * True while some thread owns delivery to downstream; it is read and written only under the
     * lock on this.
     */
    public boolean emitting;
    /**
     * Signals held back while emitting is true; it is created lazily and detached by drainQueue
     * each time that method replays it.
     */
    public a_2<Object> queue;
    /**
     * Set once by the first onError or onComplete; volatile so the unlocked fast-path checks see
     * it without taking the lock.
     */
    public volatile boolean done;

    public SerializedProcessorImpl(SerializedProcessor<T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        downstream.subscribe(s);
    }

    @Override
    public void onSubscribe(Subscription s) {
        boolean cancel;
        // The unlocked check skips locking after termination, and the locked recheck covers a
        // terminal signal that raced in between.
        if (!done) {
            synchronized (this) {
                if (!done) {
                    if (emitting) {
                        a_2<Object> q = queue;
                        if (q == null) {
                            q = new a_2<>(4);
                            queue = q;
                        }
                        q.add(q_2.subscription(s));
                        return;
                    }
                    emitting = true;
                    cancel = false;
                } else {
                    cancel = true;
                }
            }
        } else {
            cancel = true;
        }

        if (cancel) {
            // After termination a subscription is cancelled rather than passed on, so nothing new
            // is attached to a finished processor.
            s.cancel();
        } else {
            downstream.onSubscribe(s);
            // Signals that other threads queued during downstream.onSubscribe are replayed before
            // this thread gives up emitting.
            drainQueue();
        }
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                a_2<Object> q = queue;
                if (q == null) {
                    q = new a_2<>(4);
                    queue = q;
                }
                q.add(q_2.next(t));
                return;
            }
            emitting = true;
        }

        // Delivered outside the lock so a slow downstream does not block other producers, which
        // only enqueue meanwhile.
        downstream.onNext(t);

        drainQueue();
    }

    @Override
    public void onError(Throwable e) {
        if (done) {
            // A second terminal error cannot reach downstream, so it is handed to h9.a_2.onError
            // instead of being lost.
            h9.a_2.onError(e);
            return;
        }
        boolean report;
        synchronized (this) {
            if (done) {
                report = true;
            } else {
                // done is set before queuing, so every later signal is rejected even before the
                // queued error is replayed.
                done = true;
                if (emitting) {
                    a_2<Object> q = queue;
                    if (q == null) {
                        q = new a_2<>(4);
                        queue = q;
                    }
                    // the error is delivered ahead of any queued items
                    q.setFirst(q_2.error(e));
                    return;
                }
                report = false;
                emitting = true;
            }
        }

        if (report) {
            h9.a_2.onError(e);
            return;
        }

        downstream.onError(e);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            if (emitting) {
                a_2<Object> q = queue;
                if (q == null) {
                    q = new a_2<>(4);
                    queue = q;
                }
                // Completion is appended after the items already queued, unlike an error.
                q.add(q_2.complete());
                return;
            }
            emitting = true;
        }

        // No drainQueue here: with done set nothing more can be enqueued, and the queue was empty
        // since emitting was false, so emitting can stay true.
        downstream.onComplete();
    }

    @Override
    public boolean hasSubscribers() {
        return downstream.hasSubscribers();
    }

    @Override
    public Throwable getThrowable() {
        return downstream.getThrowable();
    }

    @Override
    public boolean hasComplete() {
        return downstream.hasComplete();
    }

    @Override
    public boolean hasThrowable() {
        return downstream.hasThrowable();
    }

    // Replays signals queued while another thread was emitting, until the queue is empty.
    public void drainQueue() {
        for (; ; ) {
            a_2<Object> q;

            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            // Replay runs outside the lock so producers can start a fresh queue meanwhile, and the
            // loop picks that up. emitting is cleared only in the same locked step that finds no
            // queue, so no enqueued signal is stranded.
            q.accept(downstream);
        }
    }
}
