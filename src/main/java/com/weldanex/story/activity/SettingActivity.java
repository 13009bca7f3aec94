/*
 * Settings screen whose switches store preferences through SPUtil under the three key constants.
 * Mobile-data playback defaults to on and mobile-data caching to off. The personalized-push switch
 * defaults to on; its value is applied to GlobalSetting when the screen opens and again on every
 * change, and each change also shows a toast. The screen also shows the app version name and
 * closes on the back button.
 */
package com.weldanex.story.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.weldanex.story.R;
import com.galtefen.basemoudle.base.BaseActivity;
import com.galtefen.basemoudle.util.MyUtil;
import com.galtefen.basemoudle.util.SPUtil;
import com.galtefen.basemoudle.util.Titlebar;
import com.galtefen.basemoudle.util.ToastUtil;
import com.qq.e.comm.managers.setting.GlobalSetting;

//设置页面
public class SettingActivity extends BaseActivity {
 Switch   sw_play,set_gexing; View back_btn; TextView versionName;
 Switch sw_down;
 public  static  final  String play_4g="play_4g";//可支持播放
 public  static  final  String cache_4g="cache_4g";//可支持缓存
 public  static  final  String open_gexing="open_gexing";//开启个性化推送

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        Titlebar.initTitleBar(this);
        sw_play =findViewById(R.id.sw_play);
        sw_down =findViewById(R.id.sw_down);
        // The defaults given here are what a first launch shows before the user has changed
        // anything; SPUtil's result is cast to Boolean.
        sw_play.setChecked((Boolean)  SPUtil.get(play_4g,true));   //默认允许支持4g播放
        sw_down.setChecked((Boolean)  SPUtil.get(cache_4g,false));   //默认不允许4g缓存

        sw_play.setOnCheckedChangeListener((compoundButton, b) ->  SPUtil.put(play_4g,b));
        sw_down.setOnCheckedChangeListener((compoundButton, b) -> SPUtil.put(cache_4g,b));
        set_gexing =findViewById(R.id.set_gexing);
        back_btn =findViewById(R.id.back_btn);
        versionName =findViewById(R.id.versionName);
        versionName.setText("当前版本："+ MyUtil.getAppVersionName(this));
        //个性化推荐状态：0 - 开启个性化推荐，1 - 关闭个性化推荐
        boolean open =(Boolean)SPUtil.get(open_gexing,true);
        set_gexing.setChecked(open);
        if(open){
            GlobalSetting.setPersonalizedState(0);
        }else{
            GlobalSetting.setPersonalizedState(1);
        }

        // Saves the new value and updates GlobalSetting in the same step, so the stored preference
        // and the live setting stay in step.
        set_gexing.setOnCheckedChangeListener((compoundButton, b) -> {
            SPUtil.put(open_gexing,b);
            if(b){
                GlobalSetting.setPersonalizedState(0);
                ToastUtil.toastCenter("定向推送已开启");
            }else{
                GlobalSetting.setPersonalizedState(1);
                ToastUtil.toastCenter("定向推送已关闭");
            }
        });

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
}
