package suggest

import android.content.Intent
import android.provider.MediaStore
import com.hrm.fyw.ui.person.SuggestActivity
import io.reactivex.functions.Consumer

/**
 * Result of the storage-permission request for the feedback picture grid: granted opens the
 * gallery (the picked image comes back to SuggestActivity.onActivityResult with GALLERY), denied
 * only shows a toast.
 */
class PickImageConsumer(private val activity: SuggestActivity, private val position: Int) : Consumer<Boolean> {

    override fun accept(granted: Boolean) {
        if (granted) {
            activity.changePosition = position
            activity.startActivityForResult(
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                activity.GALLERY
            )
        } else {
            activity.showToast("需要授予读写存储卡权限")
        }
    }
}
