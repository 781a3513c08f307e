/*
 * Supplies ViewPager pages for the recharge guide, one per image URL in datas. Each page downloads
 * its guide image through ImageLoaderHelper into a LargeImageView held at fixed scale by
 * ImageScaleProvider. The page's left and right buttons and texts are chosen by position, and the
 * last page adds the confirm checkbox row. GuideCheckClickListener reports checkbox changes
 * through GuideListener.hasSelect, and both buttons get a DialogButtonClickListener tagged with
 * the page position and a side of 0 or 1.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.ck.baseresoure.ImageLoaderHelper;
import com.ck.baseresoure.view.loading.IosLoadView;
import com.hrm.fyw.R;
import com.shizhefei.view.largeimage.LargeImageView;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 *  文 件 名：RechargeGuidePagerAdapter
 *  描    述：充值引导
 */
public final class RechargeGuidePagerAdapter extends PagerAdapter {

  public final Context context;

  /**
   * Image URLs, one per page. Its size is the page count and sets which position counts as last.
   */
  public final List<String> datas;

  /**
   * Label inserted into the page title and the filled-in-value prompt. With hint account, the
   * title reads “account”查找指引.
   */
  public final String hint;

  /**
   * Value the user entered, shown under the hint prompt on every page.
   */
  public final String name;

  /**
   * Read by the check and button listeners each time they fire, so it may be set after pages
   * exist.
   */
  public GuideListener listener;

  public RechargeGuidePagerAdapter(@NotNull Context context, @NotNull List<String> datas, @NotNull String hint, @NotNull String name) {
    super();
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(datas, "datas");
    Intrinsics.checkNotNullParameter(hint, "hint");
    Intrinsics.checkNotNullParameter(name, "name");
    this.context = context;
    this.datas = datas;
    this.hint = hint;
    this.name = name;
  }

