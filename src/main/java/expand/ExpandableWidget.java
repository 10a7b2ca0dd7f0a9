/*
 * Extends Expandable with a get and set pair for a child view ID hint.
 */
package expand;

import androidx.annotation.IdRes;

public interface ExpandableWidget extends Expandable {
    /** 展开状态相关的子视图ID提示。 */
    @IdRes
    int getExpandedComponentIdHint();

    /** 展开状态相关的子视图ID提示。 */
    void setExpandedComponentIdHint(@IdRes int id);
}
