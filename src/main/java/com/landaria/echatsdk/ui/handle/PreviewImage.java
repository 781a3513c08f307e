/*
 * Shows the page's images in a full-screen browser and lets the user save the one on screen.
 * handle parses the message, and handlePreview turns each entry's sourceImg into an ImageBean. It
 * then opens the browser at a page derived from the 1-based current index. A custom overlay adds
 * close and download buttons. Download first checks free space. If EChatCore enables storage
 * access, it saves the current ImageView's bitmap after a permission check. Otherwise it opens the
 * URL in a browser below Android Q, or saves on a background thread from Q on. Orientation follows
 * EChatCore's chat mode.
 */
package com.landaria.echatsdk.ui.handle;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landaria.echatsdk.R;
import com.landaria.echatsdk.core.EChatCore;
import com.landaria.echatsdk.model.PreViewImageMesage;
import com.landaria.echatsdk.ui.webview.AgentWeb;
import com.landaria.echatsdk.utils.EChatUtils;
import com.landaria.echatsdk.utils.FileUtils;
import com.landaria.echatsdk.utils.ImageUtils;
import com.landaria.echatsdk.utils.JsonUtil;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.PathUtils;
import com.landaria.echatsdk.utils.PermissionUtils;
import com.landaria.echatsdk.utils.SDCardUtils;
import com.landaria.echatsdk.utils.ThreadUtils;
import com.landaria.echatsdk.utils.ToastUtils;
import com.landaria.echatsdk.utils.helper.PermissionHelper;
import com.landaria.echatsdk.utils.privacy.I18nUtils;
import com.landaria.imagebrowser.ImageBrowser;
import com.landaria.imagebrowser.engine.EChatEngine;
import com.landaria.imagebrowser.listeners.OnPageChangeListener;
import com.landaria.imagebrowser.model.ImageBrowserConfig;
import com.landaria.imagebrowser.model.ImagesModel;

import java.io.File;
import java.util.ArrayList;

public class PreviewImage extends BaseHandle {

    /**
     * Returned by getType; GetVisitorId uses 1.
     */
    public final static int HANDLE_TYPE = 2;
    public final static String FUNCTION_NAME = "previewImage";

    /**
     * Set while handlePreview builds and shows a preview; a call that sees it true returns without
     * showing anything.
     */
    private volatile boolean previewing = false;

    public PreviewImage(Activity activity, AgentWeb agentWeb) {
        super(activity,agentWeb);
    }

    @Override
    public String handle(String value) {
        try {
            // Parse failures and any exception while showing are logged, and handle always returns
            // null.
            PreViewImageMesage message = PreViewImageMesage.parseObject(value);
            handlePreview(message);
        } catch (Exception e) {
            LogUtils.eTag(logTag, e);
        }
        return null;
    }

    private synchronized void handlePreview(PreViewImageMesage value) {
        // A null message or an empty URL list shows nothing and leaves previewing untouched.
        if (value == null || value.urls == null || value.urls.size() == 0)
            return;
        LogUtils.wTag(logTag, "handlePreviewImage: " + JsonUtil.toJSON(value));
        if (previewing) {
            return;
        }
        previewing = true;
        // Treated as 1-based: showImageBrowser subtracts 1 and clamps at 0, so current 3 opens
        // page 2, and current 0 or 1 opens page 0.
        int currentUrlIndex = value.current;
        ImagesModel imagesModel = new ImagesModel();
        ArrayList<ImagesModel.ImageBean> imageBeans = new ArrayList<>();
        for (int i = 0; i < value.urls.size(); i++) {
            PreViewImageMesage.ImageUrls imageUrls = value.urls.get(i);
            ImagesModel.ImageBean imageBean = new ImagesModel.ImageBean();
            // Every entry is marked as an origin image and uses its sourceImg as the URL.
            imageBean.setOriginImage(true);
            imageBean.setCurrentUrl(imageUrls.sourceImg);
            imageBeans.add(imageBean);
        }
        imagesModel.setImageList(imageBeans);
        showImageBrowser(currentUrlIndex, imagesModel);
        // Cleared once showImageBrowser returns, so the next call can open a preview.
        previewing = false;
    }

