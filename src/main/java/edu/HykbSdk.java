/*
 * Initialises the UnionFcmSDK for the game and blocks play until that SDK reports a logged-in
 * user. init opens the "HYKB" preferences into sp and reads the game id and screen orientation
 * from Ka.config, so Ka.config must already be loaded (by Ka.appInit) when it is called. The
 * registered listener either runs the caller's runnable or shows a dialog that ends the process.
 * getSp reads from sp only after init has assigned it.
 */
package edu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.m3839.union.fcm.UnionFcmListener;
import com.m3839.union.fcm.UnionFcmParam;
import com.m3839.union.fcm.UnionFcmSDK;
import com.m3839.union.fcm.UnionFcmUser;

public class HykbSdk {

    public static SharedPreferences sp;
    private static String userId = null;
    private static final String SP_KEY = "HYKB";

    /**
     * Returns an empty string while sp is still unset before init, but null for a missing key once
     * sp exists.
     */
    public static String getSp(String k) {
        if (sp == null) {
            return "";
        }
        return sp.getString(k, null);
    }

    /**
     * Confirming the dialog finishes the activity and then calls System.exit(0), so the whole
     * process ends, not just this screen.
     */
    public static void exitWithAlert(final Activity ctx, String msg) {
        new AlertDialog.Builder(ctx)
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ctx.finish();
                        System.exit(0);
                    }
                }).show();
    }
    public static final void init(final Activity activity,final Runnable runnable) {
        sp = activity.getSharedPreferences(SP_KEY,Context.MODE_PRIVATE);
        // Throws if Ka.config is null or lacks "hybk_gameId", because toString is called on the
        // looked-up value.
        String gameId=Ka.config.get("hybk_gameId").toString();
        Ka.logi("==== Hykb-init:"+gameId);
        // 非横屏时为1，横屏时为0
        int orientation=0;
        // Only the exact value "landscape" keeps 0; any other value, such as "portrait", sets 1.
        if(!Ka.config.get("screenOrientation").toString().equals("landscape")){
            orientation=1;
        }
        UnionFcmParam unionFcmParam = new UnionFcmParam.Builder()
                .setContact("contact@mail.example")//游戏联系方式
                .setGameId(gameId)//游戏ID
                .setOrientation(orientation)//游戏横竖屏
                .build();
        UnionFcmSDK.initSDK(activity, unionFcmParam, new UnionFcmListener() {
            @Override
            public void onFcm(int code, String msg) {
                // Code 100 with a non-null user is the only branch that runs runnable. Code 100
                // without a user, 2005 and every other code end in exitWithAlert, and the last
                // case shows the SDK's own msg.
                if (code == 100) {
                    // 用户登录成功
                    UnionFcmUser unionFcmUser = UnionFcmSDK.getUser();
                    if (unionFcmUser != null) {
                        //teenMode true 未成年模式，false 成年模式
                        boolean isTeenMode = UnionFcmSDK.isTeenMode();

                        Ka.logi("==== Hykb-登录成功,user:"+unionFcmUser.toString()+"|"+isTeenMode);
                        runnable.run();
                    } else {
                        exitWithAlert(activity, "用户登录失败");
                    }

                } else if (2005 == code) {
                    exitWithAlert(activity, "防沉迷验证失败,无法继续游戏.");
                } else {
                    exitWithAlert(activity, msg);
                }
            }
        });
        Ka.logi("==== Hykb-initSDK");

    }
}
