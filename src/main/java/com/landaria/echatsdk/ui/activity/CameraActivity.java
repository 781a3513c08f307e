/*
 * Launches the system camera to write a JPEG into a cache file shared through a FileProvider. It
 * returns the file's absolute path under result code 101, RESULT_CANCELED when the capture is
 * cancelled or leaves no data, and 103 when no camera app can be found. The path survives activity
 * recreation through the saved state, so the result can still be checked after a rebuild. The
 * static getters read paths back out of the result Intent.
 */
package com.landaria.echatsdk.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Takes a photo with the device camera and returns its path. Result codes: 101 photo (image path),
 * 102 video (thumbnail path and video path), 103 the camera could not be opened.
 */
public class CameraActivity extends AppCompatActivity {

    private static final String EXTRA_IMAGE_PATH = "extra_image_path";
    private static final String EXTRA_VIDEO_PATH = "extra_video_path";
    private static final int REQUEST_CAPTURE = 1;
    private static final String STATE_PHOTO_PATH = "state_photo_path";

    private File photoFile;

    public static String getFirstPath(Intent data) {
        return data == null ? null : data.getStringExtra(EXTRA_IMAGE_PATH);
    }

    public static String getSecondPath(Intent data) {
        return data == null ? null : data.getStringExtra(EXTRA_VIDEO_PATH);
    }

    public static String getImagePath(Intent data) {
        return getFirstPath(data);
    }

    public static String getVideoPath(Intent data) {
        return getSecondPath(data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the camera launch has already happened, so only the path is restored;
        // launching here again would start a second capture into a new file.
        if (savedInstanceState != null && savedInstanceState.getString(STATE_PHOTO_PATH) != null) {
            photoFile = new File(savedInstanceState.getString(STATE_PHOTO_PATH));
            return;
        }
        File dir = new File(getCacheDir(), "EChat");
        dir.mkdirs();
        // The millisecond timestamp in the name gives each capture its own file.
        photoFile = new File(dir, "Picture_" + System.currentTimeMillis() + ".jpg");
        // The package name is used as the authority, so getUriForFile throws unless a FileProvider
        // with that authority covers the cache directory.
        Uri output = FileProvider.getUriForFile(this, getPackageName(), photoFile);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // Grants the camera app permission to write through the content URI.
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(capture, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            setResult(103);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString(STATE_PHOTO_PATH, photoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result with an empty or missing file (File.length returns 0 for both) is reported
        // as cancelled.
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && photoFile.length() > 0) {
            setResult(101, new Intent().putExtra(EXTRA_IMAGE_PATH, photoFile.getAbsolutePath()));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
