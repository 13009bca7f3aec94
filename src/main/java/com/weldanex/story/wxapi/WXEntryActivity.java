/*
 * Receives results from the WeChat SDK. Each incoming intent, whether it arrives at creation or as
 * a new intent, goes to IWXAPI.handleIntent, which calls onReq or onResp on this activity. The
 * activity shows nothing. It finishes once a response arrives, or at once if the SDK does not
 * handle the intent.
 */
package com.weldanex.story.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galtefen.basemoudle.base.PayConfig;
import com.galtefen.basemoudle.rxbus.RxBus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信授权回调：授权成功时把 code 发到 RxBus 10067，由 MainActivity 换取用户信息。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, PayConfig.WX_APPID, false);
        // An intent the SDK does not recognise closes the activity at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // A failed or cancelled login posts nothing, and finish runs in either case.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            RxBus.getDefault().post(10067, ((SendAuth.Resp) resp).code);
        }
        finish();
    }
}
