package com.ck.baseresoure

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ck.baseresoure.listener.DownLoadPicListener
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.common.RotationOptions
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import java.io.File

/**
 * Image loading: Fresco for SimpleDraweeViews (decoded at the given size), Glide for plain
 * ImageViews and for downloading a picture to a file.
 */
object ImageLoaderHelper {

    /**
     * Loads a network image, decoded at about width x height px. A null url shows the view's
     * placeholder.
     */
    fun loadFrescoNetImg(view: SimpleDraweeView, url: String?, width: Int, height: Int) {
        if (url.isNullOrEmpty()) {
            view.setController(null)
            return
        }
        setRequest(view, ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)), width, height, false)
    }

    /**
     * Loads a local file by path.
     */
    fun loadFrescoLocal(view: SimpleDraweeView, path: String?, width: Int, height: Int) {
        loadFrescoLocal(view, path, width, height, false)
    }

    /**
     * Loads a local file by path; autoRotate turns it upright from its EXIF orientation (camera
     * photos).
     */
    fun loadFrescoLocal(view: SimpleDraweeView, path: String?, width: Int, height: Int, autoRotate: Boolean) {
        if (path.isNullOrEmpty()) {
            view.setController(null)
            return
        }
        setRequest(view, ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(File(path))), width, height, autoRotate)
    }

    fun loadFrescoRes(view: SimpleDraweeView, @DrawableRes resId: Int, width: Int, height: Int) {
        setRequest(view, ImageRequestBuilder.newBuilderWithResourceId(resId), width, height, false)
    }

    fun loadFrescoUri(view: SimpleDraweeView, uri: Uri, width: Int, height: Int, autoRotate: Boolean) {
        setRequest(view, ImageRequestBuilder.newBuilderWithSource(uri), width, height, autoRotate)
    }

    private fun setRequest(view: SimpleDraweeView, builder: ImageRequestBuilder, width: Int, height: Int, autoRotate: Boolean) {
        if (width > 0 && height > 0) {
            builder.resizeOptions = ResizeOptions(width, height)
        }
        builder.rotationOptions = if (autoRotate) RotationOptions.autoRotate() else RotationOptions.disableRotation()
        val request: ImageRequest = builder.build()
        val controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(request)
            .setOldController(view.controller)
            .setAutoPlayAnimations(true)
            .build()
        view.controller = controller
    }

    /**
     * Loads a network image into an ImageView with rounded corners of radius px; the placeholder
     * shows while loading and on failure.
     */
    fun loadGlideNetImg(context: Context, view: ImageView, url: String?, radius: Int, placeholder: Drawable?) {
        var options = RequestOptions().placeholder(placeholder).error(placeholder)
        if (radius > 0) {
            options = options.transform(RoundedCorners(radius))
        }
        Glide.with(context).load(url).apply(options).into(view)
    }

    /**
     * Downloads the picture at url into Glide's cache and reports the file on the main thread.
     */
    fun downloadPic(context: Context, url: String?, listener: DownLoadPicListener) {
        if (url.isNullOrEmpty()) {
            listener.fail()
            return
        }
        Glide.with(context.applicationContext).asFile().load(url).into(object : CustomTarget<File>() {
            override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                listener.success(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                listener.fail()
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

    /**
     * Deletes a temporary picture made by the app (a file named Temp..., or one in a cache
     * directory). Other paths, such as pictures picked from the gallery, are left alone.
     */
    fun deleteTempFile(path: String) {
        val file = File(path)
        if (!file.isFile) {
            return
        }
        if (file.name.startsWith("Temp", ignoreCase = true) || file.absolutePath.contains("/cache/")) {
            file.delete()
        }
    }

    /**
     * Drops a picture (a url or a local path) from Fresco's memory and disk caches, so the next
     * load reads it again.
     */
    fun evictFromCache(path: String) {
        val uri = if (path.startsWith("/")) Uri.fromFile(File(path)) else Uri.parse(path)
        Fresco.getImagePipeline().evictFromCache(uri)
    }
}
