/*
 * Fixed two-page pager: position 0 builds a DeployResultFragment and position 1 a
 * DeployPageOneFragment, each given the "intent_str" argument when first created. The array is
 * filled both by getItem and by instantiateItem, so it tracks whichever fragment instance is
 * actually shown.
 */
package com.soltavan.Backome.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.soltavan.Backome.fragment.BaseFragment;
import com.soltavan.Backome.fragment.DeployPageOneFragment;
import com.soltavan.Backome.fragment.DeployResultFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {
    private BaseFragment[] fragments = new BaseFragment[2];
    private String intentStr;

    public MainPagerAdapter(FragmentManager fragmentManager, String intentStr) {
        super(fragmentManager);
        this.intentStr = intentStr;
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The manager may return a fragment it already holds instead of calling getItem, e.g.
        // after recreation, so the array records that instance.
        fragments[position] = (BaseFragment) super.instantiateItem(container, position);
        return fragments[position];
    }

    @Override
    public Fragment getItem(int position) {
        boolean isNew = fragments[position] == null;
        if (position == 0 && fragments[position] == null) {
            fragments[position] = new DeployResultFragment();
        } else if (position == 1 && fragments[position] == null) {
            fragments[position] = new DeployPageOneFragment();
        }

        // Arguments go only on newly built fragments, so an existing instance keeps what it was
        // given.
        if (isNew) {
            Bundle params = new Bundle();
            params.putString("intent_str", intentStr);
            fragments[position].setArguments(params);
        }

        return fragments[position];
    }
}
