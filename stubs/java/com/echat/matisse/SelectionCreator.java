// Stand-in for the chat SDK's picker module (com.echat.matisse, a fork of Zhihu's Matisse shipped as a companion AAR
// of the EChat SDK), which Maven Central does not serve. Only what the app calls, written from its callers
// (GalleryEvent, EChatImageLoader).
// Plain version: forResult opens the platform's document picker (ACTION_GET_CONTENT) for the chosen MIME
// types; the settings that only shape Matisse's own grid screen (theme, grid size, thumbnail scale...) are kept
// but have nothing to act on. Size limit and filters are applied when the result is read (Matisse.obtainResult).
package com.echat.matisse;

import android.app.Activity;
import android.content.Intent;

import com.echat.matisse.engine.ImageEngine;
import com.echat.matisse.filter.Filter;
import com.echat.matisse.listener.OnMaxFileSizeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SelectionCreator {
    final Activity activity;
    final Set<MimeType> mimeTypes;
    final boolean mediaTypeExclusive;
    final List<Filter> filters = new ArrayList<>();
    int themeId;
    boolean capture;
    boolean countable;
    int gridExpectedSize;
    int orientation;
    float thumbnailScale = 0.5f;
    boolean originalEnable;
    boolean autoHideToolbar;
    ImageEngine imageEngine;
    long maxFileSize;
    OnMaxFileSizeListener onMaxFileSizeListener;
    int maxSelectable = 1;

    SelectionCreator(Activity activity, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        this.activity = activity;
        this.mimeTypes = mimeTypes;
        this.mediaTypeExclusive = mediaTypeExclusive;
    }

    public SelectionCreator theme(int themeId) {
        this.themeId = themeId;
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        this.capture = enable;
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        filters.add(filter);
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        this.gridExpectedSize = size;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        this.thumbnailScale = scale;
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        this.originalEnable = enable;
        return this;
    }

    public SelectionCreator autoHideToolbarOnSingleTap(boolean enable) {
        this.autoHideToolbar = enable;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine engine) {
        this.imageEngine = engine;
        return this;
    }

    /** Largest file accepted, in bytes (0 = no limit). */
    public SelectionCreator maxFileSize(long size) {
        this.maxFileSize = size;
        return this;
    }

    public SelectionCreator setOnMaxFileSizeListener(OnMaxFileSizeListener listener) {
        this.onMaxFileSizeListener = listener;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    /** With images and videos mixed, the larger of the two counts is the overall limit. */
    public SelectionCreator maxSelectablePerMediaType(int maxImageSelectable, int maxVideoSelectable) {
        this.maxSelectable = Math.max(maxImageSelectable, maxVideoSelectable);
        return this;
    }

    /** Opens the picker; the activity gets the result under requestCode. */
    public void forResult(int requestCode) {
        Matisse.spec = this;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String[] types = new String[mimeTypes.size()];
        int i = 0;
        for (MimeType type : mimeTypes) {
            types[i++] = type.getMimeTypeName();
        }
        intent.setType(types.length == 1 ? types[0] : "*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
