/*
 * Base splash screen that loads a full-screen Xiaomi mediation splash ad into the layout's
 * container and then opens the activity the subclass names. The canJump flag ties the ad's skip
 * and dismiss callbacks to the activity lifecycle: it leaves at once only while resumed, and
 * otherwise onResume leaves later. Load errors leave immediately, and the ad timeout comes from
 * the launching intent.
 */
package com.obvitor.xiaomi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

public abstract class SplashActivity extends Activity {

    /**
     * True while the activity is in the foreground. onResume sets it and onPause clears it. A skip
     * or dismiss that arrives while paused also sets it, so the next onResume navigates.
     */
    private boolean canJump = false;
    private int timeout = 1000;
    private MMAdSplash mAdSplash;


    //返回 跳转的Activity，例如： return AppActivity.class;
    protected abstract Class<?> goNextActivity();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Intent intent = getIntent();       //获取已有的intent对象
        // Falls back to 1000 when the intent has no "timeout" extra. The value becomes
        // splashAdTimeOut in requestAd.
        timeout = intent.getIntExtra("timeout", 1000);

        mAdSplash = new MMAdSplash(this, "YOUR_SPLASH_AD_ID");
        mAdSplash.onCreate();

        requestAd();

    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is true only when a skip or dismiss arrived after onPause cleared the flag, so
        // coming back to the screen completes the pending jump. On the first resume it is still
        // false.
        if (canJump) {
            goHomePage();
        }
        canJump = true;
    }

    @Override
    public void onBackPressed() {
        //关闭返回键的点击事件
    }

    private void requestAd() {
        MMAdConfig mMAdConfig = new MMAdConfig();
        mMAdConfig.supportDeeplink = true;
        mMAdConfig.imageHeight = 1920;
        mMAdConfig.imageWidth = 1080;
        mMAdConfig.viewWidth = 1080;
        mMAdConfig.viewHeight = 1920;
        mMAdConfig.splashAdTimeOut = timeout;

        mMAdConfig.setSplashActivity(this);
        // The slogan color read just below needs the slogan view's background to be a
        // ColorDrawable, otherwise the cast throws ClassCastException.
        mMAdConfig.setSplashContainer(findViewById(R.id.splash_container));

        // 设置用户定义的slogan背景颜色。
        mMAdConfig.sloganColor = ((ColorDrawable) findViewById(R.id.slogan_view_group).getBackground()).getColor();
        mAdSplash.load(mMAdConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdSkip() {
                // If the activity is paused, the jump is deferred by setting the flag, and
                // onResume performs it.
                if (canJump) {
                    goHomePage();
                } else {
                    canJump = true;
                }
            }

            @Override
            public void onError(final MMAdError error) {
                showToast("onError");
                // Errors navigate regardless of canJump, even if the activity is paused.
                goHomePage();
            }

            @Override
            public void onAdShow() {
                showToast("onAdShow");
            }

            @Override
            public void onAdClicked() {
                showToast("onAdClicked");
            }

            @Override
            public void onAdDismissed() {
                if (canJump) {
                    goHomePage();
                } else {
                    canJump = true;
                }
            }
        });
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    protected void goHomePage() {
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        startActivity(new Intent(this, goNextActivity()));
        finish();
    }
}
