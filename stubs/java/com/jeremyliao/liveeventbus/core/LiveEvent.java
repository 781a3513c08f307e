// Stand-in for LiveEventBus (com.jeremyliao.liveeventbus); see Observable.java for why. One channel: a
// MutableLiveData carrying numbered events, so an observer only gets events posted after it subscribed.
package com.jeremyliao.liveeventbus.core;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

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

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        final long since = version;
        liveData.observe(owner, new Observer<Event<T>>() {
            @Override
            public void onChanged(Event<T> event) {
                if (event != null && event.version > since) {
                    observer.onChanged(event.value);
                }
            }
        });
    }
}
