package listener;

import android.view.View;

/**
 * Told by a wheel picker which item it settled on. The view is the wheel itself, so one
 * listener can serve several wheels and tell them apart by id.
 */
public interface OnWheelItemSelectedListener {
    void onItemSelected(View view, int index);
}
