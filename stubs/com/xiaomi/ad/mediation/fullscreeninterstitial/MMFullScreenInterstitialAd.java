package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

import com.xiaomi.ad.mediation.StandIn;

/**
 * Stand-in for a loaded full-screen interstitial, not the SDK's: a plain full-screen dialog.
 */
public class MMFullScreenInterstitialAd {

    private final String mTagId;
    private FullScreenInterstitialAdInteractionListener mListener;

    MMFullScreenInterstitialAd(String tagId) {
        mTagId = tagId;
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        mListener = listener;
    }

    public void showAd(Activity activity) {
        StandIn.showFullScreen(activity, mTagId, () -> mListener.onAdShown(this),
                () -> mListener.onAdClicked(this), () -> mListener.onAdClosed(this));
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int errorCode, String errorMsg);
    }
}
