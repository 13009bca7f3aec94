/*
 * Hosts the main four-tab screen and a bottom mini-player bar, and routes app-wide events through
 * RxBus codes. Player stage changes become "STOP" or "PLAYING" messages on code 10000, and one
 * subscriber shows or hides the bar and fills in its song name, artist and cover. Codes 10066 and
 * 10067 start network calls that refresh or log in the user; both store the returned data under
 * "USER_INFO_NEW" and post code 10070. A connectivity receiver opens NetActivity when no network
 * is active, and destroying this screen ends the whole process.
 */
package com.weldanex.story.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.weldanex.story.R;
import com.weldanex.story.circleimageview.CircleProgressView;
import com.weldanex.story.fragment.HuiBenFragment;
import com.weldanex.story.fragment.JiaoYuFragment;
import com.weldanex.story.fragment.MineFragment;
import com.weldanex.story.fragment.ShuiQianFragment;
import com.weldanex.story.util.NotificationsUtils;
import com.galtefen.basemoudle.adutil.manager.ChaPingManager;
import com.galtefen.basemoudle.base.BaseActivity;
import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.galtefen.basemoudle.gdt.OnDialogOnclikListener;
import com.galtefen.basemoudle.gdt.UtilDialog;
import com.galtefen.basemoudle.loginVip.LoginInfoBean;
import com.galtefen.basemoudle.loginVip.OkhttpInfoUtil;
import com.galtefen.basemoudle.navigation.EasyNavigationBar;
import com.galtefen.basemoudle.privacy.PrivacyDialog;
import com.galtefen.basemoudle.rxbus.RxBus;
import com.galtefen.basemoudle.util.GlideUtils;
import com.galtefen.basemoudle.util.JsonUtil;
import com.galtefen.basemoudle.util.LOG;
import com.galtefen.basemoudle.util.SPUtil;
import com.galtefen.basemoudle.util.Titlebar;
import com.galtefen.basemoudle.util.ToastUtil;
import com.galtefen.basemoudle.util.UserUtil;
import com.google.gson.Gson;
import com.luck.picture.lib.immersive.LightStatusBarUtils;
import com.lzx.starrysky.OnPlayProgressListener;
import com.lzx.starrysky.OnPlayerEventListener;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.manager.PlaybackStage;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MainActivity extends BaseActivity {

    EasyNavigationBar navigationBar;
    View bottom_play_view;
    /**
     * Receives play progress as a whole percent and holds the cover image, whose animation is
     * started and stopped with the playback state.
     */
    CircleProgressView floating_view;
    TextView tv_song_autor;
    TextView tv_song_name;

    /**
     * Shared by both network calls; their callbacks close it on success and on failure, whether or
     * not it was shown.
     */
    LoadingDialog loadingDialog;
    //标题
    private String[] tabText = {"免费故事", "教育故事", "绘本","我的"};
    //未选中icon
    private int[] normalIcon = {
            R.drawable.icon_main_unselect_no,
            R.drawable.icon_main_music_no,
            R.drawable.icon_image_edit_no,
            R.drawable.icon_main_mine_no};
    //选中时icon
    private int[] selectIcon = {R.drawable.icon_main,
            R.drawable.icon_main_music,
            R.drawable.icon_image_edit,
            R.drawable.icon_main_mine};
    /**
     * Filled in onCreate in the same order as tabText and the two icon arrays, so index i of each
     * describes the same tab.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        loadingDialog = new LoadingDialog(this);
        Titlebar.initTitleBar(this);
        LightStatusBarUtils.setLightStatusBar(this, false, false, true, true);
        initNet();
        navigationBar = findViewById(R.id.navigationBar);
        bottom_play_view = findViewById(R.id.bottom_play_view);
        floating_view = findViewById(R.id.floating_view);
        tv_song_autor = findViewById(R.id.tv_song_autor);
        tv_song_name = findViewById(R.id.tv_song_name);

        bottom_play_view.setVisibility(View.GONE);
        // Registered under the tag "b". This listener and the LiveData observer below both map
        // IDLE and PAUSE to "STOP" and PLAYING to "PLAYING", and any other stage posts nothing.
        StarrySky.with().addPlayerEventListener(new OnPlayerEventListener() {
            @Override
            public void onPlaybackStageChange(PlaybackStage playbackStage) {
                switch (playbackStage.getStage()) {
                    case "IDLE":
                    case "PAUSE":
                        RxBus.getDefault().post(10000, "STOP");
                        break;

                    case "PLAYING":
                        RxBus.getDefault().post(10000, "PLAYING");
                        break;
                }
            }
        }, "b");
        //跟新悬浮层的进度
        StarrySky.with().setOnPlayProgressListener(new OnPlayProgressListener() {
            @Override
            public void onPlayProgress(long currPos, long duration) {
                // Dividing as double keeps the fraction before scaling. For example, currPos 30000
                // and duration 120000 give 0.25 and then 25, where integer division would give 0
                // for any position short of the end.
                int progress = (int) (currPos / (double) duration * 100);
                floating_view.setProgress(progress);
            }
        },"MainActivity");


        // Observing with this activity as lifecycle owner means stage changes are only delivered
        // while the screen is at least started, and the observer is removed when it is destroyed.
        StarrySky.with().playbackState().observe(this, new Observer<PlaybackStage>() {
            @Override
            public void onChanged(PlaybackStage playbackStage) {
                switch (playbackStage.getStage()) {
                    case "IDLE":
                    case "PAUSE":
                        RxBus.getDefault().post(10000, "STOP");
                        break;

                    case "PLAYING":
                        RxBus.getDefault().post(10000, "PLAYING");
                        break;
                }
            }
        });


        bottom_play_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SongInfo songInfo = StarrySky.with().getNowPlayingSongInfo();
                if(songInfo!=null){
                    // Replays the player's current list from its current index before opening the
                    // detail screen, which is given the playing song's id.
                    StarrySky.with().playMusic(StarrySky.with().getPlayList(), StarrySky.with().getNowPlayingIndex());
                    Intent intent = new Intent(MainActivity.this, PlayDetailActivity.class);
                    intent.putExtra("songId", songInfo.getSongId());
                    startActivity(intent);
                }
            }
        });


        // Every message first makes the bar visible. "STOP" then hides it again and stops the
        // cover animation, while "PLAYING" fills it from the song the player reports as current.
        RxBus.getDefault().toObservable(10000, String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(name -> {
                    bottom_play_view.setVisibility(View.VISIBLE);
                    SongInfo songInfo = StarrySky.with().getNowPlayingSongInfo();
                    switch (name) {
                        case "STOP":
                            floating_view.imageStopAnimation();
                            bottom_play_view.setVisibility(View.GONE);
                            break;
                        case "PLAYING":
                            tv_song_name.setText(songInfo.getSongName());
                            tv_song_autor.setText(" -- "+songInfo.getArtist());
                            GlideUtils.loadCircleImageView(MainActivity.this, songInfo.getSongCover(), floating_view.getImageView());
                            floating_view.imageStartAnimation();
                            break;
                    }
                });

        // Tab order is free stories, education stories, picture books, then mine, matching tabText
        // and the icon arrays.
        fragments.add(new ShuiQianFragment());
        fragments.add(new JiaoYuFragment());
        fragments.add(new HuiBenFragment());
        fragments.add(new MineFragment());

        navigationBar.titleItems(tabText)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .fragmentList(fragments)
                .fragmentManager(getSupportFragmentManager())
                .canScroll(true)
                .build();

        //检测通知有否开启
        boolean isTiXing = (boolean) SPUtil.get("notice", true);
        // The prompt shows only while notifications are off and the stored "notice" flag is still
        // true, which is its default. The cancel button writes false so it is not shown again;
        // confirm opens the system notification settings and leaves the flag set.
        if (!NotificationsUtils.isNotificationEnabled(this)&&isTiXing) {
            UtilDialog.showWarningDialog(this, "不在提醒", "确定", "为了保证需要app正常播放,需要您开启通知栏权限",
                    false, new OnDialogOnclikListener() {
                        @Override
                        protected void cancle() {
                            SPUtil.put("notice", false);
                        }
                        @Override
                        public void confirm() {
                            NotificationsUtils.toNotificationSetting(getApplication());
                        }
                    });
        }

        //支付成功
        RxBus.getDefault().toObservable(10066, String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(name -> {
                    ToastUtil.shortShow(MainActivity.this, "支付成功");
                    // The refetch stores the updated user data and posts 10070, so screens
                    // listening there can reload the paid state.
                    getNewUserInfo();
                });
        //用户授权成功,发起登录得到用户信息
        RxBus.getDefault().toObservable(10067, String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Code -> {
                    // The dialog shown here is closed by getLoginInfo's callbacks on both success
                    // and failure.
                    loadingDialog.setLoadingText("加载中...").show();
                    getLoginInfo(Code);
                });


        // Only logged-in users whose VIP is close to expiring see the renewal prompt. The day
        // count comes from differentDaysByMillisecond on the stored user bean.
        if (UserUtil.isLogin() && UserUtil.isVIPSoonBecomeDue()) {
            UtilDialog.showWarningDialog(this, "我再想想", "前往续费", "您的VIP会员还有" + UserUtil.getUserBean().differentDaysByMillisecond() + "天就要到期了",
                    new OnDialogOnclikListener() {
                        @Override
                        public void confirm() {
                            startActivity(new Intent(MainActivity.this, OpenVipActivity.class));
                        }
                    });
        }

        // Refreshes the stored user info each time this screen is created, instead of relying on
        // what was cached at the last login.
        if (UserUtil.isLogin()) {
            getNewUserInfo();
        }
        /**
         * 显示插屏广告
         */
        ChaPingManager.showAD(this);

    }

    //    网络变换
    BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the connectivity change action is acted on. The Ethernet and Wi-Fi actions also
            // registered in initNet reach this receiver but do not pass this check, so they are
            // ignored.
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {//改变
                //获取手机的连接服务管理器，这里是连接管理器类
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // With a usable network the type is only logged. With none, NetActivity is opened;
                // for example, switching to airplane mode leads there.
                if (null != activeNetworkInfo && activeNetworkInfo.isAvailable()) {//有网络
                    //获取网络类型
                    int currentNetworkType = activeNetworkInfo.getType();
                    switch (currentNetworkType) {
                        case ConnectivityManager.TYPE_ETHERNET://网线
                            Log.e(">>>>", ">>>>>> 网线连接 ");
                            break;
                        case ConnectivityManager.TYPE_MOBILE://移动网络
                            Log.e(">>>>", ">>>>>> 移动 网络 ");
                            break;
                        case ConnectivityManager.TYPE_WIFI://wifi网络
                            Log.e(">>>>", ">>>>>>  wifi网络");
                            break;
                    }
                } else {
                    Log.e(">>>>", ">>>>>>  无网络");
                    Intent netIntent = new Intent(MainActivity.this, NetActivity.class);
                    startActivity(netIntent);
                }
            }
        }
    };
    /**
     * Called from onCreate, so the receiver is active from creation until onDestroy unregisters
     * it.
     */
    private void initNet() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");
        intentFilter.addAction("android.net.ethernet.STATE_CHANGE");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        registerReceiver(netReceiver, intentFilter);
    }

    //获取最新的用户信息
    public void getNewUserInfo() {
        // The thread only builds and enqueues the request. enqueue runs the call on OkHttp's own
        // threads, so the callbacks below run off the main thread and reach the views through
        // runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                OkHttpClient client = OkhttpInfoUtil.getOkHttpClient();
                final HashMap params = new HashMap<>();
                // The posted parameters are the stored user id and the app id.
                params.put("uId", UserUtil.getUserId());
                params.put("appId", "YOUR_WECHAT_APP_ID");
                client.newCall(OkhttpInfoUtil.postRequest("https://msc.app.example/basic-api/btz.api.app.user.get",
                        params)).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.close();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read here on the callback thread; only the resulting string
                        // is passed to the main thread.
                        final String content = response.body().string();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.close();
                                // Only a successful result is stored under "USER_INFO_NEW". Code
                                // 10070 then tells listeners to reload the user state. A failed
                                // result, or an empty or unreadable body, leaves the stored info
                                // untouched.
                                try {
                                    Gson gson = new Gson();
                                    LoginInfoBean loginInfoBean = gson.fromJson(content, LoginInfoBean.class);
                                    if (loginInfoBean.getIsSuccess()) {
                                        SPUtil.put("USER_INFO_NEW", JsonUtil.toJson(loginInfoBean.getData()));
                                        RxBus.getDefault().post(10070, "");
                                    }
                                } catch (Exception e) {
                                    LOG.exception(e);
                                }
                            }
                        });
                    }
                });
            }
        }.start();
    }
    //用code调用登录接口换取用户信息
    public void getLoginInfo(String code) {
        // Uses the same threading as getNewUserInfo, but sends a GET with the authorization code
        // appended to the query string.
        new Thread() {
            @Override
            public void run() {
                Request request = OkhttpInfoUtil.getRequest("https://msc.app.example/basic-api/btz.api.wechat.login?appId=YOUR_WECHAT_APP_ID&code="+code);
                OkHttpClient client = OkhttpInfoUtil.getOkHttpClient();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.close();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // 响应体在后台线程读取，主线程不能做网络读取
                        String body = null;
                        try {
                            body = response.body().string();
                        } catch (IOException e) {
                            LOG.exception(e);
                        }
                        // If reading failed, content stays null. Gson returns null for null input,
                        // so getIsSuccess throws and the catch below logs it, leaving the stored
                        // info untouched.
                        final String content = body;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.close();
                                try {
                                    Gson gson = new Gson();
                                    LoginInfoBean carouselImageBean = gson.fromJson(content, LoginInfoBean.class);
                                    // On success this writes the same "USER_INFO_NEW" entry that
                                    // getNewUserInfo writes and posts 10070, so listeners see both
                                    // paths the same way.
                                    if (carouselImageBean.getIsSuccess()) {
                                        //登录成功 把用户的信息存储到sp中
                                        SPUtil.put("USER_INFO_NEW", JsonUtil.toJson(carouselImageBean.getData()));
                                        RxBus.getDefault().post(10070, "");
                                    }
                                } catch (Exception e) {
                                    LOG.exception(e);
                                }
                            }
                        });
                    }
                });
            }
        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The privacy and ad weight check repeats on every resume until isApplyQuanXian is set.
        // The loaded weight is not used here; once the check completes the interstitial is tried.
        if (!BaseSplashActivity.isApplyQuanXian) {
            PrivacyDialog.getADWeight(this, 0, new PrivacyDialog.OnLoadSplashADListener() {
                @Override
                public void load(int weight) {
                    ChaPingManager.showAD(MainActivity.this);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initNet.
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
        }
        //延迟100ms退出应用
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                System.exit(0);
            }
        }, 100);



    }
    @Override
    public void onBackPressed() {
        // Replaces the default finish-on-back, so leaving from this screen always goes through the
        // exit dialog.
        UtilDialog.showExitAppDialog(this);
    }
}
