/*
 * Throttled click handler that passes its message to the MsgAdapter's item-click listener.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.Checkable;

import app.util.CommonUtils;
import com.hrm.fyw.model.bean.MsgBean;

public final class MsgClickListener implements View.OnClickListener {
   public final long interval;
   public final View view;
   public final MsgAdapter adapter;
   public final MsgBean msg;

   public MsgClickListener(long interval, View view, MsgAdapter adapter, MsgBean msg) {
      this.interval = interval;
      this.view = view;
      this.adapter = adapter;
      this.msg = msg;
   }

   @Override
   public final void onClick(View v) {
      long now = System.currentTimeMillis();
      // Uses the last click time that CommonUtils shares with the other listeners, and Checkable
      // views skip the check. When no listener is set, an accepted click only updates that time.
      if (now - CommonUtils.getLastClickTime() > this.interval || this.view instanceof Checkable) {
         CommonUtils.setLastClickTime(now);
         MsgAdapter.MsgClickListener listener = this.adapter.getMsgClickListener();
         if (listener != null) {
            listener.onItemClick(this.msg);
         }
      }

   }
}
