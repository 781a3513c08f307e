/*
 * Abstract b0_2 subclass that holds a fixed key of type K, returned by getKey.
 */
package e9;

import j8.b0_2;

public abstract class b_2<K,T> extends b0_2<T> {
    public final K g;
    public b_2(K key) {this.g = key;}
    public K getKey() {return g;}
}
