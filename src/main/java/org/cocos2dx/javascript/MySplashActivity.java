/*
 * Concrete splash screen that opens AppActivity once the splash ad finishes.
 */
package org.cocos2dx.javascript;

import com.obvitor.xiaomi.SplashActivity;

public class MySplashActivity extends SplashActivity {
    @Override
    protected Class<?> goNextActivity() {
        return AppActivity.class;
    }
}
