/*
 * No-argument action that opens the gallery through go2Gallery and passes in a nested callback.
 * When the gallery returns OK, the callback hands the picked URI, or null when no intent came
 * back, to handlePickedImage.
 */
package app.attendance;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

import com.hrm.fyw.ui.dk.HolidayGoActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OpenGalleryAction extends Lambda<Unit> implements Function0<Unit> {
    public final HolidayGoActivity activity;

    public OpenGalleryAction(HolidayGoActivity holidayGoActivity) {
        super(0);
        this.activity = holidayGoActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        this.activity.go2Gallery(new GalleryResultCallback(this.activity));
        return Unit.INSTANCE;
    }

    /**
     * Result callback for the gallery request; it keeps the activity so the picked image can be
     * passed back to it.
     */
    public static final class GalleryResultCallback extends Lambda<Unit> implements Function1<ActivityResult, Unit> {
        public final HolidayGoActivity activity;

        public GalleryResultCallback(HolidayGoActivity holidayGoActivity) {
            super(1);
            this.activity = holidayGoActivity;
        }

        @Override // kotlin.jvm.functions.Function1
        public Unit invoke(ActivityResult activityResult) {
            ActivityResult it = activityResult;
            Intrinsics.checkNotNullParameter(it, "it");
            // -1 is RESULT_OK; a cancelled pick is ignored.
            if (it.getResultCode() == -1) {
                HolidayGoActivity holidayGoActivity = this.activity;
                Intent data = it.getData();
                // null is passed on when the result carries no intent, so handlePickedImage
                // receives null in that case.
                holidayGoActivity.handlePickedImage(data == null ? null : data.getData());
            }
            return Unit.INSTANCE;
        }
    }
}
