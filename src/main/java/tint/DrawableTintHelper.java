/*
 * Turns a tint list and blend mode into a color filter for a drawable's current state.
 */
package tint;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DrawableTintHelper {

    private DrawableTintHelper() {
    }

    @Nullable
    public static PorterDuffColorFilter createTintFilter(
            Drawable drawable,
            @Nullable ColorStateList tintList,
            @Nullable PorterDuff.Mode tintMode) {
        // Without both a list and a mode there is no tint, so null is returned.
        if (tintList == null || tintMode == null) {
            return null;
        }
        // Picks the color for the drawable's current state, falling back to transparent when the
        // list has no match.
        int color = tintList.getColorForState(drawable.getState(), Color.TRANSPARENT);
        return new PorterDuffColorFilter(color, tintMode);
    }
}
