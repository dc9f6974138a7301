package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Stand-in for the ad SDK (ad services are not rebuilt here): a reward video. Showing it reports
 * onAdShow, a verified reward and onAdClose.
 */
public class TTRewardVideoAd {

    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onAdClose();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        // Nothing plays here; the reward is verified and the ad closed at once.
        listener.onAdShow();
        listener.onRewardVerify(true, 1, "reward");
        listener.onAdClose();
    }
}
