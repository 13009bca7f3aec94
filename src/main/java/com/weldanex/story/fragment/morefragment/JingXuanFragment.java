/*
 * Reuses the whole album page of OtherStoryFragment and changes only the file its albums come
 * from.
 */
package com.weldanex.story.fragment.morefragment;

/**
 * 精彩推荐页：与其他页相同，专辑来自 more/jingxuan.json。
 */
public class JingXuanFragment extends OtherStoryFragment {

    @Override
    protected String getFileName() {
        return "more/jingxuan.json";
    }
}
