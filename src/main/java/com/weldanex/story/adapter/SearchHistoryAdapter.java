/*
 * Binds each saved search term string to the single text view in its row.
 */
package com.weldanex.story.adapter;

import com.weldanex.story.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Search history rows, one term each.
 */
public class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchHistoryAdapter(List<String> data) {
        super(R.layout.item_search_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The item is the term itself; no bean wraps it.
        helper.setText(R.id.tv_text, item);
    }
}
