/*
 * Builds a dialog with a tab strip over a ViewPager of ProvinceListFragment pages, used to choose
 * a four-level address from provinceData. When province, city, region and town are all non-empty,
 * onCreateView walks the tree by name to build one page per level, titles each tab with the stored
 * name, and opens on the last page. Otherwise it shows a single page listing the top level. The
 * names and the list come from the constructor or the setters and are read only when the view is
 * built. onStart restyles the dialog window, and the view cache is emptied in onDestroyView.
 */
package app.clockin.calendar;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.listener.ActivityObserver;
import app.ui.adapter.FragmentTitlePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.ProvinceBean;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AddressPickerDialog extends DialogFragment {
    public static final int DEFAULT_TAB_INDEX;
    public FragmentTitlePagerAdapter pagerAdapter;
    public ViewPager viewPager;
    /**
     * Maps view ids to views already found by _$_findCachedViewById, in insertion order, and is
     * emptied when the view is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Tab titles and pages, kept in step index by index for the pager adapter; onCreateView
     * refills both lists.
     */
    public List<String> titles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Names of the chosen entries, matched against getExt_Name at each level; if any one is empty,
     * onCreateView takes the single-page path.
     */
    public String province;
    public String city;
    public String region;
    public String town;
    /**
     * Top-level entries; each entry's getChildren holds the level below it.
     */
    public List<ProvinceBean> provinceData;

    public final List<ProvinceBean> getProvinceData() {
        return this.provinceData;
    }

    public final void setProvinceData(List<ProvinceBean> list) {
        // Rejects null with an exception, as the other setters do; a change made here does not
        // rebuild pages that already exist.
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.provinceData = list;
    }

    public final String getTown() {
        return this.town;
    }

    public final void setTown(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.town = str;
    }

    public final String getRegion() {
        return this.region;
    }

    public final void setRegion(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.region = str;
    }

    public final String getCity() {
        return this.city;
    }

    public final void setCity(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.city = str;
    }

    public final String getProvince() {
        return this.province;
    }

    public final void setProvince(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.province = str;
    }

    /**
     * All five arguments must be non-null, or checkNotNullParameter throws.
     */
    public AddressPickerDialog(String province, String city, String region, String town, List<ProvinceBean> provinceData) {
        Intrinsics.checkNotNullParameter(province, "province");
        Intrinsics.checkNotNullParameter(city, "city");
        Intrinsics.checkNotNullParameter(region, "region");
        Intrinsics.checkNotNullParameter(town, "town");
        Intrinsics.checkNotNullParameter(provinceData, "provinceData");
        this.province = province;
        this.city = city;
        this.region = region;
        this.town = town;
        this.provinceData = provinceData;
    }

    /**
     * Passes empty names and an empty list, so a dialog built this way shows only the top-level
     * page, with nothing in it. The fragment framework also uses this constructor when it
     * recreates the dialog, so values given to the other constructor are not restored then.
     */
    public AddressPickerDialog() {
        this("", "", "", "", CollectionsKt.emptyList());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Window features must be requested before the dialog's content is added, and that has
            // not happened yet while onCreateView runs.
            dialog.requestWindowFeature(1);
        }
        // Inflated without a parent, because the DialogFragment itself places the returned view
        // into its dialog.
        View view = layoutInflater.inflate(R.layout.layout_dialog_address, null);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        this.viewPager = (ViewPager) view.findViewById(R.id.mViewPager);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorAccent));
        // Selected and unselected tab text share one colour, so only the indicator marks the
        // current tab.
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_262626), getResources().getColor(R.color.color_262626));
        tabLayout.setTabMode(0);
        tabLayout.setBackgroundResource(R.color.white);
        // Both lists are cleared because onCreateView runs again each time the view is recreated;
        // without this, titles and pages from the previous run would pile up and fall out of step.
        this.titles.clear();
        this.fragments.clear();
        // If any name is empty, picking starts afresh at the top level; only a complete four-part
        // address rebuilds every level.
        if (this.province.length() <= 0 || this.city.length() <= 0 || this.region.length() <= 0 || this.town.length() <= 0) {
            this.titles.add("请选择");
            this.fragments.add(new ProvinceListFragment(this.provinceData));
        } else {
            this.titles.add(this.province);
            this.titles.add(this.city);
            this.titles.add(this.region);
            this.titles.add(this.town);
            // The first page gets the full top-level list together with the stored province name.
            this.fragments.add(new ProvinceListFragment(this.province, this.provinceData));
            // each lookup keeps the index of the last matching entry, 0 if none matches
            Iterator it = this.provinceData.iterator();
            // Worked case: with names [X, Y, X] and province X, the loop leaves i at 2; a province
            // not in the list leaves i at 0, so the first entry's children are used.
            int i = 0;
            int i2 = 0;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                int i3 = i2 + 1;
                // A negative counter means it has wrapped past Integer.MAX_VALUE, and the call
                // throws instead of using a bad index.
                if (i2 < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                if (Intrinsics.areEqual(getProvince(), ((ProvinceBean) next).getExt_Name())) {
                    i = i2;
                }
                i2 = i3;
            }
            // get(0) needs a non-empty list, so provinceData must hold at least one entry on this
            // path.
            List<ProvinceBean> children = this.provinceData.get(i).getChildren();
            this.fragments.add(new ProvinceListFragment(this.city, children));
            int i4 = 0;
            int i5 = 0;
            Iterator it2 = children.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                Object next2 = it2.next();
                int i6 = i5 + 1;
                if (i5 < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                if (Intrinsics.areEqual(getCity(), ((ProvinceBean) next2).getExt_Name())) {
                    i4 = i5;
                }
                i5 = i6;
            }
            // Repeats the lookup for the city among the chosen province's children, then for the
            // region among the city's children; each of these lists must also be non-empty for its
            // get call.
            List<ProvinceBean> children2 = children.get(i4).getChildren();
            this.fragments.add(new ProvinceListFragment(this.region, children2));
            int i7 = 0;
            int i8 = 0;
            Iterator it3 = children2.iterator();
            while (true) {
                if (!it3.hasNext()) {
                    break;
                }
                Object next3 = it3.next();
                int i9 = i8 + 1;
                if (i8 < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                if (Intrinsics.areEqual(getRegion(), ((ProvinceBean) next3).getExt_Name())) {
                    i7 = i8;
                }
                i8 = i9;
            }
            List<Fragment> list2 = this.fragments;
            String str = this.town;
            List<ProvinceBean> children3 = children2.get(i7).getChildren();
            // The town is not looked up: its page gets the matched region's full child list plus
            // the stored town name.
            list2.add(new ProvinceListFragment(str, children3));
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        // Built on the child fragment manager, so the pages are nested inside this dialog's
        // fragment.
        FragmentTitlePagerAdapter fragmentTitlePagerAdapter = new FragmentTitlePagerAdapter(childFragmentManager, this.fragments, this.titles);
        this.pagerAdapter = fragmentTitlePagerAdapter;
        ViewPager viewPager2 = this.viewPager;
        if (viewPager2 != null) {
            viewPager2.setAdapter(fragmentTitlePagerAdapter);
        }
        ViewPager viewPager3 = this.viewPager;
        if (viewPager3 != null) {
            // A limit of 4 covers the largest page count built above, so no page is torn down as
            // the user moves between tabs.
            viewPager3.setOffscreenPageLimit(4);
        }
        ViewPager viewPager4 = this.viewPager;
        if (viewPager4 != null) {
            // Opens on the last page: the town page for a full address, or the only page
            // otherwise.
            viewPager4.setCurrentItem(this.fragments.size() - 1);
        }
        // Called after the adapter is set, so the tabs are created from the pager's pages.
        tabLayout.setupWithViewPager(this.viewPager);
        // "PROVINCE" events are observed with this fragment's view as lifecycle owner, so delivery
        // stops with the view.
        LiveEventBus.get("PROVINCE").observe(getViewLifecycleOwner(), new ActivityObserver(this));
        return view;
    }

    @Override
    public void onStart() {
        Window window;
        // super.onStart runs first so the dialog and its window exist before the window is
        // restyled.
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            window = null;
        } else {
            window = dialog.getWindow();
        }
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
            // Zero padding on the decor view lets the content reach the window's edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            if (getActivity() != null) {
                Activity activity = getActivity();
                Intrinsics.checkNotNull(activity);
                WindowManager windowManager = activity.getWindowManager();
                if (windowManager != null) {
                    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                    // The attributes are read, edited and written back, because edits to the
                    // returned object only take effect through setAttributes.
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.gravity = 80;
                    attributes.width = -1;
                    attributes.height = -2;
                    window.setAttributes(attributes);
                }
            }
        }
    }

    static {
        DEFAULT_TAB_INDEX = 0;
    }

    public void _$_clearFindViewByIdCache() {
        this.viewCache.clear();
    }

    /**
     * Returns the cached view for the id, or looks it up in the current view and caches it. If
     * there is no view yet, or no match, it returns null and caches nothing, so a later call tries
     * again.
     */
    public View _$_findCachedViewById(int i) {
        View findViewById;
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null || (findViewById = view2.findViewById(i)) == null) {
                findViewById = null;
            } else {
                map.put(Integer.valueOf(i), findViewById);
            }
            view = findViewById;
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is gone stops the cache from handing out views of the old
        // hierarchy once a new one is built.
        _$_clearFindViewByIdCache();
    }
}
