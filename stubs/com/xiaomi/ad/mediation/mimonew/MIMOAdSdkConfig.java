package com.xiaomi.ad.mediation.mimonew;

/**
 * Stand-in for the mediation SDK's init settings: the stand-in SDK has no debug or staging mode.
 */
public class MIMOAdSdkConfig {

    public static class Builder {
        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setStaging(boolean staging) {
            return this;
        }

        public MIMOAdSdkConfig build() {
            return new MIMOAdSdkConfig();
        }
    }
}
