package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a loaded feed ad, not the SDK's: its texts and image URLs, and registerView, which
 * makes the click views report clicks and reports the ad shown.
 */
public class MMFeedAd {

    private final String mTitle;
    private final String mDescription;
    private final int mPatternType;
    private final List<Image> mImages = new ArrayList<>();
    private final Image mIcon;

    public MMFeedAd(String title, String description, int patternType, List<String> imageUrls, String iconUrl) {
        mTitle = title;
        mDescription = description;
        mPatternType = patternType;
        for (String url : imageUrls) {
            mImages.add(new Image(url));
        }
        mIcon = iconUrl == null ? null : new Image(iconUrl);
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getPatternType() {
        return mPatternType;
    }

    public List<Image> getImageList() {
        return mImages;
    }

    public Image getIcon() {
        return mIcon;
    }

    public void registerView(Context context, ViewGroup container, View adView, List<View> clickViews,
                             List<View> creativeViews, FrameLayout.LayoutParams adLogoParams,
                             FeedAdInteractionListener listener, Object videoListener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(this));
        }
        StandIn.post(() -> listener.onAdShown(this));
    }

    public static class Image {
        private final String mUrl;

        Image(String url) {
            mUrl = url;
        }

        public String getUrl() {
            return mUrl;
        }
    }

    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);

        void onAdClicked(MMFeedAd ad);
    }
}
