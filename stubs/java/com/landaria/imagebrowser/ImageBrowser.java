// Stand-in for the chat SDK's image browser module (com.landaria.imagebrowser, a companion AAR of the EChat SDK in
// the manner of MNImageBrowser), which Maven Central does not serve. Only what the app calls, written from its
// callers (EChatChatActivity, PreviewImage).
// Plain version: show() opens a full-screen dialog over the calling screen with a ViewPager of the pictures, a
// "n/N" indicator (unless hidden) and the custom shade view on top; a tap on a picture closes it. The orientation
// setting is kept in the config; the dialog follows the host screen's orientation.
package com.landaria.imagebrowser;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.landaria.imagebrowser.engine.EChatEngine;
import com.landaria.imagebrowser.listeners.OnPageChangeListener;
import com.landaria.imagebrowser.model.ImageBrowserConfig;
import com.landaria.imagebrowser.model.ImagesModel;

public class ImageBrowser {

    private static ImageBrowser showing;

    private final Context context;
    private final ImageBrowserConfig config = new ImageBrowserConfig();
    private final SparseArray<ImageView> pages = new SparseArray<>();
    private Dialog dialog;
    private ViewPager viewPager;
    private TextView indicator;

    private ImageBrowser(Context context) {
        this.context = context;
    }

    public static ImageBrowser with(Context context) {
        return new ImageBrowser(context);
    }

    public ImageBrowser setIndicatorHide(boolean hide) {
        config.indicatorHide = hide;
        return this;
    }

    public ImageBrowser setCustomShadeView(View view) {
        config.customShadeView = view;
        return this;
    }

    public ImageBrowser setCurrentPosition(int position) {
        config.currentPosition = position;
        return this;
    }

    public ImageBrowser setImageEngine(EChatEngine engine) {
        config.imageEngine = engine;
        return this;
    }

    public ImageBrowser setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType type) {
        config.screenOrientationType = type;
        return this;
    }

    public ImageBrowser setOnPageChangeListener(OnPageChangeListener listener) {
        config.onPageChangeListener = listener;
        return this;
    }

    public ImageBrowser setImagesModel(ImagesModel model) {
        config.imagesModel = model;
        return this;
    }

    /** Opens the browser over the screen the given view belongs to. */
    public void show(View view) {
        if (config.imagesModel == null || config.imagesModel.getImageList() == null
                || config.imagesModel.getImageList().isEmpty()) {
            return;
        }
        finishImageBrowser();
        final int count = config.imagesModel.getImageList().size();
        int start = Math.max(0, Math.min(config.currentPosition, count - 1));

        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return config.imagesModel.getImageList().size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View v, @NonNull Object object) {
                return v == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishImageBrowser();
                    }
                });
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                pages.put(position, imageView);
                load(position);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
                pages.remove(position);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position, count);
                if (config.onPageChangeListener != null) {
                    config.onPageChangeListener.onPageSelected(position);
                }
            }
        });
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (!config.indicatorHide) {
            indicator = new TextView(context);
            indicator.setTextColor(Color.WHITE);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            indicator.setPadding(pad, pad, pad, pad);
            root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        if (config.customShadeView != null) {
            if (config.customShadeView.getParent() instanceof ViewGroup) {
                ((ViewGroup) config.customShadeView.getParent()).removeView(config.customShadeView);
            }
            root.addView(config.customShadeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        Context host = view != null ? view.getContext() : context;
        dialog = new Dialog(host, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface d) {
                if (showing == ImageBrowser.this) {
                    showing = null;
                }
            }
        });
        showing = this;
        viewPager.setCurrentItem(start, false);
        updateIndicator(start, count);
        dialog.show();
    }

    private void updateIndicator(int position, int count) {
        if (indicator != null) {
            indicator.setText((position + 1) + "/" + count);
        }
    }

    private void load(int position) {
        ImageView imageView = pages.get(position);
        if (imageView == null) {
            return;
        }
        ImagesModel.ImageBean bean = config.imagesModel.getImageList().get(position);
        EChatEngine engine = config.imageEngine != null ? config.imageEngine : new EChatEngine();
        engine.loadImage(context, bean.getCurrentUrl(), imageView);
    }

    /** Page shown now in the open browser, or -1 when none is open. */
    public static int getCurrentPosition() {
        ImageBrowser b = showing;
        return b == null ? -1 : b.viewPager.getCurrentItem();
    }

    /** The pictures of the open browser, or null. */
    public static ImagesModel getActivityImageList() {
        ImageBrowser b = showing;
        return b == null ? null : b.config.imagesModel;
    }

    /** The picture view of the page shown now, or null. */
    public static ImageView getCurrentImageView() {
        ImageBrowser b = showing;
        return b == null ? null : b.pages.get(b.viewPager.getCurrentItem());
    }

    /** Shows another URL (e.g. the full-size file once downloaded) for the picture at position. */
    public static void updateShowImageUrl(int position, String url) {
        ImageBrowser b = showing;
        if (b == null || position < 0 || position >= b.config.imagesModel.getImageList().size()) {
            return;
        }
        b.config.imagesModel.getImageList().get(position).setCurrentUrl(url);
        b.load(position);
    }

    /** Closes the open browser. */
    public static void finishImageBrowser() {
        ImageBrowser b = showing;
        showing = null;
        if (b != null && b.dialog != null && b.dialog.isShowing()) {
            b.dialog.dismiss();
        }
    }
}
