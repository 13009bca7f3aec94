/*
 * Buys membership through WeChat Pay. pay() checks that WeChat is installed, registers the app,
 * posts the user id to the order endpoint, and parses the reply into OrderBean on OkHttp's thread.
 * Back on the main thread it either shows a failure toast or copies the signed fields from data
 * into a PayReq and hands that to WeChat.
 */
package com.weldanex.story.activity;

import android.os.Bundle;

import com.galtefen.basemoudle.base.BaseActivity;
import com.galtefen.basemoudle.base.PayConfig;
import com.galtefen.basemoudle.loginVip.BaseNoReturnBean;
import com.galtefen.basemoudle.loginVip.OkhttpInfoUtil;
import com.galtefen.basemoudle.util.Titlebar;
import com.galtefen.basemoudle.util.ToastUtil;
import com.galtefen.basemoudle.util.UserUtil;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weldanex.story.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 开通会员：说明会员权益，向服务器下微信支付订单并交给微信。支付结果由 WXPayEntryActivity 回调。
 */
public class OpenVipActivity extends BaseActivity {

    /**
     * Order reply: isSuccess comes from the base bean, and data holds the payment fields keyed by
     * their lowercase server names.
     */
    static class OrderBean extends BaseNoReturnBean {
        Map<String, String> data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_vip);
        Titlebar.initTitleBar(this);
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        findViewById(R.id.btn_pay).setOnClickListener(v -> pay());
    }

    private void pay() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, PayConfig.WX_APPID, true);
        if (!api.isWXAppInstalled()) {
            ToastUtil.toast("您还未安装微信客户端");
            return;
        }
        api.registerApp(PayConfig.WX_APPID);
        HashMap<String, String> params = new HashMap<>();
        // uId comes from the stored user, so the order is tied to whoever is logged in at the
        // moment of the tap.
        params.put("uId", UserUtil.getUserId());
        params.put("appId", "YOUR_WECHAT_APP_ID");
        OkhttpInfoUtil.getOkHttpClient().newCall(OkhttpInfoUtil.postRequest("https://msc.app.example/basic-api/btz.api.wechat.pay.order", params)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors arrive on OkHttp's thread, so the toast is posted to the UI
                // thread.
                runOnUiThread(() -> ToastUtil.toast("下单失败，请稍后再试"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it, so it can be called only once per
                // response.
                OrderBean order = new Gson().fromJson(response.body().string(), OrderBean.class);
                runOnUiThread(() -> {
                    if (!order.isSuccess) {
                        ToastUtil.toast("下单失败，请稍后再试");
                        return;
                    }
                    PayReq req = new PayReq();
                    // Each key must match the server's JSON name exactly, e.g. "partnerid" fills
                    // partnerId; a missing key leaves that PayReq field null.
                    req.appId = order.data.get("appid");
                    req.partnerId = order.data.get("partnerid");
                    req.prepayId = order.data.get("prepayid");
                    req.packageValue = order.data.get("package");
                    req.nonceStr = order.data.get("noncestr");
                    req.timeStamp = order.data.get("timestamp");
                    req.sign = order.data.get("sign");
                    api.sendReq(req);
                });
            }
        });
    }
}
