/*
 * Shows a no-network screen whose button opens the system wireless settings.
 */
package com.weldanex.story.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.galtefen.basemoudle.base.BaseActivity;
import com.galtefen.basemoudle.util.Titlebar;
import com.weldanex.story.R;

/**
 * 网络断开提示，可前往系统网络设置。
 */
public class NetActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net);
        Titlebar.initTitleBar(this);
        // Settings opens as a separate activity while this screen stays in the back stack, so
        // pressing back returns here.
        findViewById(R.id.btn_set_net).setOnClickListener(v ->
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS)));
    }
}
