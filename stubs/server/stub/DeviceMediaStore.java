/*
 * Stand-in for the device's MediaStore (authority "media"), which Robolectric does not provide: the shared Downloads
 * collection, where the app saves downloads from Android 10 on (the update APK, notice attachments) and looks them up
 * by name, and the Images collection, whose rows the camera writes its photos to. Inserting a row creates its file
 * under the external storage directory (at the row's relative path and display name; a picture row without them is
 * Pictures/IMG_<id>.jpg); queries answer the rows by id or by display name. Tests and the start command install it
 * with install().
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
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

public final class DeviceMediaStore extends ContentProvider {
    final Map<Long, File> files = new LinkedHashMap<>();

    /** Registers the MediaStore with the running (Robolectric) device. */
    public static DeviceMediaStore install() {
        return Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = files.size() + 1;
        String path = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        File dir = new File(Environment.getExternalStorageDirectory(), path != null ? path : Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name != null ? name : "IMG_" + id + ".jpg");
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
        boolean byId = uri.getLastPathSegment().matches("\\d+");
        for (Map.Entry<Long, File> e : files.entrySet()) {
            if (byId ? e.getKey() == ContentUris.parseId(uri) : e.getValue().getName().equals(args[0])) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    row[i] = projection[i].equals(MediaStore.MediaColumns._ID) ? e.getKey()
                            : projection[i].equals(MediaStore.MediaColumns.DISPLAY_NAME) ? e.getValue().getName()
                            : e.getValue().getAbsolutePath();
                }
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // A collection is of pictures or downloads; a row is of its file's kind.
        if (!uri.getLastPathSegment().matches("\\d+")) return uri.getPath().contains("images") ? "vnd.android.cursor.dir/image" : null;
        File file = files.get(ContentUris.parseId(uri));
        return file == null ? null : URLConnection.guessContentTypeFromName(file.getName());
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
