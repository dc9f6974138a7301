package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK (ad services are not rebuilt here): loads ads. It answers on the main
 * looper: an empty code id gives onError, else a loaded ad, whose view is a plain placeholder (one
 * colour and the word 广告).
 */
public class TTAdNative {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface SplashAdListener extends ErrorListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(TTNativeExpressAd ad);
    }

    private View placeholder(int color) {
        TextView view = new TextView(context);
        view.setBackgroundColor(color);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText("广告");
        return view;
    }

    // Answers on the main looper: an empty code id gives onError, else the ad is loaded.
    private void answer(final AdSlot slot, final ErrorListener listener, final Runnable load) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // No load here ever reaches a network: a non-empty code id always succeeds on the
                // next main-looper turn and onTimeout never fires, whereas the real SDK fetches
                // the ad from its server.
                if (TextUtils.isEmpty(slot.codeId)) {
                    listener.onError(-1, "empty code id");
                } else {
                    load.run();
                }
            }
        });
    }

    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeout) {
        answer(slot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdLoad(new TTSplashAd(placeholder(Color.rgb(0x15, 0x65, 0xC0))));
            }
        });
    }

    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        answer(slot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd());
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        answer(slot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            }
        });
    }

    public void loadBannerExpressAd(AdSlot slot, final NativeExpressAdListener listener) {
        answer(slot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onNativeExpressAdLoad(new TTNativeExpressAd(placeholder(Color.rgb(0xE6, 0x51, 0x00))));
            }
        });
    }
}
