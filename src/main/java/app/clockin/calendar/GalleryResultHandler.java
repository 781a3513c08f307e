/*
 * Receives the gallery result for DocPicFragment, which is launched through OpenGalleryAction.
 * Only a RESULT_OK result is acted on. The picked Uri is passed to handleGalleryUri, or null is
 * passed when the result carried no Intent.
 */
package app.clockin.calendar;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GalleryResultHandler extends Lambda<Unit> implements Function1<ActivityResult, Unit> {
    public final DocPicFragment fragment;

    public GalleryResultHandler(DocPicFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(ActivityResult it) {
        if (it.getResultCode() == Activity.RESULT_OK) {
            Intent data = it.getData();
            fragment.handleGalleryUri(data == null ? null : data.getData());
        }
        return Unit.INSTANCE;
    }
}
