/*
 * Pages through a list of fragments with a state-saving pager adapter. Page count and order come
 * straight from the list passed to the constructor. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes
 * only the visible page and holds the others at STARTED.
 */
package app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentPagerListAdapter extends FragmentStatePagerAdapter {

    /**
     * The caller's list is stored as given rather than copied, so getCount and getItem read its
     * current contents.
     */
    public final List<Fragment> fragments;

    public FragmentPagerListAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(fragments, "fragments");
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }
}
