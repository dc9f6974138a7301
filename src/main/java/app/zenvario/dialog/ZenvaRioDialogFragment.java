/*
 * Shows an anti-addiction dialog built from dialog configs passed in the fragment arguments.
 * readArguments reads the user fields and configs and sorts them into a primary (type 1, with
 * countdown) and an exit (type 2) config. updateViews then fills the text, tips, detail link,
 * buttons and account switch from the primary config only. Listeners made in bindListeners hold
 * this fragment, and button actions reach handleAction, which can exit the app, open a
 * verification screen for result, or show the exit tip. The fragment registers with
 * ZenvaRioManager in onCreate and drops the manager's dialog reference in onDestroy.
 */
package app.zenvario.dialog;

import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import sdk.common.lang.text.StringHelper;
import sdk.main.antiaddiction.callback.CallbackDispatcher;
import sdk.main.antiaddiction.config.SdkConfig;
import sdk.main.antiaddiction.dialog.model.DialogConfig;
import sdk.main.antiaddiction.session.LoginSession;
import sdk.main.antiaddiction.ui.base.BaseDialogFragment;
import sdk.main.antiaddiction.ui.log.LogUtils;
import sdk.main.platform.core.android.util.AppUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * <p>
 * 防止沉迷
 * </p>
 */
public class ZenvaRioDialogFragment extends BaseDialogFragment {

    /**
     * User fields read from the arguments and forwarded as extras when the verification screen is
     * launched.
     */
    public String uid;
    public String nick;
    public String platform;

    /**
     * View references filled in initViews; they stay null until it runs, so bindListeners and
     * updateViews depend on it running first.
     */
    public Button negativeButton;
    public Button positiveButton;
    public View dividerView;
    public TextView warmTipText;//温馨提醒
    public TextView publicPolicyText;//公共政策
    public TextView publicPolicyTipText;//倒计时提示
    public TextView detailText;//查看详情
    public TextView switchAccountText;//切换账号
//	配置类型:
//	1: 主弹窗, 带倒计时
//	2: 退出弹窗
    public int countdownSeconds;
    /**
     * Raw config list from the "config" argument. parseConfigs copies entries into primaryConfig
     * and exitConfig, and countdownSeconds is seeded from the primary entry.
     */
    public List<DialogConfig> configs;
    public DialogConfig primaryConfig;
    public DialogConfig exitConfig;

    /**
     * Static accessor to the primary config; it returns null when no type 1 entry was passed.
     */
    public static DialogConfig getPrimaryConfig(ZenvaRioDialogFragment fragment) {
        return fragment.primaryConfig;
    }

    @Override
    public String getLayoutName() {
        return "hykb_anti_dialog_fragment";
    }

    @Override
    public void initViews(View contentView) {
        Context context = contentView.getContext();
        // Each view is looked up by a resource name resolved at runtime through AppUtils rather
        // than by a generated R id.
        switchAccountText =
                contentView.findViewById(AppUtils.getViewId(getActivity(), "tv_switch_account"));
        publicPolicyText = contentView.findViewById(AppUtils.getViewId(getActivity(), "tv_public_policy"));
        publicPolicyTipText = contentView.findViewById(AppUtils.getViewId(getActivity(), "tv_public_policy_tip"));
        warmTipText = contentView.findViewById(AppUtils.getViewId(getActivity(), "tv_warm_tip"));
        detailText = contentView.findViewById(AppUtils.getViewId(getActivity(), "tv_detail"));

        negativeButton = contentView.findViewById(AppUtils.getViewId(getActivity(), "dlg_btn_negative"));
        positiveButton = contentView.findViewById(AppUtils.getViewId(getActivity(), "dlg_btn_positive"));
        dividerView = contentView.findViewById(AppUtils.getViewId(getActivity(), "view_btn_line"));
    }

    /**
     * 设置点击事件监听
     * 详情按钮点击监听
     * 左边按钮点击监听
     * 右边按钮点击监听
     * 切换账号点击监听
     */
    @Override
    public void bindListeners() {
        detailText.setOnClickListener(new DetailClickListener(this));
        negativeButton.setOnClickListener(new NegativeClickListener(this));
        positiveButton.setOnClickListener(new PositiveClickListener(this));
        switchAccountText.setOnClickListener(new SwitchAccountClickListener(this));
    }

    @Override
    public void readArguments() {
        // getArguments() must be non-null here; a missing key simply leaves the field null.
        uid = getArguments().getString("uid");
        nick = getArguments().getString("nick");
        platform = getArguments().getString("platform");
        configs = getArguments().getParcelableArrayList("config");
        // Must run after configs is assigned, because parseConfigs reads that field.
        parseConfigs();
    }

