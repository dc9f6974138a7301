package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad SDK (ad services are not rebuilt here): the splash shrink-to-corner listener.
 */
public interface ISplashClickEyeListener {
    void onSplashClickEyeAnimationStart();

    void onSplashClickEyeAnimationFinish();

    boolean isSupportSplashClickEye(boolean isSupport);
}