    /**
     * @param currentUrlIndex 当前位置
     * @param imagesModel     图片数据模型
     */
    public void showImageBrowser(int currentUrlIndex, ImagesModel imagesModel) {
        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.echat_layout_image_custom_view, null);
        ImageView closeImageView = customView.findViewById(R.id.iv_close);
        LinearLayout lookPicLayout = customView.findViewById(R.id.btn_look_pic);
        TextView lookPicLabel = customView.findViewById(R.id.tv_look_pic);
        ImageView downloadImageView = customView.findViewById(R.id.iv_download);
        // A one-element array so the click and page listeners can share and update the position.
        // It starts at the same clamped index given to setCurrentPosition.
        final int[] currentPosition = {currentUrlIndex - 1 >= 0 ? currentUrlIndex - 1 : 0};
        // The look-picture button stays hidden, both here and on every page change.
        lookPicLayout.setVisibility(View.GONE);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrowser.finishImageBrowser();
            }
        });
        downloadImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving goes ahead if external storage is mounted with at least 50 MiB
                // (52,428,800 bytes) free and an external app files path exists. It also goes
                // ahead if the data partition alone has 50 MiB free. Otherwise a toast reports too
                // little space.
                boolean enoughExternalMemory = SDCardUtils.isSDCardEnableByEnvironment() && FileUtils.getFsAvailableSize(SDCardUtils.getSDCardPathByEnvironment()) >= 50 * 1024 * 1024
                        && !TextUtils.isEmpty(PathUtils.getExternalAppFilesPath());
                boolean enoughMemory = FileUtils.getFsAvailableSize(PathUtils.getDataPath()) >= 50 * 1024 * 1024;
                if (!enoughExternalMemory && !enoughMemory) {
                    com.landaria.echatsdk.utils.ToastUtils.showLong(I18nUtils.getInstance(getActivity()).getString("space_not_enough"));
                    return;
                }
                // With storage access enabled, the visible ImageView's bitmap goes to saveImage. A
                // missing ImageView is thrown and only logged, so nothing is saved.
                if(EChatCore.getInstance().isStorageAccessEnabled()) {
                    try {
                        ImageView imageView = ImageBrowser.getCurrentImageView();
                        if(imageView == null) {
                            throw new IllegalStateException("get imageview is null");
                        }
                        saveImage(imageView);
                    } catch (Exception e) {
                        LogUtils.eTag(logTag, e);
                    }
                }else {
                    try {
                        // Below Android Q the image is not saved here; the URL at
                        // currentPosition[0] is opened through EChatUtils.openBrowser instead.
                        if(Build.VERSION.SDK_INT< Build.VERSION_CODES.Q){
                            EChatUtils.openBrowser(getActivity(),imagesModel.getImageList().get(currentPosition[0]).getCurrentUrl());
                        }else {
                            // The ImageView is fetched on the click thread. Its bitmap is then
                            // extracted and written on a CPU pool thread, and each callback
                            // reports the outcome with a success or failure toast.
                            ImageView imageView = ImageBrowser.getCurrentImageView();
                            ThreadUtils.executeByCpu(new ThreadUtils.Task<Boolean>() {
                                @Override
                                public Boolean doInBackground() {
                                    if (imageView == null) {
                                        throw new IllegalStateException("get imageview is null");
                                    }
                                    imageView.buildDrawingCache(true);
                                    imageView.buildDrawingCache();
                                    final Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                                    if (bitmap != null) {
                                        // The file name carries the current time in milliseconds,
                                        // e.g. Picture_1700000000000.jpg, so repeated saves get
                                        // distinct names.
                                        Uri uri = EChatUtils.makeImageFileUri(getActivity(), "EChat", "Picture_" + System.currentTimeMillis() + ".jpg");
                                        return EChatUtils.savetBitmapToUri(getActivity(), bitmap, uri);
                                    } else {
                                        return false;
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    ToastUtils.showShort(I18nUtils.getInstance(getActivity()).getString("saveFail"));
                                }

                                @Override
                                public void onSuccess(Boolean result) {
                                    if (result) {
                                        ToastUtils.showShort(I18nUtils.getInstance(getActivity()).getString("saveSuccess"));
                                    } else {
                                        ToastUtils.showShort(I18nUtils.getInstance(getActivity()).getString("saveFail"));
                                    }
                                }

                                @Override
                                public void onFail(Throwable t) {
                                    LogUtils.eTag(logTag, t);
                                    ToastUtils.showShort(I18nUtils.getInstance(getActivity()).getString("saveFail"));
                                }
                            });
                        }
                    } catch (Exception e) {
                        LogUtils.eTag(logTag, e);
                        ToastUtils.showShort(I18nUtils.getInstance(getActivity()).getString("saveFail"));
                    }
                }
            }
        });

        // Starts on the same clamped page as currentPosition, hides the indicator, uses the custom
        // overlay and EChatEngine, and attaches to the host Activity's decor view.
        ImageBrowser.with(getActivity())
                .setIndicatorHide(true)
                .setCustomShadeView(customView)
                .setCurrentPosition(currentUrlIndex - 1 >= 0 ? currentUrlIndex - 1 : 0)
                .setImageEngine(new EChatEngine())
                .setScreenOrientationType(getScreenOrientation())
                .setOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        lookPicLayout.setVisibility(View.GONE);
                        lookPicLabel.setVisibility(View.GONE);
                        currentPosition[0] = position;
                    }
                })
                .setImagesModel(imagesModel)
                .show(getHostActivity().getWindow().getDecorView());
    }

    private void saveImage(final ImageView imageView) {
        // Needs both read and write storage permission. If either is missing, the storage group is
        // requested, and on grant saveImage runs again to do the actual save.
        if (PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
            imageView.buildDrawingCache(true);
            imageView.buildDrawingCache();
            Drawable drawable = imageView.getDrawable();
            Bitmap bitmap = null;
            try {
                // A drawable that is not a BitmapDrawable fails this cast; the error is logged and
                // bitmap stays null for the save calls.
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } catch (Exception e) {
                LogUtils.eTag(logTag, e);
            }
            boolean isSave = false;
            // Below API 21 the image is first written under the app's external Pictures path. If
            // that path is empty, it goes to an Images folder under the internal app files path.
            // On success the file is copied into the public Pictures directory with a new
            // timestamp, and isSave becomes the copy's result.
            if (Build.VERSION.SDK_INT < 21) {
                String sFileName = null;
                if(!TextUtils.isEmpty(PathUtils.getExternalAppPicturesPath())) {
                    sFileName = PathUtils.getExternalAppPicturesPath();
                }else {
                    sFileName = (PathUtils.getInternalAppFilesPath()) + File.separator + "Images";
                }
                if(TextUtils.isEmpty(sFileName)) {
                    sFileName = (PathUtils.getExternalPicturesPath()) + File.separator + "EChat";
                }
                sFileName += File.separator + "Picture_" + System.currentTimeMillis() + ".jpg";
                isSave = ImageUtils.save(bitmap, sFileName, Bitmap.CompressFormat.JPEG);
                if (isSave) {
                    isSave = FileUtils.copyFile(sFileName, (PathUtils.getExternalPicturesPath()) + File.separator + "Picture_" + System.currentTimeMillis() + ".jpg");
                }
            } else {
                // From API 21 on, the bitmap is written straight to a Uri made by EChatUtils under
                // the "EChat" name.
                Uri uri = EChatUtils.makeImageFileUri(getActivity(), "EChat", "Picture_" + System.currentTimeMillis() + ".jpg");
                isSave = EChatUtils.savetBitmapToUri(getActivity(), bitmap, uri);
            }
            // Turns the drawing cache back off after either save path.
            imageView.buildDrawingCache(false);
            if (isSave) {
                ToastUtils.showShort(I18nUtils.getInstance(getActivity()).getString("saveSuccess"));
            } else {
                ToastUtils.showShort(I18nUtils.getInstance(getActivity()).getString("saveFail"));
            }
        } else {
            requestStoragePermission(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    saveImage(imageView);
                }

                @Override
                public void onDenied() {
                    PermissionHelper.onPermissionDenied(getActivity());
                }
            });
        }
    }

    private void requestStoragePermission(PermissionUtils.SimpleCallback callback) {
        PermissionUtils.permission("android.permission-group.STORAGE").rationale(new PermissionUtils.OnRationaleListener() {
            @Override
            public void rationale(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                PermissionHelper.showRationale(shouldRequest, getActivity());
            }
        }).callback(callback).request();
    }

    /**
     * Reads the chat mode as an ActivityInfo orientation. Landscape and portrait map to
     * themselves, unspecified and sensor map to the default, and any other value, such as reverse
     * portrait, falls through to landscape.
     */
    private ImageBrowserConfig.ScreenOrientationType getScreenOrientation() {
        int chatMode = EChatCore.getInstance().getChatMode();
        switch (chatMode) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                return ImageBrowserConfig.ScreenOrientationType.Screenorientation_Landscape;
            case ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED:
                return ImageBrowserConfig.ScreenOrientationType.Screenorientation_Default;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                return ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait;
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR:
                return ImageBrowserConfig.ScreenOrientationType.Screenorientation_Default;
            default:
                return ImageBrowserConfig.ScreenOrientationType.Screenorientation_Landscape;
        }
    }

    /**
     * Same as getHostActivity, so it returns null once the Activity is collected.
     */
    private Activity getActivity() {
        return getHostActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public int getType() {
        return HANDLE_TYPE;
    }
}
