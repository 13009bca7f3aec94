/*
 * Gates startup on privacy consent and then reports a splash ad weight. Once consent is stored,
 * getADWeight goes straight to loadConfig. Otherwise it shows a non-cancelable dialog whose links
 * open the terms and policy screens, whose refuse button finishes the activity, and whose agree
 * button stores consent, initializes the SDKs and calls loadConfig. loadConfig requests the remote
 * config, saves any returned weights, and ends in load on the UI thread.
 */
package com.galtefen.basemoudle.privacy;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.galtefen.basemoudle.R;
import com.galtefen.basemoudle.adutil.manager.bean.ConfigBean;
import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.galtefen.basemoudle.base.PositionId;
import com.galtefen.basemoudle.base.SPContanstans;
import com.galtefen.basemoudle.loginVip.OkhttpInfoUtil;
import com.galtefen.basemoudle.util.InitSDKUtil;
import com.galtefen.basemoudle.util.SPUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 隐私政策同意框，同意后拉取广告权重。
 */
public class PrivacyDialog {
    public static final String SP_PRIVACY = "SP_PRIVACY";
    private static final String CONFIG_URL = "https://msc.app.example/basic-api/btz.api.app.config.get";
    private static final String TIPS = "欢迎使用宝宝故事！我们非常重视您的个人信息和隐私保护。使用前请仔细阅读《用户协议》和《隐私政策》，"
            + "我们只收集为您提供故事播放、登录和会员服务所必需的信息。点击“同意”即表示您已阅读并同意上述协议。";
    /**
     * Static so a repeated getADWeight call can see a dialog that is already up; the dismiss
     * listener clears it.
     */
    private static MsgDialog dialog;

    public interface OnLoadSplashADListener {
        void load(int weight);
    }

    public static void getADWeight(Activity activity, int type, OnLoadSplashADListener listener) {
        if ((Boolean) SPUtil.get(SP_PRIVACY, false)) {
            loadConfig(activity, type, listener);
            return;
        }
        // 从协议页返回时不再重复弹出
        if (dialog != null && dialog.isShowing()) return;
        dialog = new MsgDialog(activity);
        // Not cancelable, so the user must pick one of the two buttons.
        dialog.setCancelable(false);
        TextView tips = dialog.findViewById(R.id.tv_privacy_tips);
        SpannableString text = new SpannableString(TIPS);
        link(text, "《用户协议》", activity, TermsActivity.class);
        link(text, "《隐私政策》", activity, PrivacyPolicyActivity.class);
        tips.setText(text);
        // LinkMovementMethod is required for the ClickableSpans to receive taps.
        tips.setMovementMethod(LinkMovementMethod.getInstance());
        TextView btnExit = dialog.findViewById(R.id.btn_exit);
        btnExit.setText("不同意");
        TextView btnEnter = dialog.findViewById(R.id.btn_enter);
        btnEnter.setText("同意");
        btnExit.setOnClickListener(v -> {
            dialog.dismiss();
            activity.finish();
        });
        btnEnter.setOnClickListener(v -> {
            dialog.dismiss();
            // Consent is stored before SDK setup and loadConfig, so the next launch skips the
            // dialog.
            SPUtil.put(SP_PRIVACY, true);
            InitSDKUtil.initSDK(activity.getApplicationContext());
            loadConfig(activity, type, listener);
        });
        dialog.setOnDismissListener(d -> dialog = null);
        dialog.show();
    }

    private static void link(SpannableString text, String word, Activity activity, Class<?> target) {
        // The word must occur in the text, and only its first occurrence becomes a link.
        int start = text.toString().indexOf(word);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                activity.startActivity(new Intent(activity, target));
            }
        }, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static void loadConfig(Activity activity, int type, OnLoadSplashADListener listener) {
        // Set before the request, so interstitials are allowed once consent is known, whatever the
        // network result.
        BaseSplashActivity.isApplyQuanXian = true;
        Map<String, String> params = new HashMap<>();
        params.put("appId", "YOUR_WECHAT_APP_ID");
        OkhttpInfoUtil.getOkHttpClient().newCall(OkhttpInfoUtil.postRequest(CONFIG_URL, params)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back on a worker thread, so the listener is moved to the UI thread;
                // on failure the previously stored or default weights are used.
                activity.runOnUiThread(() -> load(type, listener));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                // The body is read on the worker thread and parsed only when the HTTP status is a
                // success.
                ConfigResult result = response.isSuccessful() ? new Gson().fromJson(body, ConfigResult.class) : null;
                activity.runOnUiThread(() -> {
                    // 请求失败时保留已存的权重
                    if (result != null && result.isSuccess && result.data != null) {
                        save(result.data);
                    }
                    load(type, listener);
                });
            }
        });
    }

    private static void save(ConfigBean config) {
        SPUtil.put(PositionId.SP_GDT_SPLASH, config.GDT_SPLASH);
        SPUtil.put(PositionId.SP_GDT_NATIVE, config.GDT_NATIVE);
        SPUtil.put(PositionId.SP_GDT_BANNER, config.GDT_BANNER);
        SPUtil.put(PositionId.SP_GDT_REWARD, config.GDT_REWARD);
        SPUtil.put(PositionId.SP_CSJ_SPLASH, config.CSJ_SPLASH);
        SPUtil.put(PositionId.SP_CSJ_NATIVE, config.CSJ_NATIVE);
        SPUtil.put(PositionId.SP_CSJ_BANNER, config.CSJ_BANNER);
        SPUtil.put(PositionId.SP_CSJ_REWARD, config.CSJ_REWARD);
        SPUtil.put(SPContanstans.SP_OPEN_VIP, config.openvip);
    }

    private static void load(int type, OnLoadSplashADListener listener) {
        // type 0 为优量汇开屏，其它为穿山甲开屏
        String key = type == 0 ? PositionId.SP_GDT_SPLASH : PositionId.SP_CSJ_SPLASH;
        listener.load((int) SPUtil.get(key, 1));
    }

    /**
     * Mirrors the config reply; Gson matches the fields by name.
     */
    private static class ConfigResult {
        boolean isSuccess;
        ConfigBean data;
    }
}
