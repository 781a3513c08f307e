// Stand-in for LiveEventBus (com.jeremyliao.liveeventbus, JeremyLiao/LiveEventBus). The copy Maven Central
// serves (io.github.jeremyliao:live-event-bus-x 1.8.0) only has `<T> Observable<T> get(String)`, and the app's
// Kotlin call sites `LiveEventBus.get("X").observe(this, Observer { ... })` cannot infer T against it; here
// get(key) without a type argument is Observable<Any>, and get<T>(key) is the typed view of the same channel.
package com.jeremyliao.liveeventbus

import com.jeremyliao.liveeventbus.core.LiveEvent
import com.jeremyliao.liveeventbus.core.Observable
import java.util.concurrent.ConcurrentHashMap

object LiveEventBus {
    private val bus = ConcurrentHashMap<String, LiveEvent<Any?>>()

    private fun channel(key: String): LiveEvent<Any?> = bus.getOrPut(key) { LiveEvent() }

    /** The channel named key, created on first use. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun get(key: String): Observable<Any> = channel(key) as Observable<Any>

    /** The channel named key, seen as carrying T. */
    @JvmStatic
    @JvmName("getTyped")
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String): Observable<T> = channel(key) as Observable<T>
}
