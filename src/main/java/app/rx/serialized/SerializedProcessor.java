/*
 * Abstract processor that both receives values of T from upstream and re-emits them, with queries
 * for its terminal state. toSerialized wraps an instance so that concurrent signal calls reach it
 * one at a time.
 */
package app.rx.serialized;

import j8.l_2;
import j8.q_2;

import org.reactivestreams.Processor;
import org.reactivestreams.Subscription;

public abstract class SerializedProcessor<T> extends l_2<T> implements Processor<T, T>, q_2<T> {
    public abstract Throwable getThrowable();

    public abstract boolean hasComplete();

    public abstract boolean hasSubscribers();

    public abstract boolean hasThrowable();

    @Override
    public abstract void onComplete();

    @Override
    public abstract void onError(Throwable e);

    @Override
    public abstract void onNext(T t);

    @Override
    public abstract void onSubscribe(Subscription s);

    /**
     * An instance that is already a SerializedProcessorImpl is returned as is, so wrapping never
     * nests.
     */
    public final SerializedProcessor<T> toSerialized() {
        if (this instanceof SerializedProcessorImpl) {
            return this;
        }
        return new SerializedProcessorImpl<>(this);
    }
}
