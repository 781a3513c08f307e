package com.landaria.echatsdk.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landaria.imagebrowser.ImageBrowser;
import com.landaria.imagebrowser.model.ImagesModel;

/**
 * Click handler that opens the full-size version of the image shown in the browser.
 */
class EChatChatActivity$4 implements View.OnClickListener {

    public final EChatChatActivity activity;
    public final LinearLayout layout;
    public final TextView textView;

    public EChatChatActivity$4(EChatChatActivity activity, LinearLayout layout, TextView textView) {
        this.activity = activity;
        this.layout = layout;
        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        int position = ImageBrowser.getCurrentPosition();
        final ImagesModel images = ImageBrowser.getActivityImageList();
        // Position and list are read at click time. The disk checks and the sync repository lookup
        // then run on the work executor, off the click thread.
        EChatChatActivity.getExecutors(this.activity).getWorkExecutor().execute(new EChatChatActivity$4$1(this, images, position));
    }
}
