/*
 * Pager adapter that pairs a fragment list with a title list by index. getItem and getPageTitle
 * read the same position, so titles must hold at least as many entries as fragments. Item ids come
 * from each fragment's hashCode, and every page reports POSITION_NONE.
 */
package app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class FragmentTitlePagerAdapter extends FragmentPagerAdapter {

    public final List<Fragment> fragments;
    public final List<String> titles;

    public FragmentTitlePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(fragments, "fragments");
        Intrinsics.checkNotNullParameter(titles, "titles");
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags and looks up stored fragments by this id, so a different
        // fragment object at the same position gets its own id.
        return fragments.get(position).hashCode();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    //这里重写这个方法，返回POSITION_NONE
    @Override
    public int getItemPosition(Object object) {
        Intrinsics.checkNotNullParameter(object, "object");
        // POSITION_NONE makes the pager treat every page as removed, so notifyDataSetChanged
        // destroys and re-requests all pages.
        return POSITION_NONE;
    }


}
