/*
 * Handles the switch-account tap by dispatching the fixed exit_game action, so switching accounts
 * means leaving the game rather than signing in again in place.
 */
package app.zenvario.dialog;

import android.view.View;

/**
 * 切换账号: 注销即退出游戏
 */
public class SwitchAccountClickListener implements View.OnClickListener {

    private final ZenvaRioDialogFragment fragment;

    public SwitchAccountClickListener(ZenvaRioDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ZenvaRioDialogFragment.dispatchAction(fragment, "exit_game");
    }
}
