/*
 * Keeps one lazily created instance that records a splash ad, its view and the window's decor
 * view, plus a support flag. The setters only store values, and the context passed to getInstance
 * is not used.
 */
package edu.bralavio.utils;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * 开屏点睛: 保存开屏广告及其视图
 */
public class SplashClickEyeManager {

    private static SplashClickEyeManager instance;
    private boolean supportSplashClickEye;
    private TTSplashAd splashAd;
    private View splashView;
    private View decorView;

    public static SplashClickEyeManager getInstance(Context context) {
        if (instance == null) {
            instance = new SplashClickEyeManager();
        }
        return instance;
    }

    public void setSupportSplashClickEye(boolean isSupport) {
        supportSplashClickEye = isSupport;
    }

    public void setSplashInfo(TTSplashAd splashAd, View splashView, View decorView) {
        this.splashAd = splashAd;
        this.splashView = splashView;
        this.decorView = decorView;
    }
}
