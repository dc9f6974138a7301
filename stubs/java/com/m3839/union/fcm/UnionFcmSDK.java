package com.m3839.union.fcm;

import android.app.Activity;

import app.zenvario.dialog.AccountManager;
import app.zenvario.dialog.ZenvaRioManager;
import sdk.main.antiaddiction.callback.CallbackDispatcher;
import sdk.main.antiaddiction.config.SdkConfig;
import sdk.main.antiaddiction.session.LoginSession;

/**
 * Stand-in for the anti-addiction SDK's sign-in service (sign-in services are not rebuilt here): it
 * signs one stand-in adult account in, hands the session to the project's classes and reports code
 * 100.
 */
public class UnionFcmSDK {

    public static void initSDK(Activity activity, UnionFcmParam param, UnionFcmListener listener) {
        // Signs one fixed account in at once, with no login screen, and reports 100 before it
        // returns.
        UnionFcmUser user = new UnionFcmUser("10001", "玩家", "standin");
        SdkConfig.appId = param.getGameId();
        LoginSession.Holder.INSTANCE.user = user;
        LoginSession.Holder.INSTANCE.callback = listener;
        AccountManager.getInstance().user = user;
        CallbackDispatcher.Holder.INSTANCE.listener = listener;
        ZenvaRioManager.Holder.INSTANCE.startTimer(user);
        CallbackDispatcher.Holder.INSTANCE.dispatch(100, "登录成功");
    }

    public static UnionFcmUser getUser() {
        return LoginSession.Holder.INSTANCE.user;
    }

    public static boolean isTeenMode() {
        return false;
    }
}
