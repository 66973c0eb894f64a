package com.cynetia.current.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.cynetia.current.R;
import com.cynetia.current.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * Fragment whose view is built once and reused; the analytics page "ItemPage" is opened in
 * onResume and closed in onPause.
 */
public class ItemFragment extends BaseFragment {

    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated and bound once, then reused
        if (rootView == null) {
            // With no parent given, no layout params come from the container; the caller attaches
            // the returned view.
            rootView = inflater.inflate(R.layout.activity_main, null);
            ButterKnife.bind(this, rootView);
            initView();
            initData();
            addClick();
        }
        // Later calls return the cached view, so binding and setup run once per fragment instance.
        return rootView;
    }

    private void initView() {

    }


    private void initData() {

    }

    private void addClick() {

    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ItemPage");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ItemPage");
    }
}
