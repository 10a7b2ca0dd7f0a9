package helper;

import android.app.Activity;

/**
 * Connection helper of the SmartConfig / AP deploy screen. The screen creates one for itself in
 * findViews and keeps it for its lifetime.
 */
public class ConnectHelper {
    private final Activity activity;

    public ConnectHelper(Activity activity) {
        this.activity = activity;
    }
}
