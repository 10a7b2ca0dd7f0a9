/*
 * Shows another expandable list adapter with divider rows interleaved. Flattened group positions
 * alternate data and divider: even groups map to wrapped group position / 2 and odd ones are
 * dividers. Inside a data group, odd child positions map to wrapped child position / 2 and even
 * ones are dividers. Views, types, selectability and expand events for data rows go to the wrapped
 * adapter. Divider rows are inflated from the two layout ids and get a view type one past the
 * wrapped adapter's own types. Observer registration and change notifications go straight to the
 * wrapped adapter, so its own updates refresh the list.
 */
package com.soltavan.Backome.adapter;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.soltavan.Backome.R;

public class ExpandableDividerAdapter extends BaseExpandableListAdapter {
    /**
     * Only ever read after construction; all lookups and notifications go through it.
     */
    private BaseExpandableListAdapter wrappedAdapter;
    private int groupDividerLayout;
    private int childDividerLayout;

    public ExpandableDividerAdapter(BaseExpandableListAdapter wrappedAdapter) {
        this(wrappedAdapter, R.layout.expandablelistview_group_divider, R.layout.expandablelistview_child_divider);
    }

    // Even positions belong to the wrapped adapter, odd positions are dividers.
    private boolean isDataPosition(int position) {
        return position % 2 == 0;
    }

    @Override
    public int getGroupCount() {
        int count = wrappedAdapter.getGroupCount();
        // Example: 3 wrapped groups give 5 positions, 0 d 2 d 4, with data at 0, 2 and 4. With 0
        // or 1 groups no divider is added.
        return count < 2 ? count : count * 2 - 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Example: 3 wrapped children give 6 positions. Positions 1, 3 and 5 map to children 0, 1
        // and 2, and positions 0, 2 and 4 are dividers, so each child is preceded by one. Divider
        // groups have no children.
        return isDataPosition(groupPosition) ? wrappedAdapter.getChildrenCount(groupPosition / 2) * 2 : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // A divider group returns its own flattened position, boxed, as its group object.
        return isDataPosition(groupPosition) ? wrappedAdapter.getGroup(groupPosition / 2) : groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Divider children return an empty string as their child object.
        return isDataPosition(groupPosition) &&
                !isDataPosition(childPosition) ? wrappedAdapter.getChild(groupPosition / 2, childPosition / 2) : "";
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids come from the flattened position through the base class's combined-id helper, not
        // from the wrapped adapter's ids.
        return getCombinedGroupId(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return wrappedAdapter.hasStableIds();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View reusableView, ViewGroup parent) {
        // Divider positions always report the last group type, so the isDividerType argument is
        // true here and a recycled view handed in is already a divider view.
        return isDataPosition(groupPosition) ? wrappedAdapter.getGroupView(groupPosition / 2, isExpanded, reusableView, parent) : ensureView(reusableView, getGroupType(groupPosition) == getGroupTypeCount() - 1, groupDividerLayout, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View reusableView, ViewGroup parent) {
        return isDataPosition(groupPosition) &&
                !isDataPosition(childPosition) ? wrappedAdapter.getChildView(groupPosition / 2, childPosition / 2, isLastChild, reusableView, parent) : ensureView(reusableView, getChildType(groupPosition, childPosition) == getChildTypeCount() - 1, childDividerLayout, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Divider rows are never selectable.
        return isDataPosition(groupPosition) && !isDataPosition(childPosition) &&
                wrappedAdapter.isChildSelectable(groupPosition / 2, childPosition / 2);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return wrappedAdapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEmpty() {
        return wrappedAdapter.isEmpty();
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        // Expand and collapse events on divider groups are not forwarded.
        if (isDataPosition(groupPosition))
            wrappedAdapter.onGroupExpanded(groupPosition / 2);
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        if (isDataPosition(groupPosition))
            wrappedAdapter.onGroupCollapsed(groupPosition / 2);
    }

    @Override
    public int getGroupType(int groupPosition) {
        return isDataPosition(groupPosition) ? wrappedAdapter.getGroupType(groupPosition / 2) : getGroupTypeCount() - 1;
    }

    @Override
    public int getGroupTypeCount() {
        // The extra type, index wrapped count, is reserved for dividers; getChildTypeCount below
        // does the same for children.
        return wrappedAdapter.getGroupTypeCount() + 1;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return isDataPosition(groupPosition) && !isDataPosition(childPosition) ? wrappedAdapter.getChildType(groupPosition / 2, childPosition / 2) : getChildTypeCount() - 1;
    }

    @Override
    public int getChildTypeCount() {
        return wrappedAdapter.getChildTypeCount() + 1;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // The list observes the wrapped adapter directly, so calling notifyDataSetChanged on
        // either adapter reaches it.
        wrappedAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        wrappedAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public void notifyDataSetChanged() {
        wrappedAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        wrappedAdapter.notifyDataSetInvalidated();
    }

    /**
     * Layout ids are inflated as-is for divider rows; the one-argument constructor supplies the
     * default divider layouts.
     */
    public ExpandableDividerAdapter(BaseExpandableListAdapter wrappedAdapter, int groupDividerLayout, int childDividerLayout) {
        this.wrappedAdapter = wrappedAdapter;
        this.groupDividerLayout = groupDividerLayout;
        this.childDividerLayout = childDividerLayout;
    }

    // Inflates the divider layout when nothing is recycled and the position holds the divider type.
    private View ensureView(View reusableView, boolean isDividerType, int layout, ViewGroup parent) {
        // A recycled view is returned untouched, because divider rows have no data to bind.
        if (reusableView == null &&
                isDividerType)
            reusableView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return reusableView;
    }
}
