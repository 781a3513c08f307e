package transform;

import android.graphics.Bitmap;

/**
 * bitmap transformation
 */
public interface BitmapTransformation {
	/* transforms the given Bitmap in place */
	void transform(Bitmap inBitmap);

	/* whether the transformation modifies transparency */
	boolean modifiesTransparency();
}
