/*
 * Renders version-history rows. Each bean's content is a JSON array string, and its entries become
 * bullet lines in a nested list. The update date is shown as yyyy-MM-dd, and an arrow area toggles
 * the bean's expanded flag. Because that flag lives on the bean, a rebound row keeps its expanded
 * or collapsed state.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.UpdateInfoBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;

import app.util.CommonUtils;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * 版本历史适配器
 */
public final class UpdateHistoryAdapter
        extends BaseQuickAdapter {
    /**
     * Inner list adapter that prefixes each entry with a bullet. A null entry leaves the recycled
     * text untouched.
     */
    public final class UpdateContentAdapter
            extends BaseQuickAdapter {
        public UpdateContentAdapter() {
            super(R.layout.item_history_list_second);

        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            String mData = (String) item;
            if (mData != null) {
                ((TextView) helper.getView(R.id.tv_content)).setText("· " + mData);
            }

        }
    }


    public UpdateHistoryAdapter() {
        super(R.layout.item_history_list);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        try {
            UpdateInfoBean mData = (UpdateInfoBean) item;
            if (mData == null) {
                return;
            }
            RecyclerView rvInner = (RecyclerView) helper.getView(R.id.rv_inner);
            TextView tvTime = (TextView) helper.getView(R.id.tv_time);
            TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
            View mflArrow = helper.getView(R.id.fl_arrow);
            final View viewInner = helper.getView(R.id.view1);
            // The ref box holds the arrow view so the anonymous click listener below can reach it.
            final ObjectRef ivArraw = new ObjectRef();
            ivArraw.element = helper.getView(R.id.iv);
            // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
            rvInner.setLayoutManager(new LinearLayoutManager(mContext, 1, false));
            // A new inner adapter is built and bound on every bind, replacing whatever the
            // recycled RecyclerView held.
            BaseQuickAdapter mInnerAdapter = new UpdateContentAdapter();
            mInnerAdapter.bindToRecyclerView(rvInner);
            // Content that is not a JSON array string throws JSONException, which sneakyThrow
            // passes on unchecked.
            JSONArray jsonArray = new JSONArray(mData.getContent());
            ArrayList list = new ArrayList();
            int i = 0;

            for (int length = jsonArray.length(); i < length; ++i) {
                list.add(jsonArray.optString(i));
            }

            mInnerAdapter.setNewData(list);
            SimpleDateFormat formatSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // formatTtime's output must start with yyyy-MM-dd HH:mm:ss text, or parse throws
            // ParseException.
            Date date = formatSdf.parse(CommonUtils.formatTtime(mData.getUpdateDate()));
            SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd");
            // Reformatting keeps only the date portion and drops hours, minutes and seconds.
            tvTime.setText(out.format(date.getTime()));
            tvTitle.setText(mData.getTitle());
            // Expanded rows show the inner list and the view1 divider with an up arrow. Collapsed
            // rows hide both and show a down arrow.
            if (mData.getExpend()) {
                ((ImageView) ivArraw.element).setImageResource(R.mipmap.icon_up);
                rvInner.setVisibility(View.VISIBLE);
                viewInner.setVisibility(View.VISIBLE);
            } else {
                rvInner.setVisibility(View.GONE);
                viewInner.setVisibility(View.GONE);
                ((ImageView) ivArraw.element).setImageResource(R.mipmap.icon_down);
            }
            // The 300 ms debounce shares CommonUtils' last click time, so a recent tap anywhere
            // that uses it also blocks this toggle.
            final long clickIntervalMillis = 300L;
            // The listener flips the bean's flag and updates the views directly instead of
            // rebinding, so the row's content is not rebuilt on toggle.
            mflArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - CommonUtils.getLastClickTime() > clickIntervalMillis || mflArrow instanceof Checkable) {
                        CommonUtils.setLastClickTime(nowTime);
                        boolean expend;
                        if (!mData.getExpend()) {
                            expend = true;
                        } else {
                            expend = false;
                        }

                        mData.setExpend(expend);
                        if (mData.getExpend()) {
                            ((ImageView) ivArraw.element).setImageResource(R.mipmap.icon_up);
                            rvInner.setVisibility(View.VISIBLE);
                            viewInner.setVisibility(View.VISIBLE);
                        } else {
                            rvInner.setVisibility(View.GONE);
                            viewInner.setVisibility(View.GONE);
                            ((ImageView) ivArraw.element).setImageResource(R.mipmap.icon_down);
                        }
                    }
                }
            });
        } catch (Throwable thrown) {
            // sneakyThrow itself always throws; the throw keyword here only lets convert end
            // without a return value.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows the checked JSON and date parsing exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no ClassCastException occurs, and the original
        // throwable propagates unchanged whether or not it is checked.
        throw (T) thrown;
    }
}
