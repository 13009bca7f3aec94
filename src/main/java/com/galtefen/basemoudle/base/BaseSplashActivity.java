/*
 * Keeps a static flag that PrivacyDialog.loadConfig sets and ChaPingManager reads.
 */
package com.galtefen.basemoudle.base;

/**
 * 启动页基类，只保存用户是否已同意隐私政策（授权）。
 */
public class BaseSplashActivity extends BaseActivity {
    public static boolean isApplyQuanXian;
}
