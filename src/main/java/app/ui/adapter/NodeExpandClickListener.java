/*
 * Throttled click handler that toggles a tree node open or closed in a NodeTreeAdapter and swaps
 * its arrow icon to match.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import app.util.CommonUtils;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.NodeBean;
import kotlin.jvm.internal.Ref.ObjectRef;
import com.chad.library.adapter.base.BaseViewHolder;

public final class NodeExpandClickListener implements View.OnClickListener {
   public final long interval;
   public final View view;
   public final NodeBean node;
   public final NodeTreeAdapter adapter;
   public final BaseViewHolder helper;
   /**
    * Holder whose element is the row's ImageView arrow.
    */
   public final ObjectRef imgIcon;

   public NodeExpandClickListener(long interval, View view, NodeBean node, NodeTreeAdapter adapter, BaseViewHolder helper, ObjectRef imgIcon) {
      this.interval = interval;
      this.view = view;
      this.node = node;
      this.adapter = adapter;
      this.helper = helper;
      this.imgIcon = imgIcon;
   }

   @Override
   public final void onClick(View v) {
      long now = System.currentTimeMillis();
      if (now - CommonUtils.getLastClickTime() > this.interval || this.view instanceof Checkable) {
         CommonUtils.setLastClickTime(now);
         // The state is read before the call, so a collapsed node expands and gets the down icon,
         // and an expanded node collapses and gets the right icon. The holder's current adapter
         // position is used, not its position at bind time.
         if (this.node.isExpanded()) {
            this.adapter.collapse(this.helper.getAdapterPosition());
            ((ImageView)this.imgIcon.element).setImageResource(R.mipmap.icon_group_right);
         } else {
            this.adapter.expand(this.helper.getAdapterPosition());
            ((ImageView)this.imgIcon.element).setImageResource(R.mipmap.icon_group_down);
         }
      }

   }
}
