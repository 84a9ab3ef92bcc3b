package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

/**
 * Stand-in for the mediation SDK's splash loader, not the SDK: a loaded splash is a plain view in
 * the config's container with a skip button; it ends splashAdTimeOut ms after it shows.
 */
public class MMAdSplash {

    private final Context mContext;
    private final String mTagId;

    public MMAdSplash(Context context, String tagId) {
        mContext = context;
        mTagId = tagId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        StandIn.answer(MMAdSplash.class, listener::onError, () -> show(config, listener));
    }

    private void show(MMAdConfig config, SplashAdInteractionListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable dismiss = listener::onAdDismissed;
        FrameLayout ad = new FrameLayout(mContext);
        TextView body = new TextView(mContext);
        body.setText(mTagId);
        body.setGravity(Gravity.CENTER);
        body.setBackgroundColor(Color.rgb(0xE3, 0xF2, 0xFD));
        body.setOnClickListener(v -> listener.onAdClicked());
        ad.addView(body);
        Button skip = new Button(mContext);
        skip.setText("跳过");
        skip.setOnClickListener(v -> {
            handler.removeCallbacks(dismiss);
            listener.onAdSkip();
        });
        ad.addView(skip, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        config.splashContainer.addView(ad);
        listener.onAdShow();
        handler.postDelayed(dismiss, config.splashAdTimeOut);
    }

    public interface SplashAdInteractionListener {
        void onAdSkip();

        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }
}
