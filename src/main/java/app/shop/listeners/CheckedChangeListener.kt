package app.shop.listeners

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import com.hrm.fyw.R
import com.hrm.fyw.ui.shop.AddressEditActivity

/**
 * The default-address switch of AddressEditActivity: swaps its track and thumb between the open
 * and closed pictures as it is toggled.
 */
class CheckedChangeListener(val activity: AddressEditActivity) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val switchView = buttonView as SwitchCompat
        if (isChecked) {
            switchView.setTrackResource(R.drawable.switch_view_track_open)
            switchView.setThumbResource(R.drawable.switch_view_thumb_open)
        } else {
            switchView.setTrackResource(R.drawable.switch_view_track_close)
            switchView.setThumbResource(R.drawable.switch_view_thumb_close)
        }
    }
}
