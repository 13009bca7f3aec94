/*
 * Fields have getters but no setters, so only a reflective parser such as Gson can fill them.
 */
package com.galtefen.basemoudle.loginVip;

/**
 * 登录和用户信息接口的返回：{"isSuccess":..,"data":{..}}
 */
public class LoginInfoBean {
    private boolean isSuccess;
    private UserBean data;

    public boolean getIsSuccess() {
        return isSuccess;
    }

    public UserBean getData() {
        return data;
    }
}
