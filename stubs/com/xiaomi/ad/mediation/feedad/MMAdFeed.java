package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the mediation SDK's feed loader, not the SDK: it answers adCount plain text ads,
 * or the ads a test's own call of answerNext gave for the next load.
 */
public class MMAdFeed {

    private static boolean sNextGiven;
    private static List<MMFeedAd> sNextAds;

    private final String mTagId;

    public MMAdFeed(Context context, String tagId) {
        mTagId = tagId;
    }

    /** The next feed load answers these ads: an empty list or null too. */
    public static void answerNext(List<MMFeedAd> ads) {
        sNextGiven = true;
        sNextAds = ads;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, FeedAdListener listener) {
        List<MMFeedAd> ads = sNextGiven ? sNextAds : new ArrayList<>();
        for (int i = 0; !sNextGiven && i < config.adCount; i++) {
            ads.add(new MMFeedAd(mTagId + " " + (i + 1), config.imageWidth + "x" + config.imageHeight,
                    0, Collections.emptyList(), null));
        }
        sNextGiven = false;
        StandIn.answer(MMAdFeed.class, listener::onFeedAdLoadError, () -> listener.onFeedAdLoaded(ads));
    }

    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> ads);

        void onFeedAdLoadError(MMAdError error);
    }
}
