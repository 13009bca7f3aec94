/*
 * Same flag and pause-time keys as the base package's SPContanstans, without the media counters,
 * plus USER_INFO_NEW.
 */
package com.galtefen.basemoudle.constants;

public interface SPContanstans {
    String SP_OPEN_VIP = "SP_OPEN_VIP";
    String SP_NO_PERMISSION = "SP_NO_PERMISSION";
    String SP_DIALOG_UPLOAD = "SP_DIALOG_UPLOAD";
    String USER_INFO_NEW = "USER_INFO_NEW";
    String SP_ONPAUSETIME = "SP_ONPAUSETIME";

}
