/*
 * Throttled click handler that toggles one node's selection and carries the change both down to
 * its children and up to its parents in a NodeTreeAdapter, then redraws and reports the selection.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.Checkable;

import app.util.CommonUtils;
import com.hrm.fyw.model.bean.NodeBean;

public final class NodeSelectClickListener implements View.OnClickListener {
   public final long interval;
   public final View view;
   public final NodeBean node;
   public final NodeTreeAdapter adapter;

   public NodeSelectClickListener(long interval, View view, NodeTreeAdapter adapter, NodeBean node) {
      this.interval = interval;
      this.view = view;
      this.adapter = adapter;
      this.node = node;
   }

   @Override
   public final void onClick(View v) {
      long now = System.currentTimeMillis();
      if (now - CommonUtils.getLastClickTime() > this.interval || this.view instanceof Checkable) {
         CommonUtils.setLastClickTime(now);
         this.adapter.getSelectedData().clear();
         NodeBean node = this.node;
         // XOR with true flips the flag; the parent status then becomes 2 when selected and 0 when
         // cleared.
         node.setSelected(node.isSelected() ^ true);
         node = this.node;
         byte status;
         if (this.node.isSelected()) {
            status = 2;
         } else {
            status = 0;
         }

         node.setParentStatus(status);
         node = this.node;
         // Children are updated before parents, then the whole list is redrawn and the selection
         // reported.
         this.adapter.changeChildStatus(node);
         this.adapter.findParentAndChange(node);
         this.adapter.notifyDataSetChanged();
         this.adapter.getSelectedAndNotify();
      }

   }
}
