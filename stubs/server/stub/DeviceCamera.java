// Stand-in for the device's camera and its camera app (the test side of the device): the phone reports a camera, a
// camera app answers MediaStore.ACTION_IMAGE_CAPTURE, and a photo taken is a small JPEG written to the Uri the screen
// passed as MediaStore.EXTRA_OUTPUT, through the resolver: a MediaStore row's file (DeviceMediaStore) or a FileProvider file.
package stub;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

public final class DeviceCamera {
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
        DeviceMediaStore.install();
    }

    /** The camera app takes the photo the activity asked for: a JPEG at its output Uri, then RESULT_OK. */
    public static void takePhoto(Activity activity) throws IOException {
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.getAction())) {
            throw new IllegalStateException("no picture asked for: " + capture);
        }
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            out.write(photo());
        }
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
}
