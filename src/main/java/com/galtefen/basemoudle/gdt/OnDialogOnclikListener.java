/*
 * Button callbacks for UtilDialog; both do nothing by default, so override either one.
 */
package com.galtefen.basemoudle.gdt;

/**
 * 提示框按钮回调，按需重写。
 */
public abstract class OnDialogOnclikListener {
    protected void confirm() {
    }

    protected void cancle() {
    }
}
