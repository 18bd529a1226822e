// Stand-in for GroMore's rewarded ad listener (not served here).
package com.bytedance.msdk.api.v2.ad.reward;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;

public interface GMRewardedAdListener {
    void onRewardedAdShow();

    void onVideoComplete();

    void onRewardVerify(RewardItem rewardItem);

    void onRewardedAdShowFail(AdError adError);

    void onRewardClick();

    void onSkippedVideo();

    void onVideoError();

    void onRewardedAdClosed();
}
