/*
 * Registers the app with the WeChat SDK and passes the stored personalized-recommendation choice
 * on to GlobalSetting.
 */
package com.galtefen.basemoudle.util;

import android.content.Context;

import com.galtefen.basemoudle.base.PayConfig;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 同意隐私政策后才初始化第三方 SDK。
 */
public class InitSDKUtil {
    public static void initSDK(Context context) {
        WXAPIFactory.createWXAPI(context, PayConfig.WX_APPID, true).registerApp(PayConfig.WX_APPID);
        // 设置页的个性化推荐开关（SettingActivity.open_gexing）：0 - 开启，1 - 关闭
        boolean open = (Boolean) SPUtil.get("open_gexing", true);
        GlobalSetting.setPersonalizedState(open ? 0 : 1);
    }
}
