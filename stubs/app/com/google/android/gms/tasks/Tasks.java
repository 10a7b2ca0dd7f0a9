// Stand-in for Google Play services' tasks API Tasks: makes already-completed Tasks.
package com.google.android.gms.tasks;

public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> forException(Exception exception) {
        return Task.forException(exception);
    }
}
