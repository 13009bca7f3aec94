/*
 * Reuses the parent's intent handling and replaces only onResp, so it reacts to payment responses
 * instead of login ones.
 */
package com.weldanex.story.wxapi;

import com.galtefen.basemoudle.rxbus.RxBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信支付回调：支付成功时发 RxBus 10066，由 MainActivity 刷新用户信息。
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        // Other response types and failed payments post nothing; the activity finishes in every
        // case.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            RxBus.getDefault().post(10066, "");
        }
        finish();
    }
}
