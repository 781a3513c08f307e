/*
 * Delete handler for a row of SelectedNodeAdapter. After passing the shared click throttle, it
 * removes its node from the adapter's list, redraws the whole list and reports the removed node to
 * the adapter's OnItemChangeListener if one is set.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.hrm.fyw.model.bean.NodeBean;

import app.util.CommonUtils;

public final class NodeRemoveListener implements View.OnClickListener {
   public final long delayMillis;
   public final View view;
   public final SelectedNodeAdapter owner;
   public final NodeBean node;

   @Override
   public final void onClick(View v) {
      long currentTimeMillis = System.currentTimeMillis();
      // Ignore repeated clicks within the interval unless the view is checkable.
      if (currentTimeMillis - CommonUtils.getLastClickTime() > this.delayMillis || this.view instanceof Checkable) {
         CommonUtils.setLastClickTime(currentTimeMillis);
         TextView tvDel = (TextView)this.view;
         // Removal uses object equality on the adapter's live data list. A full
         // notifyDataSetChanged also refreshes the separator blocks, which depend on each row's
         // next neighbor.
         this.owner.getData().remove(this.node);
         this.owner.notifyDataSetChanged();
         SelectedNodeAdapter.OnItemChangeListener listener = this.owner.getOnItemChangeListener();
         if (listener != null) {
            listener.getData(this.node);
         }
      }

   }

   public NodeRemoveListener(long delayMillis, View view, SelectedNodeAdapter owner, NodeBean node) {
      this.delayMillis = delayMillis;
      this.view = view;
      this.owner = owner;
      this.node = node;
   }
}
