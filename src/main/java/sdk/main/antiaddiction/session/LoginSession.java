/*
 * Shared holder for the logged-in user and its listener; ZenvaRioManager's timer compares against
 * this user to decide whether to keep ticking.
 */
package sdk.main.antiaddiction.session;

import com.m3839.union.fcm.UnionFcmListener;
import com.m3839.union.fcm.UnionFcmUser;

/**
 * 当前登录会话
 */
public class LoginSession {

    public UnionFcmUser user;
    public UnionFcmListener callback;

    public static class Holder {
        public static final LoginSession INSTANCE = new LoginSession();
    }
}
