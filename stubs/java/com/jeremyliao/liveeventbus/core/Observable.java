// Stand-in for LiveEventBus (com.jeremyliao.liveeventbus, JeremyLiao/LiveEventBus). The copy Maven Central
// serves (io.github.jeremyliao:live-event-bus-x 1.8.0) only has `<T> Observable<T> get(String)`, and the app's
// Kotlin call sites `LiveEventBus.get("X").observe(this, Observer { ... })` cannot infer T against it.
// Only the members the app calls: post and observe.
package com.jeremyliao.liveeventbus.core;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

/** One event channel of the bus. */
public interface Observable<T> {

    /** Sends the value to the channel's observers, on the main thread (from any thread). */
    void post(T value);

    /**
     * Receives the values posted after this call, in any state of the owner (the library's default,
     * lifecycleObserverAlwaysActive), until it is destroyed (values posted earlier are not replayed).
     */
    void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer);

    /** Stops sending values to an observer given to observe. */
    void removeObserver(@NonNull Observer<? super T> observer);
}
