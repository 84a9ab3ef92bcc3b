/*
 * Walks through the app as a user would and prints each screen and dialog as an indented view
 * tree. It launches the splash with a launcher intent, waits past its end, and starts AppActivity
 * from the intent the splash started, so no consent is stored yet and the dialog shows. After
 * agreeing it clicks requests before shows, waiting and printing any dialog after each, then shows
 * the native interstitial.
 */
package com.obvitor.xiaomi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.MySplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static com.obvitor.xiaomi.ProbeActivity.idle;
import static com.obvitor.xiaomi.ProbeActivity.idleFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does, agrees to the consent dialog, taps the test panel's
 * buttons and prints what each screen and dialog shows: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(MySplashActivity.class, launch).setup().get();
        idle();
        print("MySplashActivity", splash.getWindow().getDecorView(), "");
        // 2000 ms is past the splash ad's default 1000 ms end, so the splash has started its next
        // activity.
        idleFor(2000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash finished: " + splash.isFinishing() + ", opens " + next.getComponent().getShortClassName());

        AppActivity app = Robolectric.buildActivity(AppActivity.class, next).setup().get();
        idle();
        print("AppActivity", app.getWindow().getDecorView(), "");
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        print("consent dialog", consent.getWindow().getDecorView(), "");

        System.out.println("tap 同意, then the test panel's buttons");
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Each request button comes before its show button, so the shows find loaded ads.
        int[] buttons = {R.id.view_request_ads_button, R.id.request_inter_button, R.id.request_video_button,
                R.id.show_inter_button, R.id.show_video_button};
        for (int id : buttons) {
            app.findViewById(id).performClick();
            showDialog(((Button) app.findViewById(id)).getText().toString());
        }
        print("AppActivity", app.getWindow().getDecorView(), "");
        app.showNativeInters();
        showDialog("showNativeInters()");
    }

    private static void showDialog(String after) {
        // Gives loads and videos 6000 ms of looper time; only a dialog still showing is printed
        // and then dismissed, so each button's dialog is closed before the next click.
        idleFor(6000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog.isShowing()) {
            print("dialog after " + after, dialog.getWindow().getDecorView(), "");
            dialog.dismiss();
            idle();
        }
    }

    /**
     * Prints depth first and skips an invisible view together with its whole subtree; a header
     * comes only at the top call, where indent is empty. Each line gives the class name, the id's
     * entry name after #, a TextView's text in quotes and any content description in brackets,
     * with each child level indented two more spaces.
     */
    private static void print(String name, View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (indent.isEmpty()) {
            System.out.println("== " + name);
        }
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String desc = view.getContentDescription() == null ? "" : " [" + view.getContentDescription() + "]";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + desc);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(name, ((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
