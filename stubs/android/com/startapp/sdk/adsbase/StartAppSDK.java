// Stand-in for the StartApp ad SDK, which is not rebuilt here: init does nothing, no ad is shown.
package com.startapp.sdk.adsbase;

import android.content.Context;

public final class StartAppSDK {
    private StartAppSDK() {
    }

    /**
     * appId and returnAds are ignored, whereas the SDK's init registers the app under that ID and
     * turns return ads on or off.
     */
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
