/*
 * Startup class that hands work to TinkerApplication, naming SampleApplicationLike as the delegate
 * and TinkerLoader as the loader.
 */
package com.hrm.fyw;

import com.tencent.tinker.loader.app.TinkerApplication;

public class SampleApplication extends TinkerApplication {

    public SampleApplication() {
        super(1 + 2 + 4 + 8,
                "com.hrm.fyw.SampleApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader",
        false);
    }

}
