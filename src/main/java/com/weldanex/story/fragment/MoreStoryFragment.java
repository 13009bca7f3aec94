/*
 * Shows a tabbed pager of story categories: onLazyLoad builds seven child fragments, hands them to
 * a FragmentPagerAdapter and links the pager to a SlidingTabLayout labelled from mTitles. The
 * adapter serves pages straight from mFragments, so that list and mTitles must keep the same
 * length and order.
 */
package com.weldanex.story.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.weldanex.story.R;
import com.weldanex.story.fragment.morefragment.JingXuanFragment;
import com.weldanex.story.fragment.morefragment.OtherStoryFragment;
import com.galtefen.basemoudle.base.BaseFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MoreStoryFragment extends BaseFragment {

    private List<Fragment> mFragments = new ArrayList<>();
    ViewPager viewpager;
    SlidingTabLayout tabLayout;
    /**
     * Tab labels, matched by index to the fragments added in initFragment.
     */
    String[] mTitles = {"精彩推荐", "文学名著", "民间传说", "智慧启蒙", "童话经典",  "节日习俗","奇幻冒险"};

    @Override
    protected int getLayoutId() {
        return R.layout.fagment_more_story;
    }

    @Override
    public void initParmers(Bundle arguments) {

    }

    @Override
    protected void bindView(View v) {
        tabLayout=v.findViewById(R.id.tab_layout);
        viewpager=v.findViewById(R.id.viewpager);
    }

    @Override
    protected void onLazyLoad() {
        initFragment();
        // The child fragment manager scopes the pages to this fragment; the adapter is set before
        // setViewPager, which works from the pager's adapter.
        viewpager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        tabLayout.setViewPager(viewpager, mTitles);
        viewpager.setCurrentItem(0);
    }

    private void initFragment() {
        // Cleared first so a repeated lazy load does not append another seven pages.
        mFragments.clear();
        mFragments.add(new JingXuanFragment());
        // The arguments 1 and 3 to 7 are passed to OtherStoryFragment.newInstance as written; 2 is
        // not used.
        mFragments.add(OtherStoryFragment.newInstance(1));
        mFragments.add(OtherStoryFragment.newInstance(3));
        mFragments.add(OtherStoryFragment.newInstance(4));
        mFragments.add(OtherStoryFragment.newInstance(5));
        mFragments.add(OtherStoryFragment.newInstance(6));
        mFragments.add(OtherStoryFragment.newInstance(7));

    }


    /**
     * ViewPagerAdapter
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

    }
}
