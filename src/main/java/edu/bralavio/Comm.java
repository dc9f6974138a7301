/*
 * Connects the TTAdSdk ad SDK to the game. appInit starts the SDK with the configured app id and
 * game name. unityInit stores the game activity and waits for the HykbSdk callback before
 * Ka.initKds. createTask builds the Cb that a KdTask runs: banners are loaded and pinned to the
 * bottom of the activity, and video and interstitial ads are shown from the preloaded adMap or
 * loaded and shown on demand. Every slot draws the next position id for its type, and completion
 * is reported through KdTask.done.
 */
package edu.bralavio;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.HashMap;

import edu.Cb;
import edu.HykbSdk;
import edu.Ka;
import edu.KdTask;

/**
 * 广告渠道(穿山甲)与游戏页的衔接
 */
public class Comm {

    /**
     * Set by unityInit; every ad load, show and banner insertion uses it, so it must be set before
     * any ad task runs.
     */
    private static Activity activity;
    // 预加载好的视频/插屏, 按类型保存
    private static final HashMap<String, Object> adMap = new HashMap<String, Object>();
    /**
     * The banner currently shown and its rendered view; closeBanner sets bannerAd to null to mark
     * that no banner is shown.
     */
    private static TTNativeExpressAd bannerAd;
    private static View bannerView;

    public static void appInit(Application application) {
        TTAdSdk.init(application, new TTAdConfig.Builder()
                .appId(Ka.config.get("ssj_app_id").toString())
                .appName(Ka.config.get("gameName").toString())
                .build());
        Ka.checkVersion();
    }

    public static boolean isGoMain() {
        // True once the SDK has finished initialising successfully.
        return TTAdSdk.isInitSuccess();
    }

    public static void unityInit(Activity act) {
        activity = act;
        // 防沉迷登录成功后才开始广告
        HykbSdk.init(act, new Runnable() {
            @Override
            public void run() {
                Ka.initKds();
            }
        });
    }

    public static Cb createTask(final String kType, final KdTask kb, HashMap<String, String> kdConf) {
        // Registers this type's comma-separated posId string before the Cb exists, so slot() can
        // rotate through it. AdsTest shows "a,b" yielding a, b, a on successive draws.
        Ka.addPosId(kType, kdConf.get("posId"));
        return new Cb() {
            @Override
            public void callback() {
                // Banners bypass the preload cache and are loaded again on every run.
                if (kType.equals("banner")) {
                    showBanner(kb);
                } else if (adMap.containsKey(kType)) {
                    Ka.setReady(kType, false);
                    showAD(adMap.remove(kType), kb);
                } else {
                    loadAD(kType, kb);
                }
            }
        };
    }

    public static void initAD(String kType) {
        // A null kb marks this as a preload, so onADLoad caches the result instead of showing it.
        loadAD(kType, null);
    }

    /**
     * 加载一条视频或插屏: kb 为空时保存待用, 否则加载后立即展示
     */
    private static void loadAD(final String kType, final KdTask kb) {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        // Only video and interstitial types load anything. Load errors are only logged, so done
        // never fires for that run.
        if (kType.equals("video")) {
            adNative.loadRewardVideoAd(slot(kType), new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    Ka.loge("[ERR] ==> video load:" + code + "," + message);
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    onADLoad(kType, ad, kb);
                }
            });
        } else if (kType.equals("interstitial")) {
            adNative.loadFullScreenVideoAd(slot(kType), new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    Ka.loge("[ERR] ==> interstitial load:" + code + "," + message);
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    onADLoad(kType, ad, kb);
                }
            });
        }
    }

    //每次加载轮换广告位
    private static AdSlot slot(String kType) {
        return new AdSlot.Builder().setCodeId(Ka.nextPosId(kType)).build();
    }

    private static void onADLoad(String kType, Object ad, KdTask kb) {
        // A new cached ad replaces any earlier one of the same type.
        if (kb == null) {
            adMap.put(kType, ad);
            Ka.setReady(kType, true);
        } else {
            showAD(ad, kb);
        }
    }

    private static void showAD(Object ad, final KdTask kb) {
        // Anything that is not a reward video is cast to a full-screen video, matching the two
        // types loadAD produces.
        if (ad instanceof TTRewardVideoAd) {
            TTRewardVideoAd videoAd = (TTRewardVideoAd) ad;
            videoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    // Completion is reported only when the reward is verified; closing without
                    // verification reports nothing.
                    if (rewardVerify) {
                        kb.done();
                    }
                }

                @Override
                public void onAdClose() {
                }
            });
            videoAd.showRewardVideoAd(activity);
        } else {
            TTFullScreenVideoAd fullAd = (TTFullScreenVideoAd) ad;
            fullAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdClose() {
                    // Interstitials complete on close, with no reward check.
                    kb.done();
                }
            });
            fullAd.showFullScreenVideoAd(activity);
        }
    }

    //banner 放在游戏页底部
    private static void showBanner(final KdTask kb) {
        TTAdSdk.getAdManager().createAdNative(activity).loadBannerExpressAd(slot("banner"), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Ka.loge("[ERR] ==> banner load:" + code + "," + message);
            }

            @Override
            public void onNativeExpressAdLoad(final TTNativeExpressAd ad) {
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onRenderSuccess(View view) {
                        // Removes the previous banner before recording the new one, so at most one
                        // banner is tracked; done follows the insertion.
                        closeBanner();
                        bannerAd = ad;
                        bannerView = view;
                        // Added as an extra content view over the WebView, full width at its own
                        // height and anchored with bottom gravity.
                        activity.addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                        kb.done();
                    }
                });
                ad.render();
            }
        });
    }

    public static void onShowKds(String adType, int kId, String p, String backUpType) {
        // Logs only the ad type and id as a showKds event; p and backUpType are not used.
        Ka.onEvent("showKds", adType, kId);
    }

    public static void closeBanner() {
        if (bannerAd == null) {
            return;
        }
        // Copies into finals and clears bannerAd at once, so a second call before the UI runnable
        // runs returns early.
        final TTNativeExpressAd ad = bannerAd;
        final View view = bannerView;
        bannerAd = null;
        // Detaching the view and destroying the ad are done on the UI thread, where view changes
        // must happen.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) view.getParent()).removeView(view);
                ad.destroy();
            }
        });
    }

    public static void onDestroy(Activity act) {
        closeBanner();
    }

    //通过激励视频解锁计费点
    public static void pay(String payPoint, int type, String fun) {
        // Paying shows a video ad of the given type and passes fun through as the parameter.
        Ka.showKds("video", type, fun);
    }

    public static void payWithSuc(String payPoint, int type, String fun, String payObj, String payFun) {
        // Packs target, method and pay point with commas; for example, Shop, OnPaid and gold
        // become "Shop,OnPaid,gold", which AdsTest expects to arrive as Shop.OnPaid(gold).
        Ka.showKds("video", type, payObj + "," + payFun + "," + payPoint);
    }

    public static void alertPrivate() {
        LogoActivity.alertPrivate(Ka.getMainActivity(), false);
    }

    public static void exit() {
        // Finishes the game activity and then ends the process with status 0.
        activity.finish();
        System.exit(0);
    }

    /**
     * Lifecycle hooks kept for the forwarding calls; Comm does no work on them.
     */
    public static void onResume(Activity act) {
    }

    public static void onPause(Activity act) {
    }

    public static void onStart() {
    }

    public static void onStop() {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
