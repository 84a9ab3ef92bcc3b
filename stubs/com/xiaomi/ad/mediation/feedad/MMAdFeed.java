package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Stand-in for the mediation SDK's feed loader, not the SDK: it answers adCount plain text ads,
 * or, load by load, the ads that a test's own calls of answerNext gave.
 */
public class MMAdFeed {

    private static final LinkedList<List<MMFeedAd>> NEXT_ADS = new LinkedList<>();

    private final String mTagId;

    public MMAdFeed(Context context, String tagId) {
        mTagId = tagId;
    }

    /** Each call gives what one later load answers, in order: these ads, an empty list or null. */
    public static void answerNext(List<MMFeedAd> ads) {
        NEXT_ADS.add(ads);
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, FeedAdListener listener) {
        boolean given = !NEXT_ADS.isEmpty();
        List<MMFeedAd> ads = given ? NEXT_ADS.poll() : new ArrayList<>();
        for (int i = 0; !given && i < config.adCount; i++) {
            ads.add(new MMFeedAd(mTagId + " " + (i + 1), config.imageWidth + "x" + config.imageHeight,
                    0, Collections.emptyList(), null));
        }
        StandIn.answer(MMAdFeed.class, listener::onFeedAdLoadError, () -> listener.onFeedAdLoaded(ads));
    }

    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> ads);

        void onFeedAdLoadError(MMAdError error);
    }
}
