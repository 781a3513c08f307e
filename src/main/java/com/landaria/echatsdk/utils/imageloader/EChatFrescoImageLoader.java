/*
 * Loads images through the Fresco pipeline into plain ImageViews by fetching a decoded bitmap and
 * copying it. The copy goes to an AsyncTask that converts it to RGB_565 off the main thread and
 * sets it on the view in onPostExecute. Thumbnails and GIFs use the same fetch path, and
 * supportAnimatedGif returns false. showImage adds a placeholder, an error resource and listener
 * callbacks. It subscribes on the UI thread so that its failure branch can set the view directly.
 */
package com.landaria.echatsdk.utils.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.facebook.imagepipeline.common.ResizeOptions;

import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class EChatFrescoImageLoader extends EChatImageLoader {

    /**
     * Builds a new one-shot task for each result, since an AsyncTask can run only once; null or
     * recycled input yields null, which leaves the view as it was.
     */
    private AsyncTask<Bitmap, Void, Bitmap> getBitmapTask(final ImageView view) {
        return new AsyncTask<Bitmap, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Bitmap... bitmaps) {
                Bitmap bitmap = bitmaps[0];
                // RGB_565 stores 2 bytes per pixel with no alpha, so a 1000×1000 image takes
                // 2,000,000 bytes instead of 4,000,000 in ARGB_8888.
                return bitmap == null || bitmap.isRecycled() ? null : bitmap.copy(
                        Bitmap.Config.RGB_565, false);
            }

            // onPostExecute runs on the main thread, which is why the view may be updated from
            // here.
            @Override
            protected void onPostExecute(Bitmap result) {
                deliverResult(result);
            }

            void deliverResult(Bitmap bitmap) {
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                }
            }
        };
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // GIFs take the same path as still images; supportAnimatedGif reports false for this
        // loader.
        loadImage(context, resizeX, resizeY, imageView, uri);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        loadThumbnail(context, resize, placeholder, imageView, uri);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        // Resizing needs both bounds: with resizeX 200 and resizeY 0 the image is decoded at full
        // size.
        if (resizeX > 0 && resizeY > 0) {
            builder.setResizeOptions(new ResizeOptions(resizeX, resizeY));
        }
        ImageRequest request = builder.build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco
                .getImagePipeline()
                .fetchDecodedImage(request, context);
        // CallerThreadExecutor runs these callbacks on whatever thread delivers the result, so the
        // view is only touched later, through the task.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
                                 @Override
                                 public void onNewResultImpl(@Nullable Bitmap bitmap) {
                                     // Fresco only guarantees the bitmap for the length of this
                                     // callback, so it is copied before being passed to the
                                     // background task.
                                     getBitmapTask(imageView).execute(bitmap == null ? null : bitmap.copy(
                                             Bitmap.Config.RGB_565, false));
                                 }

                                 // A failed fetch leaves the view unchanged and reports nothing.
                                 @Override
                                 public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

                                 }
                             },
                CallerThreadExecutor.getInstance());
    }

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        // Center-crop is set before loading so that the placeholder and the result are both
        // cropped to fill the view.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // One size bounds both sides, e.g. 150 requests a 150×150 resize; zero or less decodes at
        // full size.
        if (resize > 0) {
            builder.setResizeOptions(new ResizeOptions(resize, resize));
        }
        // The placeholder shows at once and stays until the task sets the bitmap, or stays for
        // good if the fetch fails.
        if (placeholder != null)
            imageView.setImageDrawable(placeholder);
        ImageRequest request = builder.build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco
                .getImagePipeline()
                .fetchDecodedImage(request, context);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
                                 @Override
                                 public void onNewResultImpl(@Nullable Bitmap bitmap) {
                                     getBitmapTask(imageView).execute(bitmap == null ? null : bitmap.copy(
                                             Bitmap.Config.RGB_565, false));
                                 }

                                 @Override
                                 public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

                                 }
                             },
                CallerThreadExecutor.getInstance());
    }

    @Override
    public boolean supportAnimatedGif() {
        return false;
    }

    @Override
    public void showImage(final Context context, final ImageView imageView, String url, int placeholder, final int errorRes, int maxW, int maxH, final EChatShowImageListener listener) {
        final String path = getPath(url);
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(path));
        if (maxW > 0 && maxH > 0) {
            builder.setResizeOptions(new ResizeOptions(maxW, maxH));
        }
        // Zero means no placeholder, and the view keeps whatever it showed before.
        if (placeholder != 0) {
            imageView.setImageResource(placeholder);
        }
        ImageRequest request = builder.build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco
                .getImagePipeline()
                .fetchDecodedImage(request, context);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
                                 @Override
                                 public void onNewResultImpl(@Nullable Bitmap bitmap) {
                                         // Does the same copy-and-convert work as getBitmapTask,
                                         // but also reports to the listener and falls back to
                                         // errorRes when the copy is null.
                                         new AsyncTask<Bitmap, Void, Bitmap>() {
                                             @Override
                                             protected Bitmap doInBackground(Bitmap... bitmaps) {
                                                 Bitmap bitmap = bitmaps[0];
                                                 return bitmap == null || bitmap.isRecycled() ? null : bitmap.copy(
                                                         Bitmap.Config.RGB_565, false);
                                             }

                                             @Override
                                             protected void onPostExecute(Bitmap result) {
                                                 deliverResult(result);
                                             }


                                             void deliverResult(Bitmap bitmap) {
                                                 // A null bitmap, from null or recycled input, counts
                                                 // as failure; in both branches the listener is
                                                 // notified before the view is updated.
                                                 if (bitmap == null) {
                                                     if (null != listener) listener.onFailed(path);
                                                     imageView.setImageResource(errorRes);
                                                 } else {
                                                     if (null != listener) listener.onSuccess(imageView, path);
                                                     imageView.setImageBitmap(bitmap);
                                                 }
                                             }
                                         }.execute(bitmap == null ? null : bitmap.copy(
                                                 Bitmap.Config.RGB_565, false));
                                 }

                                 @Override
                                 public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                                     // This subscription runs on the UI thread, so the error
                                     // resource can be set directly here.
                                     if (null != listener) {
                                         listener.onFailed(path);
                                     }
                                     imageView.setImageResource(errorRes);
                                 }
                             },
                UiThreadImmediateExecutorService.getInstance());
    }
}
