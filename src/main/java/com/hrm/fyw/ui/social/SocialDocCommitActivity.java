/*
 * Builds a paged form for supplementing material items passed in the intent. It sorts the items by
 * type into up to three pages (personal info, image upload, mail delivery) and shows them in a
 * pager under a numbered step header with a sliding indicator. The fragment list order set in
 * initView fixes each page's index, and the tab click handlers and the switchTo methods rely on
 * that order. tabCount, lastIndex and selectedIndex are shared across these methods to choose
 * which badge to colour, where the indicator goes and which pager item to show. Views are looked
 * up through a per-activity id cache.
 */
package com.hrm.fyw.ui.social;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ck.baseresoure.view.NoScrollViewPager;
import com.ck.baseresoure.view.shape.SuperTextView;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.CommitApplyBean;
import com.hrm.fyw.model.bean.MaterialBean;
import com.hrm.fyw.model.bean.SelfDocTotalBean;
import com.hrm.fyw.ui.base.BaseVMActivity;
import com.hrm.fyw.ui.view.FywTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.social.DrawOkUpdateListener;
import app.util.CommonUtils;
import util.ViewIds;
import app.ui.adapter.FragmentTitlePagerAdapter;
import app.clockin.calendar.DocInfoFragment;
import app.clockin.calendar.DocPicFragment;
import app.clockin.calendar.ExpressFragment;

/**
 * 资料补充
 */
public final class SocialDocCommitActivity extends BaseVMActivity<SocialDocViewModel> {
    /**
     * Cache of looked-up views keyed by view id, filled lazily by _$_findCachedViewById and
     * emptied by _$_clearFindViewByIdCache.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    //默认为0，为第一个
    public static final int DEFAULT_INDEX = 0;

    /**
     * Page index the latest switchTo call asked for: 0, 1 or 2.
     */
    public int selectedIndex;
    /**
     * Page index the indicator was last sent to; the switchTo methods do nothing when it already
     * equals the requested index.
     */
    public int lastIndex;

    /**
     * Screen width divided by tabCount, so the indicator's target offset is index times this
     * value; for example 1080 px over 3 tabs gives 360, and page 2 sits at 720.
     */
    public float indicatorStepWidth;

    /**
     * Tab titles kept in step with fragments: titles.get(i) labels fragments.get(i), and both are
     * handed to the pager adapter.
     */
    public final ArrayList<String> titles = new ArrayList();
    public final ArrayList<Fragment> fragments = new ArrayList();

    public ArrayList<Fragment> getList() {
        return this.fragments;
    }

    /**
     * Material items read from the intent; the three page lists hold references to these same
     * objects.
     */
    public List<MaterialBean> data;
    /**
     * Number of pages built, from 0 to 3; adding 1 to a float is exact here, so the == 1, 2 and 3
     * checks hold, and the float type makes the step-width division fractional.
     */
    public float tabCount;

