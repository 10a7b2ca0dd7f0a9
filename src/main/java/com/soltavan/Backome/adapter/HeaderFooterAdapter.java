/*
 * Puts header views before and footer views after the items of an inner RecyclerView adapter.
 * Positions are laid out as headers, then inner items shifted by the header count, then footers.
 * Each header or footer is identified by a unique view-type key that stores its ready-made view.
 * Creation, binding and type lookups check those keys first and hand everything else to the inner
 * adapter with the shifted position. On a grid, header and footer rows take the full span count.
 */
package com.soltavan.Backome.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps another adapter and adds header and footer views around its items.
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header view types start at 100000, each new header taking one more than the largest header
     * key, and footer types are 200000 plus the footer count. Inner adapter types must not equal
     * any of these keys, or they are treated as headers or footers.
     */
    private static final int HEADER_TYPE_BASE = 100000;
    private static final int FOOTER_TYPE_BASE = 200000;
    /**
     * SparseArrayCompat keeps keys sorted, so key order is also display order.
     */
    private SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
    private SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();

    private RecyclerView.Adapter innerAdapter;

    public HeaderFooterAdapter(RecyclerView.Adapter adapter) {
        this.innerAdapter = adapter;
    }

    private int getInnerItemCount() {
        return innerAdapter.getItemCount();
    }

    private boolean isFooterPosition(int position) {
        // Example: 2 headers and 5 inner items put footers at position 7 and beyond.
        return position >= (getHeaderCount() + getInnerItemCount());
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    public void addFooterView(View view) {
        // The key is based on the current footer count, so the first footer is 200000, the next
        // 200001, and so on.
        footerViews.put(FOOTER_TYPE_BASE + footerViews.size(), view);
    }

    public void addHeaderView(View view) {
        // keyAt(size - 1) is the largest key because keys are sorted. After a header is removed,
        // the next one added still takes largest + 1 and lands last.
        int key = headerViews.size() == 0 ? HEADER_TYPE_BASE : headerViews.keyAt(headerViews.size() - 1) + 1;
        headerViews.put(key, view);
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public void removeHeaderView(View view) {
        // Matches the view by identity; a view that was never added is ignored.
        int index = headerViews.indexOfValue(view);
        if (index != -1) {
            headerViews.removeAt(index);
        }
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getFooterCount() + getInnerItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // Header index equals position, so the position-th smallest key is returned.
            return headerViews.keyAt(position);
        } else if (isFooterPosition(position)) {
            return footerViews.keyAt(position - getHeaderCount() - getInnerItemCount());
        }
        // Example: with 2 headers, position 4 asks the inner adapter for its item 2.
        return innerAdapter.getItemViewType(position - getHeaderCount());
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        GridSpanHelper.applySpanSizeLookup(innerAdapter, recyclerView, new GridSpanHelper.SpanSizeResolver() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, GridLayoutManager.SpanSizeLookup spanLookup, int position) {
                // Resolves spans through getItemViewType, so header and footer keys take the whole
                // row, inner items use the grid's existing lookup if there is one, and otherwise
                // they take 1.
                int type = getItemViewType(position);
                if (headerViews.get(type) != null) {
                    return gridLayoutManager.getSpanCount();
                } else if (footerViews.get(type) != null) {
                    return gridLayoutManager.getSpanCount();
                } else if (spanLookup != null) {
                    return spanLookup.getSpanSize(position);
                }
                return 1;
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            // Header and footer views are supplied ready-made, so there is nothing to bind.
            return;
        } else if (isFooterPosition(position)) {
            return;
        }
        innerAdapter.onBindViewHolder(holder, position - getHeaderCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headerViews.get(viewType) != null) {
            return FluentViewHolder.create(parent.getContext(), headerViews.get(viewType));
        } else if (footerViews.get(viewType) != null) {
            return FluentViewHolder.create(parent.getContext(), footerViews.get(viewType));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Forwarded for every holder, header and footer holders included, before the full-span
        // step.
        innerAdapter.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            GridSpanHelper.setFullSpan(holder);
        }
    }
}
