/*
 * Keeps images above a byte limit from being picked. filter applies only to items that
 * needFiltering accepts for the image types from constraintTypes, and returns an IncapableCause
 * carrying a message, or null when the item may be picked.
 */
package com.landaria.echatsdk.utils.imageloader;

import android.content.Context;

import com.echat.matisse.MimeType;
import com.echat.matisse.filter.Filter;
import com.echat.matisse.internal.entity.IncapableCause;
import com.echat.matisse.internal.entity.Item;

import java.util.Set;

/**
 * The picker's size rule for images: files larger than maxSize bytes are refused.
 */
public class ImageSizeFilter extends Filter {
    private final int minWidth;
    private final int minHeight;
    private final int maxSize;

    public ImageSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSizeInBytes;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        // Restricts this filter to the image MIME types.
        return MimeType.ofImage();
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        if (!needFiltering(context, item)) {
            return null;
        }
        // A size equal to the limit still passes; only strictly larger files are refused.
        if (item.size > maxSize) {
            return new IncapableCause("The image is larger than " + (maxSize / K / K) + " MB");
        }
        return null;
    }
}
