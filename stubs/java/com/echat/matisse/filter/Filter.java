// Stand-in for the chat SDK's picker module (com.echat.matisse, a fork of Zhihu's Matisse shipped as a companion AAR
// of the EChat SDK), which Maven Central does not serve. Only what the app calls, written from its callers
// (GalleryEvent, EChatImageLoader).
package com.echat.matisse.filter;

import android.content.Context;

import com.echat.matisse.MimeType;
import com.echat.matisse.internal.entity.IncapableCause;
import com.echat.matisse.internal.entity.Item;

import java.util.Set;

/** A rule picked files must pass (e.g. size limits); added with SelectionCreator.addFilter. */
public abstract class Filter {
    public static final int MIN = 0;
    public static final int MAX = Integer.MAX_VALUE;
    public static final int K = 1024;

    /** The types this filter looks at. */
    protected abstract Set<MimeType> constraintTypes();

    /** Null when the item passes, else why not. */
    public abstract IncapableCause filter(Context context, Item item);

    protected boolean needFiltering(Context context, Item item) {
        for (MimeType type : constraintTypes()) {
            if (type.checkType(context.getContentResolver(), item.uri)) {
                return true;
            }
        }
        return false;
    }
}
