package com.xiaomi.ad.mediation.rewardvideoad;

/**
 * Stand-in for the mediation SDK's reward: the count and name that the request asked for.
 */
public class MMAdReward {

    public final int rewardCount;
    public final String rewardName;

    MMAdReward(int rewardCount, String rewardName) {
        this.rewardCount = rewardCount;
        this.rewardName = rewardName;
    }
}
