/*
 * Extends the app's AppActivity so tests can read what it reports: texts given to showToast and
 * the rewarded-video hooks land in one ordered events list instead of on screen. Its static
 * helpers start an activity with or without stored consent and run the main looper, where posted
 * ad answers and delayed tasks wait until a test idles it.
 */
package com.obvitor.xiaomi;

import android.content.Context;
import android.os.Looper;

import org.cocos2dx.javascript.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The app's AppActivity, recording what reaches showToast and the reward hooks. */
public class ProbeActivity extends AppActivity {

    /**
     * Filled in call order; tests read it, filter it or clear it.
     */
    public final List<String> events = new ArrayList<>();

    /** Starts it, with the consent stored beforehand when agreed, and runs the main looper. */
    public static ActivityController<ProbeActivity> start(boolean agreed) {
        // commit writes synchronously, so the consent is stored before setup reads it.
        if (agreed) {
            RuntimeEnvironment.getApplication().getSharedPreferences("privacy_file", Context.MODE_PRIVATE)
                    .edit().putBoolean("privacy_key", true).commit();
        }
        // setup runs the activity through create, start and resume, and idle then runs what those
        // steps posted.
        ActivityController<ProbeActivity> controller = Robolectric.buildActivity(ProbeActivity.class).setup();
        idle();
        return controller;
    }

    /**
     * Runs every task due now, without advancing the clock.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the looper clock by ms, running delayed tasks that fall due within it.
     */
    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Override
    protected void showToast(String text) {
        events.add(text);
    }

    @Override
    protected void onVideoAdRewardShow() {
        events.add("rewardShow");
    }

    @Override
    protected void onVideoAdRewardFinish() {
        events.add("rewardFinish");
    }

    @Override
    protected void onVideoAdRewardClose() {
        events.add("rewardClose");
    }
}
