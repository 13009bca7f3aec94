/*
 * Decides whether a video, picture book or audio item may play, using a separate daily allowance
 * for each kind kept in SPUtil storage. Each check method reads its allowance through a getter
 * that first resets it to 3 when the stored day differs from today. If the user is not VIP,
 * `BaseSplashActivity.isApplyQuanXian` is true and the allowance is 0 or less, a dialog offers a
 * rewarded ad instead of playing. Otherwise the caller's listener runs and, under the same two
 * conditions, the stored allowance drops by one.
 */
package com.weldanex.story.util;

import androidx.fragment.app.FragmentActivity;

import com.weldanex.story.dialog.CommonDialog;
import com.galtefen.basemoudle.adutil.manager.RwardManager;
import com.galtefen.basemoudle.adutil.manager.listener.OnADRewardListener;
import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.galtefen.basemoudle.base.SPContanstans;
import com.galtefen.basemoudle.util.SPUtil;
import com.galtefen.basemoudle.util.ToastUtil;
import com.galtefen.basemoudle.util.UserUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PlayNumUtil implements SPContanstans {
    /**
     * Sets the video and audio allowance granted by a rewarded ad and appears in their dialog
     * text; the daily reset uses a literal 3, not this field.
     */
    public static int num = 3;
    /**
     * Same as `num`, but for the picture-book allowance and dialog.
     */
    public static int huibenNum = 3;

    /**
     * Gates video playback; when the gate passes, `listener.play()` runs synchronously on the
     * caller's thread.
     */
    public static void playVideoCheck(FragmentActivity activity, OnCheckPalyListener listener) {
        // Short-circuit order matters: for VIP users or when `isApplyQuanXian` is false,
        // `getVideoNum()` is never called, so the daily reset does not run and nothing is counted.
        if (!UserUtil.isVIP() && BaseSplashActivity.isApplyQuanXian && getVideoNum() <= 0) {
            CommonDialog dialog = new CommonDialog(activity);
            dialog.setPositive("确定");
            dialog.setNegtive("取消");
            dialog.setTitle("温馨提示").setMessage("观看完整视频，可以继续欣赏" + num + "个故事").setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    // The reward callback arrives only if the ad reports a completed view; closing
                    // the dialog with the negative button grants nothing and does not play.
                    RwardManager.showAD(activity, new OnADRewardListener() {
                        @Override
                        public void onAdReward() {
                            ToastUtil.shortShow("观看次数增加" + num + "次");
                            // Overwrites the stored count with `num` rather than adding to it, so
                            // a count of 0 becomes 3, not 0 + 3.
                            SPUtil.put("VIDEO_NUM", num);
                        }
                    });
                    // Dismisses right after requesting the ad, without waiting for the reward
                    // callback, and playback is not started here; the user must start the item
                    // again.
                    dialog.dismiss();
                }

                @Override
                public void onNegtiveClick() {
                    dialog.dismiss();
                }
            }).show();
        } else {
            // Playback starts before the decrement, so the decrement still runs after `play()`
            // returns.
            listener.play();
            if (BaseSplashActivity.isApplyQuanXian && !UserUtil.isVIP()) {
                // This local `num` shadows the static field. The default of 1 only applies if the
                // key is absent, because the same conditions already ran `getVideoNum()`, which
                // stored a value. Example: stored 3 becomes 2, so the fourth play of the day shows
                // the dialog.
                int num = (int) SPUtil.get("VIDEO_NUM", 1);
                SPUtil.put("VIDEO_NUM", num - 1);
            }
        }
    }

    /**
     * Same flow as `playVideoCheck`, using the `HUIBEN_*` keys and `huibenNum`.
     */
    public static void playHuiBenCheck(FragmentActivity activity, OnCheckPalyListener listener) {
        if (!UserUtil.isVIP() && BaseSplashActivity.isApplyQuanXian && getHuiBenNum() <= 0) {
            CommonDialog dialog = new CommonDialog(activity);
            dialog.setPositive("确定");
            dialog.setNegtive("取消");
            dialog.setTitle("温馨提示").setMessage("观看完整视频，可以继续欣赏" + huibenNum + "个绘本").setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    RwardManager.showAD(activity, new OnADRewardListener() {
                        @Override
                        public void onAdReward() {
                            ToastUtil.shortShow("观看绘本次数增加" + huibenNum + "次");
                            SPUtil.put("HUIBEN_NUM", huibenNum);
                        }
                    });
                    dialog.dismiss();
                }

                @Override
                public void onNegtiveClick() {
                    dialog.dismiss();
                }
            }).show();
        } else {
            listener.play();
            if (BaseSplashActivity.isApplyQuanXian && !UserUtil.isVIP()) {
                int num = (int) SPUtil.get("HUIBEN_NUM", 1);
                SPUtil.put("HUIBEN_NUM", num - 1);
            }
        }
    }

    /**
     * Same flow as `playVideoCheck`, using the `AUDIO_*` keys; the reward amount and dialog text
     * come from `num`.
     */
    public static void playAudioCheck(FragmentActivity activity, OnCheckPalyListener listener) {
        if (!UserUtil.isVIP() && BaseSplashActivity.isApplyQuanXian && getAudioNum() <= 0) {
            CommonDialog dialog = new CommonDialog(activity);
            dialog.setPositive("确定");
            dialog.setNegtive("取消");
            dialog.setTitle("温馨提示").setMessage("观看完整视频，可以继续欣赏" + num + "个故事").setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    RwardManager.showAD(activity, new OnADRewardListener() {
                        @Override
                        public void onAdReward() {
                            ToastUtil.shortShow("播放次数增加" + num + "次");
                            SPUtil.put("AUDIO_NUM", num);
                        }
                    });
                    dialog.dismiss();
                }

                @Override
                public void onNegtiveClick() {
                    dialog.dismiss();
                }
            }).show();
        } else {
            listener.play();
            if (BaseSplashActivity.isApplyQuanXian && !UserUtil.isVIP()) {
                int num = (int) SPUtil.get("AUDIO_NUM", 1);
                SPUtil.put("AUDIO_NUM", num - 1);
            }
        }
    }

    /**
     * Returns today's remaining video plays, resetting the count as a side effect. Example: stored
     * date is yesterday and the count is 0, so today's date and 3 are written and 3 is returned.
     */
    private static int getVideoNum() {
        // Day granularity comes from formatting with year, month and day only, in the device's
        // default time zone, so any two moments on the same local calendar day compare equal.
        String newdate = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));//获取当前时间
        String olddate = (String) SPUtil.get("VIDEO_OLD_TIME", "");
        // An empty stored date means no date has been saved yet; it is treated like a new day.
        if (olddate.equals("")) {//第一次进入
            SPUtil.put("VIDEO_OLD_TIME", newdate);
            SPUtil.put("VIDEO_NUM", 3);
        } else {
            if (!newdate.equals(olddate)) {//不是同一天
                SPUtil.put("VIDEO_OLD_TIME", newdate);
                SPUtil.put("VIDEO_NUM", 3);
            }
        }
        // Reads the count back after any reset; the default of 3 matches the reset value.
        return (int) SPUtil.get("VIDEO_NUM", 3);
    }

    /**
     * Same daily-reset logic as `getVideoNum`, for the `HUIBEN_*` keys.
     */
    private static int getHuiBenNum() {
        String newdate = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));//获取当前时间
        String olddate = (String) SPUtil.get("HUIBEN_OLD_TIME", "");
        if (olddate.equals("")) {//第一次进入
            SPUtil.put("HUIBEN_OLD_TIME", newdate);
            SPUtil.put("HUIBEN_NUM", 3);
        } else {
            if (!newdate.equals(olddate)) {//不是同一天
                SPUtil.put("HUIBEN_OLD_TIME", newdate);
                SPUtil.put("HUIBEN_NUM", 3);
            }
        }
        return (int) SPUtil.get("HUIBEN_NUM", 3);
    }

    /**
     * Same daily-reset logic as `getVideoNum`, for the `AUDIO_*` keys.
     */
    private static int getAudioNum() {
        String newdate = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));//获取当前时间
        String olddate = (String) SPUtil.get("AUDIO_OLD_TIME", "");
        if (olddate.equals("")) {//第一次进入
            SPUtil.put("AUDIO_OLD_TIME", newdate);
            SPUtil.put("AUDIO_NUM", 3);
        } else {
            if (!newdate.equals(olddate)) {//不是同一天
                SPUtil.put("AUDIO_OLD_TIME", newdate);
                SPUtil.put("AUDIO_NUM", 3);
            }
        }
        return (int) SPUtil.get("AUDIO_NUM", 3);
    }

    /**
     * Callback that starts the actual playback once a check allows it.
     */
    public interface OnCheckPalyListener {
        void play();
    }
}
