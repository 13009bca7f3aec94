package com.weldanex.story.adapter;

import com.weldanex.story.bean.MySongInfo;

import java.util.List;

/**
 * Home list rows, shown like the 免费故事 rows.
 */
public class HomeStoryAdapter extends ShuiQianStoryAdapter {

    public HomeStoryAdapter(List<MySongInfo> data) {
        super(data);
    }
}
