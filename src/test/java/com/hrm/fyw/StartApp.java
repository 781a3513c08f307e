/*
 * Boots the app as the launcher would and dumps its first screen. The @Before step points the API
 * host override and the chat SDK's two stored urls at local servers before anything is built;
 * start then sets up the launcher activity, idles the main looper, prints visible texts and draws
 * the window and any showing dialog into one PNG, and @After stops both servers.
 */
package com.hrm.fyw;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.api.ApiHostOverride;
import com.landaria.echatsdk.utils.SPUtils;
import stub.ChatServer;
import stub.DeviceMediaStore;
import stub.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the stand-in server and the chat stand-in server, then the app as Android does
 * from its manifest (the Application, then the launcher activity), prints the texts the first screen shows and writes
 * target/screens/start.png.
 * Not a test of its own (surefire runs it only when named with -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private StandInServer server;
    private ChatServer chat;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty(ApiHostOverride.PROPERTY, server.baseUrl());
        // The chat SDK's own two host settings name the chat stand-in.
        chat = ChatServer.start();
        // Both keys go into the SPUtils store named EChatSP before launch, so they are already
        // stored when the app starts.
        SPUtils sp = SPUtils.getInstance("EChatSP");
        sp.put("extra_websocket_load_url", chat.baseUrl());
        sp.put("sp_h5_res_url", chat.baseUrl());
        DeviceMediaStore.install();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        chat.stop();
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher comes from the manifest through the package manager, so this needs no
        // change when the launcher activity does.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs the tasks already due on the main looper without moving its clock, so delayed posts
        // stay pending.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Application: " + context.getClass().getName());
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog still showing counts; getLatestDialog can return one already dismissed.
        View dialogView = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (dialogView != null) {
            System.out.println("Dialog:");
            printTexts(dialogView);
        }
        File png = new File("target/screens/start.png");
        png.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(activity.getWindow().getDecorView(), canvas, 1080, 1920);
        if (dialogView != null) {
            // 0x66000000 is black at alpha 0x66, i.e. 102/255 or about 40%, dimming the screen
            // behind the dialog.
            canvas.drawColor(0x66000000);
            // A dialog with no width yet is drawn 900 px wide, and any width is capped at 1080;
            // for 900 the left offset below is (1080 - 900) / 2 = 90.
            int width = Math.min(1080, dialogView.getWidth() > 0 ? dialogView.getWidth() : 900);
            canvas.save();
            // With draw's 1000 px cap on height, the dialog ends by y = 1500, inside the 1920 px
            // bitmap.
            canvas.translate((1080 - width) / 2f, 500);
            draw(dialogView, canvas, width, 1000);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private static void draw(View view, Canvas canvas, int width, int height) {
        // Exact width and an AT_MOST height let the view take its own height up to the limit, and
        // layout then uses that measured height.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, width, view.getMeasuredHeight());
        view.draw(canvas);
    }

    private static void printTexts(View view) {
        // A view that isn't VISIBLE is skipped with its whole subtree, so texts under GONE or
        // INVISIBLE parents are not printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
