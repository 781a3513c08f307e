/*
 * Bounds each host-name lookup for OkHttp. getAllByName runs on a shared cached thread pool while
 * the caller waits at most timeoutMillis for the result. Failures, timeouts and interrupts all
 * surface as UnknownHostException, the exception OkHttp's Dns contract declares.
 */
package com.landaria.echatsdk.utils.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Dns;

/** DNS lookups for OkHttp that give up after a fixed time instead of the system's long wait. */
public class TimedDns implements Dns {

    /**
     * A cached pool reuses idle threads, and a lookup still running after its timeout keeps its
     * own thread without blocking new lookups.
     */
    private static final ExecutorService LOOKUPS = Executors.newCachedThreadPool();

    private final long timeoutMillis;

    public TimedDns(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public List<InetAddress> lookup(final String hostname) throws UnknownHostException {
        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        }
        Future<List<InetAddress>> lookup = LOOKUPS.submit(() -> Arrays.asList(InetAddress.getAllByName(hostname)));
        try {
            // A timeout of 0 or less does not wait: get throws TimeoutException unless the result
            // is already there.
            return lookup.get(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            UnknownHostException failure = new UnknownHostException("lookup of " + hostname + " failed");
            // Keeps the resolver's own error reachable as the cause.
            failure.initCause(e.getCause());
            throw failure;
        } catch (TimeoutException e) {
            // Interrupts the lookup thread; the caller gets its answer now, whether or not the
            // lookup stops.
            lookup.cancel(true);
            throw new UnknownHostException("lookup of " + hostname + " timed out after " + timeoutMillis + " ms");
        } catch (InterruptedException e) {
            // Restores the interrupt flag, which get cleared when it threw, so callers higher up
            // can still see it.
            Thread.currentThread().interrupt();
            throw new UnknownHostException("lookup of " + hostname + " interrupted");
        }
    }
}
