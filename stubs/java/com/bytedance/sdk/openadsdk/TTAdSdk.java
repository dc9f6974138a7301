package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for the ad SDK (ad services are not rebuilt here): initialised once init is given a non-
 * empty app id.
 */
public class TTAdSdk {

    private static boolean initSuccess = false;
    private static final TTAdManager adManager = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
        initSuccess = !TextUtils.isEmpty(config.appId);
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
