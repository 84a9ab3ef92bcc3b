package com.obvitor.xiaomi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.MySplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does and prints what each screen shows:
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(MySplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print("MySplashActivity", splash.getWindow().getDecorView(), "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash finished: " + splash.isFinishing() + ", opens " + next.getComponent().getShortClassName());

        Activity app = Robolectric.buildActivity(AppActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print("AppActivity", app.getWindow().getDecorView(), "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            print("dialog", dialog.getWindow().getDecorView(), "");
        }
    }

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
