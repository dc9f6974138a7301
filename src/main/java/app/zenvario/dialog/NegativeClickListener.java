/*
 * Handles the left dialog button by dispatching the action of the first configured button. It
 * falls back to the exit_popup action when the config is missing, has no button list, or the list
 * is empty.
 */
package app.zenvario.dialog;

import android.view.View;

import sdk.main.antiaddiction.dialog.model.DialogConfig;

/**
 * 左边按钮: 第一个按钮的操作, 未配置按钮时关闭弹窗
 */
public class NegativeClickListener implements View.OnClickListener {

    private final ZenvaRioDialogFragment fragment;

    public NegativeClickListener(ZenvaRioDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DialogConfig config = ZenvaRioDialogFragment.getPrimaryConfig(fragment);
        // These checks guard the get(0) below, so a dialog with no buttons still gets a left
        // button that closes the popup.
        if (config == null || config.buttons == null || config.buttons.isEmpty()) {
            ZenvaRioDialogFragment.dispatchAction(fragment, "exit_popup");
        } else {
            ZenvaRioDialogFragment.dispatchAction(fragment, config.buttons.get(0).action);
        }
    }
}
