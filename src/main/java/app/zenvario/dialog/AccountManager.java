/*
 * Holds, in one eagerly created instance, the current anti-addiction user that
 * ZenvaRioManager.show reads when it builds dialog arguments.
 */
package app.zenvario.dialog;

import com.m3839.union.fcm.UnionFcmUser;

/**
 * 当前账号
 */
public class AccountManager {

    private static final AccountManager instance = new AccountManager();

    public UnionFcmUser user;

    public static AccountManager getInstance() {
        return instance;
    }
}
