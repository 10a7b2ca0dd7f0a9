package adapter;

import java.util.List;

/**
 * Wheel picker adapter over a list. The list is kept by reference, so changes to it show on the
 * wheel's next redraw.
 */
public class ArrayWheelAdapter<T> {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.size();
    }

    /**
     * Out-of-range indexes give an empty string, so a wheel can draw blank rows past the ends.
     */
    public Object getItem(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return "";
    }

    public int indexOf(Object item) {
        return items.indexOf(item);
    }
}
