/*
 * Shows a full-screen health notice as the launch screen, gates entry on a stored privacy consent,
 * then may show a splash ad before moving on to UnityPlayerActivity. onCreate builds the layout
 * and, when Ka.isMain allows it, calls showPrivate, which either reuses the saved consent or shows
 * the consent dialog; accepting saves the flag and calls checkAndRequestPermissions. That method
 * either loads the splash ad or calls next directly, and ad error, timeout, skip, time-over and an
 * unshowable view each end in next. Static fields hold the current activity, the ad container and
 * one-shot guards, so these static methods rely on onCreate having run first.
 */
package edu.bralavio;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.mivafen.nativebridge.android.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayerActivity;

import edu.Ka;
import edu.bralavio.utils.SplashClickEyeManager;

public class LogoActivity extends Activity{
    /**
     * Set in onCreate; getSp returns an empty string while it is still null, and the dialog's
     * accept button writes the consent flag through it.
     */
    private static SharedPreferences sp;
    private static final int AD_TIME_OUT = 4000;
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    private static FrameLayout mSplashContainer;
    /**
     * Latest created instance; next, loadSplashAd and the permission check all act on it, so a
     * later onCreate changes which activity they target.
     */
    static Activity me;
    /**
     * One-shot guard so the delayed jump to the main screen is scheduled at most once per process;
     * nothing resets it.
     */
    private  static Boolean isNext = false;
    /**
     * Nothing resets this either, so a second loadSplashAd call in the same process returns at
     * once.
     */
    private static boolean isLoadSplash = false; //是否已开始加载开屏
    private static boolean mForceGoMain = false;
    /**
     * Preference key whose stored value "true" marks given consent; any other or missing value
     * makes showPrivate open the dialog again.
     */
    private static final String PRIVATECHECK="private_check";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        me = this;

        // Window flags and the no-title feature go before setContentView; requestWindowFeature in
        // particular must be called before any content is added.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        sp = getSharedPreferences("td_ssj",MODE_PRIVATE);

        RelativeLayout rellayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rellayout.setLayoutParams(layoutParams);

        // Centered health notice that stays visible while consent and the ad are pending.
        TextView tv = new TextView(this);
        tv.setText("健康游戏忠告\n\n抵制不良游戏 拒绝盗版游戏\n注意自我保护 谨防受骗上当\n适度游戏益脑 沉迷游戏伤身\n合理安排时间 享受健康生活\n\n");
        tv.setTextSize(25);

        TextView tv1 = new TextView(this);
        tv1.setText("_");

        RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        tv.setLayoutParams(tvParams);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.BLACK);
        rellayout.addView(tv);

        tvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Placeholder text pinned to the bottom edge, lifted by 80 px of bottom padding.
        tv1.setPadding(0,0,0,80);
        tv1.setLayoutParams(tvParams);
        tv1.setGravity(Gravity.CENTER);
        tv1.setTextColor(Color.BLACK);
        rellayout.addView(tv1);

        setContentView(rellayout);

        // Transparent full-screen container added last, so it sits above both texts; the splash
        // view goes here and next clears it again.
        mSplashContainer = new FrameLayout(this);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mSplashContainer.setBackgroundColor(Color.parseColor("#00000000"));
        rellayout.addView(mSplashContainer, frameLayoutParams);

        // The consent and ad flow starts only when Ka.isMain returns true; otherwise the activity
        // stays on the notice.
        if (Ka.isMain(this)) {
            showPrivate();
        }
    }

    /**
     * Only starts the splash ad load, or with ads off goes on to the main screen; it asks for no
     * permission itself.
     */
    private static void checkAndRequestPermissions() {
        if (!Ka.AD_OPEN) {
            next();
            return;
        }
        loadSplashAd();
    }

    /**
     * 判断是否有权限
     *
     * @return 权限是否允许
     */
    private static boolean hasNecessaryPMSGranted() {
        // Checks phone state first, then storage; either one missing returns false before the
        // other is looked at.
        if (ActivityCompat.checkSelfPermission(me, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        if (ActivityCompat.checkSelfPermission(me, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Neither requestCode nor the grant results are read: whatever the user chose, the flow
        // goes on exactly as in checkAndRequestPermissions, and loadSplashAd's own guard stops a
        // second load.
        if (!Ka.AD_OPEN) {
            next();
        } else {
            loadSplashAd();
        }
        return;
    }

    /**
     * Initializes analytics on every call, then schedules one switch to UnityPlayerActivity 3000
     * ms later; NEW_TASK with CLEAR_TASK starts it in a fresh task, and this activity finishes
     * right after.
     */
    public static void next() {
        // 统计SDK初始化
        UMConfigure.init(me.getApplicationContext(),
                Ka.config.get("umeng_appkey").toString(),
                Ka.config.get("umeng_channel").toString(),
                UMConfigure.DEVICE_TYPE_PHONE, null);
        // 统计SDK开启页面统计
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        // Repeat calls from ad callbacks, onResume or the permission result stop here, so only the
        // first call schedules the switch.
        if (isNext) return;
        isNext = true;
        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread so the view change is legal and the Handler below binds to
                // the main looper; clearing the ad leaves the notice visible during the wait.
                mSplashContainer.removeAllViews();
                // 发送延时消息，将跳转主页的方法放入消息队列
                new Handler((new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        Intent intent = new Intent(me, UnityPlayerActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        me.startActivity(intent);
                        me.finish();
                        return false;
                    }
                })).sendEmptyMessageDelayed(0, 3000);
            }
        });

        // Checked after scheduling, so the alert shows on this activity but does not stop the
        // switch.
        if (!Ka.isGoMain()) {
            Ka.alert(me, "isGoMain初始化失败!");
        }
    }

    /**
     * Requests one splash ad, waiting at most AD_TIME_OUT (4000 ms); the listener then either
     * shows the view or calls next.
     */
    private static void loadSplashAd() {
        if (isLoadSplash) return;
        isLoadSplash = true;

        String cId = Ka.config.get("ssj_splash_id").toString();
        Ka.logi("=== loadSplash cId:" + cId);

        // Set off here, matching isSupportSplashClickEye returning false in the listener below.
        SplashClickEyeManager.getInstance(me).setSupportSplashClickEye(false);

        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(cId) //广告位id
                .setImageAcceptedSize(1080, 1920)
                .build();

        final TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(me);
        //请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            // Load failure and timeout both go to next, so a missing ad still leads to the main
            // screen.
            @Override
            public void onError(int code, String message) {
                Ka.logi("=== Splash onError:" + message);
                next();
            }

            @Override
            public void onTimeout() {
                Ka.logi("=== Splash onTimeout");
                next();
            }
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Ka.logi("=== Splash onSplashAdLoad");
                if (ad == null) {
                    return;
                }

                //获取SplashView
                final View view = ad.getSplashView();
                ad.setSplashClickEyeListener(new ISplashClickEyeListener() {
                    @Override
                    public void onSplashClickEyeAnimationStart() {
                        Ka.logi("=== Splash onSplashClickEyeAnimationStart");
                    }
                    @Override
                    public void onSplashClickEyeAnimationFinish() {
                        Ka.logi("=== Splash onSplashClickEyeAnimationFinish");
                    }
                    @Override
                    public boolean isSupportSplashClickEye(boolean isSupport) {
                        return false;
                    }
                });
                // The ad, its view and this window's decor view are handed to the manager before
                // the view is attached.
                SplashClickEyeManager.getInstance(me).setSplashInfo(ad, view, me.getWindow().getDecorView());

                // The ad is shown only while the activity is alive and the container exists; a
                // null view or a finishing activity goes to next instead.
                if (view != null && mSplashContainer != null && !me.isFinishing()) {
                    mSplashContainer.setVisibility(View.VISIBLE);
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(view);
                } else {
                    next();
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Ka.logi("=== Splash onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Ka.logi("=== Splash onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Ka.logi("=== Splash onAdSkip");
                        next();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Ka.logi("=== Splash onAdTimeOver");
                        next();
                    }

                });
                // 4: 下载类广告
                if (ad.getInteractionType() == 4) {
                    // Only logs progress; hasShow limits the downloading message to the first
                    // progress callback of this ad.
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                Ka.logi("=== Splash 下载中...");
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            Ka.logi("=== Splash 下载暂停...");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            Ka.logi("=== Splash 下载失败...");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            Ka.logi("=== Splash 下载完成...");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            Ka.logi("=== Splash 安装完成...");
                        }
                    });
                }
            }
        }, AD_TIME_OUT);
    }

    /**
     * Returns an empty string both before onCreate sets sp and when the key is absent, so callers
     * can use equals without a null check.
     */
    public static String getSp(String name) {
        if (sp == null) return "";
        return sp.getString(name,"");
    }

    /**
     * Opens the priv_alert_web layout in a dialog and loads the URL into its WebView with
     * JavaScript on; the OK button has no listener, so it only closes the dialog.
     */
    public final static void showPrivWebContent(String url, Activity activity) {
        AlertDialog.Builder builderInside_public = new AlertDialog.Builder(activity);
        final View layout = activity.getLayoutInflater().inflate(R.layout.priv_alert_web, null);
        WebView mwebView = layout.findViewById(R.id.priv_web);
        mwebView.getSettings().setJavaScriptEnabled(true);
        mwebView.loadUrl(url);
        builderInside_public.setPositiveButton("确定", null);
        builderInside_public.setView(layout);
        builderInside_public.show();
    }
    /**
     * Builds the non-cancelable consent dialog on the UI thread; accepting saves the flag and,
     * when isCheckPermission is true, starts the same permission and ad path as showPrivate, while
     * the other button ends the process.
     */
    public final static void alertPrivate(final Activity activity, final boolean isCheckPermission) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final AlertDialog alertPrivate = new AlertDialog.Builder(activity).create();//创建对话框
                final String gameName = Ka.config.get("gameName").toString();
                String alertTxt = "欢迎您进入《"+gameName+"》，我们非常重视您的个人信息和隐私保护。" +
                        "为更好地保障您的个人权益，请您仔细阅读我们的《服务协议》和" +
                        "《隐私政策》。通过这些条款您可以了解我们如何收集、使用、保护和" +
                        "管理这些信息。\n点击\"同意\"即表示您已阅读完毕并同意上述协议和" +
                        "政策中的全部内容。";
                final String privateUrl = Ka.config.get("private_url").toString();
                SpannableStringBuilder ssb = new SpannableStringBuilder(alertTxt);

                // A span length of 6 matches the six characters of 《服务协议》, and the same holds for
                // 《隐私政策》 below; each occurs once in the text, so indexOf finds the phrase in the
                // sentence.
                int idx = alertTxt.indexOf("《服务协议》");
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The service agreement reuses private_url with "2" appended: a value
                        // ending in /policy opens /policy2, while the privacy link opens /policy
                        // unchanged.
                        Ka.logi("=====> 《服务协议》clicked!!" + privateUrl + "2");
                        showPrivWebContent(privateUrl + "2", activity);
                    }
                    //去除下划线
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(Color.parseColor("#2a90d7"));
                    }
                }, idx, idx + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                idx = alertTxt.indexOf("《隐私政策》");
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Ka.logi("=====> 《隐私政策》clicked!!");
                        showPrivWebContent(privateUrl, activity);
                    }
                    //去除下划线
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(Color.parseColor("#2a90d7"));
                    }
                }, idx, idx + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                ViewGroup view_priv = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.priv_alert, null);
                TextView content = view_priv.findViewById(R.id.pri_alert_dialog_message);
                TextView btnYes = view_priv.findViewById(R.id.pri_alert_dialog_yes);
                TextView btnPri = view_priv.findViewById(R.id.pri_alert_dialog_pri);
                content.setText(ssb);
                // Without LinkMovementMethod the ClickableSpans would not receive taps.
                content.setMovementMethod(LinkMovementMethod.getInstance());

                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Ka.logi("=====> 隐私政策 确定");
                        // commit writes synchronously, so the flag is stored before the dialog
                        // closes and before the ad flow begins.
                        sp.edit().putString(PRIVATECHECK, "true").commit();
                        alertPrivate.dismiss();
                        if (isCheckPermission) {
                            // Same order as in showPrivate: the ad SDK's permission request first,
                            // then the ad load or next.
                            TTAdSdk.getAdManager().requestPermissionIfNecessary(activity);
                            checkAndRequestPermissions();
                        }
                    }
                });

                btnPri.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Ka.logi("=====> 退出游戏");
                        // System.exit ends the whole process at once, without finishing
                        // activities.
                        System.exit(0);
                    }
                });

                // Not cancelable, so back presses and outside taps cannot skip the choice.
                alertPrivate.setCancelable(false);
                alertPrivate.show();
                //显示后再替换为自定义布局
                alertPrivate.setContentView(view_priv);
            }
        });
    }

    /**
     * With stored consent, passes "true" to Ka.unitySendMessage when private_obj is non-empty and
     * private_fn exists, then goes straight to the permission request and ad path; without it,
     * shows the dialog, which reaches the same path on accept.
     */
    public final void showPrivate() {
        if (getSp(PRIVATECHECK).equals("true")) {
            if (Ka.config.containsKey("private_obj") && Ka.config.containsKey("private_fn") && Ka.config.get("private_obj").toString().length() > 0) {
                Ka.unitySendMessage(Ka.config.get("private_obj").toString(), Ka.config.get("private_fn").toString(), "true");
            }
            TTAdSdk.getAdManager().requestPermissionIfNecessary(this);
            checkAndRequestPermissions();
            return;
        }

        alertPrivate(this, true);
    }
    @Override
    protected void onResume() {
        // Set in onStop, so returning after leaving the app (for example after an ad click) goes
        // straight to the main screen once consent is given. next() ignores repeat calls.
        if (mForceGoMain && getSp(PRIVATECHECK).equals("true")) {
            next();
        }
        super.onResume();
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Stays true for the process, so every later resume after consent jumps to the main screen.
        mForceGoMain = true;
    }
}
