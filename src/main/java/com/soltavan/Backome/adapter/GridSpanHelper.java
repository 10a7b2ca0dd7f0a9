/*
 * Installs a GridLayoutManager span lookup that hands each position's span size to a
 * SpanSizeResolver. The resolver also receives the manager and the lookup it replaced, so it can
 * fall back to it. For staggered grids, setFullSpan marks a row's layout params as full-width
 * instead.
 */
package com.soltavan.Backome.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridSpanHelper {

    public interface SpanSizeResolver {
        int getSpanSize(final GridLayoutManager gridLayoutManager, final GridLayoutManager.SpanSizeLookup oldLookup, final int position);
    }

    public static void applySpanSizeLookup(final RecyclerView.Adapter adapter, final RecyclerView recyclerView, final SpanSizeResolver resolver) {
        // Forwards the attach callback to the given adapter before the layout manager is read.
        adapter.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager lman = recyclerView.getLayoutManager();
        if (lman instanceof  GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) lman;
            // Captured before it is replaced so the resolver can delegate to it.
            final GridLayoutManager.SpanSizeLookup oldLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return resolver.getSpanSize(gridLayoutManager, oldLookup, position);
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    public static void setFullSpan(final RecyclerView.ViewHolder viewHolder) {
        ViewGroup.LayoutParams lp = viewHolder.itemView.getLayoutParams();
        // Only StaggeredGridLayoutManager params carry a full-span flag; other or missing params
        // are left unchanged.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }
}
