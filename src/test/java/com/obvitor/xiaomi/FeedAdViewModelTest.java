/*
 * Robolectric tests of FeedAdViewModel's requestAd. Each test queues the next MMAdFeed answer,
 * requests with a listener that collects ads, and idles so the posted answer arrives. A filled
 * answer passes only its first ad to the listener; an empty or null list, or a load error, shows
 * up in getAdError instead.
 */
package com.obvitor.xiaomi;

import android.app.Activity;

import com.xiaomi.ad.mediation.StandIn;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.obvitor.xiaomi.ProbeActivity.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedAdViewModelTest {

    /**
     * Shared by every request within one test, so the error test can check that none of its three
     * requests delivered an ad.
     */
    private final List<MMFeedAd> received = new ArrayList<>();

    /**
     * Each call builds a fresh view model with a bare activity, so each getAdError reflects one
     * request only.
     */
    private FeedAdViewModel request() {
        FeedAdViewModel viewModel = new FeedAdViewModel(RuntimeEnvironment.getApplication());
        viewModel.setActivity(Robolectric.buildActivity(Activity.class).get());
        viewModel.requestAd(received::add);
        idle();
        return viewModel;
    }

    @Test
    public void firstAdReachesTheListener() {
        MMFeedAd first = new MMFeedAd("a", "", 0, Collections.emptyList(), null);
        // Two ads are answered, but the listener must get only the first, with no error set.
        MMAdFeed.answerNext(Arrays.asList(first, new MMFeedAd("b", "", 0, Collections.emptyList(), null)));
        FeedAdViewModel viewModel = request();
        assertEquals(Collections.singletonList(first), received);
        assertNull(viewModel.getAdError().getValue());
    }

    @Test
    public void emptyOrNullListAndLoadErrorsReachGetAdError() {
        // An empty list and a null answer both become error code -100, while a load failure keeps
        // its own code, 7.
        MMAdFeed.answerNext(Collections.emptyList());
        assertEquals(-100, request().getAdError().getValue().errorCode);
        MMAdFeed.answerNext(null);
        assertEquals(-100, request().getAdError().getValue().errorCode);
        StandIn.failNext(MMAdFeed.class, 7);
        assertEquals(7, request().getAdError().getValue().errorCode);
        assertTrue(received.isEmpty());
    }
}
