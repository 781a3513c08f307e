// Stand-in for EasyProtector (com.github.lamster2018:EasyProtector, package com.lahm.library), which Maven Central
// does not serve (JitPack only). The app calls it under the name DeviceCheckUtil (checkIsRoot,
// checkIsRunningInEmulator, checkIsRunningInVirtualApk) and implements its two callbacks (obfuscated k7.*).
package com.lahm.library;

public interface VirtualCheckCallback {
    /** Another instance of the app (a clone in a virtual container) is running. */
    void findSuspect();
}