    @Override
    public void updateViews() {
        // With no type 1 config nothing is updated, and every view keeps its layout defaults.
        if (primaryConfig != null) {
            LogUtils.logWithTag("devuser", primaryConfig.toString());
            // On API 24+ the HTML flag overload is used; older releases fall back to the
            // single-argument Html.fromHtml.
            if (!TextUtils.isEmpty(primaryConfig.content)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    publicPolicyText.setText(Html.fromHtml(primaryConfig.content,
                            Html.FROM_HTML_MODE_LEGACY));
                } else {
                    publicPolicyText.setText(Html.fromHtml(primaryConfig.content));
                }
            }
            // Tip precedence: a non-empty countdownText wins and is merged into tip by
            // buildCountdownText; otherwise tip is shown as is; with neither, the tip view is
            // hidden.
            if (!TextUtils.isEmpty(primaryConfig.countdownText)) {
                publicPolicyTipText.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    publicPolicyTipText.setText(Html.fromHtml(buildCountdownText(),
                            Html.FROM_HTML_MODE_LEGACY));
                } else {
                    publicPolicyTipText.setText(Html.fromHtml(buildCountdownText()));
                }
            } else if (!TextUtils.isEmpty(primaryConfig.tip)) {
                publicPolicyTipText.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    publicPolicyTipText.setText(Html.fromHtml(primaryConfig.tip,
                            Html.FROM_HTML_MODE_LEGACY));
                } else {
                    publicPolicyTipText.setText(Html.fromHtml(primaryConfig.tip));
                }
            } else {
                publicPolicyTipText.setVisibility(View.GONE);
            }
            // The warm tip lines are concatenated with no separator, so any line breaks must come
            // from HTML inside the strings.
            if (primaryConfig.warmTips == null || primaryConfig.warmTips.size() == 0) {
                warmTipText.setVisibility(View.GONE);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    warmTipText.setText(Html.fromHtml(joinStrings(primaryConfig.warmTips),
                            Html.FROM_HTML_MODE_LEGACY));
                } else {
                    warmTipText.setText(Html.fromHtml(joinStrings(primaryConfig.warmTips)));
                }
                warmTipText.setVisibility(View.VISIBLE);
            }
            // The detail link is shown only when both its text and its url are non-empty.
            if (primaryConfig.detail == null
                    || TextUtils.isEmpty(primaryConfig.detail.text)
                    || TextUtils.isEmpty(primaryConfig.detail.url)) {
                detailText.setVisibility(View.GONE);
            } else {
                detailText.setText(primaryConfig.detail.text);
                detailText.setVisibility(View.VISIBLE);
            }
            // The first button config labels the negative button; with an empty list it keeps its
            // layout text.
            if (primaryConfig.buttons != null && primaryConfig.buttons.size() > 0) {
                negativeButton.setText(primaryConfig.buttons.get(0).text);
            }
            // A second button config turns on the right button and divider and switches the left
            // button to its split background; otherwise the single-button background is used.
            if (primaryConfig.buttons != null && primaryConfig.buttons.size() > 1) {
                positiveButton.setText(primaryConfig.buttons.get(1).text);
                positiveButton.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
                negativeButton.setBackgroundResource(AppUtils.getDrawableId(getActivity(),
                        "hykb_bg_default_dialog_left_btn"));
            } else {
                positiveButton.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                negativeButton.setBackgroundResource(AppUtils.getDrawableId(getActivity(),
                        "hykb_bg_default_dialog_single_btn"));
            }
            // The account switch shows only when the config enables it and
            // SdkConfig.environmentMode is 1.
            if (primaryConfig.environment != null && primaryConfig.environment.enabled && SdkConfig.environmentMode == 1) {
                switchAccountText.setVisibility(View.VISIBLE);
                switchAccountText.setText(primaryConfig.environment.name);
                switchAccountText.setEnabled(true);
                switchAccountText.setClickable(true);
                LogUtils.log(StringHelper.builder("防沉迷sdk环境=").append(primaryConfig.environment.name).toString());
            } else {
                switchAccountText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requires primaryConfig, its countdownText and its tip to be non-null. For example, 125
     * seconds gives min 2 and sec 5: "%min%" and "%sec%" are replaced in countdownText, and that
     * result replaces "%before_start%" in tip.
     */
    public String buildCountdownText() {
        int min = 0;
        int sec;
        // Below one minute the minutes stay 0, so 45 seconds gives min 0 and sec 45.
        if (countdownSeconds < 60) {
            sec = countdownSeconds;
        } else {
            min = countdownSeconds / 60;
            sec = countdownSeconds % 60;
        }
        String beforeStart = primaryConfig.countdownText.replace("%min%", String.valueOf(min))
                .replace("%sec%", String.valueOf(sec));
        return primaryConfig.tip.replace("%before_start%", beforeStart);
    }

    /**
     * Null entries and types other than 1 and 2 are skipped; when a type appears twice, the later
     * entry overwrites the earlier one.
     */
    public final void parseConfigs() {
        int size = configs != null ? configs.size() : 0;
        for (int i = 0; i < size; i++) {
            DialogConfig config = configs.get(i);
            if (config != null) {
                if (config.type == 1) {
                    primaryConfig = config;
                    countdownSeconds = config.countdownSeconds;
                } else if (config.type == 2) {
                    exitConfig = config;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理返回结果
        if (requestCode == 1002) {
            if (data == null) {
                return;
            }
            boolean status = data.getBooleanExtra("status", false);
            String msg = data.getStringExtra("msg");
            LogUtils.logWithTag("m3839", "status = " + status + ", msg = " + msg);
            // On failure the dialog stays open, and the message is toasted only when it is
            // non-empty.
            if (!status) {//认证失败
                if (!TextUtils.isEmpty(msg)) {
                    AppUtils.showToast(getActivity(), msg);
                }
                return;
            }
            // On success the timer is stopped and restarted for the current user before the dialog
            // is dismissed.
            ZenvaRioManager.Holder.INSTANCE.stopTimer();
            ZenvaRioManager.Holder.INSTANCE.startTimer(AccountManager.getInstance().user);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment with the manager as soon as it is created.
        ZenvaRioManager.Holder.INSTANCE.attachDialog(this);
    }

    @Override
    public void onDestroy() {

        // The manager's weak reference is cleared and nulled before super.onDestroy, whatever
        // fragment it points to.
        ZenvaRioManager manager = ZenvaRioManager.Holder.INSTANCE;
        WeakReference<DialogFragment> weakReference =
                manager.dialogRef;
        if (weakReference != null) {
            weakReference.clear();
            manager.dialogRef = null;
        }

        super.onDestroy();
    }

    /**
     * Static entry point that forwards an action string to handleAction on the given fragment.
     */
    public static void dispatchAction(ZenvaRioDialogFragment fragment,
                                      String action) {
        fragment.handleAction(action);
    }

    //拼接列表中的字符串
    public final String joinStrings(List<String> strs) {
        // A null list yields an empty string; a null element is appended as the text "null" by
        // StringBuilder.
        if (strs == null) {
            return "";
        }
        StringBuilder tmp = new StringBuilder();
        for (int i = 0 ; i < strs.size(); i++) {
            tmp.append(strs.get(i));
        }
        return tmp.toString();
    }

    //处理按钮操作
    public final void handleAction(String action) {
        // Switching on a String throws NullPointerException for a null action; unknown actions do
        // nothing.
        switch (action) {

            case "exit_game":
                // Exit path: dismiss, clear the session user and callback, stop the timer, report
                // code 2005, then exit through AppUtils.
                dismissAllowingStateLoss();//关闭dlg
                LoginSession session = LoginSession.Holder.INSTANCE;
                session.user = null;
                session.callback = null;
                ZenvaRioManager.Holder.INSTANCE.stopTimer();
                CallbackDispatcher.Holder.INSTANCE.dispatch(2005, "退出游戏或者注销账号");
                AppUtils.exitApp(getActivity());
                break;

            //点击跳转到实名认证
            case "wssfxx":
                // Repeated fast taps are dropped so the verification screen is not launched twice.
                if (AppUtils.isFastClick()) {
                    return;
                }
                Context activity = getActivity();
                String hykbVersion = "";
                try {
                    hykbVersion = activity.getPackageManager().getPackageInfo(
                            "com.xmcy.hykb", 0).versionName;
                } catch (Exception e) {
                }
                LogUtils.logWithTag("m3839", "hykbAppVersion = " + hykbVersion);
                // Launches another package's activity by explicit component for a result under
                // 1002, which onActivityResult handles; if the installed client is older than the
                // required version, an upgrade prompt is shown instead.
                if (AppUtils.isClientVersionAtLeast(getActivity(), 237L)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.putExtra("uid", uid);
                    intent.putExtra("nick", nick);
                    intent.putExtra("platform", platform);
                    intent.putExtra("app_id", SdkConfig.appId);
                    intent.putExtra("key", "loginsdk");
                    String className = "com.xmcy.hykb.app.ui.idcard.IdCardActivity";
                    intent.setComponent(new ComponentName("com.xmcy.hykb", className));
                    startActivityForResult(intent, 1002);
                } else {
                    ZenvaRioManager.Holder.INSTANCE.promptUpgrade(getActivity());
                }
                break;

            case "exit_popup":
                // The exit tip is shown only when a type 2 config was passed; code 2008 is
                // reported and the dialog is dismissed either way.
                if (exitConfig != null) {
                    ZenvaRioManager.Holder.INSTANCE.showExitTip(exitConfig.content, exitConfig.detail);
                }
                CallbackDispatcher.Holder.INSTANCE.dispatch(2008, "防沉迷弹窗的关闭");
                dismissAllowingStateLoss();
                break;

            default:
                break;
        }
    }
}
