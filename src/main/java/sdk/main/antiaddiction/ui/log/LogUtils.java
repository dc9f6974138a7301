/*
 * Writes debug-level messages under the fixed antiaddiction tag or under a tag the caller
 * supplies.
 */
package sdk.main.antiaddiction.ui.log;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "antiaddiction";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void logWithTag(String tag, String msg) {
        Log.d(tag, msg);
    }
}
