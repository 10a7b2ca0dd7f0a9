/*
 * Pages a fixed list of prebuilt views. instantiateItem adds the view at the position to the
 * container and returns the view itself as the page key. isViewFromObject matches by identity, and
 * destroyItem removes the same view. Each view therefore must appear once in the list and have no
 * other parent when added.
 */
package com.soltavan.Backome.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.soltavan.Backome.utils.Logger;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {
    private List<View> views;

    public ViewListPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        if (views != null) {
            return views.size();
        }
        return 0;
    }

    // 初始化position位置的界面
    @Override
    public @NonNull
    Object instantiateItem(@NonNull ViewGroup container, int position) {

        container.addView(views.get(position));

        return views.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position,
            @NonNull Object object) {
        Logger.printTagged("---------------------",
                "destroyItem:" + position);
        container.removeView(views.get(position));
    }
}
