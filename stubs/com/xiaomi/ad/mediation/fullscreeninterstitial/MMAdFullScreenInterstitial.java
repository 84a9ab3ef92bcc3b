package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

/**
 * Stand-in for the mediation SDK's full-screen interstitial loader, not the SDK.
 */
public class MMAdFullScreenInterstitial {

    private final String mTagId;

    public MMAdFullScreenInterstitial(Context context, String tagId) {
        mTagId = tagId;
    }

    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        StandIn.answer(MMAdFullScreenInterstitial.class, listener::onFullScreenInterstitialAdLoadError,
                () -> listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd(mTagId)));
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoadError(MMAdError error);

        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);
    }
}
