/*
 * Constants for ad setup: two application ids, one slot id per ad type and network, and the key
 * names under which per-network weights are stored. UtilAd passes NATIVE as the slot id of its
 * native request. NativeManager and RwardManager read the SP_*_NATIVE and SP_*_REWARD keys through
 * SPUtil, with each weight defaulting to 1.
 */
package com.galtefen.basemoudle.base;

public class PositionId {
    public static final String APPID = "YOUR_GDT_APPID";
    /**
     * The SP_ constants below are storage keys rather than slot ids, and the text of each is its
     * own constant name, as in SP_GDT_NATIVE.
     */
    public static final String APPID_CSJ = "YOUR_CSJ_APPID";

    //   优量汇 开屏
    public static final String SPLASH_POS_ID = "YOUR_GDT_SPLASH_POS_ID";
    //    优量汇 原生
    public static final String NATIVE = "YOUR_GDT_NATIVE_POS_ID";
    //    优量汇 Banner
    public static final String BANNER_POS_ID = "YOUR_GDT_BANNER_POS_ID";
    // 插屏
    public static final String AD_CHA_PING = "YOUR_GDT_CHA_PING_POS_ID";
    //    优量汇 激励视频
    public static final String AD_REWARD = "YOUR_GDT_REWARD_POS_ID";
    //    穿山甲 开屏
    public static final String SPLASH_POS_ID_CSJ = "YOUR_CSJ_SPLASH_POS_ID";
    //    穿山甲 Banner
    public static final String BANNER_POS_ID_CSJ = "YOUR_CSJ_BANNER_POS_ID";
    //    穿山甲 原生
    public static final String NATIVE_CSJ = "YOUR_CSJ_NATIVE_POS_ID";
    // 穿山甲 插屏
    public static final String AD_CHA_PING_CSJ = "YOUR_CSJ_CHA_PING_POS_ID";
    //    穿山甲 激励视频
    public static final String AD_REWARD_CSJ = "YOUR_CSJ_REWARD_POS_ID";

    //优量汇开屏
    public static final String SP_GDT_SPLASH = "SP_GDT_SPLASH";
    //优量汇原生
    public static final String SP_GDT_NATIVE = "SP_GDT_NATIVE";
    //优量汇激励视频
    public static final String SP_GDT_REWARD = "SP_GDT_REWARD";
    // Banner 优量汇
    public static final String SP_GDT_BANNER = "SP_GDT_BANNER";
    //穿山甲开屏
    public static final String SP_CSJ_SPLASH = "SP_CSJ_SPLASH";
    //穿山甲原生
    public static final String SP_CSJ_NATIVE = "SP_CSJ_NATIVE";
    //穿山甲激励视频
    public static final String SP_CSJ_REWARD = "SP_CSJ_REWARD";
    // Banner穿山甲
    public static final String SP_CSJ_BANNER = "SP_CSJ_BANNER";

}
