/*
 * Drives the anti-addiction dialog from outside the fragment. show puts the current account's uid,
 * nick and platform plus the dialog configs into arguments and shows a new ZenvaRioDialogFragment.
 * attachDialog records a dialog weakly so the timer and the exit tip can reach it. startTimer then
 * ticks once a second on the main thread, lowering the attached fragment's countdown and redrawing
 * it while the captured user is still the session user. showExitTip and promptUpgrade raise plain
 * alerts.
 */
package app.zenvario.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;

import com.m3839.union.fcm.UnionFcmUser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import sdk.main.antiaddiction.dialog.model.DialogConfig;
import sdk.main.antiaddiction.session.LoginSession;

/**
 * 防沉迷弹窗管理: 弹出、倒计时、升级与退出提示
 */
public class ZenvaRioManager {

    /**
     * Held weakly so this long-lived singleton does not keep a dismissed fragment alive; the timer
     * treats a cleared reference as no dialog.
     */
    public WeakReference<DialogFragment> dialogRef;
    /**
     * Bound to the main looper, so timer ticks run on the UI thread and may touch the fragment's
     * views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The runnable from the latest startTimer call, which is the one stopTimer removes from the
     * handler.
     */
    private Runnable timer;

    public static class Holder {
        public static final ZenvaRioManager INSTANCE = new ZenvaRioManager();
    }

    public void attachDialog(DialogFragment dialog) {
        dialogRef = new WeakReference<DialogFragment>(dialog);
    }

    /**
     * AccountManager's user must be set before this call, because its id, nick and platform are
     * read directly. The configs are stored under the config key as a Parcelable list.
     */
    public void show(Activity activity, ArrayList<DialogConfig> configs) {
        UnionFcmUser user = AccountManager.getInstance().user;
        Bundle args = new Bundle();
        args.putString("uid", user.getUserId());
        args.putString("nick", user.getNick());
        args.putString("platform", user.getPlatform());
        args.putParcelableArrayList("config", configs);
        ZenvaRioDialogFragment fragment = new ZenvaRioDialogFragment();
        fragment.setArguments(args);
        fragment.show(activity.getFragmentManager(), "ZenvaRioDialogFragment");
    }

    /**
     * 每秒一次: 该用户仍在会话中时, 弹窗的倒计时减一并刷新
     */
    public void startTimer(final UnionFcmUser user) {
        timer = new Runnable() {
            @Override
            public void run() {
                // Identity check: once the session user is replaced, this tick returns without
                // rescheduling, which ends the loop for the captured user.
                if (user != LoginSession.Holder.INSTANCE.user) {
                    return;
                }
                DialogFragment dialog = dialogRef == null ? null : dialogRef.get();
                // Decrements only while above zero, so the countdown stops at 0. For example, 3
                // reaches 0 after three ticks, and later ticks leave it there while the loop keeps
                // rescheduling.
                if (dialog instanceof ZenvaRioDialogFragment && ((ZenvaRioDialogFragment) dialog).countdownSeconds > 0) {
                    ((ZenvaRioDialogFragment) dialog).countdownSeconds--;
                    ((ZenvaRioDialogFragment) dialog).updateViews();
                }
                // Reschedules even when no dialog is attached, so polling continues until
                // stopTimer is called or the user changes.
                handler.postDelayed(this, 1000);
            }
        };
        handler.postDelayed(timer, 1000);
    }

    public void stopTimer() {
        handler.removeCallbacks(timer);
    }

    public void promptUpgrade(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("当前好游快爆版本过低, 请更新好游快爆后再进行实名认证")
                .setPositiveButton("确定", null)
                .show();
    }

    public void showExitTip(String content, final DialogConfig.Detail detail) {
        // Needs an attached dialog that is still reachable; the alert is hosted by that dialog's
        // activity.
        final Activity activity = dialogRef.get().getActivity();
        // Content is parsed as HTML, so markup in the config text is rendered; the OK button only
        // dismisses the alert.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(Html.fromHtml(content))
                .setPositiveButton("确定", null);
        // The detail button appears only when both its text and its URL are non-empty. Tapping it
        // opens the URL from the activity.
        if (detail != null && !TextUtils.isEmpty(detail.text) && !TextUtils.isEmpty(detail.url)) {
            builder.setNegativeButton(detail.text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(detail.url)));
                }
            });
        }
        builder.show();
    }
}
