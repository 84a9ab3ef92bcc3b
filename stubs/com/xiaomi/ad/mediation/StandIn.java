package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Stand-in for the mediation SDK's ad serving, not the real SDK. Every answer is posted to the
 * main looper, as the SDK answers on the main thread. A load fills with plain ads made from its
 * request unless a test's own call of failNext makes the next load of that kind fail.
 */
public final class StandIn {

    private static final Map<Class<?>, MMAdError> NEXT_ERROR = new HashMap<>();

    private StandIn() {
    }

    /** The next load of this loader class (or the next MiMoNewSdk.init) fails with code. */
    public static void failNext(Class<?> kind, int code) {
        NEXT_ERROR.put(kind, new MMAdError(code));
    }

    public static void answer(Class<?> kind, Consumer<MMAdError> onError, Runnable fill) {
        MMAdError error = NEXT_ERROR.remove(kind);
        post(error == null ? fill : () -> onError.accept(error));
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** A full-screen ad: showing reports onShown, a tap onClick, a dismiss (Back) onClosed. */
    public static void showFullScreen(Activity activity, String text, Runnable onShown,
                                      Runnable onClick, Runnable onClosed) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = new TextView(activity);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x4A, 0x14, 0x8C));
        view.setOnClickListener(v -> onClick.run());
        dialog.setContentView(view);
        dialog.setOnShowListener(d -> onShown.run());
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
    }
}
