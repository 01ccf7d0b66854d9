/*
 * Stand-in for Google Mobile Ads' RewardItem (see MobileAds): AndroidLauncher reads none of it.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
