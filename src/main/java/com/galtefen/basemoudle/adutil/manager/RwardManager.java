package com.galtefen.basemoudle.adutil.manager;

import android.app.Activity;

import com.galtefen.basemoudle.adutil.csj.CSJRewardUtil;
import com.galtefen.basemoudle.adutil.gdt.GDTRewardUtil;
import com.galtefen.basemoudle.adutil.manager.listener.OnADLoadListener;
import com.galtefen.basemoudle.adutil.manager.listener.OnADRewardListener;
import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.galtefen.basemoudle.base.PositionId;
import com.galtefen.basemoudle.util.SPUtil;
import com.galtefen.basemoudle.util.UserUtil;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

/**
 * Rewarded-video version of NativeManager, with a loading dialog shown while an ad is fetched.
 */
public class RwardManager {
    private static boolean gdtIsLoad;
    private static boolean csjIsLoad;
    private static LoadingDialog loadingDialog;

    public static void showAD(Activity activity, OnADRewardListener listener) {
        if (UserUtil.isVIP()) return;
        if (!BaseSplashActivity.isApplyQuanXian) return;
        gdtIsLoad = false;
        csjIsLoad = false;
        int gdt = (int) SPUtil.get(PositionId.SP_GDT_REWARD, 1);
        int csj = (int) SPUtil.get(PositionId.SP_CSJ_REWARD, 1);
        int random = RandomUtil.getRandom(gdt + csj);
        // A dialog still open from an earlier call is closed before it is replaced; the callbacks
        // below act on the dialog created last.
        if (loadingDialog != null) loadingDialog.close();
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setLoadingText("正在拉取广告...").show();
        // Same weighted pick as NativeManager: the weights come from preferences and are 1 each
        // when unset.
        if (random <= gdt) {
            loadGDT(activity, listener);
        } else {
            loadCSJ(activity, listener);
        }
    }

    private static void loadGDT(Activity activity, OnADRewardListener listener) {
        // Each network is tried at most once per showAD call, so two failures end the chain: the
        // dialog then shows the failed text and closes.
        if (gdtIsLoad) {
            loadingDialog.loadFailed();
            return;
        }
        gdtIsLoad = true;
        GDTRewardUtil.showAD(activity, listener, new OnADLoadListener() {
            @Override
            public void onError(String msg) {
                // On failure the error text is set and the other network is tried; the dialog
                // stays open until an ad loads or both networks have failed.
                loadingDialog.setFailedText("加载失败，请检查网络");
                loadCSJ(activity, listener);
            }

            @Override
            public void onSuccess() {
                loadingDialog.close();
            }
        });
    }

    private static void loadCSJ(Activity activity, OnADRewardListener listener) {
        if (csjIsLoad) {
            loadingDialog.loadFailed();
            return;
        }
        csjIsLoad = true;
        CSJRewardUtil.showAD(activity, listener, new OnADLoadListener() {
            @Override
            public void onError(String msg) {
                loadingDialog.setFailedText("加载失败，请检查网络");
                loadGDT(activity, listener);
            }

            @Override
            public void onSuccess() {
                loadingDialog.close();
            }
        });
    }


}
