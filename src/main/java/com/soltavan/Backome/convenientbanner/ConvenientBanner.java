/*
 * Shows a list as swipeable full-width pages in a horizontal RecyclerView, with a row of dots over
 * the bottom edge marking the current page. A PagerSnapHelper stops scrolling on whole pages. The
 * inner PageAdapter maps each adapter position to a list index by remainder, so when looping the
 * list repeats LOOP_COPIES times and the view starts in the middle. setPages and setCanLoop
 * rebuild through notifyDataSetChanged, and setPageIndicator through buildIndicators. The dots are
 * repainted whenever scrolling comes to rest, from the page the snap helper finds centred.
 */
package com.soltavan.Backome.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.soltavan.Backome.convenientbanner.holder.BaseHolder;
import com.soltavan.Backome.convenientbanner.holder.HolderCreator;
import com.soltavan.Backome.convenientbanner.view.CBLoopViewPager;

import java.util.ArrayList;
import java.util.List;

import banner.OnBannerItemClickListener;

/**
 * Horizontal pager of banner pages, one page per item of a list, with page dots along the
 * bottom. Pages are made by a {@link HolderCreator}. When looping, paging past the last page
 * comes back to the first.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    /** Copies of the list laid end to end when looping, so there is room to page both ways. */
    private static final int LOOP_COPIES = 300;

    /**
     * Its positions are adapter positions, not list indexes; realPosition converts between them.
     */
    private final CBLoopViewPager viewPager;
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final LinearLayout indicatorLayout;
    /**
     * Kept in list order, so dot i matches list index i in updateIndicator.
     */
    private final List<ImageView> indicatorViews = new ArrayList<>();
    private final PageAdapter adapter = new PageAdapter();
    private HolderCreator holderCreator;
    /**
     * Held by reference, not copied; it may be set to null, which every reader here treats as no
     * items.
     */
    private List<T> datas = new ArrayList<>();
    /**
     * Looping also needs more than one item; see isLooping.
     */
    private boolean canLoop = true;
    /**
     * Null, or fewer than two entries, means no dots are shown.
     */
    private int[] pageIndicatorIds;
    private OnBannerItemClickListener onItemClickListener;

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new CBLoopViewPager(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        viewPager.setLayoutManager(layoutManager);
        viewPager.setAdapter(adapter);
        // Makes each fling or release settle on a single whole page, which currentPage relies on
        // to find the shown item.
        snapHelper.attachToRecyclerView(viewPager);
        viewPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Dots change only once scrolling has settled, so they do not step through every
                // page passed during a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateIndicator();
                }
            }
        });
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Added after the pager so it is drawn above the pages.
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        // 8dp converted to pixels for this screen's density.
        params.bottomMargin = Math.round(8 * getResources().getDisplayMetrics().density);
        addView(indicatorLayout, params);
    }

    /**
     * Shows one page per item of the list. The list is kept by reference: after changing it,
     * call {@link #notifyDataSetChanged()}.
     */
    public ConvenientBanner<T> setPages(HolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        this.datas = datas;
        // The adapter reports no items while holderCreator is null, so pages first appear from
        // this call.
        notifyDataSetChanged();
        return this;
    }

    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        // Looping changes the item count (size or size × 300), so pages, start position and dots
        // are rebuilt.
        this.canLoop = canLoop;
        notifyDataSetChanged();
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnBannerItemClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }

    /**
     * Shows a dot per page: ids[0] is the drawable of the other pages, ids[1] that of the
     * current page.
     */
    public ConvenientBanner<T> setPageIndicator(int[] ids) {
        this.pageIndicatorIds = ids;
        buildIndicators();
        return this;
    }

    /**
     * Rebuilds the pages and dots from the list.
     */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        int size = datas == null ? 0 : datas.size();
        // isLooping guarantees at least two items here, so the remainder below never divides by
        // zero.
        if (isLooping()) {
            // Start in the middle copy, on its first page.
            int middle = adapter.getItemCount() / 2;
            // With 3 items the adapter has 900 positions; middle is 450, and 450 % 3 is 0, so the
            // view starts at 450, showing item 0 with 450 positions to spare on each side.
            layoutManager.scrollToPosition(middle - middle % size);
        }
        buildIndicators();
    }

    private boolean isLooping() {
        return canLoop && datas != null && datas.size() > 1;
    }

    private int realPosition(int adapterPosition) {
        int size = datas == null ? 0 : datas.size();
        // With 3 items, adapter position 451 maps to index 1; an empty or null list maps every
        // position to 0.
        return size == 0 ? 0 : adapterPosition % size;
    }

    private int currentPage() {
        // The snap view is the child the helper would settle on, the centred page; it is null when
        // no page is laid out, and page 0 is then reported.
        View snapView = snapHelper.findSnapView(layoutManager);
        if (snapView == null) {
            return 0;
        }
        return realPosition(layoutManager.getPosition(snapView));
    }

    private void buildIndicators() {
        // Clearing first keeps repeated calls from adding a second row of dots.
        indicatorLayout.removeAllViews();
        indicatorViews.clear();
        if (pageIndicatorIds == null || pageIndicatorIds.length < 2 || datas == null) {
            return;
        }
        int margin = Math.round(3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < datas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            indicatorLayout.addView(dot, params);
            indicatorViews.add(dot);
        }
        updateIndicator();
    }

    private void updateIndicator() {
        if (pageIndicatorIds == null || pageIndicatorIds.length < 2) {
            return;
        }
        int current = currentPage();
        for (int i = 0; i < indicatorViews.size(); i++) {
            // Only the dot whose index equals the current list index gets ids[1]; the rest get
            // ids[0].
            indicatorViews.get(i).setImageResource(i == current ? pageIndicatorIds[1] : pageIndicatorIds[0]);
        }
    }

    private class PageAdapter extends RecyclerView.Adapter<BaseHolder> {

        @NonNull
        @Override
        public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Relies on holderCreator being set; getItemCount returns 0 while it is null, so no
            // views are requested before setPages.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(holderCreator.getLayoutId(), parent, false);
            return holderCreator.createHolder(itemView);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
            final int realPosition = realPosition(position);
            holder.bindData(datas.get(realPosition));
            // Set again on each bind because holders are reused for other positions; it reports
            // the list index, not the adapter position.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(realPosition);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            if (holderCreator == null || datas == null) {
                return 0;
            }
            // Without looping, adapter positions equal list indexes.
            return isLooping() ? datas.size() * LOOP_COPIES : datas.size();
        }
    }
}
