/*
 * Robolectric tests of MySplashActivity: how long its splash ad shows, and what makes it open
 * AppActivity and finish. They drive time with idleFor and read the next started activity from the
 * shadow. The ad ends after 1000 ms by default, or after the timeout extra; a skip or a load error
 * ends it at once, and an end while paused waits for resume.
 */
package com.obvitor.xiaomi;

import android.content.Intent;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.StandIn;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.MySplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.obvitor.xiaomi.ProbeActivity.idle;
import static com.obvitor.xiaomi.ProbeActivity.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Idles after setup so the ad's posted load answer runs before the test asserts.
     */
    private ActivityController<MySplashActivity> launch(Intent intent) {
        ActivityController<MySplashActivity> controller = Robolectric.buildActivity(MySplashActivity.class, intent).setup();
        idle();
        return controller;
    }

    /**
     * The next started activity must be AppActivity and the splash must be finishing.
     */
    private static void assertOpenedApp(MySplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void adEndsAfterDefaultTimeoutAndOpensAppActivity() {
        MySplashActivity splash = launch(new Intent()).get();
        ViewGroup container = splash.findViewById(R.id.splash_container);
        assertEquals(1, container.getChildCount());
        // Back does not end the ad: at 900 ms it is still running, and it ends by 1000 ms.
        splash.onBackPressed();
        idleFor(900);
        assertFalse(splash.isFinishing());
        idleFor(100);
        assertOpenedApp(splash);
    }

    @Test
    public void timeoutExtraSetsHowLongTheAdShows() {
        // A timeout of 3000 ms means nothing opens at 2000 ms and AppActivity opens at 3000.
        MySplashActivity splash = launch(new Intent().putExtra("timeout", 3000)).get();
        idleFor(2000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(1000);
        assertOpenedApp(splash);
    }

    @Test
    public void skipOpensAppActivity() {
        MySplashActivity splash = launch(new Intent()).get();
        ViewGroup ad = (ViewGroup) ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildAt(0);
        // The ad view's second child is the skip control; clicking it opens AppActivity straight
        // away.
        ad.getChildAt(1).performClick();
        assertOpenedApp(splash);
    }

    @Test
    public void loadErrorOpensAppActivity() {
        // A failed load with code 1 opens AppActivity without waiting for any timeout.
        StandIn.failNext(MMAdSplash.class, 1);
        assertOpenedApp(launch(new Intent()).get());
    }

    @Test
    public void adEndingWhilePausedWaitsForResume() {
        ActivityController<MySplashActivity> controller = launch(new Intent());
        // Paused past the default 1000 ms end, nothing opens; resuming opens AppActivity at once.
        controller.pause();
        idleFor(2000);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.resume();
        assertOpenedApp(controller.get());
    }
}
