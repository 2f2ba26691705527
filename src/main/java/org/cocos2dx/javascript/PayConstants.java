package org.cocos2dx.javascript;

public class PayConstants {
    public static boolean isOverSeas = false;
//    真实广告位未知,使用测试广告位
    public static boolean isTest = true;
//    商品 id 占位,上架前换成 AppGallery 后台的商品 id
    public static String[] productId = {"product_0", "product_1", "product_2"};
}
