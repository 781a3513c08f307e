/*
 * Creates a new a_2.a_3, passes it to data.a, and returns that same instance.
 */
package app.beacon.pack;

import com.tencent.tmsbeacon.pack.a_2;

public final class BeaconPacks {
    public static a_2.a_3 readPack(a_2 data) {
        a_2.a_3 pack = new a_2.a_3();
        data.a(pack);
        return pack;
    }
}
