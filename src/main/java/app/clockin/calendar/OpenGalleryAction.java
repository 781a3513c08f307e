/*
 * Zero-argument callback that asks DocPicFragment to open the gallery, handing it a fresh
 * GalleryResultHandler bound to the same fragment to receive the result.
 */
package app.clockin.calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenGalleryAction extends Lambda<Unit> implements Function0<Unit> {
    public final DocPicFragment fragment;

    public OpenGalleryAction(DocPicFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        fragment.go2Gallery(new GalleryResultHandler(fragment));
        return Unit.INSTANCE;
    }
}
