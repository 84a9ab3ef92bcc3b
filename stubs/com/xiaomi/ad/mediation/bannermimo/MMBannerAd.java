package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.StandIn;

/**
 * Stand-in for a loaded banner, not the SDK's: show puts a plain view of the config's view size
 * into the config's banner container, destroy takes it out.
 */
public class MMBannerAd {

    private final TextView mView;
    private final MMAdConfig mConfig;

    MMBannerAd(Context context, String tagId, MMAdConfig config) {
        mConfig = config;
        mView = new TextView(context);
        mView.setText(tagId);
        mView.setGravity(Gravity.CENTER);
        mView.setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
    }

    public void show(AdBannerActionListener listener) {
        destroy();
        mView.setOnClickListener(v -> listener.onAdClicked());
        mConfig.bannerContainer.addView(mView, new ViewGroup.LayoutParams(mConfig.viewWidth, mConfig.viewHeight));
        StandIn.post(listener::onAdShow);
    }

    public void destroy() {
        if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }

    public interface AdBannerActionListener {
        void onAdRenderFail(int code, String message);

        void onAdShow();

        void onAdDismissed();

        void onAdClicked();
    }
}
