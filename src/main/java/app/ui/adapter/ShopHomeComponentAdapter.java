/*
 * Multi-type list adapter that shows each ShopHomeComponentBean as a title plus four, three or
 * five network pictures, chosen by item view type. Every picture slot gets its own throttled click
 * listener bound to this adapter and the bean. Those listeners call go2Activity with the route
 * type, link and title of their entry, and go2Activity hands them to the ComponentClickListener
 * registered through setOnItemClickListener. In home mode, each item also gets padding, a rounded
 * white card background and a grey outer background. Slots are filled only when the bean's picture
 * list is long enough; otherwise they are cleared.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;

import app.util.CommonUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ck.baseresoure.ImageLoaderHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.ShopHomeComponentBean;
import kotlin.jvm.internal.Intrinsics;

public final class ShopHomeComponentAdapter extends BaseMultiItemQuickAdapter {
    /**
     * May be null. It is read at click time, so a listener set after binding still receives clicks
     * on items that were already bound.
     */
    public ShopHomeComponentAdapter.ComponentClickListener itemClickListener;
    /**
     * Fixed at construction. Every item of one adapter takes the same branch in convert, so
     * recycled holders never mix home and non-home styling.
     */
    public final boolean home;

    public ShopHomeComponentAdapter(boolean paramBoolean) {
        super(null);
        this.home = paramBoolean;
        // View type 2 uses the three-picture layout, type 3 the five-picture layout and type 1 the
        // four-picture layout.
        this.addItemType(2, R.layout.item_component);
        this.addItemType(3, R.layout.item_component_two);
        this.addItemType(1, R.layout.item_component_three);
    }

    // Forwards a picture click to the registered listener, if any.
    public static final void go2Activity(ShopHomeComponentAdapter adapter, String routeType, String linkUrl, String picTitle) {
        // Static and given the adapter explicitly, so the separate listener classes can route
        // clicks through it.
        ShopHomeComponentAdapter.ComponentClickListener listener = adapter.itemClickListener;
        if (listener != null) {
            listener.onClick(routeType, linkUrl, picTitle);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        ShopHomeComponentBean componentBean = (ShopHomeComponentBean) item;
        // A null bean sets a null title and skips every picture branch below.
        helper.setText(R.id.title, componentBean == null ? null : componentBean.getTitle());
        View backgroundView = helper.getView(R.id.cl_bg);
        // Each item gets 15 dp of padding on the left, top and right and none at the bottom. The
        // card instead gets 15 dp of bottom padding inside its white rounded background.
        if (this.isHome()) {
            View itemView = helper.itemView;
            Context dp2pxContext = this.mContext;
            Intrinsics.checkNotNullExpressionValue(dp2pxContext, "mContext");
            int paddingLeft = CommonUtils.dp2px(dp2pxContext, 15);
            dp2pxContext = this.mContext;
            Intrinsics.checkNotNullExpressionValue(dp2pxContext, "mContext");
            int paddingTop = CommonUtils.dp2px(dp2pxContext, 15);
            dp2pxContext = this.mContext;
            Intrinsics.checkNotNullExpressionValue(dp2pxContext, "mContext");
            itemView.setPadding(paddingLeft, paddingTop, CommonUtils.dp2px(dp2pxContext, 15), 0);
            backgroundView.setBackground(this.mContext.getResources().getDrawable(R.drawable.common_8r_white_shape));
            dp2pxContext = this.mContext;
            Intrinsics.checkNotNullExpressionValue(dp2pxContext, "mContext");
            backgroundView.setPadding(0, 0, 0, CommonUtils.dp2px(dp2pxContext, 15));
            itemView = helper.itemView;
            ViewBackgroundUtils.setBackgroundColorRes(this.mContext, R.color.color_f2f2f2, itemView);
        }

        // Each case binds only when the list has enough entries (4, 3 or 5). With fewer entries
        // its slots are cleared, so a recycled holder keeps no earlier images or listeners. A null
        // picture list throws on size().
        switch (helper.getItemViewType()) {
            // For example, an item of this type with only 3 entries clears all four slots instead
            // of filling three of them.
            case 1:
                View firstPictureView = helper.getView(R.id.iv_one);
                View secondernPictureView = helper.getView(R.id.iv_two);
                View thirdPictureView = helper.getView(R.id.iv_three);
                View fourthPictureView = helper.getView(R.id.iv_four);
                if (componentBean != null && componentBean.getPicContentDatas().size() > 3) {
                    ImageLoaderHelper ob = ImageLoaderHelper.INSTANCE;
                    Intrinsics.checkNotNullExpressionValue(firstPictureView, "one");
                    ob.loadFrescoNetImg((SimpleDraweeView) firstPictureView, componentBean.getPicContentDatas().get(0).getPictureUrls(), 1080, 1920);
                    Intrinsics.checkNotNullExpressionValue(secondernPictureView, "two");
                    ob.loadFrescoNetImg((SimpleDraweeView) secondernPictureView, componentBean.getPicContentDatas().get(1).getPictureUrls(), 1080, 1920);
                    Intrinsics.checkNotNullExpressionValue(thirdPictureView, "three");
                    ob.loadFrescoNetImg((SimpleDraweeView) thirdPictureView, componentBean.getPicContentDatas().get(2).getPictureUrls(), 1080, 1920);
                    Intrinsics.checkNotNullExpressionValue(fourthPictureView, "four");
                    ob.loadFrescoNetImg((SimpleDraweeView) fourthPictureView, componentBean.getPicContentDatas().get(3).getPictureUrls(), 1080, 1920);
                    // Each bind attaches new listener instances with 300 passed as the interval.
                    // The first and second slots in this case use different listener classes than
                    // in the other two cases.
                    firstPictureView.setOnClickListener(new ShopComponentItem0ClickListener(300L, firstPictureView, this, componentBean));
                    secondernPictureView.setOnClickListener(new ShopComponentSecondClickListener(300L, secondernPictureView, this, componentBean));
                    thirdPictureView.setOnClickListener(new ComponentClickListener2(300L, thirdPictureView, this, componentBean));
                    fourthPictureView.setOnClickListener(new ComponentThirdClickListener(300L, fourthPictureView, this, componentBean));
                } else {
                    clearPictureSlot(firstPictureView);
                    clearPictureSlot(secondernPictureView);
                    clearPictureSlot(thirdPictureView);
                    clearPictureSlot(fourthPictureView);
                }
                break;
            case 2:
                View firstPictureVie = helper.getView(R.id.iv_one);
                View secondernPictureVie = helper.getView(R.id.iv_two);
                View thirdPictureVie = helper.getView(R.id.iv_three);
                if (componentBean != null && componentBean.getPicContentDatas().size() > 2) {
                    ImageLoaderHelper imageLoaderHelper = ImageLoaderHelper.INSTANCE;
                    Intrinsics.checkNotNullExpressionValue(firstPictureVie, "one");
                    imageLoaderHelper.loadFrescoNetImg((SimpleDraweeView) firstPictureVie, componentBean.getPicContentDatas().get(0).getPictureUrls(), 1080, 1920);
                    Intrinsics.checkNotNullExpressionValue(secondernPictureVie, "two");
                    imageLoaderHelper.loadFrescoNetImg((SimpleDraweeView) secondernPictureVie, componentBean.getPicContentDatas().get(1).getPictureUrls(), 1080, 1920);
                    Intrinsics.checkNotNullExpressionValue(thirdPictureVie, "three");
                    imageLoaderHelper.loadFrescoNetImg((SimpleDraweeView) thirdPictureVie, componentBean.getPicContentDatas().get(2).getPictureUrls(), 1080, 1920);
                    // ShopComponentFirstClickListener and ShopComponentSecondClickListener route
                    // entries 0 and 1 by fixed index, which matches these slots' positions.
                    firstPictureVie.setOnClickListener(new ShopComponentFirstClickListener(300L, firstPictureVie, this, componentBean));
                    secondernPictureVie.setOnClickListener(new ShopComponentSecondClickListener(300L, secondernPictureVie, this, componentBean));
                    thirdPictureVie.setOnClickListener(new HomeComponentClickListener(300L, thirdPictureVie, this, componentBean));
                } else {
                    clearPictureSlot(firstPictureVie);
                    clearPictureSlot(secondernPictureVie);
                    clearPictureSlot(thirdPictureVie);
                }
                break;
            // This is the last case, so it needs no break. View types other than 1, 2 and 3 get
            // only the title and home styling.
            case 3:
                View firstView = helper.getView(R.id.iv_one);
                View secondPictureView = helper.getView(R.id.iv_two);
                View thirdPictureViewe = helper.getView(R.id.iv_three);
                View fourthPictureView2 = helper.getView(R.id.iv_four);
                View fiveth = helper.getView(R.id.iv_five);
                // With exactly 4 entries, an item of this type shows no pictures at all, because
                // all five slots are cleared.
                if (componentBean != null && componentBean.getPicContentDatas().size() > 4) {
                    ImageLoaderHelper imageLoader = ImageLoaderHelper.INSTANCE;
                    Intrinsics.checkNotNullExpressionValue(firstView, "one");
                    imageLoader.loadFrescoNetImg((SimpleDraweeView) firstView, componentBean.getPicContentDatas().get(0).getPictureUrls(), 1080, 1920);
                    Intrinsics.checkNotNullExpressionValue(secondPictureView, "two");
                    imageLoader.loadFrescoNetImg((SimpleDraweeView) secondPictureView, componentBean.getPicContentDatas().get(1).getPictureUrls(), 1080, 1920);
                    Intrinsics.checkNotNullExpressionValue(thirdPictureViewe, "three");
                    imageLoader.loadFrescoNetImg((SimpleDraweeView) thirdPictureViewe, componentBean.getPicContentDatas().get(2).getPictureUrls(), 1080, 1920);
                    Intrinsics.checkNotNullExpressionValue(fourthPictureView2, "four");
                    imageLoader.loadFrescoNetImg((SimpleDraweeView) fourthPictureView2, componentBean.getPicContentDatas().get(3).getPictureUrls(), 1080, 1920);
                    Intrinsics.checkNotNullExpressionValue(fiveth, "five");
                    imageLoader.loadFrescoNetImg((SimpleDraweeView) fiveth, componentBean.getPicContentDatas().get(4).getPictureUrls(), 1080, 1920);
                    firstView.setOnClickListener(new ShopComponentFirstClickListener(300L, firstView, this, componentBean));
                    secondPictureView.setOnClickListener(new ShopComponentSecondClickListener(300L, secondPictureView, this, componentBean));
                    thirdPictureViewe.setOnClickListener(new ShopComponentItem2ClickListener(300L, thirdPictureViewe, this, componentBean));
                    fourthPictureView2.setOnClickListener(new ShopComponentItem3ClickListener(300L, fourthPictureView2, this, componentBean));
                    fiveth.setOnClickListener(new ShopComponentItem4ClickListener(300L, fiveth, this, componentBean));
                } else {
                    clearPictureSlot(firstView);
                    clearPictureSlot(secondPictureView);
                    clearPictureSlot(thirdPictureViewe);
                    clearPictureSlot(fourthPictureView2);
                    clearPictureSlot(fiveth);
                }
        }

    }

    /**
     * Returns null until setOnItemClickListener has been called.
     */
    public final ComponentClickListener getOnComponentClickListener() {
        return this.itemClickListener;
    }

    public final boolean isHome() {
        return this.home;
    }

    /**
     * Setting a null URI removes the previous image and dropping the listener stops stale clicks.
     * The view must be a SimpleDraweeView, or the cast throws.
     */
    private static void clearPictureSlot(View view) {
        ((SimpleDraweeView) view).setImageURI((String) null);
        view.setOnClickListener(null);
    }

    /**
     * Replaces any earlier listener. Passing null turns picture clicks into no-ops through
     * go2Activity.
     */
    public final void setOnItemClickListener(ComponentClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Receives the route type, link URL and title of the clicked picture entry.
     */
    public static interface ComponentClickListener {
        void onClick(String routeType, String linkUrl, String picTitle);
    }
}
