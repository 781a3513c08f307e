/*
 * Builds the SDK's executors once per instance: a single-thread pool, a three-thread pool, a
 * main-thread executor and a cached pool. The accessors return only these four objects under
 * several names: diskIO and getWorkExecutor give the single thread, networkIO and
 * backgroundExecutor the three-thread pool, mainThread, mainExecutor and getMainExecutor the main
 * looper, and getExecutor the cached pool.
 */
package com.landaria.echatsdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The executors of the SDK: one thread for the database, a small pool for the network, the main
 * thread, and a general pool.
 */
public class ExecutorProvider {

    private static final int NETWORK_THREADS = 3;

    private final Executor diskIO;
    private final Executor networkIO;
    private final Executor mainThread;
    private final ExecutorService executor;

    public ExecutorProvider() {
        // One thread runs tasks one at a time in submission order.
        diskIO = Executors.newSingleThreadExecutor();
        // At most three tasks run at once; more wait in the queue.
        networkIO = Executors.newFixedThreadPool(NETWORK_THREADS);
        mainThread = new MainThreadExecutor();
        // Creates threads on demand and reuses idle ones; reachable only through getExecutor.
        executor = Executors.newCachedThreadPool();
    }

    public Executor diskIO() {
        return diskIO;
    }

    public Executor networkIO() {
        return networkIO;
    }

    public Executor mainThread() {
        return mainThread;
    }

    /**
     * Same pool as networkIO.
     */
    public Executor backgroundExecutor() {
        return networkIO;
    }

    /**
     * Same single thread as diskIO, so tasks from both share one queue.
     */
    public Executor getWorkExecutor() {
        return diskIO;
    }

    public Executor mainExecutor() {
        return mainThread;
    }

    public Executor getMainExecutor() {
        return mainThread;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    private static class MainThreadExecutor implements Executor {
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Always posted, so the task runs later even when called on the main thread.
            mainThreadHandler.post(command);
        }
    }
}
