package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;

import com.xiaomi.ad.mediation.StandIn;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

/**
 * Stand-in for the mediation SDK's entry, not the SDK: init answers success on the main looper,
 * or the failure a test set with StandIn.failNext(MiMoNewSdk.class, code).
 */
public final class MiMoNewSdk {

    private MiMoNewSdk() {
    }

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        StandIn.answer(MiMoNewSdk.class, error -> listener.onFailed(error.errorCode), listener::onSuccess);
    }
}
