/*
 * Shows the user's profile page: account name, avatar and VIP expiry when logged in, a login
 * prompt otherwise, plus rows that open settings, favourites, terms, privacy policy, a support
 * group, a store-rating dialog and a share sheet. bindView looks up every view and wires only the
 * settings row. onLazyLoad then subscribes to RxBus event 10070, paints the header once through
 * initLoginStatus and wires the remaining rows. initLoginStatus rereads UserUtil,
 * BaseSplashActivity.isApplyQuanXian and the SP_OPEN_VIP preference each time it runs, so each
 * event 10070 repaints the whole header, and onDestroyView disposes the subscription held in
 * disposable.
 */
package com.weldanex.story.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldanex.story.R;
import com.weldanex.story.activity.ExitLoginActivity;
import com.weldanex.story.activity.MyShouCangActivity;
import com.weldanex.story.activity.OpenVipActivity;
import com.weldanex.story.activity.SettingActivity;
import com.galtefen.basemoudle.base.BaseFragment;
import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.galtefen.basemoudle.privacy.MsgDialog;
import com.galtefen.basemoudle.privacy.PrivacyPolicyActivity;
import com.galtefen.basemoudle.privacy.TermsActivity;
import com.galtefen.basemoudle.rxbus.RxBus;
import com.galtefen.basemoudle.util.DateUtils;
import com.galtefen.basemoudle.util.GlideUtils;
import com.galtefen.basemoudle.util.SPUtil;
import com.galtefen.basemoudle.util.ToastUtil;
import com.galtefen.basemoudle.util.UiUtil;
import com.galtefen.basemoudle.util.UserUtil;
import com.galtefen.basemoudle.wxlogin.LoginTools;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class MineFragment extends BaseFragment {


    /**
     * Row views found in bindView; their click listeners are set in onLazyLoad, so tapping them
     * does nothing before the first lazy load.
     */
    LinearLayout kefu;
    LinearLayout user;
    LinearLayout yingshi;
    LinearLayout haoping;
    LinearLayout shareapp;
    View settings;
    View shoucang;
    /**
     * Header block; initLoginStatus points its click at login or at the profile page depending on
     * the login state.
     */
    RelativeLayout rl_vip_info;
    ImageView iv_icon;
    TextView un_login;
    TextView tv_nick_name;
    TextView tv_vip_status;

    /**
     * Action button label; initLoginStatus may set it twice in one pass, and the SP_OPEN_VIP block
     * runs last, so its text wins when that flag is false.
     */
    TextView tv_btn_kaitong;
    RelativeLayout rl_vip;

    View ll_vip_desc;

    View text2;
    View tv;
    TextView tv_mian;
    /**
     * Host activity captured in bindView; the rating dialog uses it for the display width and the
     * package name.
     */
    Activity activity;
    /**
     * Subscription to RxBus event 10070, replaced on each lazy load and disposed in onDestroyView.
     */
    Disposable disposable;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine1;
    }

    @Override
    public void initParmers(Bundle arguments) {


    }

    @Override
    protected void bindView(View v) {
        activity = getActivity();
        kefu = v.findViewById(R.id.kefu);
        user = v.findViewById(R.id.user);
        yingshi = v.findViewById(R.id.yingshi);
        haoping = v.findViewById(R.id.haoping);
        shareapp = v.findViewById(R.id.shareapp);
        settings = v.findViewById(R.id.settings);
        rl_vip_info = v.findViewById(R.id.rl_vip_info);
        iv_icon = v.findViewById(R.id.iv_icon);
        un_login = v.findViewById(R.id.un_login);
        tv_nick_name = v.findViewById(R.id.tv_nick_name);
        tv_vip_status = v.findViewById(R.id.tv_vip_status);
        rl_vip = v.findViewById(R.id.rl_vip);
        tv_btn_kaitong = v.findViewById(R.id.tv_btn_kaitong);
        ll_vip_desc = v.findViewById(R.id.ll_vip_desc);
        shoucang=v.findViewById(R.id.shoucang);
        tv=v.findViewById(R.id.tv);
        text2=v.findViewById(R.id.text2);
        tv_mian=v.findViewById(R.id.tv_mian);


        // Only the settings row is wired here; every other row gets its listener in onLazyLoad.
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SettingActivity.class));
            }
        });

    }

    /**
     * 初始化登陆状态
     */
    private void initLoginStatus() {
        // Logged-in branch: hides the login prompt, shows nickname and VIP line, and sends header
        // taps to ExitLoginActivity.
        if (UserUtil.isLogin()) {
            UiUtil.gone(un_login);
            UiUtil.visible(tv_nick_name);
            UiUtil.visible(tv_vip_status);
            tv_nick_name.setText("ID：" + UserUtil.getUserBean().getNickName());
            // A VIP sees the renew label and the due date formatted by DateUtils.formatDate6; a
            // non-VIP sees the not-opened status.
            if (UserUtil.isVIP()) {
                tv_btn_kaitong.setText("立即续费");
                tv_vip_status.setText("到期时间：" + DateUtils.formatDate6(UserUtil.getUserBean().getVipDueTime()));
            } else {
                tv_btn_kaitong.setText("立即开通");
                tv_vip_status.setText("会员状态：未开通");
            }
            rl_vip_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //个人资料
                    startActivity(new Intent(getContext(), ExitLoginActivity.class));

                }
            });
            // Any exception from loading the avatar is dropped, so the rest of the header update
            // still finishes.
            try {
                GlideUtils.loadCircleImageView(getContext(), UserUtil.getUserBean().getAvatar(), iv_icon);
            } catch (Exception e) {
            }


        } else {
            // Logged-out branch: header taps start LoginTools.wxLogin, and the labels are reset
            // because this method reruns on each event 10070 and may follow a logged-in pass.
            UiUtil.visible(un_login);
            UiUtil.gone(tv_nick_name);
            UiUtil.gone(tv_vip_status);

            rl_vip_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //登陆
                    LoginTools.wxLogin(getContext());
                }
            });
            tv_btn_kaitong.setText("立即开通");
            tv_vip_status.setText("会员状态：未开通");
            GlideUtils.loadCircleImageView(getContext(), "", iv_icon);
        }

        // When isApplyQuanXian is false, the header, VIP row and VIP description are hidden
        // whatever the login state, and nothing in this class makes them visible again.
        if (!BaseSplashActivity.isApplyQuanXian) {
            UiUtil.gone(rl_vip_info);
            UiUtil.gone(rl_vip);
            UiUtil.gone(ll_vip_desc);
        }

        // The SP_OPEN_VIP preference, false by default, picks the ad-free wording; its false
        // branch overrides the button label chosen above, so this block must stay after the login
        // branches.
        boolean isOpenVip = (boolean) SPUtil.get("SP_OPEN_VIP", false);
        if (isOpenVip) {
            tv_mian.setText("免除广告任务");
            UiUtil.visible(text2);
            UiUtil.visible(tv);
        } else {
            //联系客服 免除全部广告
            tv_mian.setText("联系客服\n免除全部广告");
            UiUtil.gone(text2);
            UiUtil.gone(tv);
            tv_btn_kaitong.setText("获取特权");
        }

    }

    @Override
    protected void onLazyLoad() {


        // The String payload is ignored, and the event only triggers a refresh. It is observed on
        // the main thread because initLoginStatus changes views. The subscription ends with the
        // view; the next lazy load makes a new one.
        disposable = RxBus.getDefault().toObservable(10070, String.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String o) throws Exception {
                // Each event repaints the header from the current UserUtil and preference state.
                initLoginStatus();
            }
        });


        //第一次加载
        initLoginStatus();
        // Read once per lazy load and captured by the listener below, so the VIP row acts on the
        // value at that time, while initLoginStatus rereads it on every refresh.
        boolean isOpenVip = (boolean) SPUtil.get("SP_OPEN_VIP", false);
        rl_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged out starts login; logged in opens OpenVipActivity when the flag is true,
                // else shows a toast pointing to customer service.
                if (!UserUtil.isLogin()) {
                    LoginTools.wxLogin(getContext());
                } else {
                    if (isOpenVip) {
                        startActivity(new Intent(getContext(), OpenVipActivity.class));
                    } else {
                        ToastUtil.toast("联系客服获取所有特权");
                    }
                }
            }
        });


        user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, TermsActivity.class);
                startActivity(intent);
            }
        });
        yingshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, PrivacyPolicyActivity.class);
                startActivity(intent);
            }
        });
        kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boolean result is ignored because joinQQGroup already shows a toast on
                // failure.
                joinQQGroup("OLj93VKbMcFNpEwQaVneVaSVARLHtgSY");
            }
        });
        haoping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MsgDialog's texts are relabelled, its width set from the display, then it is
                // shown; the button listeners are attached afterwards on views already found.
                MsgDialog msgDialog = new MsgDialog(mContext);
                TextView tvTips = msgDialog.findViewById(R.id.tv_privacy_tips);
                tvTips.setText("感谢使用本软件，欢迎在应用市场评论区留言支持，您的支持是我们免费维护更新的动力！");
                TextView btnExit = msgDialog.findViewById(R.id.btn_exit);
                btnExit.setText("下次再说");
                TextView btnEnter = msgDialog.findViewById(R.id.btn_enter);
                btnEnter.setText("前往评论鼓励");

                Display d = activity.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams p = msgDialog.getWindow().getAttributes();
                // For example, a 1080-pixel-wide display gives (int)(1080 * 0.8) = 864 pixels; the
                // cast truncates any fraction.
                p.width = (int) (d.getWidth() * 0.8);//设置dialog宽度为屏幕的0.8
                msgDialog.getWindow().setAttributes(p);
                msgDialog.show();

                btnEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissed first, so the dialog closes even when no app handles the
                        // market URI.
                        msgDialog.dismiss();
                        try {
                            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (Exception e) {
                            toast("您的手机没有安装对应的应用市场");
                            e.printStackTrace();
                        }
                    }
                });
                btnExit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        msgDialog.dismiss();
                    }
                });

            }
        });
        shareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Plain-text share of the app name and a download link, offered through a chooser
                // titled with the app name.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString((R.string.app_name)) + "\nhttps://downloads.example/app/app-release.apk");
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.app_name)));
            }
        });
        shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), MyShouCangActivity.class));
            }
        });

    }

    /****************
     *
     * 发起手Q客户端申请加群流程
     *
     * @param key 由官网生成的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public boolean joinQQGroup(String key) {
        // The key is appended unencoded to the end of a fixed URI and opened with an implicit
        // intent.
        Intent intent = new Intent();
        intent.setData(Uri
                .parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D"
                        + key));
        // startActivity throws when no installed app handles this URI; that becomes a toast and a
        // false result instead of a crash.
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            toast("请先安装手机QQ哦");
            return false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops events from repainting views that are gone; the null check covers a view
        // destroyed before the first lazy load.
        if (disposable != null) disposable.dispose();
    }
}