  @Override
  public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object obj) {
    Intrinsics.checkNotNullParameter(container, "container");
    Intrinsics.checkNotNullParameter(obj, "obj");
    // The object returned by instantiateItem is the page view itself, so it can be removed from
    // the container directly.
    container.removeView((View) obj);
  }

  @NotNull
  public final Context getContext() {
    return this.context;
  }

  @Override
  public int getCount() {
    return this.datas.size();
  }

  @NotNull
  public final List<String> getDatas() {
    return this.datas;
  }

  @NotNull
  public final String getHint() {
    return this.hint;
  }

  @NotNull
  public final String getName() {
    return this.name;
  }

  public final GuideListener getOnLeftAndRightClickListener() {
    return this.listener;
  }

  @NotNull
  @Override
  public Object instantiateItem(@NotNull ViewGroup container, final int position) {
    Intrinsics.checkNotNullParameter(container, "container");
    // Inflating with a null root gives a detached view, which is attached to the container only
    // after it is fully set up.
    View itemView = View.inflate(this.context, R.layout.layout_recharge_confirm_item, (ViewGroup) null);
    LargeImageView image = (LargeImageView) itemView.findViewById(R.id.iv);
    TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
    TextView tvTitleTip = (TextView) itemView.findViewById(R.id.tv_title_tip);
    TextView tvRrechargeNameTip = (TextView) itemView.findViewById(R.id.tv_name_tip);
    TextView tvRrechargeName = (TextView) itemView.findViewById(R.id.tv_name);
    // Kotlin Ref holders let the per-page listeners and the image callback share these views
    // without further lookups.
    Ref.ObjectRef tvLeft = new Ref.ObjectRef();
    tvLeft.element =  itemView.findViewById(R.id.tv_left);
    Ref.ObjectRef tvRight = new Ref.ObjectRef();
    tvRight.element = itemView.findViewById(R.id.tv_right);
    TextView tvRrechargeTip = (TextView) itemView.findViewById(R.id.tv_recharge_tip);
    Ref.ObjectRef ivCb = new Ref.ObjectRef();
    ivCb.element =  itemView.findViewById(R.id.cb);
    final View llCb = itemView.findViewById(R.id.ll_cb);
    Ref.ObjectRef viewLoading = new Ref.ObjectRef();
    viewLoading.element = itemView.findViewById(R.id.loading);
    Ref.ObjectRef iosLoadView = new Ref.ObjectRef();
    ((IosLoadView) (iosLoadView.element = ((View) viewLoading.element).findViewById(R.id.ios_load))).startAnimation();

    // Each instantiation makes a fresh flag starting at false, so a page rebuilt after ViewPager
    // destroyed it starts unchecked again.
    Ref.BooleanRef isSelected = new Ref.BooleanRef();
    GuideCheckClickListener clickListener = new GuideCheckClickListener(300,llCb,isSelected,ivCb, this);
    llCb.setOnClickListener(clickListener);
    tvTitle.setText("“" + this.hint + "”查找指引");
    tvRrechargeNameTip.setText("您填写的" + this.hint + "：");
    tvRrechargeName.setText(this.name);
    // INVISIBLE hides these views but keeps their space, so the layout does not shift between
    // pages.
    tvTitleTip.setVisibility(View.INVISIBLE);
    tvRrechargeTip.setVisibility(View.INVISIBLE);
    llCb.setVisibility(View.INVISIBLE);
    ((TextView)tvRight.element).setText("下一步");
    // With 3 pages: page 0 shows the title tip and the 返回 and 下一步 buttons, page 1 shows 上一步 and
    // 下一步, and page 2 shows the recharge tip, the checkbox row, 修改用户名 and 确认充值. A single page
    // takes only the first-page branch.
    if (position == 0) {
      tvTitleTip.setVisibility(View.VISIBLE);
      ((TextView)tvLeft.element).setText("返回");
    } else {
      ((TextView)tvLeft.element).setText("上一步");
      if (position == this.datas.size() - 1) {
        tvRrechargeTip.setVisibility(View.VISIBLE);
        llCb.setVisibility(View.VISIBLE);
        ((TextView)tvRight.element).setText("确认充值");
        ((TextView)tvLeft.element).setText("修改用户名");
      }
    }

    // The fixed-scale hook is set before the download starts, so the decoded image is shown at
    // scale 1.0.
    image.setCriticalScaleValueHook((LargeImageView.CriticalScaleValueHook)(new ImageScaleProvider()));
    // The download is asynchronous. PicLoadCallback later hides this page's loader and sets either
    // the image or the placeholder.
    ImageLoaderHelper.INSTANCE.downloadPic(this.context, this.datas.get(position), new PicLoadCallback(viewLoading,iosLoadView,image));
    ((TextView)tvLeft.element).setOnClickListener(new DialogButtonClickListener(tvLeft, this, position, 0));
    ((TextView)tvRight.element).setOnClickListener(new DialogButtonClickListener(tvRight, this, position, 1));
    // The view is added to the container and returned as the page key, which isViewFromObject then
    // matches.
    container.addView(itemView);
    Intrinsics.checkNotNullExpressionValue(itemView, "view");
    return itemView;
  }

  @Override
  public boolean isViewFromObject(@NotNull View view, @NotNull Object obj) {
    Intrinsics.checkNotNullParameter(view, "view");
    Intrinsics.checkNotNullParameter(obj, "obj");
    // Matches a page view to its key by equality; the key is the same view object instantiateItem
    // returned.
    return Intrinsics.areEqual(view, obj);
  }

  public final void setOnLeftAndRightClickListener(GuideListener listener) {
    this.listener = listener;
  }

  /**
   * Callbacks for the guide dialog. GuideCheckClickListener calls hasSelect with the checkbox's
   * new state.
   */
  public interface GuideListener {
    void pre(int position);

    void next(int position);

    void confirm();

    void hasSelect(boolean flag);

    void dismissDialog();
  }
}
