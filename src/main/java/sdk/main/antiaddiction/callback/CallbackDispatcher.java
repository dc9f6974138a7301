/*
 * Passes a result code and message to the game's UnionFcmListener held in one shared instance, and
 * drops them while no listener is set.
 */
package sdk.main.antiaddiction.callback;

import com.m3839.union.fcm.UnionFcmListener;

/**
 * 把结果码分发给游戏的监听
 */
public class CallbackDispatcher {

    public UnionFcmListener listener;

    public static class Holder {
        public static final CallbackDispatcher INSTANCE = new CallbackDispatcher();
    }

    public void dispatch(int code, String msg) {
        if (listener != null) {
            listener.onFcm(code, msg);
        }
    }
}
