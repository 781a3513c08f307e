// Stand-in for LiveEventBus (com.jeremyliao.liveeventbus); see Observable.java for why. One channel: a
// MutableLiveData carrying numbered events, so an observer only gets events posted after it subscribed, in any
// state of its owner until the owner is destroyed.
package com.jeremyliao.liveeventbus.core;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

public class LiveEvent<T> implements Observable<T> {

    private static final class Event<T> {
        final long version;
        final T value;

        Event(long version, T value) {
            this.version = version;
            this.value = value;
        }
    }

    private final MutableLiveData<Event<T>> liveData = new MutableLiveData<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long version;
    private final Map<Observer<? super T>, Observer<Event<T>>> wrappers = new HashMap<>();

    @Override
    public void post(final T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(value);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(value);
                }
            });
        }
    }

    private void dispatch(T value) {
        version++;
        liveData.setValue(new Event<>(version, value));
    }

    /**
     * As the library does by default (its config lifecycleObserverAlwaysActive, true): the observer gets events
     * in any state of its owner (a stopped activity too) until the owner is destroyed.
     */
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
        final long since = version;
        final Observer<Event<T>> wrapper = new Observer<Event<T>>() {
            @Override
            public void onChanged(Event<T> event) {
                if (event != null && event.version > since) {
                    observer.onChanged(event.value);
                }
            }
        };
        wrappers.put(observer, wrapper);
        liveData.observeForever(wrapper);
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    removeObserver(observer);
                    source.getLifecycle().removeObserver(this);
                }
            }
        });
    }

    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        Observer<Event<T>> wrapper = wrappers.remove(observer);
        if (wrapper != null) liveData.removeObserver(wrapper);
    }
}
