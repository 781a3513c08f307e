/*
 * Shows selected departments and people as a list, with a delete label on each row unless the
 * adapter is in detail mode. Each row's icon tells a department from a person. A separator block
 * appears after a department whose next row is a person. Deletes go through NodeRemoveListener,
 * which edits this adapter's data and then calls onItemChangeListener.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.NodeBean;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public final class SelectedNodeAdapter extends BaseQuickAdapter {
   public boolean detail;
   /**
    * Set to an empty list at construction and exposed through a getter and setter. convert reads
    * mData, not this list.
    */
   public List<NodeBean> selectedData;
   public OnItemChangeListener onItemChangeListener;

   public SelectedNodeAdapter(boolean detail) {
      super(R.layout.item_tree_selected_list);
      this.detail = detail;
      this.selectedData = new ArrayList<>();
   }

   @Override
   public void convert(BaseViewHolder helper, Object item) {
      NodeBean bean = (NodeBean)item;
      Intrinsics.checkNotNullParameter(helper, "helper");
      if (bean != null) {
         TextView tvName = (TextView)helper.getView(R.id.tv_name);
         TextView tvDel = (TextView)helper.getView(R.id.tv_del);
         ImageView ivGroup = (ImageView)helper.getView(R.id.iv_group);
         View viewBlock = helper.getView(R.id.view_block);
         // The block is hidden first so that a recycled row only shows it when this row qualifies.
         viewBlock.setVisibility(View.INVISIBLE);
         tvName.setText(bean.getName());
         if (this.isDetail()) {
            // INVISIBLE keeps the delete label's space, so names stay aligned in detail mode.
            tvDel.setVisibility(View.INVISIBLE);
         } else {
            tvDel.setVisibility(View.VISIBLE);
         }

         Boolean department = bean.getDepartment();
         // getDepartment returns a Boolean, and a null value throws here before it can be unboxed.
         Intrinsics.checkNotNullExpressionValue(department, "it.department");
         if (department) {
            ivGroup.setImageResource(R.mipmap.icon_group);
            int next = helper.getAdapterPosition() + 1;
            // A department followed by a person gets a separator block.
            if (next < this.mData.size() && !((NodeBean)this.mData.get(next)).getDepartment()) {
               viewBlock.setVisibility(View.VISIBLE);
            }
         } else {
            ivGroup.setImageResource(R.mipmap.icon_single_person);
         }

         // A new listener is made on every bind with this row's bean, so a recycled view deletes
         // the node it currently shows.
         tvDel.setOnClickListener(new NodeRemoveListener(300L, tvDel, this, bean));
      }

   }

   public final boolean isDetail() {
      return this.detail;
   }

   public final void setDetail(boolean detail) {
      this.detail = detail;
   }

   public final List<NodeBean> getSelectedData() {
      return this.selectedData;
   }

   public final void setSelectedData(List<NodeBean> selectedData) {
      Intrinsics.checkNotNullParameter(selectedData, "<set-?>");
      this.selectedData = selectedData;
   }

   public final OnItemChangeListener getOnItemChangeListener() {
      return this.onItemChangeListener;
   }

   public final void setOnItemChangeListener(OnItemChangeListener listener) {
      this.onItemChangeListener = listener;
   }

   /**
    * Receives the node that a delete tap just removed.
    */
   public interface OnItemChangeListener {
      void getData(NodeBean node);
   }
}
