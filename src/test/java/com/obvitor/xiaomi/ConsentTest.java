/*
 * Robolectric tests of the consent dialog, SDK init and permission requests on ProbeActivity.
 * Consent is read from the privacy_key boolean in the privacy_file preferences. With it missing
 * the dialog shows and init waits for agreement; with it stored init runs at start. Preferences
 * live for the whole test, so a second activity in the same test sees what the first stored.
 */
package com.obvitor.xiaomi;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

import com.xiaomi.ad.mediation.StandIn;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

import static com.obvitor.xiaomi.ProbeActivity.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    /**
     * The text showToast receives once SDK init succeeds.
     */
    private static final String INIT_SUCCESS = "mediation config init success";

    @Test
    public void firstStartAsksOnceAndAgreeingStoresConsentAndInits() {
        // start(false) stores no consent, so the dialog shows and init must not have run yet.
        ProbeActivity first = ProbeActivity.start(false).get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("用户须知", shadowOf(dialog).getTitle().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        // The dialog sits at the bottom and spans the display's full width.
        assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
        assertEquals(first.getWindowManager().getDefaultDisplay().getWidth(), dialog.getWindow().getAttributes().width);
        assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertFalse(first.events.contains(INIT_SUCCESS));

        // Agreeing dismisses the dialog, runs init and stores true under privacy_key.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(first.events.contains(INIT_SUCCESS));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("privacy_file", Context.MODE_PRIVATE)
                .getBoolean("privacy_key", false));

        // With consent now stored no new dialog is built: the latest alert dialog is still the
        // first one, and init runs at start.
        ProbeActivity second = ProbeActivity.start(false).get();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(second.events.contains(INIT_SUCCESS));
    }

    @Test
    public void initFailureReachesShowToast() {
        // Set before start so SDK init fails with code 3; its failure text is then the first event
        // recorded.
        StandIn.failNext(MiMoNewSdk.class, 3);
        ProbeActivity activity = ProbeActivity.start(true).get();
        assertEquals(Collections.singletonList("mediation config init failed"),
                activity.events.subList(0, 1));
    }

    @Test
    public void permissionsAreRequestedAsWritten() {
        ShadowActivity.PermissionsRequest request =
                shadowOf(ProbeActivity.start(true).get()).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(request.requestedPermissions));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        request = shadowOf(ProbeActivity.start(true).get()).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertNull(shadowOf(ProbeActivity.start(true).get()).getLastRequestedPermission());
    }
}
