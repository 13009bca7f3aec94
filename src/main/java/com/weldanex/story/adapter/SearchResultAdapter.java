package com.weldanex.story.adapter;

import android.app.Activity;

import com.weldanex.story.bean.MySongInfo;

import java.util.List;

/**
 * Search result rows, shown like the 免费故事 rows.
 */
public class SearchResultAdapter extends ShuiQianStoryAdapter {

    public SearchResultAdapter(Activity activity, List<MySongInfo> data) {
        super(data);
    }
}
