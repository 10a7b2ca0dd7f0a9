/*
 * Declares reading and setting an expanded flag, where setExpanded returns a boolean.
 */
package expand;

/**
 *一个可展开的视图。
 */

public interface Expandable {

    boolean isExpanded();

    boolean setExpanded(boolean expanded);
}
