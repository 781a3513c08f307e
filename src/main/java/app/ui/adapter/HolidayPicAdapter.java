/*
 * Shows leave-request pictures from path or URL strings, each drawn at 240 by 240. The local flag
 * chooses Fresco's local-file loader or its network loader for every row.
 */
package app.ui.adapter;

import com.ck.baseresoure.ImageLoaderHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hrm.fyw.R;

import kotlin.jvm.internal.Intrinsics;

public final class HolidayPicAdapter extends com.chad.library.adapter.base.BaseQuickAdapter {

    private boolean local;

    public HolidayPicAdapter(boolean local) {
        super(R.layout.item_holiday_pic_list);
        this.local = local;
    }

    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, Object o) {
        String item = (String) o;
        Intrinsics.checkNotNullParameter(helper, "helper");
        SimpleDraweeView iv = (SimpleDraweeView) helper.getView(R.id.iv);
        // The cache entry for the string is evicted on every bind, so an image changed at the same
        // path or URL is reloaded rather than shown from cache.
        ImageLoaderHelper.INSTANCE.evictFromCache(item);
        if (local) {
            ImageLoaderHelper.INSTANCE.loadFrescoLocal(iv, item, 240, 240);
        } else {
            ImageLoaderHelper.INSTANCE.loadFrescoNetImg(iv, item, 240, 240);
        }
    }

    public final boolean isLocal() {
        return this.local;
    }

    /**
     * A change affects only rows bound afterwards; rows already on screen keep their image until
     * they are rebound.
     */
    public final void setLocal(boolean local) {
        this.local = local;
    }
}
