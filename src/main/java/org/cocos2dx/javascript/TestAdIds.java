/*
 * Gives one banner slot id and two interstitial slots; the test expects openInsert to show slot 0.
 */
package org.cocos2dx.javascript;

//    华为公开的测试广告位
public class TestAdIds {
    public static class AdId {
        public final String adId;

        AdId(String adId) {
            this.adId = adId;
        }
    }

    public static AdId[] interstitialAdId = {new AdId("teste9ih9j0rc3"), new AdId("testb4znbuh3n2")};
    public static String bannerAdId = "testw6vs28auh3";
}
