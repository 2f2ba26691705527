/*
 * Holds the non-test banner and interstitial ad slot ids, both empty.
 */
package org.cocos2dx.javascript;

//    真实广告位 id,未知
public class AdIds {
    public static String interstitialAdId = "";
    public static String bannerAdId = "";
}
