/*
 * Lets callers read a panel's expanded and visible state, and hide or refresh it.
 */
package app.window;

public interface ExpandablePanel {
    boolean isExpanded();

    boolean isVisible();

    void setIgnoreRecommendHeight(boolean ignoreRecommendHeight);

    void hide();

    void refresh();
}
