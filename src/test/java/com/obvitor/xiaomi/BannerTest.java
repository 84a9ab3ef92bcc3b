/*
 * Robolectric tests of the banner on ProbeActivity, each started with consent stored so setup runs
 * without the dialog. They cover loading into the layout's container or a container set
 * beforehand, a failed load, visibility and destroy, and the test panel's buttons. Each load's
 * answer is posted to the main looper, so each test idles after a call before it asserts.
 */
package com.obvitor.xiaomi;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.StandIn;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static com.obvitor.xiaomi.ProbeActivity.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    /**
     * Finds the banner layout as the view holding native_ad_container, then returns that layout's
     * view_ad_container, where a load puts the banner unless another container was set.
     */
    private static ViewGroup bannerContainer(ProbeActivity activity) {
        View bannerUi = (View) activity.findViewById(R.id.native_ad_container).getParent();
        return bannerUi.findViewById(R.id.view_ad_container);
    }

    @Test
    public void loadShowsBannerOnceAndVisibilityAndDestroyWork() {
        ProbeActivity activity = ProbeActivity.start(true).get();
        ViewGroup container = bannerContainer(activity);
        activity.loadBannerAd();
        idle();
        assertTrue(activity.isLoadBannerSuccess);
        assertEquals(1, container.getChildCount());
        assertEquals(300, container.getChildAt(0).getLayoutParams().width);
        assertEquals(45, container.getChildAt(0).getLayoutParams().height);

        // A second load after a success must not load or add again: the success event still
        // appears only once.
        activity.loadBannerAd();
        idle();
        assertEquals(1, Collections.frequency(activity.events, "onBannerAdLoaded success"));

        View nativeView = activity.findViewById(R.id.root);
        assertEquals(View.VISIBLE, nativeView.getVisibility());
        // Hiding the banner hides its container; showing it again also hides the native bar
        // (root), which was visible before.
        activity.setBannerVisible(false);
        assertEquals(View.GONE, container.getVisibility());
        activity.setBannerVisible(true);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.GONE, nativeView.getVisibility());

        activity.destroyBanner();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void loadErrorLeavesBannerUnloaded() {
        ProbeActivity activity = ProbeActivity.start(true).get();
        // StandIn.failNext makes only the next MMAdBanner load fail, with code 2; pressing show
        // after the failure must still leave the container empty.
        StandIn.failNext(MMAdBanner.class, 2);
        activity.loadBannerAd();
        idle();
        assertFalse(activity.isLoadBannerSuccess);
        assertTrue(activity.events.contains("onBannerAdLoadError"));
        activity.findViewById(R.id.view_show_ads_button).performClick();
        assertEquals(0, bannerContainer(activity).getChildCount());
    }

    @Test
    public void bannerGoesToTheContainerSet() {
        ProbeActivity activity = ProbeActivity.start(true).get();
        FrameLayout own = new FrameLayout(activity);
        // Set before the load, so the banner goes into this container and the layout's own
        // container stays empty.
        activity.setBannerContainer(own);
        activity.loadBannerAd();
        idle();
        assertEquals(1, own.getChildCount());
        assertEquals(0, bannerContainer(activity).getChildCount());
    }

    @Test
    public void testPanelButtonsDispatchByTag() {
        ProbeActivity activity = ProbeActivity.start(true).get();
        // Requests come before their shows, and the test idles after each click so each posted
        // answer runs before the next button.
        int[] ids = {R.id.view_request_ads_button, R.id.view_show_ads_button, R.id.request_inter_button,
                R.id.show_inter_button, R.id.request_video_button, R.id.show_video_button};
        for (int id : ids) {
            activity.findViewById(id).performClick();
            idle();
        }
        assertEquals(1, bannerContainer(activity).getChildCount());
        // The interstitial is still ready after its show, while showing the video leaves no video
        // ready and records rewardShow.
        assertTrue(activity.isInterstitialReady());
        assertFalse(activity.isRewardedVideoReady());
        assertTrue(activity.events.contains("rewardShow"));
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(video.isShowing());
        video.dismiss();
        idle();

        // The splash buttons must record no event and show no dialog: only the interstitial and
        // the video dialogs were shown.
        int events = activity.events.size();
        activity.findViewById(R.id.request_splash_button).performClick();
        activity.findViewById(R.id.show_splash_button).performClick();
        idle();
        assertEquals(events, activity.events.size());
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}
