/*
 * Lazily creates one shared Gson on the first getGson call. Double-checked locking on a volatile
 * field gives concurrent first callers the same object.
 */
package com.soltavan.Backome.utils;

import com.google.gson.Gson;

public class GsonProvider {

    private static volatile GsonProvider instance;
    private Gson gsonObject;

    private GsonProvider() {
        gsonObject = new Gson();
    }

    public static Gson getGson() {
        if (instance == null) {
            synchronized (GsonProvider.class) {
                // Double check
                if (instance == null) {
                    instance = new GsonProvider();
                }
            }
        }

        return instance.gsonObject;
    }
}
