// Stand-in for the device's camera, its camera app and the pictures collection of its MediaStore (the test side of
// the device): the phone reports a camera, a camera app answers MediaStore.ACTION_IMAGE_CAPTURE, a row the app
// inserts into MediaStore.Images gets a file under the shared Pictures folder (its _data), and a photo taken is a
// small JPEG written to the file of the Uri the screen passed as MediaStore.EXTRA_OUTPUT.
package stub;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

public final class DeviceCamera {
    private static Pictures pictures;

    private DeviceCamera() {
    }

    /** Gives the device a camera, a camera app and the MediaStore pictures collection. */
    public static void install() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera2";
        camera.activityInfo.name = "com.android.camera.CaptureActivity";
        pm.addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        pictures = Robolectric.setupContentProvider(Pictures.class, "media");
    }

    /** The camera app takes the photo the activity asked for: a JPEG at its output Uri, then RESULT_OK. */
    public static void takePhoto(Activity activity) throws IOException {
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.getAction())) {
            throw new IllegalStateException("no picture asked for: " + capture);
        }
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(pictures.files.get(ContentUris.parseId(output)).toPath(), photo());
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A photo as the camera writes it: a small JPEG. */
    public static byte[] photo() throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /** MediaStore.Images: each inserted row is a file IMG_<id>.jpg in the shared Pictures folder. */
    public static final class Pictures extends ContentProvider {
        final Map<Long, File> files = new LinkedHashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            long id = files.size() + 1;
            files.put(id, new File(dir, "IMG_" + id + ".jpg"));
            return ContentUris.withAppendedId(uri, id);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            File file = files.get(ContentUris.parseId(uri));
            if (file != null) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    row[i] = MediaStore.MediaColumns.DATA.equals(projection[i]) ? file.getAbsolutePath() : file.getName();
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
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
}
