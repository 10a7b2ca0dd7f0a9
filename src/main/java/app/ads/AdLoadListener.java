/*
 * Callback interface that receives a loaded AdView and text messages, with a deprecated method for
 * legacy messages.
 */
package app.ads;

import androidx.annotation.NonNull;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface AdLoadListener {
    void onAdLoaded(@NonNull com.google.android.gms.ads.AdView ad);

    void onMessageReceived(@NonNull String message);

    @Deprecated
    void onLegacyMessage(@NonNull String message);
}
