/*
 * Connects a Cocos2d-x game activity to an ad mediation SDK. The SDK starts only after the user
 * accepts a one-time consent dialog; the class then loads and shows banner, native feed, native
 * interstitial, full-screen interstitial and rewarded video ads. initXiaomi leads to
 * initMiMoNewSdk, which requests permissions and starts the SDK, so it should run before any ad
 * request. onCreate must have inflated mNativeView before any method touches it. Each ad kind
 * keeps its loaded ad in a field: a request method fills it from an asynchronous callback, a show
 * method reads it, and the readiness checks only test it for null. View changes go through
 * runOnUiThread, and showToast and the onVideoAdReward hooks are empty here so a subclass can
 * override them.
 */
package com.obvitor.xiaomi;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Also acts as the click listener for the test buttons built by getTestUI, choosing an action from
 * each button's integer tag.
 */
public class XMBaseActivity extends Cocos2dxActivity implements View.OnClickListener {

    /**
     * Reads the consent flag from private preferences, which defaults to false when it is missing.
     * Without it, a bottom dialog asks for consent, and the SDK is started only from its agree
     * button, so no ad code runs before the user agrees. Once the flag is stored, later launches
     * skip the dialog and start the SDK at once.
     */
    protected void initXiaomi() {
        // Must be assigned before the dialog is built, because the agree listener writes through
        // this field.
        mSharedPreferences = this.getSharedPreferences(PRIVACY_FILE, Context.MODE_PRIVATE);
        boolean haveConfirmedDialog = mSharedPreferences.getBoolean(PRIVACY_KEY, false);
        if (!haveConfirmedDialog){
            AlertDialog.Builder builder = new AlertDialog.Builder(XMBaseActivity.this);
            builder.setTitle("用户须知");
            builder.setMessage("在使用本应用的过程中，我们将联网并向您申请以下权限：\n"+"获取手机号、IMEI"+"\n读写设备上的照片及文件");
            // Not cancelable, so back or an outside tap cannot close the dialog without a choice.
            builder.setCancelable(false);
            builder.setPositiveButton("同意",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The flag is stored with apply(), which writes to disk in the
                            // background, before the SDK starts; the next launch then takes the
                            // else branch.
                            SharedPreferences.Editor editor = mSharedPreferences.edit();
                            editor.putBoolean(PRIVACY_KEY, true);
                            editor.apply();
                            initMiMoNewSdk();
                            dialog.dismiss(); }
                    });
            builder.setNegativeButton("退出",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Refusing ends the whole process, and nothing is stored, so the
                            // dialog appears again on the next launch.
                            System.exit(0);
                            dialog.dismiss();
                        }
                    });
            AlertDialog alertDialog = builder.create();
            // Creating the dialog sizes its floating window to wrap the content, so the width is
            // set after create() and before show(). The dialog sits at the bottom and spans the
            // full display width.
            alertDialog.create();
            alertDialog.getWindow().setGravity(Gravity.BOTTOM);
            Display dis=getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp=alertDialog.getWindow().getAttributes();
            lp.width=dis.getWidth();
            alertDialog.getWindow().setAttributes(lp);
            alertDialog.show();
        } else {
            initMiMoNewSdk();
        }
    }

    /**
     * Permission requests are only issued, not awaited, so the SDK init below runs at once without
     * waiting for the user's answer. The staging flag is fixed to false, and debug follows
     * IS_DEBUG. The init result is reported only through showToast, so no other code here waits on
     * it.
     */
    protected void initMiMoNewSdk() {
        requestPermission();
        MiMoNewSdk.init(getApplicationContext(), APP_ID, getString(R.string.app_name), new MIMOAdSdkConfig.Builder()
                .setDebug(IS_DEBUG)
                .setStaging(false)
                .build(), new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                XMBaseActivity.this.showToast("mediation config init success");
            }

            @Override
            public void onFailed(int code) {
                XMBaseActivity.this.showToast("mediation config init failed");
            }
        });

    }

    /**
     * First asks the TT ad manager to request whatever permissions it needs. On API 23 and up,
     * when storage write is not granted, storage write and phone state are requested together
     * under code 100. Any exception is printed and swallowed, so SDK startup still goes on.
     */
    protected void requestPermission() {
        try {
            TTAdSdk.getAdManager().requestPermissionIfNecessary(this);
            // Runtime permissions exist only from API 23, so older devices skip straight to the
            // phone-state check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int writeExternalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (writeExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE}, 100);
                    return;
                }
            }
            // Phone state alone is requested, with code 1, only when request 100 was not issued:
            // a second request while one is pending would be dropped.
            int imeiPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
            if (imeiPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Native feed view, inflated once in onCreate and then reused: getBannerUI places it in the
     * banner layout, and renderAd binds ad data into it.
     */
    private View mNativeView;
    private ImageView adImage;
    private TextView title;
    private TextView desc;
    private View infoLayout;
    /**
     * Native interstitial view, inflated on the first initInterNative call and kept afterwards; it
     * becomes the content of mIntersDialog.
     */
    private View nativeInterView;
    private ImageView interAdImage;
    private ImageView bigClose;
    private ImageView bigLogo;
    private ImageView interBigClose;
    private ImageView interBigLogo;
    /**
     * Set once a native feed ad has arrived, and cleared again when that ad is clicked so a fresh
     * one is fetched.
     */
    private boolean nativeIsLoaded = false;
    /**
     * Cleared by either close button. Nothing in this class sets it back to true, so after a
     * close, setNativeAdVisible keeps the native view hidden.
     */
    public boolean isShowNative = true;
    /**
     * Cool-down flag for native interstitials: showNativeInters clears it, and mHandler restores
     * it 30 seconds later.
     */
    public boolean isIntersCanShow = true;
    private View root;//xml-root
    private RelativeLayout imageLayout;//xml-imageLayout

    /**
     * Preferences that hold whether consent was given; PRIVACY_FILE names the file and PRIVACY_KEY
     * the boolean inside it.
     */
    private SharedPreferences mSharedPreferences;
    private static final String PRIVACY_FILE = "privacy_file";
    private static final String PRIVACY_KEY = "privacy_key";


    // 是否是debug模式
    public static final boolean IS_DEBUG = false;
    public static final String APP_ID = "YOUR_XIAOMI_APP_ID";

    // bannerAd
    private static final String BANNER_TAG_ID = "YOUR_BANNER_TAG_ID";

    // 插屏广告位id
    private static final String INTER_TAG_ID = "YOUR_INTER_TAG_ID";

    // 激励视频广告位id
    private static final String VIDEO_TAG_ID = "YOUR_VIDEO_TAG_ID";

    // 开屏广告位id
    public static final String SPLASH_TAG_ID = "YOUR_SPLASH_TAG_ID";

    // 信息流广告位id
    public static final String FEED_POS_ID_1 = "YOUR_FEED_POS_ID_1";
    public static final String FEED_POS_ID_2 = "YOUR_FEED_POS_ID_2";
    public static final String FEED_POS_ID_3 = "YOUR_FEED_POS_ID_3";

    /**
     * Inflates the native feed view with no parent, caches its child views, and wires both close
     * buttons. mHandler is created here on the main thread, so the delayed reset in
     * showNativeInters runs on that thread's looper.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNativeView = LayoutInflater.from(this).inflate(R.layout.view_ad_list_item,null);
        root = mNativeView.findViewById(R.id.root);
        imageLayout = mNativeView.findViewById(R.id.image_layout);
        bigClose = mNativeView.findViewById(R.id.big_close);
        bigLogo = mNativeView.findViewById(R.id.big_logo);
        adImage = mNativeView.findViewById(R.id.view_icon);
        infoLayout = mNativeView.findViewById(R.id.info_layout);
        title = mNativeView.findViewById(R.id.view_title);
        desc = mNativeView.findViewById(R.id.view_desc);
        // The small close (compact layout) and bigClose (large layout) do the same thing: they
        // clear isShowNative and hide the native ad.
        mNativeView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowNative = false;
                setNativeAdVisible(false);
            }
        });
        bigClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowNative = false;
                setNativeAdVisible(false);
            }
        });
        // The result would be GONE even for true at this point, because nativeIsLoaded is still
        // false.
        setNativeAdVisible(false);
        mHandler = new Handler();
    }

    /**
     * Builds a layout that holds both the banner container and the native feed view, and makes
     * that container the banner target. Call it at most once, because mNativeView can have only
     * one parent and addView throws if it already has one.
     */
    protected View getBannerUI(){
        View root = LayoutInflater.from(this).inflate(R.layout.banner_ad, null);
        mContainer = root.findViewById(R.id.view_ad_container);
        FrameLayout nativeContainer = root.findViewById(R.id.native_ad_container);
        nativeContainer.addView(mNativeView);
        return root;
    }

    /**
     * Lets a subclass supply its own banner container. loadBannerAd passes mContainer into the
     * load config and checks it again on success, so set it before loading.
     */
    protected void setBannerContainer(ViewGroup container){
        this.mContainer = container;
    }

    /**
     * Builds a test panel whose buttons carry integer tags 100 to 107 and all route to onClick. It
     * also makes this layout's container the banner target, replacing any earlier one.
     */
    protected View getTestUI() {
        View root = LayoutInflater.from(this).inflate(R.layout.fragment_banner_ad, null);
        mContainer = root.findViewById(R.id.view_ad_container);
        Button loadAdButton = root.findViewById(R.id.view_request_ads_button);
        loadAdButton.setTag(101);
        loadAdButton.setOnClickListener(this);

        Button showAdButton = root.findViewById(R.id.view_show_ads_button);
        showAdButton.setTag(100);
        showAdButton.setOnClickListener(this);

        Button requestInterButton = root.findViewById(R.id.request_inter_button);
        requestInterButton.setTag(102);
        requestInterButton.setOnClickListener(this);

        Button showInterButton = root.findViewById(R.id.show_inter_button);
        showInterButton.setTag(103);
        showInterButton.setOnClickListener(this);

        Button requestSplashButton = root.findViewById(R.id.request_splash_button);
        requestSplashButton.setTag(104);
        requestSplashButton.setOnClickListener(this);

        Button showSplashButton = root.findViewById(R.id.show_splash_button);
        showSplashButton.setTag(105);
        showSplashButton.setOnClickListener(this);

        Button requestVideoButton = root.findViewById(R.id.request_video_button);
        requestVideoButton.setTag(106);
        requestVideoButton.setOnClickListener(this);

        Button showVideoButton = root.findViewById(R.id.show_video_button);
        showVideoButton.setTag(107);
        showVideoButton.setOnClickListener(this);

        return root;
    }

    @Override
    public void onClick(View view) {
        // Every view routed here needs an Integer tag: unboxing a null tag throws
        // NullPointerException, and a tag of another type throws ClassCastException.
        switch ((int) view.getTag()) {
            case 100:
                showBannerAd();
                break;
            case 101:
                // The old banner is destroyed, which clears isLoadBannerSuccess, before a new load.
                destroyBanner();
                loadBannerAd();
                break;
            case 102:
                requestInterAd();
                break;
            case 103:
                showInterAd();
                break;
            case 106:
                requestVideoAd();
                break;
            case 107:
                showVideoAd();
                break;
        }

    }

    /**
     * mAdBanner is a fresh loader made on each load; mBannerAd holds the first ad from the latest
     * successful load.
     */
    private MMAdBanner mAdBanner;
    private MMBannerAd mBannerAd;
    private ViewGroup mContainer;
    public boolean isLoadBannerSuccess = false;

    /**
     * Runs on the UI thread. Showing the banner container also hides the native feed ad; when no
     * container is set, nothing happens.
     */
    public void setBannerVisible(boolean isShow){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mContainer != null){
                    mContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
                    if(isShow){
                        setNativeAdVisible(false);
                    }
                }
            }
        });

    }

    public void loadBannerAd() {
        // After a successful load, later calls return at once until destroyBanner clears
        // isLoadBannerSuccess.
        if(isLoadBannerSuccess){
            return;
        }
        mAdBanner = new MMAdBanner(this, BANNER_TAG_ID);
        mAdBanner.onCreate();
        // Request sizes: a 100x60 image inside a 300x45 view. The container and activity are given
        // here, because showBannerAd passes no view of its own.
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 100;
        adConfig.imageHeight = 60;
        adConfig.viewWidth = 300;
        adConfig.viewHeight = 45;
        adConfig.setBannerContainer(mContainer);
        adConfig.setBannerActivity(this);
        mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> mmBannerAds) {
                showToast("onBannerAdLoaded success");
                // Only the first ad is used, and a null or empty list changes nothing. With no
                // container, the ad is kept but not marked loaded or shown, so the next
                // loadBannerAd call loads again.
                if (mmBannerAds != null && mmBannerAds.size() > 0) {
                    mBannerAd = mmBannerAds.get(0);
                    if (mContainer != null) {
                        isLoadBannerSuccess = true;
                        showBannerAd();
                    }
                }
            }
            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                // An error only toasts; isLoadBannerSuccess stays false, so the next call retries
                // the load.
                showToast("onBannerAdLoadError");
            }
        });

    }

    /**
     * Does nothing until a successful load has set mBannerAd.
     */
    private void showBannerAd() {
        if (mBannerAd == null) {
            return;
        }
        mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdRenderFail(int i, String s) {
                showToast("ad_load_error");
            }
            @Override
            public void onAdShow() {
            }
            @Override
            public void onAdDismissed() {
                showToast("ad_dismiss");
            }
            @Override
            public void onAdClicked() {
                showToast("ad_click");
            }
        });
    }

    /**
     * Releases the current banner. When there is no ad, it does nothing and leaves
     * isLoadBannerSuccess as it is.
     */
    public void destroyBanner() {
        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
            isLoadBannerSuccess = false;
        }
    }

    /**
     * mViewModel serves the bottom native feed ad, and mNativeInterVM serves the native
     * interstitial.
     */
    private FeedAdViewModel mViewModel;
    private FeedAdViewModel mNativeInterVM;
    /**
     * A loaded native interstitial waiting to be shown; null means none is ready. Each dismissal
     * clears it and starts a new request.
     */
    private MMFeedAd mNativeIntersData;
    private Handler mHandler;
    /**
     * Created on the first show and then reused, so its window sizing and dismiss listener are set
     * up only once.
     */
    private Dialog mIntersDialog;

    /**
     * The view shows only when all three hold: the caller asks for it, an ad has loaded, and the
     * user has not closed it. For example, after a close tap, isShowNative is false, so the
     * setNativeAdVisible(true) in the interstitial's onAdClosed still yields GONE.
     */
    protected void setNativeAdVisible(final boolean isShow){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNativeView.setVisibility((isShow && nativeIsLoaded && isShowNative )? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Sizes the native view to a fraction of the screen height and gives the image a 480:320 (3:2)
     * box of that height. It then loads a native ad if none has loaded, or shows the loaded one.
     * It sets layout params directly, so call it on the UI thread.
     */
    protected void setNativeViewHeight(float percentHeight){
        WindowManager wm = getWindowManager();
        Display defaultDisplay = wm.getDefaultDisplay();
        Point outPoint = new Point();
        defaultDisplay.getSize(outPoint);
        int screenHeight = outPoint.y;
        // The cast truncates: a 1920-pixel screen at 0.1 gives 192, and the image width is then
        // 192*480/320 = 288.
        int height = (int) (screenHeight*percentHeight);
        root.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        adImage.setLayoutParams(new RelativeLayout.LayoutParams((height*480)/320, height));
        imageLayout.setLayoutParams(new LinearLayout.LayoutParams((height*480)/320, height));
        infoLayout = mNativeView.findViewById(R.id.info_layout);
        // The test is strictly greater than, so exactly 0.1 keeps the compact layout with the text
        // info; larger fractions show the big logo and big close instead.
        if(percentHeight>0.1f){
            infoLayout.setVisibility(View.GONE);
            bigLogo.setVisibility(View.VISIBLE);
            bigClose.setVisibility(View.VISIBLE);
        }else{
            infoLayout.setVisibility(View.VISIBLE);
            bigLogo.setVisibility(View.GONE);
            bigClose.setVisibility(View.GONE);
        }

        if(!nativeIsLoaded){
            initNative();
        }else{
            setNativeAdVisible(true);
        }
    }
    /**
     * Requests one feed ad through a new FeedAdViewModel set up with 1, and renders it when it
     * arrives. Returns at once while an ad is loaded; calls made before the first response arrives
     * each start their own request.
     */
    protected void initNative(){
        if(nativeIsLoaded){
            return;
        }
        mViewModel = new FeedAdViewModel(getApplication());
        mViewModel.setActivity(this);
        mViewModel.initAdFeed(1);
        mViewModel.requestAd(new FeedAdViewModel.OnDataListener() {
            @Override
            public void onData(MMFeedAd data) {
                // A null result leaves nativeIsLoaded false, so the next setNativeViewHeight call
                // requests again.
                if (data != null) {
                    nativeIsLoaded = true;
                    renderAd(data);
                }
            }
        });
    }

    /**
     * Binds a feed ad to mNativeView, which is the single click area: the text goes into title and
     * desc, and for pattern type 2 an image is loaded with Glide.
     */
    private void renderAd(MMFeedAd data) {
        // The visibility change is posted to the UI thread and still depends on isShowNative, so a
        // closed native ad stays hidden even though it is rebound.
        setNativeAdVisible(true);
        title.setText(data.getTitle());
        desc.setText(data.getDescription());
        List<View> adClickViewList = new ArrayList<>();
        adClickViewList.add(mNativeView);
        FrameLayout.LayoutParams feedAdLayoutParams = new FrameLayout.LayoutParams(0, 0);
        data.registerView(getContext(), (ViewGroup) mNativeView, null, adClickViewList, null, feedAdLayoutParams, new MMFeedAd.FeedAdInteractionListener() {
            @Override
            public void onAdShown(MMFeedAd mmFeedAd) {

            }
            @Override
            public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {

            }
            @Override
            public void onAdClicked(MMFeedAd mmFeedAd) {
                // A click spends the ad: the flag drops and a new request starts at once. The old
                // content stays in the view until the new ad renders or the visibility is
                // recomputed.
                nativeIsLoaded = false;
                initNative();
            }
        }, null);
        // Only pattern type 2 loads an image here; other types leave adImage showing whatever it
        // last held.
        switch (data.getPatternType()) {
            case 2:
                // The first image URL is preferred, with the icon URL as fallback; when both are
                // missing, the only result is a toast.
                if (!data.getImageList().isEmpty()) {
                    String url = data.getImageList().get(0).getUrl();
                    Glide.with(this).load(url).into(adImage);
                } else if (data.getIcon() != null && !TextUtils.isEmpty(data.getIcon().getUrl())) {
                    String url = data.getIcon().getUrl();
                    Glide.with(this).load(url).into(adImage);
                } else {
                    showToast("图片url为空");
                }
                break;
            default:break;
        }
    }

    /**
     * On the UI thread, inflates the interstitial view once and wires its close button. Then,
     * unless an ad is already waiting, it requests one through a view model set up with 0. The
     * close button dismisses the dialog, clears the waiting ad and calls this method again to
     * fetch the next one.
     */
    protected void initInterNative(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (nativeInterView == null) {
                    nativeInterView = LayoutInflater.from(XMBaseActivity.this).inflate(R.layout.view_inter_ad,null);
                    interAdImage = nativeInterView.findViewById(R.id.inter_view_icon);

                    interBigClose = nativeInterView.findViewById(R.id.inter_big_close);
                    interBigLogo = nativeInterView.findViewById(R.id.inter_big_logo);

                    interBigClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mIntersDialog != null){
                                mIntersDialog.dismiss();
                            }
                            mNativeIntersData = null;
                            initInterNative();
                        }
                    });
                }
                // An ad still waiting to be shown is kept, so a repeat call reuses it. Only a
                // close or dismissal clears the field first, which lets a new request go out.
                if (mNativeIntersData != null) {
                    return;
                }
                mNativeInterVM = new FeedAdViewModel(getApplication());
                mNativeInterVM.setActivity(XMBaseActivity.this);
                mNativeInterVM.initAdFeed(0);
                mNativeInterVM.requestAd(new FeedAdViewModel.OnDataListener() {
                    @Override
                    public void onData(MMFeedAd data) {
                        if (data != null) {
                            mNativeIntersData = data;
                        }
                    }
                });
            }
        });
    }

    /**
     * True only when an ad is loaded and the 30-second cool-down has ended.
     */
    protected boolean isNativeIntersReady(){
        return mNativeIntersData != null && isIntersCanShow;
    }

    /**
     * Shows the waiting native interstitial in a full-screen dialog and starts the cool-down. The
     * cool-down flag is not checked here, because isNativeIntersReady combines both conditions.
     * The ad field is not cleared here either; the dialog's dismiss listener clears it and
     * requests the next ad. mHandler comes from onCreate, so call this only after it.
     */
    protected void showNativeInters() {

        if (mNativeIntersData == null) {
            return;
        }
        isIntersCanShow = false;
        // 30 秒内不再展示原生插屏
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isIntersCanShow = true;
            }
        }, 30000);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                renderInterAd(mNativeIntersData);
            }
        });
    }

    /**
     * Binds the ad to nativeInterView and loads an image for pattern types 1 and 2, with the same
     * image-then-icon fallback as renderAd. It then shows the dialog, building it on first use.
     */
    private void renderInterAd(MMFeedAd data) {

        List<View> adClickViewList = new ArrayList<>();
        adClickViewList.add(nativeInterView);

        FrameLayout.LayoutParams feedAdLayoutParams = new FrameLayout.LayoutParams(0, 0);
        data.registerView(getContext(), (ViewGroup) nativeInterView, null, adClickViewList, null, feedAdLayoutParams, new MMFeedAd.FeedAdInteractionListener() {
            @Override
            public void onAdShown(MMFeedAd mmFeedAd) {

            }
            @Override
            public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {

            }
            @Override
            public void onAdClicked(MMFeedAd mmFeedAd) {
                System.out.println("----");
            }
        }, null);
        switch (data.getPatternType()) {
            case 1:
            case 2:
                if (!data.getImageList().isEmpty()) {
                    String url = data.getImageList().get(0).getUrl();
                    Glide.with(this).load(url).into(interAdImage);
                } else if (data.getIcon() != null && !TextUtils.isEmpty(data.getIcon().getUrl())) {
                    String url = data.getIcon().getUrl();
                    Glide.with(this).load(url).into(interAdImage);
                } else {
                    showToast("图片url为空");
                }
                break;
        }

        // Built once: the view is added as content a single time, and the dismiss listener, which
        // clears the shown ad and starts a new request, is installed only here.
        if (mIntersDialog == null) {
            mIntersDialog = new Dialog(getContext(), R.style.FullScreenDialog);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mIntersDialog.addContentView(nativeInterView, params);
            mIntersDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mNativeIntersData = null;
                    initInterNative();
                }
            });
            WindowManager wm = getWindowManager();
            Display defaultDisplay = wm.getDefaultDisplay();

            // The display height and width are in pixels, so the dialog window covers the whole
            // display.
            WindowManager.LayoutParams lay = mIntersDialog.getWindow().getAttributes();
            lay.height = defaultDisplay.getHeight();
            lay.width = defaultDisplay.getWidth();
            mIntersDialog.getWindow().setAttributes(lay);
        }
        mIntersDialog.show();

    }

    // method for override
    protected void showToast(String text) {
    }
    // 激励视频广告关闭时调用
    protected void onVideoAdRewardClose() {
    }

    // 激励视频广告发放奖励时调用
    protected void onVideoAdRewardFinish() {
    }

    // 视频广告展示时调用此方法
    protected void onVideoAdRewardShow() {
    }
    public void requestSplashAd() {

    }

    public void showSplashAd() {

    }

    /**
     * mMMFullScreenInterstitialAd is the ad ready to show, and null means none is ready.
     * mVerFullScreenInterstitialAd is the loader, created once and reused.
     */
    private MMFullScreenInterstitialAd mMMFullScreenInterstitialAd;
    private MMAdFullScreenInterstitial mVerFullScreenInterstitialAd;
    /**
     * Loads a portrait 1080x1920 full-screen interstitial. Both a load error and a null result
     * clear the held ad, so isInterstitialReady stays false until a later load succeeds. A new
     * load does not clear the current ad first; it stays showable until a callback replaces it.
     */
    public void requestInterAd() {
        if (mVerFullScreenInterstitialAd == null) {
            mVerFullScreenInterstitialAd = new MMAdFullScreenInterstitial(this.getApplication(), INTER_TAG_ID);
        }
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;
        mmAdConfig.imageHeight = 1920;
        mmAdConfig.imageWidth = 1080;
        mmAdConfig.viewWidth = 1080;
        mmAdConfig.viewHeight = 1920;
        mmAdConfig.setInsertActivity(XMBaseActivity.this);
        mVerFullScreenInterstitialAd.load(mmAdConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                showToast("onFullScreenInterstitialAdLoadError");
                mMMFullScreenInterstitialAd = null;
            }

            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                // 请检查此处广告内容是否为空
                if (ad == null) {
                    showToast("onFullScreenInterstitialAdLoaded but null");
                    mMMFullScreenInterstitialAd = null;
                } else {
                    showToast("onFullScreenInterstitialAdLoaded success");
                    mMMFullScreenInterstitialAd = ad;
                }
            }
        });
    }

    public boolean isInterstitialReady(){
        return mMMFullScreenInterstitialAd != null;
    }

    /**
     * With a loaded ad, attaches the listener and shows it on the UI thread. Without one, it
     * starts a load so that a later call can succeed.
     */
    public void showInterAd() {
        if (mMMFullScreenInterstitialAd == null) {
            showToast("ad null");
        } else {
            showToast("ad not null");
        }
        if (mMMFullScreenInterstitialAd != null) {
            mMMFullScreenInterstitialAd
                    .setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                        @Override
                        public void onAdShown(MMFullScreenInterstitialAd ad) {
                            // Hides the native feed ad while the interstitial is on screen.
                            setNativeAdVisible(false);
                        }

                        @Override
                        public void onAdClicked(MMFullScreenInterstitialAd ad) {
                        }

                        @Override
                        public void onAdClosed(MMFullScreenInterstitialAd ad) {
                            // The next ad is requested only on close. The shown ad is not cleared
                            // here; the field keeps it until the new load's callback replaces or
                            // clears it. The native view is asked for again, but
                            // setNativeAdVisible still gates it on load state and the user's
                            // close.
                            requestInterAd();
                            setNativeAdVisible(true);
                        }

                        @Override
                        public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
                        }

                        @Override
                        public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                        }

                        @Override
                        public void onAdRenderFail(MMFullScreenInterstitialAd ad, int errorCode, String errorMsg) {
                            mMMFullScreenInterstitialAd = null;
                            // 请开发者请在这里及时清除广告引用以便释放不必要的内存；
                        }
                    });

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mMMFullScreenInterstitialAd.showAd(XMBaseActivity.this);
                }
            });
        } else {
            requestInterAd();
        }
    }

    /**
     * The loaded rewarded video. It is cleared as soon as it is shown or when a load fails.
     */
    private MMRewardVideoAd mMMRewardVideoAd;
    private MMAdRewardVideo mAdRewardVideo;

    /**
     * Loads a portrait 1080x1920 rewarded video that carries a reward count of 5 under the given
     * name and user id. The loader is built once and reused, and a null ad or load error leaves
     * nothing ready.
     */
    public void requestVideoAd() {
        if (mAdRewardVideo == null) {
            mAdRewardVideo = new MMAdRewardVideo(this.getApplication(), VIDEO_TAG_ID);
        }
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;
        mmAdConfig.imageHeight = 1920;
        mmAdConfig.imageWidth = 1080;
        mmAdConfig.viewWidth = 1080;
        mmAdConfig.viewHeight = 1920;
        mmAdConfig.rewardCount = 5;
        mmAdConfig.rewardName = "金币";
        mmAdConfig.userId = "test1234";
        mmAdConfig.setRewardVideoActivity(this);
        mAdRewardVideo.load(mmAdConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                // 请检查此处广告内容是否为空
                if (ad != null) {
                    mMMRewardVideoAd = ad;
                    showToast("onRewardVideoAdLoaded ad success");
                } else {
                    mMMRewardVideoAd = null;
                    showToast("onRewardVideoAdLoaded ad null");
                }
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                showToast("onRewardVideoAdLoadError");
                mMMRewardVideoAd = null;
            }
        });
    }

    public boolean isRewardedVideoReady(){
        return mMMRewardVideoAd != null;
    }

    /**
     * Does nothing when no video is loaded; unlike showInterAd, it does not start a load. Show,
     * close and reward events are forwarded to the overridable hooks. onAdReward is the only one
     * that reaches onVideoAdRewardFinish, while completion and skip are only toasted.
     */
    public void showVideoAd() {
        if (mMMRewardVideoAd != null) {
            mMMRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                // 视频广告被回调展示。
                @Override
                public void onAdShown(MMRewardVideoAd ad) {
                    showToast("onAdShown");
                    onVideoAdRewardShow();
                }

                // 视频广告被点击。
                @Override
                public void onAdClicked(MMRewardVideoAd ad) {
                    showToast("onAdClicked");
                }

                // 视频广告出错。
                @Override
                public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                    showToast("onAdError");
                }

                // 视频广告完成。
                @Override
                public void onAdVideoComplete(MMRewardVideoAd ad) {
                    showToast("onAdVideoComplete");
                }

                // 视频广告关闭。
                @Override
                public void onAdClosed(MMRewardVideoAd ad) {
                    showToast("onAdClosed");
                    onVideoAdRewardClose();
                }

                // 视频广告被跳过。
                @Override
                public void onAdVideoSkipped(MMRewardVideoAd ad) {
                    showToast("onAdVideoSkipped");
                }

                @Override
                public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                    showToast("onAdReward");
                    onVideoAdRewardFinish();
                }
            });
            // Unlike the interstitial, this shows on the calling thread. A shown ad is spent, so
            // it is cleared and isRewardedVideoReady is false until the next load.
            mMMRewardVideoAd.showAd(XMBaseActivity.this);
            mMMRewardVideoAd = null;
        }

    }



}
