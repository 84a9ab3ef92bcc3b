/*
 * Robolectric tests of the full-screen interstitial and the rewarded video on ProbeActivity. Shown
 * ads are dialogs, found through ShadowDialog; dismissing one closes the ad. Reward hooks are read
 * from the events list in order, so the tests check both which hooks fire and their sequence
 * against video time advanced with idleFor.
 */
package com.obvitor.xiaomi;

import android.app.Dialog;
import android.view.View;

import com.xiaomi.ad.mediation.StandIn;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.obvitor.xiaomi.ProbeActivity.idle;
import static com.obvitor.xiaomi.ProbeActivity.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FullScreenAdTest {

    @Test
    public void interstitialHidesNativeAdWhileShownAndReloadsOnClose() {
        ProbeActivity activity = ProbeActivity.start(true).get();
        View nativeView = activity.findViewById(R.id.root);
        // The load answer is posted, so readiness holds only after idle.
        activity.requestInterAd();
        idle();
        assertTrue(activity.isInterstitialReady());

        activity.showInterAd();
        idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // While the interstitial shows, the native bar is hidden.
        assertEquals(View.GONE, nativeView.getVisibility());

        ad.dismiss();
        idle();
        assertEquals(View.VISIBLE, nativeView.getVisibility());
        // Closing brings the bar back and loads again, so there are two success events: the first
        // request and the reload.
        assertEquals(2, Collections.frequency(activity.events, "onFullScreenInterstitialAdLoaded success"));
    }

    @Test
    public void interstitialShowWithNoneLoadedLoadsAndAnErrorClearsIt() {
        ProbeActivity activity = ProbeActivity.start(true).get();
        assertFalse(activity.isInterstitialReady());
        // Showing with nothing loaded opens no dialog but starts a load, which makes the
        // interstitial ready after idle.
        activity.showInterAd();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.isInterstitialReady());

        // A failed load with code 4 clears the ready state left by the earlier load.
        StandIn.failNext(MMAdFullScreenInterstitial.class, 4);
        activity.requestInterAd();
        idle();
        assertFalse(activity.isInterstitialReady());
    }

    @Test
    public void rewardVideoRewardsWhenTheVideoEnds() {
        ProbeActivity activity = ProbeActivity.start(true).get();
        // Showing before any request opens no dialog.
        activity.showVideoAd();
        idle();
        assertNull(ShadowDialog.getLatestDialog());

        activity.requestVideoAd();
        idle();
        assertTrue(activity.isRewardedVideoReady());
        // Cleared so the hooks below come only from this show.
        activity.events.clear();
        activity.showVideoAd();
        idle();
        // Running the video's full length fires rewardFinish, and the dismiss after it fires
        // rewardClose.
        idleFor(MMRewardVideoAd.VIDEO_MS);
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals(Arrays.asList("rewardShow", "rewardFinish", "rewardClose"), hooks(activity));
    }

    @Test
    public void rewardVideoClosedEarlyGivesNoReward() {
        ProbeActivity activity = ProbeActivity.start(true).get();
        activity.requestVideoAd();
        idle();
        activity.showVideoAd();
        idle();
        ShadowDialog.getLatestDialog().dismiss();
        // Dismissed before the video's length, so even after twice that length no rewardFinish
        // follows.
        idleFor(MMRewardVideoAd.VIDEO_MS * 2);
        assertEquals(Arrays.asList("rewardShow", "rewardClose"), hooks(activity));
    }

    /**
     * Keeps only events starting with "reward", in the order they were recorded.
     */
    private static List<String> hooks(ProbeActivity activity) {
        List<String> hooks = new ArrayList<>(activity.events);
        hooks.removeIf(event -> !event.startsWith("reward"));
        return hooks;
    }
}
