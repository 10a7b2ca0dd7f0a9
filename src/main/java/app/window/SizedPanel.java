/*
 * Lets callers set a panel's expanded state, and set or read its height.
 */
package app.window;

public interface SizedPanel {

    void setExpanded(boolean expanded);

    void setHeight(int height);

    int getHeight();
}
