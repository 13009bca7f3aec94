/*
 * Inflates getLayoutId, passes the arguments to initParmers and the new view to bindView, then
 * gates onLazyLoad through tryLazyLoad. Both onResume and a visible user hint call tryLazyLoad,
 * because either one may arrive last. isLoaded makes the load fire once per view and is cleared in
 * onDestroyView, so a recreated view loads again.
 */
package com.galtefen.basemoudle.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galtefen.basemoudle.util.ToastUtil;

/**
 * 懒加载Fragment：每个新建的页面视图第一次显示时调用一次onLazyLoad，隐藏时调用onPageInVisible。
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    private boolean isLoaded;

    protected abstract int getLayoutId();

    public void initParmers(Bundle bundle) {
    }

    protected void bindView(View view) {
    }

    protected void onLazyLoad() {
    }

    public void onPageInVisible() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when none were set, so overrides must accept a null bundle.
        initParmers(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        bindView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isLoaded = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLazyLoad();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, even if onLazyLoad never ran, and possibly right after a hidden
        // hint already reported the page as hidden.
        onPageInVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            tryLazyLoad();
        } else if (isResumed()) {
            onPageInVisible();
        }
    }

    private void tryLazyLoad() {
        // All three conditions must hold: not yet loaded for this view, resumed, and marked
        // visible. The hint defaults to true, so pagers that never set it load on resume.
        if (!isLoaded && isResumed() && getUserVisibleHint()) {
            isLoaded = true;
            onLazyLoad();
        }
    }

    protected void toast(String msg) {
        ToastUtil.toast(msg);
    }
}
