/*
 * User data from the account service, exposed through getters.
 */
package com.galtefen.basemoudle.loginVip;

/**
 * 账号服务返回的用户信息。
 */
public class UserBean {
    private String uId;
    private String nickName;
    private String avatar;
    private boolean vip;
    private long vipDueTime;

    public String getUId() {
        return uId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isVip() {
        return vip;
    }

    public long getVipDueTime() {
        return vipDueTime;
    }

    /**
     * 距会员到期还有几天（不足一天按一天算）。
     */
    public int differentDaysByMillisecond() {
        long day = 24L * 60 * 60 * 1000;
        // Ceiling division: a due time 1.5 days away gives 2 and one exactly a day away gives 1.
        // Once the due time has passed, the truncating division yields 0 or less.
        return (int) ((vipDueTime - System.currentTimeMillis() + day - 1) / day);
    }
}
