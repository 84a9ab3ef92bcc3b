/*
 * Keeps one Xiaomi mediation feed-ad loader for the application and loads single feed ads through
 * it. The constructor builds the loader from the first id in feedIdList, and initAdFeed can
 * rebuild it for another index. requestAd hands a loaded ad straight to the caller's listener,
 * while errors and empty results go to the mAdError LiveData. mAd is exposed but never set here.
 * Each request passes whatever Activity setActivity last stored, or null if it was never called.
 */
package com.obvitor.xiaomi;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.Arrays;
import java.util.List;

public class FeedAdViewModel  extends AndroidViewModel {

    private Activity mActivity;

    private MMAdFeed mmAdFeed;

    private List<String> feedIdList = Arrays.asList("YOUR_FEED_AD_ID_1","YOUR_FEED_AD_ID_2","YOUR_FEED_AD_ID_3");

    private MutableLiveData<MMFeedAd> mAd = new MutableLiveData<>();
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();

    public FeedAdViewModel(@NonNull Application application) {
        super(application);
        initAdFeed(0);
    }
    public MutableLiveData<MMFeedAd> getAd() {
        return mAd;
    }
    public MutableLiveData<MMAdError> getAdError() {
        return mAdError;
    }

    /**
     * n indexes feedIdList, so only 0 to 2 are valid and anything else throws
     * IndexOutOfBoundsException.
     */
    public void initAdFeed(int n){
        mmAdFeed=new MMAdFeed(getApplication(), feedIdList.get(n));
        mmAdFeed.onCreate();
    }


    public void requestAd(OnDataListener dataListener){
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.imageWidth = 240;
        mmAdConfig.imageHeight = 240;
        mmAdConfig.adCount = 1;

        mmAdConfig.setFeedActivity(mActivity);

        mmAdFeed.load(mmAdConfig ,new MMAdFeed.FeedAdListener(){
            @Override
            public void onFeedAdLoaded(final List<MMFeedAd> ads) {
                // A null or empty list is turned into an error with code -100 and is not passed
                // on. Only the first ad is used, which matches adCount of 1. If the list has ads
                // but dataListener is null, the ad is dropped.
                if(ads != null && ads.size() != 0){
                    if(dataListener!=null)
                        dataListener.onData(ads.get(0));
                }else{
                    mAdError.setValue(new MMAdError(-100));
                }
            }

            @Override
            public void onFeedAdLoadError(final MMAdError error) {
                mAdError.setValue(error);
            }
        });
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public interface OnDataListener{
        void onData(MMFeedAd mmFeedAd);
    }
}
