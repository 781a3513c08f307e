/*
 * Transforms a referenced bitmap in place, first marking it as having alpha when the
 * transformation changes transparency. Returns false when either argument is null.
 */
package transform;

import android.graphics.Bitmap;

import reference.ResourceReference;

public final class BitmapTransformUtils {
	public static boolean maybeApplyTransformation(BitmapTransformation toTransform, ResourceReference<Bitmap> bitmap) {
		if (toTransform == null || bitmap == null) return false;
		Bitmap bmp = bitmap.get();
		if (toTransform.modifiesTransparency()) {
			bmp.setHasAlpha(true);
		}
		toTransform.transform(bmp);
		return true;
	}
}
