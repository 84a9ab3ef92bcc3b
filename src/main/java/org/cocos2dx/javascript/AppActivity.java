/*
 * Sets up the app's screen on top of XMBaseActivity: a full-screen test panel, then a full-screen
 * banner layout, then the Xiaomi setup, the native bar's height and the native interstitial.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.view.ViewGroup;

import com.obvitor.xiaomi.XMBaseActivity;

public class AppActivity extends XMBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup.LayoutParams full = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addContentView(getTestUI(), full);
        // Added last, so the banner loads into this layout's container.
        addContentView(getBannerUI(), full);
        initXiaomi();
        // The height is a share of the screen height, so a 1920-pixel-tall screen gives a
        // 192-pixel native bar.
        setNativeViewHeight(0.1f);
        initInterNative();
    }
}
