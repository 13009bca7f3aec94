/*
 * Interface constants naming stored keys: three flags and a pause time, plus count and old-time
 * keys for AUDIO, VIDEO and HUIBEN. Each value equals its constant name.
 */
package com.galtefen.basemoudle.base;

public interface SPContanstans {
    String SP_OPEN_VIP = "SP_OPEN_VIP";
    String SP_NO_PERMISSION = "SP_NO_PERMISSION";
    String SP_DIALOG_UPLOAD = "SP_DIALOG_UPLOAD";
    String SP_ONPAUSETIME = "SP_ONPAUSETIME";

    String AUDIO_NUM = "AUDIO_NUM";
    String VIDEO_NUM = "VIDEO_NUM";
    String HUIBEN_NUM = "HUIBEN_NUM";
    String AUDIO_OLD_TIME = "AUDIO_OLD_TIME";
    String VIDEO_OLD_TIME = "VIDEO_OLD_TIME";
    String HUIBEN_OLD_TIME = "HUIBEN_OLD_TIME";
}
