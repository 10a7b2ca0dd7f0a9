/*
 * Supplies an item layout id and builds a BaseHolder around a view of that layout.
 */
package com.soltavan.Backome.convenientbanner.holder;

import android.view.View;

public interface HolderCreator {
    int getLayoutId();
    BaseHolder createHolder(View itemView);
}
