/*
 * Robolectric tests of the native bar and the native interstitial on ProbeActivity, with images
 * served over HTTP from a local server. Each test queues feed answers before start, so the loads
 * run at start get them. The server records each requested path, which shows which of an ad's
 * image and icon gets fetched. Image loads finish off the main thread, so waitForImage polls the
 * view while idling the looper.
 */
package com.obvitor.xiaomi;

import android.app.Dialog;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import static com.obvitor.xiaomi.ProbeActivity.idle;
import static com.obvitor.xiaomi.ProbeActivity.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {

    /**
     * Paths are added by the server's threads while the test thread reads them, hence the
     * copy-on-write list.
     */
    private HttpServer server;
    private final List<String> requested = new CopyOnWriteArrayList<>();

    @Before
    public void servePng() throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 6 by 4 RGB PNG, encoded once and served for every path.
        ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port; url reads it back from the server's address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requested.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * A null image gives an empty image list and a null icon gives no icon URL; the description is
     * the title plus " desc".
     */
    private MMFeedAd ad(String title, int patternType, String image, String icon) {
        List<String> images = image == null ? Collections.emptyList() : Collections.singletonList(url(image));
        return new MMFeedAd(title, title + " desc", patternType, images, icon == null ? null : url(icon));
    }

    /**
     * Idles and sleeps 10 ms up to 500 times, about five seconds, until a drawable appears, then
     * fails if none did.
     */
    private static void waitForImage(ImageView view) throws InterruptedException {
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            idle();
            Thread.sleep(10);
        }
        assertNotNull(view.getDrawable());
    }

    @Test
    public void nativeBarShowsTheAdSizedToTheScreen() throws InterruptedException {
        MMAdFeed.answerNext(Collections.singletonList(ad("first", 2, "/image.png", "/icon.png")));
        ProbeActivity activity = ProbeActivity.start(true).get();
        View bar = activity.findViewById(R.id.root);
        ImageView image = activity.findViewById(R.id.view_icon);
        waitForImage(image);
        // With both an image and an icon, only the image is fetched.
        assertEquals(Collections.singletonList("/image.png"), requested);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("first", ((TextView) activity.findViewById(R.id.view_title)).getText().toString());
        assertEquals("first desc", ((TextView) activity.findViewById(R.id.view_desc)).getText().toString());

        Point screen = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screen);
        // At 0.1 the bar is a tenth of the screen height and the image is 480/320 of that: a
        // 192-pixel bar gives a 288-pixel-wide image.
        int height = (int) (screen.y * 0.1f);
        assertEquals(height, bar.getLayoutParams().height);
        assertEquals(height * 480 / 320, image.getLayoutParams().width);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.info_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.big_close).getVisibility());

        // At 0.3 the bar switches layout: the info block hides and the big logo and big close
        // show.
        activity.setNativeViewHeight(0.3f);
        assertEquals((int) (screen.y * 0.3f), bar.getLayoutParams().height);
        assertEquals(View.GONE, activity.findViewById(R.id.info_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.big_logo).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.big_close).getVisibility());

        // Clicking the bar loads the next queued ad, whose title replaces the first.
        MMAdFeed.answerNext(Collections.singletonList(ad("second", 1, null, null)));
        bar.performClick();
        idle();
        assertEquals("second", ((TextView) activity.findViewById(R.id.view_title)).getText().toString());
    }

    @Test
    public void nativeBarFallsBackToTheIconOnlyForPatternTwo() throws InterruptedException {
        // A pattern 2 ad with no image falls back to fetching its icon.
        MMAdFeed.answerNext(Collections.singletonList(ad("icon", 2, null, "/icon.png")));
        ProbeActivity activity = ProbeActivity.start(true).get();
        waitForImage(activity.findViewById(R.id.view_icon));
        assertEquals(Collections.singletonList("/icon.png"), requested);

        // The test expects the pattern 1 ad, though it has both an image and an icon, to add no
        // fetch.
        MMAdFeed.answerNext(Collections.singletonList(ad("none", 1, "/image.png", "/icon.png")));
        activity.findViewById(R.id.root).performClick();
        idle();
        assertEquals(Collections.singletonList("/icon.png"), requested);
    }

    @Test
    public void eitherCloseHidesTheNativeBarForGood() {
        // Each close button is checked on a fresh activity; after a close, neither
        // setNativeAdVisible(true) nor a new height shows the bar again.
        for (int close : new int[]{R.id.close, R.id.big_close}) {
            ProbeActivity activity = ProbeActivity.start(true).get();
            View bar = activity.findViewById(R.id.root);
            assertEquals(View.VISIBLE, bar.getVisibility());
            activity.findViewById(close).performClick();
            assertEquals(View.GONE, bar.getVisibility());
            activity.setNativeAdVisible(true);
            activity.setNativeViewHeight(0.2f);
            assertEquals(View.GONE, bar.getVisibility());
        }
    }

    @Test
    public void nativeInterstitialShowsItsImageThenCoolsDownAndReloadsOnClose() throws InterruptedException {
        // The null answer goes to the first feed load at start and the list to the second, which
        // the test expects to be the native interstitial's.
        MMAdFeed.answerNext(null);
        MMAdFeed.answerNext(Collections.singletonList(ad("inter", 1, "/inter.png", null)));
        ProbeActivity activity = ProbeActivity.start(true).get();
        assertTrue(activity.isNativeIntersReady());

        activity.showNativeInters();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        waitForImage(dialog.findViewById(R.id.inter_view_icon));
        assertEquals(Collections.singletonList("/inter.png"), requested);
        // Showing uses up the loaded ad, so it is no longer ready.
        assertFalse(activity.isNativeIntersReady());

        dialog.findViewById(R.id.inter_big_close).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isNativeIntersReady());
        // After closing, the next ad is ready only once 30000 ms of looper time have passed.
        idleFor(30000);
        assertTrue(activity.isNativeIntersReady());
    }
}
