/*
 * Starts WeChat authorization for login once it has checked that the WeChat app is installed.
 */
package com.galtefen.basemoudle.wxlogin;

import android.content.Context;

import com.galtefen.basemoudle.base.PayConfig;
import com.galtefen.basemoudle.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录：向微信发起授权，授权码由 WXEntryActivity 通过 RxBus 10067 发出。
 */
public class LoginTools {

    public static void wxLogin(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, PayConfig.WX_APPID, true);
        if (!api.isWXAppInstalled()) {
            ToastUtil.toast("您还未安装微信客户端");
            return;
        }
        // Reached only when WeChat is installed; otherwise the method returns after the toast and
        // sends nothing. The app is registered before sendReq.
        api.registerApp(PayConfig.WX_APPID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login";
        api.sendReq(req);
    }
}
