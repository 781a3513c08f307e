/*
 * Removes one image path from an ImageGridAdapter when its delete icon is tapped, throttled
 * through the click time that CommonUtils shares with the grid's other listeners. Paths whose file
 * name starts with Temp_Pick_Suggest_ are also deleted on disk through ImageLoaderHelper before
 * leaving the list.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.Checkable;

import app.util.CommonUtils;
import com.ck.baseresoure.ImageLoaderHelper;

import java.io.File;

public final class DeleteClickListener implements View.OnClickListener {
    public final long intervalMillis;
    public final View targetView;
    public final ImageGridAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View it) {
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - CommonUtils.getLastClickTime() > intervalMillis || targetView instanceof Checkable) {
            CommonUtils.setLastClickTime(currentClickTime);

            if (new File(adapter.getData().get(position)).getName().startsWith("Temp_Pick_Suggest_")) {
                ImageLoaderHelper.INSTANCE.deleteTempFile(adapter.getData().get(position));
            }
            // position was fixed when the cell was bound. notifyDataSetChanged rebinds every cell,
            // so each listener is rebuilt with its cell's new position.
            adapter.getData().remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    public DeleteClickListener(long intervalMillis, View targetView, ImageGridAdapter adapter, int position) {
        this.intervalMillis = intervalMillis;
        this.targetView = targetView;
        this.adapter = adapter;
        this.position = position;
    }
}
