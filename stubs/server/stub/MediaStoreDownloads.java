/*
 * Stand-in for the device's shared Downloads collection (MediaStore.Downloads, authority "media"), which Robolectric
 * does not provide: from Android 10 on the app saves downloads there (the update APK, notice attachments) and looks
 * them up by name. Inserting a row creates the file under the external storage directory at the row's relative path;
 * queries answer the rows by id or by display name. Tests and the start command install it with install().
 */
package stub;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

public final class MediaStoreDownloads extends ContentProvider {
    private final Map<Long, File> files = new LinkedHashMap<>();

    /** Registers the collection with the running (Robolectric) device. */
    public static void install() {
        Robolectric.setupContentProvider(MediaStoreDownloads.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File dir = new File(Environment.getExternalStorageDirectory(), values.getAsString(MediaStore.Downloads.RELATIVE_PATH));
        dir.mkdirs();
        long id = files.size() + 1;
        File file = new File(dir, values.getAsString(MediaStore.Downloads.DISPLAY_NAME));
        files.put(id, file);
        Uri item = ContentUris.withAppendedId(uri, id);
        // Opening a ParcelFileDescriptor needs JDK module flags the build doesn't pass; the resolver writes the file directly.
        shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(item, () -> {
            try {
                return new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        return item;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Map.Entry<Long, File> e : files.entrySet()) {
            boolean byId = uri.getLastPathSegment().matches("\\d+");
            if (byId ? e.getKey() == ContentUris.parseId(uri) : e.getValue().getName().equals(args[0])) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    row[i] = projection[i].equals(MediaStore.Downloads._ID) ? e.getKey() : e.getValue().getAbsolutePath();
                }
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
