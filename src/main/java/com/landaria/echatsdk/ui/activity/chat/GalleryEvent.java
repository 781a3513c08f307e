/*
 * Chooses and launches a picker for images or videos, and turns the picker's activity result into
 * calls on OnResultCallback. launchGallery first offers the request to a custom media loader from
 * EChatSDK. If that does not launch, it checks storage permission and opens the Gallery3D pick
 * activity on Huawei EMUI 10 devices or the Matisse picker elsewhere, or the system document
 * picker when EChatCore reports no read permission. Each result handler accepts a pair of request
 * codes, and handleActivityResult dispatches on that code. The handlers check each URI or path
 * with CustomTabLauncher before reporting it and show a toast when the check fails. getImageUri
 * and getVideoUri map a file path to a MediaStore URI, inserting a row when none exists.
 */
package com.landaria.echatsdk.ui.activity.chat;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.echat.matisse.Matisse;
import com.echat.matisse.MimeType;
import com.echat.matisse.SelectionCreator;
import com.echat.matisse.listener.OnMaxFileSizeListener;
import com.landaria.echatsdk.R;
import com.landaria.echatsdk.SdkConfig;
import com.landaria.echatsdk.core.EChatCore;
import com.landaria.echatsdk.core.EChatSDK;
import com.landaria.echatsdk.utils.ArgChecker;
import com.landaria.echatsdk.utils.ConvertUtils;
import com.landaria.echatsdk.utils.EChatUtils;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.PermissionUtils;
import com.landaria.echatsdk.utils.RomUtils;
import com.landaria.echatsdk.utils.ToastUtils;
import com.landaria.echatsdk.utils.helper.PermissionHelper;
import com.landaria.echatsdk.utils.imageloader.EChatImageLoaderProvider;
import com.landaria.echatsdk.utils.imageloader.ImageSizeFilter;
import com.landaria.echatsdk.utils.privacy.I18nUtils;
import com.landaria.echatsdk.utils.privacy.CustomTabLauncher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GalleryEvent {
    public static final String TAG = "EChat_UI";
    /**
     * Package whose pick activity is used on EMUI 10 devices; pickFromGallery3d does nothing when
     * it is not installed.
     */
    private static final String GALLERY3D_PACKAGE = "com.android.gallery3d";

    /**
     * Result sink for handleActivityResult. Single-URI results come from the pre-Lollipop paths,
     * and thumbnail results carry a generated video thumbnail with the video's URI. Path results
     * are used below Android Q, where Matisse paths are read.
     */
    public interface OnResultCallback {

        void onCancel();

        void onUriResult(Uri uri);

        void onUriResult(boolean isImage, Uri uri);

        void onPathResult(boolean isImage, String path);

        void onThumbnailResult(boolean isImage, String thumb, Uri uri);

        void onPathResult(boolean isImage, String thumbPath, String videoPath);
    }

    /**
     * The custom loader is always opened with 17004, whatever isImage or selectCount are; an
     * exception from it is logged and falls through to the built-in pickers.
     */
    public void launchGallery(final Activity activity, boolean isImage, int selectCount) {
        boolean launchGallery = false;
        if (EChatSDK.getInstance().getMeidaLoader() != null) {
            try {
                launchGallery = EChatSDK.getInstance().getMeidaLoader().openGallery(activity, 17004);
            } catch (Exception e) {
                LogUtils.eTag(TAG, e);
            }
        }
        if (launchGallery) return;
        requestStoragePermission(activity, new OnPermissionCallback() {
            @Override
            public void onGranted() {
                LogUtils.iTag(TAG, "有权限调用 或 系统小于4.4");
                // On Huawei EMUI 10 devices the Gallery3D pick intent replaces Matisse, and
                // selectCount is not used on that path.
                if (isHuaweiBugDevice(GalleryEvent.this)) {
                    //华为BUG机
                    LogUtils.iTag(TAG, "华为BUG机");
                    invokePickGallery3d(GalleryEvent.this, activity, isImage);
                } else {
                    invokeLaunchMatisse(GalleryEvent.this, activity, isImage, selectCount);
                }
            }

            @Override
            public void onDenied() {
                LogUtils.iTag(TAG, "无权限调用系统");
                // Reached when EChatCore reports no read permission (see
                // requestStoragePermission).
                invokeOpenDocument(GalleryEvent.this, activity, isImage);
            }
        });
    }

    /**
     * Static forwarders that call the private launchers on the given instance; launchGallery's
     * permission callback uses them with GalleryEvent.this.
     */
    public static void invokeOpenDocument(GalleryEvent event, Activity activity, boolean isImage) {
        event.openDocumentPicker(activity, isImage);
    }

    public static void invokePickGallery3d(GalleryEvent event, Activity activity, boolean isImage) {
        event.pickFromGallery3d(activity, isImage);
    }

    public static void invokeLaunchMatisse(GalleryEvent event, Activity activity, boolean isImage, int selectCount) {
        event.launchMatisse(activity, isImage, selectCount);
    }

    public static boolean isHuaweiBugDevice(GalleryEvent event) {
        return event.isHuaweiEmui10();
    }

    /**
     * Returns true whenever requestCode belongs to one of the four pairs, including cancels; any
     * other code returns false without touching the callback. A non-OK result always ends in
     * onCancel. Example: 17009 with RESULT_OK goes to handleDocumentResult with isImage false.
     */
    public boolean handleActivityResult(final Activity activity,
                                        int requestCode,
                                        int resultCode,
                                        Intent data,
                                        final OnResultCallback callback) {
        // Both arguments are checked by ArgChecker before any request code is examined.
        ArgChecker.checkAllNotNull(new Object[]{activity, callback});

        if (requestCode == 17006 ||
                requestCode == 17007) {
            LogUtils.iTag(TAG, "onResultHandle HUAWEI BUG");
            if (resultCode != Activity.RESULT_OK) {
                callback.onCancel();
                return true;
            }
            handleHuaweiResult(activity, requestCode, data, callback);
            return true;
        } else if (requestCode == 17001 ||
                requestCode == 17002) {
            LogUtils.iTag(TAG, "onResultHandle Matisse");
            if (resultCode != Activity.RESULT_OK) {
                callback.onCancel();
                return true;
            }
            handleMatisseResult(activity, requestCode, data, callback);
            return true;
        } else if (requestCode == 17008 ||
                requestCode == 17009) {
            LogUtils.iTag(TAG, "onResultHandle SystemDocument");
            if (resultCode != Activity.RESULT_OK) {
                callback.onCancel();
                return true;
            }
            handleDocumentResult(activity, requestCode, data, callback);
            return true;
        } else if (requestCode == 17004 ||
                requestCode == 17005) {
            LogUtils.iTag(TAG, "onResultHandle CUSTOM_GALLARY");
            if (resultCode != Activity.RESULT_OK) {
                callback.onCancel();
                return true;
            }
            handleCustomGalleryResult(activity, requestCode, resultCode, data, callback);
            return true;
        }

        return false;
    }

    /**
     * isImage comes from the request code (17008 means image), but the video branch is chosen by
     * whether the URI text contains "video". A video picked under 17008 still gets a thumbnail
     * result with isImage true. A failed check only shows a toast; the callback gets neither a
     * result nor onCancel.
     */
    private void handleDocumentResult(Activity activity, int requestCode, Intent data, OnResultCallback callback) {
        boolean isImage = requestCode == 17008;
        Uri uri = data.getData();
        boolean isVideo = uri.toString().contains("video");
        int result = CustomTabLauncher.checkUri(activity, uri);
        if (CustomTabLauncher.PermissionCheckResult.isPassed(result)) {
            if (isVideo) {
                callback.onThumbnailResult(isImage, EChatUtils.createThumbnailFromVideo(activity, uri), uri);
            } else {
                callback.onUriResult(isImage, uri);
            }
        } else {
            ToastUtils.showShortSafe(CustomTabLauncher.PermissionCheckResult.getMessage(result));
        }
    }

    /**
     * Same rule as handleDocumentResult: 17006 sets isImage, and the URI text decides between a
     * thumbnail result and a plain URI result.
     */
    private void handleHuaweiResult(Activity activity, int requestCode, Intent data, OnResultCallback callback) {
        boolean isImage = requestCode == 17006;
        Uri uri = data.getData();
        if (uri.toString().contains("video")) {
            int result = CustomTabLauncher.checkUri(activity, uri);
            if (CustomTabLauncher.PermissionCheckResult.isPassed(result)) {
                callback.onThumbnailResult(isImage, EChatUtils.createThumbnailFromVideo(activity, uri), uri);
            } else {
                ToastUtils.showShortSafe(CustomTabLauncher.PermissionCheckResult.getMessage(result));
            }
        } else {
            int result = CustomTabLauncher.checkUri(activity, uri);
            if (CustomTabLauncher.PermissionCheckResult.isPassed(result)) {
                callback.onUriResult(isImage, uri);
            } else {
                ToastUtils.showShortSafe(CustomTabLauncher.PermissionCheckResult.getMessage(result));
            }
        }
    }

    private void handleMatisseResult(Activity activity, int requestCode, Intent data, OnResultCallback callback) {
        boolean isImage = requestCode == 17001;
        boolean isVideo = false;
        // Below Lollipop an image request skips every check and reports just the first selected
        // URI, or onCancel if nothing was selected.
        if (isImage && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            List<Uri> mSelectedUris = Matisse.obtainResult(data);
            if (!mSelectedUris.isEmpty()) {
                callback.onUriResult(mSelectedUris.get(0));
            } else {
                callback.onCancel();
            }
            return;
        }
        List<Uri> mSelectedUris = Matisse.obtainResult(data);
        // Only the first selected URI is tested against the video MIME types, and the answer
        // decides how the whole selection is handled. An exception during the test is logged and
        // leaves isVideo false, so the selection is treated as images.
        final Set<MimeType> videoMime = MimeType.ofVideo();
        try {
            if (mSelectedUris != null && !mSelectedUris.isEmpty()) {
                for (MimeType type : videoMime) {
                    if (type.checkType(activity.getContentResolver(), mSelectedUris.get(0))) {
                        isVideo = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.eTag(TAG, e);
        }
        if (isVideo) {
            ArrayList<String> videoPath = new ArrayList<>();
            if (Matisse.obtainPathResult(data) != null) {
                videoPath.addAll(Matisse.obtainPathResult(data));
            }
            // Below Android Q the first file path is checked and the thumbnail is built from that
            // path; from Q on the first URI is checked and the thumbnail is built from the URI.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                String file = videoPath.get(0);
                int result = CustomTabLauncher.checkPath(file);
                if (CustomTabLauncher.PermissionCheckResult.isPassed(result)) {
                    callback.onPathResult(isImage, EChatUtils.createThumbnailFromVideo(file), file);
                } else {
                    ToastUtils.showShortSafe(CustomTabLauncher.PermissionCheckResult.getMessage(result));
                }
            } else {
                Uri uri = mSelectedUris.get(0);
                int result = CustomTabLauncher.checkUri(activity, uri);
                if (CustomTabLauncher.PermissionCheckResult.isPassed(result)) {
                    callback.onThumbnailResult(isImage, EChatUtils.createThumbnailFromVideo(activity, uri), uri);
                } else {
                    ToastUtils.showShortSafe(CustomTabLauncher.PermissionCheckResult.getMessage(result));
                }
            }
        } else {
            // Every image is checked and reported on its own, so one pick can produce several
            // onPathResult or onUriResult calls. A rejected item only raises a toast while the
            // rest still go through, and an empty list produces no callback at all.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                ArrayList<String> pictureList = new ArrayList<>();
                if (Matisse.obtainPathResult(data) != null) {
                    pictureList.addAll(Matisse.obtainPathResult(data));
                }
                if (pictureList.size() > 0) {
                    for (String pictureStr : pictureList) {
                        int result = CustomTabLauncher.checkPath(pictureStr);
                        if (CustomTabLauncher.PermissionCheckResult.isPassed(result)) {
                            callback.onPathResult(isImage, pictureStr);
                        } else {
                            ToastUtils.showShortSafe(CustomTabLauncher.PermissionCheckResult.getMessage(result));
                        }
                    }
                }
            } else {
                List<Uri> list = Matisse.obtainResult(data);
                if (list != null && list.size() > 0) {
                    for (Uri uri : list) {
                        int result = CustomTabLauncher.checkUri(activity, uri);
                        if (CustomTabLauncher.PermissionCheckResult.isPassed(result)) {
                            callback.onUriResult(isImage, uri);
                        } else {
                            ToastUtils.showShortSafe(CustomTabLauncher.PermissionCheckResult.getMessage(result));
                        }
                    }
                }
            }
        }
    }

    /**
     * Each map from the custom loader names a "video" or a "picture" entry, and video wins when
     * both are set. Images are reported one by one until a video entry appears; that video is
     * reported only if no image came before it, and the loop stops there either way. An entry with
     * neither key sends onCancel and stops, even after earlier images were reported. Example:
     * [picture A, picture B, video C] reports A and B only, and [video C, picture A] reports only
     * C. With no custom loader nothing is called back.
     */
    private void handleCustomGalleryResult(Activity activity, int requestCode, int resultCode, Intent data, OnResultCallback callback) {
        //custom media loader
        if (EChatSDK.getInstance().getMeidaLoader() != null) {
            List<Map<String, String>> pictures = EChatSDK.getInstance().getMeidaLoader().handleMediaResult(activity,
                    requestCode, resultCode, data);
            LogUtils.iTag(TAG, "custom media loader:", pictures);
            boolean valid = pictures != null && !pictures.isEmpty();
            boolean videoLast = false;
            if (valid) {
                boolean hasImage = false;
                for (Map<String, String> map : pictures) {
                    String picture = map.get("picture");
                    String video = map.get("video");
                    if (!TextUtils.isEmpty(video)) {
                        videoLast = true;
                    } else if (!TextUtils.isEmpty(picture)) {
                        videoLast = false;
                    } else {
                        valid = false;
                    }
                    if (valid) {
                        if (videoLast) {
                            if (hasImage)
                                break;
                            Uri uri;
                            // A value EChatUtils.isFile accepts is parsed and its path looked up
                            // in MediaStore, a content value is parsed and used as is, and
                            // anything else is looked up as a bare path.
                            if (EChatUtils.isFile(video)) {
                                uri = getVideoUri(activity, Uri.parse(video).getPath());
                            } else if (EChatUtils.isContent(video)) {
                                uri = Uri.parse(video);

                            } else {
                                uri = getVideoUri(activity, video);
                            }
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                //L以下的，直接返回
                                callback.onUriResult(uri);
                                return;
                            }
                            int result = CustomTabLauncher.checkUri(activity, uri);
                            if (CustomTabLauncher.PermissionCheckResult.isPassed(result)) {
                                callback.onThumbnailResult(true, EChatUtils.createThumbnailFromVideo(activity, uri), uri);
                            } else {
                                ToastUtils.showShortSafe(CustomTabLauncher.PermissionCheckResult.getMessage(result));
                            }
                            break;
                        } else {
                            Log.w("EChat_UI", "handleCustomGallery: " + picture);
                            Uri uri;
                            if (EChatUtils.isFile(picture)) {
                                uri = getImageUri(activity, Uri.parse(picture).getPath());
                            } else if (EChatUtils.isContent(picture)) {
                                uri = Uri.parse(picture);

                            } else {
                                uri = getImageUri(activity, picture);
                            }
                            // As with videos, below Lollipop the first image is returned unchecked
                            // and the method ends, so later entries are never reported.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                //L以下的，直接返回
                                callback.onUriResult(uri);
                                return;
                            }
                            int result = CustomTabLauncher.checkUri(activity, uri);
                            if (CustomTabLauncher.PermissionCheckResult.isPassed(result)) {
                                callback.onUriResult(true, uri);
                            } else {
                                ToastUtils.showShortSafe(CustomTabLauncher.PermissionCheckResult.getMessage(result));
                            }
                            hasImage = true;
                        }
                    } else {
                        callback.onCancel();
                        break;
                    }

                }
            } else {
                callback.onCancel();
            }
        }
    }

    /**
     * True only when the package manager finds the package; a NameNotFoundException leaves it
     * false.
     */
    private boolean isGallery3dInstalled(Activity activity) {
        boolean installed = false;
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(GALLERY3D_PACKAGE, 0);
            if (info != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // not installed
        }

        return installed;
    }

    public interface OnPermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * When EChatCore says read permission is off, onDenied runs at once and no system prompt is
     * shown. Otherwise PermissionUtils requests the storage group and shows a rationale dialog
     * when asked. A grant forwards to onGranted, while a denial opens the app-settings dialog
     * without calling onDenied, so the document picker is not opened on that path.
     */
    private void requestStoragePermission(final Activity activity, final OnPermissionCallback callback) {
        ArgChecker.checkNotNull(callback);
        if (!EChatCore.getInstance().hasReadPermission()) {
            callback.onDenied();
            return;
        }
        PermissionUtils.permission("android.permission-group.STORAGE").rationale(new PermissionUtils.RationaleListener() {
            @Override
            public void onRationale(
                    PermissionUtils.RationaleListener.RationaleRequest shouldRequest) {
                PermissionHelper.showRationaleDialog(shouldRequest, activity);
            }
        }).callback(new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                LogUtils.iTag(TAG, "onGranted", permissionsGranted);
                if (callback != null) {
                    callback.onGranted();
                }
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                LogUtils.iTag(TAG, "onGranted", permissionsDeniedForever, permissionsDenied);
                PermissionHelper.showOpenAppSettingDialog(activity);
            }
        }).request();
    }

    private void openDocumentPicker(Activity activity, boolean isImage) {
        int requestCode = isImage
                ? 17008
                : 17009;
        final Intent intent = new Intent();
        intent.setAction("android.intent.action.OPEN_DOCUMENT");
        intent.putExtra("android.intent.extra.LOCAL_ONLY", true);
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Takes the part of the ROM version before the first dot. For example "10.1.0" splits to
     * ["10", "1", "0"] and matches, while "9.1.0" or "11.0" does not.
     */
    private boolean isHuaweiEmui10() {
        if (RomUtils.isHuawei()) {
            String[] split = RomUtils.getRomInfo().getVersion().split("\\.");
            boolean huawei = false;
            if (split.length > 0) {
                huawei = "10".equals(split[0]);
            }
            return huawei;
        } else {
            return false;
        }
    }

    /**
     * A configured uploadFileSize of zero or less falls back to the fixed default. That limit is
     * passed to maxFileSize and shown in the ExceedSizeLimit toast. The size filter carries its
     * own fixed limit, independent of the configured one.
     */
    private void launchMatisse(Activity activity, boolean isImage, int maxCount) {
        long maxFileSize = SdkConfig.getInstance().uploadFileSize;
        if (maxFileSize <= 0) {
            maxFileSize = 5242880L;
        }
        int requestCode = isImage
                ? 17001
                : 17002;
        // A final copy is needed because maxFileSize is reassigned above and the anonymous
        // listener can only capture effectively final locals.
        final long finalMaxFileSize = maxFileSize;
        SelectionCreator selectCreator = Matisse.from(activity)
                .choose(MimeType.ofAll(), true)
                .theme(R.style.Matisse_EChat)
                .capture(false)
                .countable(false)
                .addFilter(new ImageSizeFilter(320, 320, 5242880))
                .gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(EChatCore.getInstance().getChatMode())
                .thumbnailScale(0.85f)
                .originalEnable(false)
                .autoHideToolbarOnSingleTap(true)
                .imageEngine(EChatImageLoaderProvider.getLoader())
                .maxFileSize(maxFileSize)
                .setOnMaxFileSizeListener(new OnMaxFileSizeListener() {
                    @Override
                    public void triggerLimit() {
                        // The limit is converted by ConvertUtils and truncated to int before
                        // formatting. Any failure in the lookup or formatting is logged, and no
                        // toast is shown; an empty formatted string also shows nothing.
                        try {
                            String format = I18nUtils.getInstance(activity).getString("ExceedSizeLimit");
                            format = String.format(format, (int) ConvertUtils.byte2MemorySize(finalMaxFileSize, 1048576));
                            if (!TextUtils.isEmpty(format))
                                ToastUtils.showShort(format);
                        } catch (Exception e) {
                            LogUtils.eTag(TAG, e);
                        }
                    }
                });

        // Below Lollipop only one item can be picked; otherwise the per-media-type limits are
        // maxCount (or 1 when maxCount is 0 or less) and 1. Example: maxCount 9 passes 9 and 1,
        // and maxCount 0 passes 1 and 1.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            selectCreator.maxSelectable(1);
        } else {
            selectCreator.maxSelectablePerMediaType(maxCount > 0 ? maxCount : 1, 1);
        }
        selectCreator.forResult(requestCode);
    }

    /**
     * When Gallery3D is missing it returns without launching anything or calling back.
     */
    private void pickFromGallery3d(Activity activity, boolean isImage) {
        if (!isGallery3dInstalled(activity)) return;
        Intent gallery3dIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        int requestCode = isImage
                ? 17006
                : 17007;
        // The pick intent is resolved first so the matching Gallery3D activity class can be set as
        // the explicit component.
        List<ResolveInfo> resolveInfos = activity.getPackageManager().queryIntentActivities(gallery3dIntent, 0);
        String realActivity = null;
        for (ResolveInfo info : resolveInfos) {
            if (GALLERY3D_PACKAGE.equals(info.activityInfo.packageName)) {
                realActivity = info.activityInfo.name;
                break;
            }
        }
        gallery3dIntent.setComponent(new ComponentName(GALLERY3D_PACKAGE, realActivity));
        gallery3dIntent.setPackage(GALLERY3D_PACKAGE);
        gallery3dIntent.putExtra("android.intent.extra.LOCAL_ONLY", true);
        gallery3dIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Intent.setType clears any data set earlier, so the images content URI from the
        // constructor no longer travels with the intent.
        gallery3dIntent.setType("video/*;image/*");
        activity.startActivityForResult(gallery3dIntent, requestCode);
    }

    /**
     * Looks up MediaStore images whose DATA column equals path and builds a content URI from the
     * found _ID; for example id 42 gives EXTERNAL_CONTENT_URI with "42" appended. With no match a
     * new row is inserted for the path and its URI returned. An empty path with no match returns
     * null, and the cursor is closed on each branch.
     */
    public static Uri getImageUri(Context ctx, String path) {
        Cursor cursor = ctx.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{path}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Integer.toString(id));
        } else if (!path.isEmpty()) {
            if (cursor != null) cursor.close();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            return ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            if (cursor != null) cursor.close();
            return null;
        }
    }


    /**
     * Same lookup, insert and null rules as getImageUri, run against the video table.
     */
    public static Uri getVideoUri(Context ctx, String path) {
        Cursor cursor = ctx.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + "=? ",
                new String[]{path}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Integer.toString(id));
        } else if (!path.isEmpty()) {
            if (cursor != null) cursor.close();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, path);
            return ctx.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            if (cursor != null) cursor.close();
            return null;
        }
    }
}
