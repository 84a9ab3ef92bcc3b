package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

/**
 * Stand-in for the mediation SDK's reward video loader, not the SDK.
 */
public class MMAdRewardVideo {

    private final String mTagId;

    public MMAdRewardVideo(Context context, String tagId) {
        mTagId = tagId;
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        StandIn.answer(MMAdRewardVideo.class, listener::onRewardVideoAdLoadError, () -> listener.onRewardVideoAdLoaded(
                new MMRewardVideoAd(mTagId, new MMAdReward(config.rewardCount, config.rewardName))));
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
