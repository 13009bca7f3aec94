/*
 * Response bean whose single public field holds the reply's success flag.
 */
package com.galtefen.basemoudle.loginVip;

/**
 * 只有成功标记的接口返回：{"isSuccess":..}
 */
public class BaseNoReturnBean {
    public boolean isSuccess;
}
