package com.soltavan.Backome.utils.permit;

/**
 * Told by PermitUtils when every requested permission is granted. Nothing is called on a denial.
 */
public abstract class PermissionCallbackAdapter {

    public abstract void onAllGranted();
}
