/*
 * Plain data holder with public fields: three flags, GDT and CSJ weights per ad type, an apiSecret
 * string and five integer codes named after device brands.
 */
package com.galtefen.basemoudle.adutil.manager.bean;

public class ConfigBean {
    public boolean openvip;
    public boolean No_Permission;
    public boolean Dialog_Upload;
    public int GDT_SPLASH;
    public int GDT_NATIVE;
    public int GDT_BANNER;
    public int GDT_REWARD;
    public int CSJ_SPLASH;
    public int CSJ_NATIVE;
    public int CSJ_BANNER;
    public int CSJ_REWARD;
    public String apiSecret;
    public int huawei_code;
    public int xiaomi_code;
    public int oppo_code;
    public int vivo_code;
    public int meizu_code;
}
