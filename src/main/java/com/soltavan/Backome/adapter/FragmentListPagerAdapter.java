/*
 * Pages a caller-supplied fragment list in order, read by reference; a null list gives no pages,
 * and a position past the end returns null instead of throwing, so changes to the list need
 * notifyDataSetChanged.
 */
package com.soltavan.Backome.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.soltavan.Backome.fragment.BaseFragment;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fragmentManager, List<BaseFragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return (fragments != null && position < fragments.size()) ? fragments.get(position) : null;
    }
}
