/*
 * Opens the detail URL of the config returned by getPrimaryConfig with an ACTION_VIEW intent,
 * started through the fragment, when the dialog's detail link is tapped.
 */
package app.zenvario.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 查看详情: 打开详情链接
 */
public class DetailClickListener implements View.OnClickListener {

    private final ZenvaRioDialogFragment fragment;

    public DetailClickListener(ZenvaRioDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(ZenvaRioDialogFragment.getPrimaryConfig(fragment).detail.url)));
    }
}
