/*
 * Answers login and membership questions by reading and parsing the stored user JSON again on
 * every call.
 */
package com.galtefen.basemoudle.util;

import android.text.TextUtils;

import com.galtefen.basemoudle.constants.SPContanstans;
import com.galtefen.basemoudle.loginVip.UserBean;
import com.google.gson.Gson;

/**
 * 当前用户：保存在SP的USER_INFO_NEW（JSON）。
 */
public class UserUtil {
    /**
     * 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms.
     */
    private static final long THREE_DAYS = 3L * 24 * 60 * 60 * 1000;

    public static UserBean getUserBean() {
        String json = (String) SPUtil.get(SPContanstans.USER_INFO_NEW, "");
        // Gson returns null for the text "null", hence the extra check; a missing user becomes an
        // empty UserBean, never null.
        UserBean bean = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserBean.class);
        return bean == null ? new UserBean() : bean;
    }

    public static String getUserId() {
        return getUserBean().getUId();
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getUserId());
    }

    public static boolean isVIP() {
        UserBean bean = getUserBean();
        return isLogin() && bean.isVip() && bean.getVipDueTime() > System.currentTimeMillis();
    }

    public static boolean isVIPSoonBecomeDue() {
        // True when a current membership ends within three days; e.g. due in 2 days gives true,
        // due in 4 days gives false.
        return isVIP() && getUserBean().getVipDueTime() - System.currentTimeMillis() <= THREE_DAYS;
    }
}
