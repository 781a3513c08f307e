/*
 * Runs Task objects on shared or caller-supplied executors and posts their outcome to the main
 * thread. executeByCustom records each task under its pool in TASKS before executing it, so
 * cancel(pool) can reach tasks that are queued or running; a task leaves that set when it finishes
 * or is cancelled. finish and cancel compete through a lock on the task: whichever takes it first
 * decides whether onSuccess/onFail or onCancel is posted, so at most one outcome is delivered per
 * run.
 */
package com.landaria.echatsdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Background tasks: doInBackground runs on a pool, its outcome (onSuccess, onFail, onCancel) is
 * delivered on the main thread. cancel(pool) cancels every task handed to that pool.
 */
public final class ThreadUtils {

    /**
     * Handler on the main looper, used to post callbacks from worker threads.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Pools keyed by size; each entry stays for the life of the process, and pool replaces it only
     * once it has been shut down.
     */
    private static final Map<Integer, ExecutorService> CPU_POOLS = new ConcurrentHashMap<>();
    private static final Map<Integer, ExecutorService> CHAT_POOLS = new ConcurrentHashMap<>();
    /**
     * Weak keys let a pool that nothing else references drop its task set; WeakHashMap is not
     * thread-safe, so every access goes through synchronized (TASKS).
     */
    private static final Map<ExecutorService, Set<Task<?>>> TASKS = new WeakHashMap<>();
    private static final ExecutorService IO_POOL = Executors.newCachedThreadPool();
    /**
     * Sized at processor count plus one, for example 9 threads on an 8-core device.
     */
    private static final ExecutorService CPU_POOL =
            Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);
    /**
     * A single thread used only to wait out delays before handing tasks to the I/O pool.
     */
    private static final ScheduledExecutorService DELAY_POOL = Executors.newSingleThreadScheduledExecutor();

    private ThreadUtils() {
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread already, the runnable runs at once and synchronously rather than
        // being posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /** A pool of the given size for CPU-bound work (one per size). */
    public static ExecutorService getCpuPool(int size) {
        return pool(CPU_POOLS, size);
    }

    /** A pool of the given size for the chat's work (one per size). */
    public static ExecutorService getChatPool(int size) {
        return pool(CHAT_POOLS, size);
    }

    private static ExecutorService pool(Map<Integer, ExecutorService> pools, int size) {
        synchronized (pools) {
            ExecutorService pool = pools.get(size);
            // A pool that was shut down elsewhere is replaced by a fresh one of the same size.
            if (pool == null || pool.isShutdown()) {
                // A size of 0 or less is raised to 1, because newFixedThreadPool rejects such
                // sizes; the map key stays the size that was asked for.
                pool = Executors.newFixedThreadPool(Math.max(1, size));
                pools.put(size, pool);
            }
            return pool;
        }
    }

    public static <T> void executeByIo(Task<T> task) {
        executeByCustom(IO_POOL, task);
    }

    public static <T> void executeByCpu(Task<T> task) {
        executeByCustom(CPU_POOL, task);
    }

    /** Runs task on the CPU pool with its thread at the given java.lang.Thread priority (1-10). */
    public static <T> void executeByCpu(Task<T> task, int priority) {
        // The priority is stored on the task and applied in run only if it lies within 1 to 10; 0,
        // for example, leaves the thread's priority unchanged.
        task.priority = priority;
        executeByCustom(CPU_POOL, task);
    }

    public static <T> void executeByCustom(ExecutorService pool, Task<T> task) {
        synchronized (TASKS) {
            Set<Task<?>> tasks = TASKS.get(pool);
            if (tasks == null) {
                tasks = ConcurrentHashMap.newKeySet();
                TASKS.put(pool, tasks);
            }
            tasks.add(task);
            // The pool is recorded on the task so that finish and cancel can find its set later.
            task.pool = pool;
        }
        pool.execute(task);
    }

    public static <T> void executeByCachedWithDelay(final Task<T> task, long delay, TimeUnit unit) {
        // Until the delay passes, the task is in no pool's set, so cancel(pool) cannot reach it;
        // the task's own cancel still stops it, because run checks the flag first.
        DELAY_POOL.schedule(new Runnable() {
            @Override
            public void run() {
                executeByIo(task);
            }
        }, delay, unit);
    }

    /** Cancels every task handed to pool that has not finished. */
    public static void cancel(ExecutorService pool) {
        Set<Task<?>> tasks;
        synchronized (TASKS) {
            // The whole set is removed before cancelling, so tasks added to the pool afterwards
            // are untouched, and a second cancel of the same pool finds nothing.
            tasks = TASKS.remove(pool);
        }
        if (tasks != null) {
            for (Task<?> task : tasks) {
                task.cancel();
            }
        }
    }

    public abstract static class Task<T> implements Runnable {

        /**
         * Both flags are set only under the task's lock, and finish and cancel each check the
         * other's flag first, so they exclude each other.
         */
        private volatile boolean done;
        private volatile boolean cancelled;
        /**
         * The worker thread while doInBackground runs, so that cancel can interrupt it; null
         * before and after.
         */
        private volatile Thread runner;
        private ExecutorService pool;
        private int priority;

        public abstract T doInBackground() throws Throwable;

        public void onSuccess(T result) {
        }

        public void onCancel() {
        }

        public void onFail(Throwable t) {
        }

        public boolean isCanceled() {
            return cancelled;
        }

        public void cancel() {
            synchronized (this) {
                // A task that has already finished or been cancelled ignores the call, so onCancel
                // is posted at most once and never after onSuccess or onFail.
                if (done || cancelled) {
                    return;
                }
                cancelled = true;
            }
            synchronized (TASKS) {
                Set<Task<?>> tasks = pool == null ? null : TASKS.get(pool);
                if (tasks != null) {
                    tasks.remove(this);
                }
            }
            Thread thread = runner;
            if (thread != null) {
                // Interruption helps only if doInBackground checks for it or blocks interruptibly;
                // otherwise the work runs to the end and finish discards its result.
                thread.interrupt();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onCancel();
                }
            });
        }

        @Override
        public void run() {
            // A task cancelled while queued returns without calling doInBackground; cancel has
            // already posted onCancel.
            if (cancelled) {
                return;
            }
            runner = Thread.currentThread();
            // The old priority is restored in finally, so later tasks on the same pool thread
            // start with it.
            int oldPriority = runner.getPriority();
            if (priority >= Thread.MIN_PRIORITY && priority <= Thread.MAX_PRIORITY) {
                runner.setPriority(priority);
            }
            try {
                final T result = doInBackground();
                finish(new Runnable() {
                    @Override
                    public void run() {
                        onSuccess(result);
                    }
                });
            } catch (final Throwable t) {
                finish(new Runnable() {
                    @Override
                    public void run() {
                        onFail(t);
                    }
                });
            } finally {
                Thread.currentThread().setPriority(oldPriority);
                runner = null;
            }
        }

        private void finish(Runnable outcome) {
            synchronized (this) {
                // If cancel came while doInBackground ran, the result or error is dropped, because
                // cancel has already posted onCancel.
                if (cancelled) {
                    return;
                }
                done = true;
            }
            if (pool != null) {
                synchronized (TASKS) {
                    Set<Task<?>> tasks = TASKS.get(pool);
                    if (tasks != null) {
                        tasks.remove(this);
                    }
                }
            }
            runOnUiThread(outcome);
        }
    }

    /** A task whose failure and cancellation need no handling. */
    public abstract static class SimpleTask<T> extends Task<T> {
    }

    /** A task run on one of the SDK's own pools (execute) or through ThreadUtils. */
    public abstract static class ThreadTask<T> extends Task<T> {
    }
}
