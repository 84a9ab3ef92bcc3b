/*
 * Exposes the app's custom permission name as a compile-time string constant.
 */
package com.yc.mgjm.mi;

public final class Manifest {
    public static final class permission {
        public static final String TT_PANGOLIN = "com.yc.mgjm.mi.openadsdk.permission.TT_PANGOLIN";
    }
}
