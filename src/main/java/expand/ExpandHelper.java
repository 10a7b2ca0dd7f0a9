/*
 * Keeps an expanded flag and a child view ID hint for a view and saves and restores both through a
 * Bundle. Whenever the flag changes, or a restore brings back the expanded state, it asks a
 * CoordinatorLayout parent to refresh the views that depend on this one.
 */
package expand;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.IdRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 *保存并恢复可展开视图的展开状态。
 */

public final class ExpandHelper {

    private final View view;

    private boolean expanded = false;
    @IdRes
    private int expandedComponentIdHint = 0;

    /**
     * The Expandable passed in must also be a View, or the cast throws ClassCastException.
     */
    public ExpandHelper(Expandable view) {
        this.view = ((View) view);
    }

    private void notifyCoordinator() {
        ViewParent viewParent = view.getParent();
        if (viewParent instanceof CoordinatorLayout) {
            CoordinatorLayout layout = (CoordinatorLayout) viewParent;
            layout.dispatchDependentViewsChanged(view);
        }
    }

    @IdRes
    public int getExpandedComponentIdHint() {
        return expandedComponentIdHint;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Missing keys fall back to collapsed and hint 0, and only a restored expanded state notifies
     * the coordinator.
     */
    public void onRestoreState(Bundle inState) {
        expanded = inState.getBoolean("expanded", false);
        expandedComponentIdHint = inState.getInt("expandedComponentIdHint", 0);
        if (expanded) {
            notifyCoordinator();
        }
    }

    /**
     * Writes under the same keys that onRestoreState reads.
     */
    public Bundle onSaveState() {
        Bundle outState = new Bundle();
        outState.putBoolean("expanded", expanded);
        outState.putInt("expandedComponentIdHint", expandedComponentIdHint);
        return outState;
    }

    /**
     * Returns true and notifies only on a real change; passing the current value returns false.
     */
    public boolean setExpanded(boolean expanded) {
        if (this.expanded != expanded) {
            this.expanded = expanded;
            notifyCoordinator();
            return true;
        } else {
            return false;
        }
    }

    public void setExpandedComponentIdHint(@IdRes int id) {
        this.expandedComponentIdHint = id;
    }
}