    /**
     * Sets up the header, then builds pages from the intent data and wires the tab clicks; it
     * returns early and finishes the activity when the data extra is absent.
     */
    @Override
    public void initView() {
        super.initView();
        ((FywTextView) _$_findCachedViewById(ViewIds.tv_title)).setText("资料补充");
        final FrameLayout imageView = (FrameLayout) _$_findCachedViewById(ViewIds.back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                //300毫秒内的重复点击不处理
                long currentTimeMillis = System.currentTimeMillis();
                // The last-click time is kept in CommonUtils and updated only when a click is
                // accepted, so the 300 ms window covers every handler that uses it; a tab tap
                // followed 200 ms later by a back tap drops the back tap.
                if (currentTimeMillis - CommonUtils.getLastClickTime() > 300L || imageView instanceof Checkable) {
                    CommonUtils.setLastClickTime(currentTimeMillis);
                    SocialDocCommitActivity.this.finish();
                }
            }
        });

        // isSelf decides which parcelable type the data extra is read as; both branches take a
        // list of MaterialBean from it.
        boolean z = getIntent().getBooleanExtra("isSelf", false);
        if (z) {
            if (getIntent().getParcelableExtra("data") == null) {
                finish();
                return;
            }
            this.data = ((SelfDocTotalBean) getIntent().getParcelableExtra("data")).getDocData();
        } else {
            if (getIntent().getParcelableExtra("data") == null) {
                finish();
                return;
            }
            this.data = ((CommitApplyBean) getIntent().getParcelableExtra("data")).getData();
        }

        //遍历清空local path
        for (MaterialBean b : this.data) {
            // Every item's local path is reset to an empty string before the items are split, so
            // each page starts with this value on every item.
            b.setLocalPath("");
        }

        //初始化快递，图片 和资料 数据
        ArrayList<MaterialBean> expressList = new ArrayList<>();
        // Type 3 goes to mail delivery, types 0 and 1 to personal info and type 2 to images; an
        // item with any other type lands in no list and gets no page.
        for (MaterialBean it : this.data) {
            if (it.getMaterialType() == 3) {
                expressList.add(it);
            }
        }

        ArrayList<MaterialBean> infoList = new ArrayList<>();
        for (MaterialBean it : this.data) {
            if (it.getMaterialType() == 0 || it.getMaterialType() == 1) {
                infoList.add(it);
            }
        }

        ArrayList<MaterialBean> picList = new ArrayList<>();
        for (MaterialBean it : this.data) {
            if (it.getMaterialType() == 2) {
                picList.add(it);
            }
        }

        // Pages are appended in the fixed order info, image, mail and only for non-empty groups,
        // so an index depends on which groups exist: with only images and mail, images is page 0
        // and mail is page 1. Each fragment gets its own list first and the other two lists after
        // it.
        if (!infoList.isEmpty()) {
            this.titles.add("个人信息");
            getList().add(new DocInfoFragment(infoList, expressList, picList));

            ((ConstraintLayout) _$_findCachedViewById(ViewIds.ll_info)).setVisibility(View.VISIBLE);
            tabCount = tabCount + 1;
        }

        if (!picList.isEmpty()) {
            this.titles.add("图像上传");
            getList().add(new DocPicFragment(picList, expressList, infoList));

            ((ConstraintLayout) _$_findCachedViewById(ViewIds.ll_pic)).setVisibility(View.VISIBLE);
            tabCount = tabCount + 1;
        }

        if (!expressList.isEmpty()) {
            this.titles.add("资料邮递");
            getList().add(new ExpressFragment(expressList, infoList, picList));

            ((ConstraintLayout) _$_findCachedViewById(ViewIds.ll_express)).setVisibility(View.VISIBLE);
            tabCount = tabCount + 1;
        }

        // With one page, only the mail or image badge is renumbered to 1 and coloured; an
        // info-only page leaves the header as the layout set it. With two pages, the mail badge
        // becomes 2 only when mail is second, and the image badge becomes 1 and coloured when
        // images come first. view1 shows for two or three pages, view2 only for three.
        if (tabCount == 1) {
            Fragment fragment = getList().get(0);
            if (fragment instanceof ExpressFragment) {
                ((SuperTextView) _$_findCachedViewById(ViewIds.st_express)).setText("1");
                ((SuperTextView) _$_findCachedViewById(ViewIds.st_express))
                        .setSolid(getResources().getColor(R.color.colorAccent));
                ((FywTextView) _$_findCachedViewById(ViewIds.tv_express))
                        .setTextColor(getResources().getColor(R.color.colorAccent));
            } else if (fragment instanceof DocPicFragment) {
                ((SuperTextView) _$_findCachedViewById(ViewIds.st_pic)).setText("1");
                ((SuperTextView) _$_findCachedViewById(ViewIds.st_pic))
                        .setSolid(getResources().getColor(R.color.colorAccent));
                ((FywTextView) _$_findCachedViewById(ViewIds.tv_pic))
                        .setTextColor(getResources().getColor(R.color.colorAccent));
            }

        } else if (tabCount == 2) {
            if (getList().get(1) instanceof ExpressFragment) {
                ((SuperTextView) _$_findCachedViewById(ViewIds.st_express)).setText("2");
                if (getList().get(0) instanceof DocPicFragment) {
                    ((SuperTextView) _$_findCachedViewById(ViewIds.st_pic)).setText("1");
                    ((SuperTextView) _$_findCachedViewById(ViewIds.st_pic))
                            .setSolid(getResources().getColor(R.color.colorAccent));
                    ((FywTextView) _$_findCachedViewById(ViewIds.tv_pic))
                            .setTextColor(getResources().getColor(R.color.colorAccent));
                }
            }
            _$_findCachedViewById(ViewIds.view1).setVisibility(View.VISIBLE);
        } else if (tabCount == 3) {
            _$_findCachedViewById(ViewIds.view1).setVisibility(View.VISIBLE);
            _$_findCachedViewById(ViewIds.view2).setVisibility(View.VISIBLE);
        }

        ((NoScrollViewPager) _$_findCachedViewById(ViewIds.viewPager)).setOffscreenPageLimit(2);
        ((NoScrollViewPager) _$_findCachedViewById(ViewIds.viewPager)).setNoScroll(true);

        // An offscreen limit of 2 lets every page of the at most three stay attached while the
        // user switches between them.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTitlePagerAdapter pagerAdapter = new FragmentTitlePagerAdapter(
                fragmentManager, getList(), this.titles
        );
        ((NoScrollViewPager) _$_findCachedViewById(ViewIds.viewPager)).setAdapter(pagerAdapter);

        //指示器每次移动的宽度
        indicatorStepWidth = CommonUtils.getScreenWidth(this) / tabCount;
        //默认选中第一个,下标为0
        moveIndicator(DEFAULT_INDEX);

        //点击标签切换页面

        final ConstraintLayout viewInfo = (ConstraintLayout) _$_findCachedViewById(ViewIds.ll_info);
        // Info, when present, is always page 0, so its tab maps to switchTo1; with a single page
        // the click changes nothing.
        viewInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - CommonUtils.getLastClickTime() > 300L || viewInfo instanceof Checkable) {
                    CommonUtils.setLastClickTime(currentTimeMillis);
                    if (tabCount == 3) {
                        SocialDocCommitActivity.this.switchTo1();
                    } else if (tabCount == 2) {
                        SocialDocCommitActivity.this.switchTo1();
                    }
                }
            }
        });

        final ConstraintLayout viewPic = (ConstraintLayout) _$_findCachedViewById(ViewIds.ll_pic);
        viewPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - CommonUtils.getLastClickTime() > 300L || viewPic instanceof Checkable) {
                    CommonUtils.setLastClickTime(currentTimeMillis);
                    if (tabCount == 3) {
                        SocialDocCommitActivity.this.switchTo2();
                    } else if (tabCount == 2) {
                        // With pages info and image, the image page is index 1; with pages image
                        // and mail, it is index 0.
                        if (getList().get(0) instanceof DocInfoFragment) {
                            SocialDocCommitActivity.this.switchTo2();
                        } else {
                            SocialDocCommitActivity.this.switchTo1();
                        }
                    }
                }
            }
        });

        final ConstraintLayout viewExpress = (ConstraintLayout) _$_findCachedViewById(ViewIds.ll_express);
        viewExpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - CommonUtils.getLastClickTime() > 300L || viewExpress instanceof Checkable) {
                    CommonUtils.setLastClickTime(currentTimeMillis);
                    // Mail is always the last page, so it is index 2 with three pages and index 1
                    // with two.
                    if (tabCount == 3) {
                        SocialDocCommitActivity.this.switchTo3();
                    } else if (tabCount == 2) {
                        SocialDocCommitActivity.this.switchTo2();
                    }
                }
            }
        });
    }

    /**
     * Names the view-model type this activity works with.
     */
    @Override
    public Class<SocialDocViewModel> providerVMClass() {
        return SocialDocViewModel.class;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_social_doc_commit;
    }

    //不保存页面状态
    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    /**
     * 移动指示移动的长度
     *
     * @param moveToPosition 目标下标
     */
    public final void moveIndicator(int moveToPosition) {
        // Animates the indicator's translationX to moveToPosition times indicatorStepWidth over
        // 100 ms.
        float f = (float) moveToPosition;
        // Starting from the current translationX rather than a fixed slot lets a new move begin
        // wherever an unfinished one left the indicator.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(((ImageView) _$_findCachedViewById(ViewIds.view_indicator)).getTranslationX(), indicatorStepWidth * f);
        valueAnimator.setDuration(100);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new DrawOkUpdateListener(this));
        valueAnimator.start();
        // lastIndex is updated at once, before the animation ends, so a quick second tap on the
        // same tab is already ignored by the switchTo guards.
        lastIndex = moveToPosition;
    }

    /**
     * Selects page 0 and recolours the header; the first moveIndicator(0) in initView already set
     * lastIndex to 0, so tapping the first tab right after opening does nothing.
     */
    public void switchTo1() {
        selectedIndex = 0;
        if (lastIndex != selectedIndex) {
            ((SuperTextView) _$_findCachedViewById(ViewIds.st_info)).setSolid(getResources().getColor(R.color.colorAccent));
            ((FywTextView) _$_findCachedViewById(ViewIds.tv_info)).setTextColor(getResources().getColor(R.color.colorAccent));

            ((SuperTextView) _$_findCachedViewById(ViewIds.st_pic)).setSolid(getResources().getColor(R.color.color_b2b2b2));
            ((FywTextView) _$_findCachedViewById(ViewIds.tv_pic)).setTextColor(getResources().getColor(R.color.color_888888));

            ((SuperTextView) _$_findCachedViewById(ViewIds.st_express)).setSolid(getResources().getColor(R.color.color_b2b2b2));
            ((FywTextView) _$_findCachedViewById(ViewIds.tv_express)).setTextColor(getResources().getColor(R.color.color_888888));

            ((SuperTextView) _$_findCachedViewById(ViewIds.st_four)).setSolid(getResources().getColor(R.color.color_b2b2b2));
            ((FywTextView) _$_findCachedViewById(ViewIds.tv_four)).setTextColor(getResources().getColor(R.color.color_888888));


            // 只有两个标签时，按实际的页面类型设置颜色
            if (tabCount == 2) {
                // With pages image then mail, index 0 is the image page, so the image badge is
                // given the accent colour; the info badge coloured above is not reset here.
                if (getList().get(1) instanceof ExpressFragment) {
                    if (getList().get(0) instanceof DocPicFragment) {
                        ((SuperTextView) _$_findCachedViewById(ViewIds.st_pic)).setSolid(getResources().getColor(R.color.colorAccent));
                        ((FywTextView) _$_findCachedViewById(ViewIds.tv_pic)).setTextColor(getResources().getColor(R.color.colorAccent));
                    }
                }
                _$_findCachedViewById(ViewIds.view1).setVisibility(View.VISIBLE);
            }

            // moveIndicator sets lastIndex to 0, which blocks repeated calls until another page is
            // chosen.
            moveIndicator(selectedIndex);
            ((NoScrollViewPager) _$_findCachedViewById(ViewIds.viewPager)).setCurrentItem(selectedIndex);
        }
    }

    /**
     * st_pic is highlighted here. With two tabs and express as page 1, express is highlighted
     * instead.
     */
    public void switchTo2() {
        // The guard compares against lastIndex, so only a change of page recolours the header,
        // moves the indicator and switches the pager.
        selectedIndex = 1;
        if (1 != lastIndex) {
            ((SuperTextView) _$_findCachedViewById(ViewIds.st_pic)).setSolid(getResources().getColor(R.color.colorAccent));
            ((FywTextView) _$_findCachedViewById(ViewIds.tv_pic)).setTextColor(getResources().getColor(R.color.colorAccent));

            ((SuperTextView) _$_findCachedViewById(ViewIds.st_info)).setSolid(getResources().getColor(R.color.color_b2b2b2));
            ((FywTextView) _$_findCachedViewById(ViewIds.tv_info)).setTextColor(getResources().getColor(R.color.color_888888));

            ((SuperTextView) _$_findCachedViewById(ViewIds.st_express)).setSolid(getResources().getColor(R.color.color_b2b2b2));
            ((FywTextView) _$_findCachedViewById(ViewIds.tv_express)).setTextColor(getResources().getColor(R.color.color_888888));

            ((SuperTextView) _$_findCachedViewById(ViewIds.st_four)).setSolid(getResources().getColor(R.color.color_b2b2b2));
            ((FywTextView) _$_findCachedViewById(ViewIds.tv_four)).setTextColor(getResources().getColor(R.color.color_888888));


            // 只有两个标签时，按实际的页面类型设置颜色
            if (tabCount == 2) {
                // Here page 1 is mail, the pages being info and mail or image and mail, so the
                // mail badge takes the accent instead of the image badge.
                if (getList().get(1) instanceof ExpressFragment) {
                    ((SuperTextView) _$_findCachedViewById(ViewIds.st_pic)).setSolid(getResources().getColor(R.color.color_b2b2b2));
                    ((FywTextView) _$_findCachedViewById(ViewIds.tv_pic)).setTextColor(getResources().getColor(R.color.color_888888));
                    ((SuperTextView) _$_findCachedViewById(ViewIds.st_express)).setSolid(getResources().getColor(R.color.colorAccent));
                    ((FywTextView) _$_findCachedViewById(ViewIds.tv_express)).setTextColor(getResources().getColor(R.color.colorAccent));
                }
                _$_findCachedViewById(ViewIds.view1).setVisibility(View.VISIBLE);
            }

            // The pager and indicator both go to index 1 whichever group sits there.
            moveIndicator(selectedIndex);
            ((NoScrollViewPager) _$_findCachedViewById(ViewIds.viewPager)).setCurrentItem(selectedIndex);
        }
    }

    /**
     * Reached only from the mail tab with three pages, where index 2 is the mail page.
     */
    public void switchTo3() {
        selectedIndex = 2;
        if (2 != lastIndex) {
            ((SuperTextView) _$_findCachedViewById(ViewIds.st_express)).setSolid(getResources().getColor(R.color.colorAccent));
            ((FywTextView) _$_findCachedViewById(ViewIds.tv_express)).setTextColor(getResources().getColor(R.color.colorAccent));

            ((SuperTextView) _$_findCachedViewById(ViewIds.st_pic)).setSolid(getResources().getColor(R.color.color_b2b2b2));
            ((FywTextView) _$_findCachedViewById(ViewIds.tv_pic)).setTextColor(getResources().getColor(R.color.color_888888));

            ((SuperTextView) _$_findCachedViewById(ViewIds.st_info)).setSolid(getResources().getColor(R.color.color_b2b2b2));
            ((FywTextView) _$_findCachedViewById(ViewIds.tv_info)).setTextColor(getResources().getColor(R.color.color_888888));

            ((SuperTextView) _$_findCachedViewById(ViewIds.st_four)).setSolid(getResources().getColor(R.color.color_b2b2b2));
            ((FywTextView) _$_findCachedViewById(ViewIds.tv_four)).setTextColor(getResources().getColor(R.color.color_888888));

            moveIndicator(selectedIndex);
            ((NoScrollViewPager) _$_findCachedViewById(ViewIds.viewPager)).setCurrentItem(selectedIndex);
        }
    }


    /**
     * After clearing, each view is fetched again with findViewById on its next lookup.
     */
    @Override
    public void _$_clearFindViewByIdCache() {
        this.viewCache.clear();
    }

    @Override
    public View _$_findCachedViewById(int i) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(i);
        // A miss calls findViewById; a found view is stored for later calls, while a null result
        // is returned uncached, so an absent id is searched again each time.
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById == null) {
                return null;
            }
            view = findViewById;
            viewCache.put(i, findViewById);
        }
        return view;
    }
}
