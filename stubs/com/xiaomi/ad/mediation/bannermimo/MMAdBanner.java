package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the mediation SDK's banner loader, not the SDK: it answers adCount plain banners.
 */
public class MMAdBanner {

    private final Context mContext;
    private final String mTagId;

    public MMAdBanner(Context context, String tagId) {
        mContext = context;
        mTagId = tagId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        StandIn.answer(MMAdBanner.class, listener::onBannerAdLoadError, () -> {
            List<MMBannerAd> ads = new ArrayList<>();
            for (int i = 0; i < config.adCount; i++) {
                ads.add(new MMBannerAd(mContext, mTagId, config));
            }
            listener.onBannerAdLoaded(ads);
        });
    }

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> ads);

        void onBannerAdLoadError(MMAdError error);
    }
}
