/*
 * Vertical layout holding a ViewPager that fills the space above a fixed-height row of tabs.
 * Callers set titles, icons, fragments, fragment manager and scroll flag through the chained
 * setters, then call build. build creates one tab per title, attaches a FragmentPagerAdapter over
 * the fragment list, and keeps the tab highlight in step with the page. titles, both icon arrays
 * and the fragment list are read by the same index, so they need matching lengths.
 */
package com.galtefen.basemoudle.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galtefen.basemoudle.R;

import java.util.List;

/**
 * 底部导航：上面是各个Fragment的ViewPager，下面一排图标加标题，点击切换页面。
 */
public class EasyNavigationBar extends LinearLayout {
    private String[] titles;
    private int[] normalIcons;
    private int[] selectIcons;
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    /**
     * PagerView reads this on every touch, so changing it takes effect without calling build
     * again.
     */
    private boolean canScroll;
    private final PagerView viewPager;
    private final LinearLayout tabLayout;

    public EasyNavigationBar(Context context) {
        this(context, null);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new PagerView(context);
        // FragmentPagerAdapter refuses a pager without a view id, so one is generated here.
        viewPager.setId(View.generateViewId());
        // A height of 0 with weight 1 lets the pager take whatever height the tab row leaves.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        tabLayout = new LinearLayout(context);
        tabLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.base_nav_bg));
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.base_nav_height)));
    }

    public EasyNavigationBar titleItems(String[] titles) {
        this.titles = titles;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] normalIcons) {
        this.normalIcons = normalIcons;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] selectIcons) {
        this.selectIcons = selectIcons;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragments) {
        this.fragments = fragments;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public EasyNavigationBar canScroll(boolean canScroll) {
        this.canScroll = canScroll;
        return this;
    }

    /**
     * Must run after the setters, since it reads titles, fragments and fragmentManager directly.
     * Old tabs are cleared first so the tab count follows the current titles.
     */
    public EasyNavigationBar build() {
        tabLayout.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            int size = getResources().getDimensionPixelSize(R.dimen.base_nav_icon);
            // Each tab holds the icon at child 0 and the title at child 1, and selectTab relies on
            // this order.
            tab.addView(icon, new LayoutParams(size, size));
            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setGravity(Gravity.CENTER);
            tab.addView(title);
            final int index = i;
            // Jumps to the page without animation; the page change listener then updates the
            // highlight.
            tab.setOnClickListener(v -> viewPager.setCurrentItem(index, false));
            tabLayout.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // A limit equal to the page count keeps every fragment's view alive once it has been
        // created.
        viewPager.setOffscreenPageLimit(fragments.size());
        // With this behavior only the current page is resumed, so a BaseFragment page runs
        // onLazyLoad when it becomes current.
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The listener does not fire for the starting page, so the initial highlight is set here.
        selectTab(viewPager.getCurrentItem());
        return this;
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) tabLayout.getChildAt(i);
            // With four tabs and position 2, tab 2 shows selectIcons[2] and the select color,
            // while tabs 0, 1 and 3 show their normal icon and color.
            boolean selected = i == position;
            ((ImageView) tab.getChildAt(0)).setImageResource(selected ? selectIcons[i] : normalIcons[i]);
            ((TextView) tab.getChildAt(1)).setTextColor(ContextCompat.getColor(getContext(),
                    selected ? R.color.base_nav_select : R.color.base_nav_normal));
        }
    }

    /**
     * canScroll为false时不响应滑动。
     */
    private class PagerView extends ViewPager {
        PagerView(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // Returning false when scrolling is off means swipes are neither intercepted nor
            // consumed, while touches still reach the page's own views.
            return canScroll && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return canScroll && super.onTouchEvent(ev);
        }
    }
}
