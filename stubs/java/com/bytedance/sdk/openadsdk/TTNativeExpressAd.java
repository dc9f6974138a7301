package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * Stand-in for the ad SDK (ad services are not rebuilt here): an express (banner) ad. render()
 * reports onRenderSuccess with its placeholder view.
 */
public class TTNativeExpressAd {

    private View expressView;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(View expressView) {
        this.expressView = expressView;
    }

    public interface ExpressAdInteractionListener {
        void onRenderSuccess(View view);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        listener.onRenderSuccess(expressView);
    }

    public void destroy() {
        expressView = null;
    }
}
