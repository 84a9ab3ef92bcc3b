package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for Pangle's ad SDK, not the SDK: its manager asks for no permission of its own.
 */
public final class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public static final class TTAdManager {
        public void requestPermissionIfNecessary(Context context) {
        }
    }
}
