/*
 * Returns the application context's ContentResolver, calling checkInitialized first so an
 * uninitialized SDK throws IllegalStateException.
 */
package com.landaria.echatsdk.utils.provider.datashare;

import android.content.ContentResolver;

public final class ContentResolverProvider {

    public static ContentResolver getResolver() {
        DataShareHelper.checkInitialized();
        return DataShareHelper.getContext().getContentResolver();
    }
}
