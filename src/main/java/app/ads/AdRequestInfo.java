package app.ads;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdSize;

import java.util.List;

import app.adconfig.AdItem;

/**
 * Holds a context, a list of ad items, an extras bundle and an optional ad object.
 */
public class AdRequestInfo {
    private final Context context;
    /**
     * Stored as a raw List, so getFirstItem casts the element to AdItem.
     */
    private final List items;
    private final Bundle extras;
    @Nullable
    private final AdSize ad;

    public AdRequestInfo(@NonNull Context context, @NonNull List<AdItem> items, @NonNull Bundle extras, @Nullable AdSize ad) {
        this.context = context;
        this.items = items;
        this.extras = extras;
        this.ad = ad;
    }

    /**
     * @return the ad object, or {@code null} if not set
     */
    @Nullable
    public AdSize getAd() {
        return this.ad;
    }

    /**
     * Returns the first item in the list, or {@code null} if there is none.
     *
     * @return the first {@link AdItem}
     */
    @Deprecated
    @Nullable
    public AdItem getFirstItem() {
        // The NonNull annotation is not enforced at runtime, so null items are still checked here.
        if ((this.items != null) && (this.items.size() > 0)) {
            return (AdItem) this.items.get(0);
        }
        return null;
    }

    /**
     * @return the list of ad items
     */
    @NonNull
    public List<AdItem> getItems() {
        // Returns the stored list itself, so changes made through it are seen here.
        return this.items;
    }

    /**
     * @return the context
     */
    @NonNull
    public Context getContext() {
        return this.context;
    }

    /**
     * @return the extras bundle
     */
    @NonNull
    public Bundle getExtras() {
        return this.extras;
    }
}
