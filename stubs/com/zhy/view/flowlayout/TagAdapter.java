// Stand-in for the FlowLayout library (com.zhy.view.flowlayout), which no registry here serves:
// supplies one view per item of a list to a TagFlowLayout; notifyDataChanged rebuilds the tags.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    private TagFlowLayout mTagFlowLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    void setTagFlowLayout(TagFlowLayout layout) {
        mTagFlowLayout = layout;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public void notifyDataChanged() {
        if (mTagFlowLayout != null) {
            mTagFlowLayout.changeAdapter();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
