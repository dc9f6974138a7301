/*
 * Static helpers: resource ids looked up by name in the app's own package, short toasts, a hard
 * exit, a one-second click debounce, and a version-code check on an installed client package.
 */
package sdk.main.platform.core.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.widget.Toast;

public class AppUtils {

    private static final long FAST_CLICK_INTERVAL = 1000L;
    // 保证第一次点击不算快速点击
    private static long lastClickTime = -FAST_CLICK_INTERVAL;

    public static int getViewId(Context context, String name) {
        // getIdentifier returns 0 when no resource of that name and type exists in this package.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void exitApp(Activity activity) {
        activity.finish();
        System.exit(0);
    }

    //距上次有效点击不足 1 秒
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Only an accepted click updates lastClickTime, so rapid taps are measured from the last
        // accepted one. For example, after an accept at 5000 ms, a tap at 5600 is fast and a tap
        // at 6000 is accepted.
        if (now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isClientVersionAtLeast(Context context, long versionCode) {
        try {
            // A missing package counts as too old, so the method returns false instead of
            // throwing.
            return context.getPackageManager().getPackageInfo("com.xmcy.hykb", 0).versionCode >= versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
