/*
 * Asks only for the runtime permissions the activity lacks and calls the callback once all of them
 * are granted. If none are missing, onAllGranted runs at once. Otherwise a RequestFragment without
 * a view is given the missing list and the callback, committed, and asked to issue the system
 * request. Its onRequestPermissionsResult removes the fragment and reports only a full grant.
 */
package com.soltavan.Backome.utils.permit;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and reports back when all are granted. Permissions already granted
 * are not asked for again; the system dialog's answer comes back to a small fragment without a
 * view that is added to the activity for the request.
 */
public final class PermitUtils {

    private static final String FRAGMENT_TAG = "permit_request";
    /**
     * Matched in onRequestPermissionsResult, so answers to requests made with another code are
     * ignored.
     */
    private static final int REQUEST_CODE = 0x5A1;

    private PermitUtils() {
    }

    public static void requestPermissions(FragmentActivity activity, String[] permissions, PermissionCallbackAdapter callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onAllGranted();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.setRequest(missing.toArray(new String[0]), callback);
        FragmentManager manager = activity.getSupportFragmentManager();
        // commitNow attaches the fragment before returning, and it must be attached before its
        // requestPermissions is called on the next line.
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        fragment.requestPermissions(fragment.permissions, REQUEST_CODE);
    }

    /**
     * Receives the answer to one request and removes itself.
     */
    public static class RequestFragment extends Fragment {

        private String[] permissions;
        private PermissionCallbackAdapter callback;

        void setRequest(String[] permissions, PermissionCallbackAdapter callback) {
            this.permissions = permissions;
            this.callback = callback;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // An empty grantResults array counts as not granted, and any single denial also clears
            // the flag.
            boolean allGranted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
            // The fragment removes itself whatever the answer, so each request leaves no fragment
            // behind.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            // callback is null on an instance whose setRequest was never called, and then nothing
            // is reported.
            if (allGranted && callback != null) {
                callback.onAllGranted();
            }
        }
    }
}
