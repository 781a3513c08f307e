// Stand-in for the chat SDK's picker module (com.echat.matisse, a fork of Zhihu's Matisse shipped as a companion AAR
// of the EChat SDK), which Maven Central does not serve. Only what the app calls, written from its callers
// (GalleryEvent, EChatImageLoader).
package com.echat.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.widget.Toast;

import com.echat.matisse.filter.Filter;
import com.echat.matisse.internal.entity.IncapableCause;
import com.echat.matisse.internal.entity.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    /** Settings of the last forResult, applied when its result is read. */
    static SelectionCreator spec;

    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(activity, mimeTypes, mediaTypeExclusive);
    }

    /**
     * The picked files. The first read checks them against the last selection's count, maximum size (the
     * OnMaxFileSizeListener hears about refused ones) and filters, and stores the accepted list in the intent.
     */
    public static List<Uri> obtainResult(Intent data) {
        if (data == null) {
            return new ArrayList<>();
        }
        // The Matisse library's obtainResult only returns the list its own picker screen stored
        // under EXTRA_RESULT_SELECTION; this stub also takes a system picker result (ClipData or
        // getData), checks it against the last spec, and stores the accepted list so that a later
        // call returns it unchanged.
        ArrayList<Uri> stored = data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
        if (stored != null) {
            return stored;
        }
        ArrayList<Uri> picked = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    picked.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            picked.add(data.getData());
        }
        ArrayList<Uri> accepted = new ArrayList<>();
        SelectionCreator s = spec;
        boolean tooBig = false;
        for (Uri uri : picked) {
            if (s == null) {
                accepted.add(uri);
                continue;
            }
            if (accepted.size() >= s.maxSelectable) {
                break;
            }
            Context context = s.activity;
            ContentResolver resolver = context.getContentResolver();
            long size = sizeOf(resolver, uri);
            if (s.maxFileSize > 0 && size > s.maxFileSize) {
                tooBig = true;
                continue;
            }
            Item item = new Item(uri, resolver.getType(uri), size);
            IncapableCause cause = null;
            for (Filter filter : s.filters) {
                cause = filter.filter(context, item);
                if (cause != null) {
                    break;
                }
            }
            if (cause != null) {
                if (cause.getMessage() != null) {
                    Toast.makeText(context, cause.getMessage(), Toast.LENGTH_SHORT).show();
                }
                continue;
            }
            accepted.add(uri);
        }
        if (tooBig && s.onMaxFileSizeListener != null) {
            s.onMaxFileSizeListener.triggerLimit();
        }
        data.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, accepted);
        return accepted;
    }

    /** File paths of the picked files (those the media store or a file URI can name). */
    public static List<String> obtainPathResult(Intent data) {
        if (data == null) {
            return new ArrayList<>();
        }
        // The library likewise only reads the stored path list; here paths come from obtainResult,
        // and a content URI with no media-store DATA value adds nothing, so this list can be
        // shorter than the URI list.
        ArrayList<String> stored = data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
        if (stored != null) {
            return stored;
        }
        ArrayList<String> paths = new ArrayList<>();
        SelectionCreator s = spec;
        for (Uri uri : obtainResult(data)) {
            String path = null;
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                path = uri.getPath();
            } else if (s != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                try (Cursor cursor = s.activity.getContentResolver().query(uri,
                        new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                        path = index >= 0 ? cursor.getString(index) : null;
                    }
                } catch (RuntimeException ignored) {
                    path = null;
                }
            }
            if (path != null) {
                paths.add(path);
            }
        }
        data.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, paths);
        return paths;
    }

    private static long sizeOf(ContentResolver resolver, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && uri.getPath() != null) {
            return new File(uri.getPath()).length();
        }
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (index >= 0 && !cursor.isNull(index)) {
                    return cursor.getLong(index);
                }
            }
        } catch (RuntimeException ignored) {
            return -1;
        }
        return -1;
    }
}
