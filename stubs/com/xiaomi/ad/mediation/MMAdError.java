package com.xiaomi.ad.mediation;

/**
 * Stand-in for the mediation SDK's error: a code.
 */
public class MMAdError {

    public final int errorCode;

    public MMAdError(int errorCode) {
        this.errorCode = errorCode;
    }
}
