/*
 * Handles the right dialog button by dispatching the action of the second configured button. It
 * has no fallback, so the config must list at least two buttons.
 */
package app.zenvario.dialog;

import android.view.View;

/**
 * 右边按钮: 第二个按钮的操作
 */
public class PositiveClickListener implements View.OnClickListener {

    private final ZenvaRioDialogFragment fragment;

    public PositiveClickListener(ZenvaRioDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ZenvaRioDialogFragment.dispatchAction(fragment,
                ZenvaRioDialogFragment.getPrimaryConfig(fragment).buttons.get(1).action);
    }
}
