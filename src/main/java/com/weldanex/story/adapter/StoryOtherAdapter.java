/*
 * Reuses the video list rows unchanged, only passing the activity and list through.
 */
package com.weldanex.story.adapter;

import android.app.Activity;

import com.weldanex.story.bean.MySongInfo;

import java.util.List;

/**
 * 其他视频分类的列表，行与童话列表相同。
 */
public class StoryOtherAdapter extends VideoTongHuaAdapter {

    public StoryOtherAdapter(Activity activity, List<MySongInfo> list) {
        super(activity, list);
    }
}
