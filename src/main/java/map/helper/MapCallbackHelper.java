/*
 * Builds a new m_2.a_2, passes it to the target's b method, and returns that same instance to the
 * caller.
 */
package map.helper;

import com.tencent.mapsdk.internal.m_2;

public final class MapCallbackHelper {
    public static m_2.a_2 registerListener(m_2 target) {
        m_2.a_2 created = new m_2.a_2();
        target.b(created);
        return created;
    }
}
