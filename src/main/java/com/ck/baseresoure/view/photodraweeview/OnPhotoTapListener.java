package com.ck.baseresoure.view.photodraweeview;

import android.view.View;

/**
 * Told about a single tap on a PhotoDraweeView, with the tap point as fractions (0..1) of the
 * view's width and height.
 */
public interface OnPhotoTapListener {

    void onPhotoTap(View view, float x, float y);
}
