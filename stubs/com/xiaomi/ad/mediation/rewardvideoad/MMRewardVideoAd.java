package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

/**
 * Stand-in for a loaded reward video, not the SDK's: a plain full-screen dialog whose "video"
 * ends VIDEO_MS after it shows, giving the reward; closing it before then gives none.
 */
public class MMRewardVideoAd {

    public static final long VIDEO_MS = 5000;

    private final String mTagId;
    private final MMAdReward mReward;
    private RewardVideoAdInteractionListener mListener;

    MMRewardVideoAd(String tagId, MMAdReward reward) {
        mTagId = tagId;
        mReward = reward;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        mListener = listener;
    }

    public void showAd(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable end = () -> {
            mListener.onAdVideoComplete(this);
            mListener.onAdReward(this, mReward);
        };
        StandIn.showFullScreen(activity, mTagId, () -> {
            mListener.onAdShown(this);
            handler.postDelayed(end, VIDEO_MS);
        }, () -> mListener.onAdClicked(this), () -> {
            handler.removeCallbacks(end);
            mListener.onAdClosed(this);
        });
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);
    }
}
