/*
 * Base for tab fragments. onCreateView inflates getLayoutId without attaching it to the container
 * and binds ButterKnife to the root, and onViewCreated then calls initView once the views are
 * bound. Loading dialogs are forwarded to the host activity. showAdThenOpen routes a full-screen
 * ad through BaseBannerActivity before onAdClosed runs.
 */
package com.pelsarix.newwallpager.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.pelsarix.newwallpager.ads.BaseBannerActivity;
import com.pelsarix.newwallpager.base.BaseActivity;

/**
 * A tab page of MainActivity: inflates getLayoutId, binds the views and calls initView. The ad
 * step showAdThenOpen ends in onAdClosed.
 */
public abstract class BasePageFragment extends Fragment {

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Casts the host, so a host that is not a BaseActivity throws ClassCastException.
     */
    protected void showLoading(String text) {
        ((BaseActivity) requireActivity()).showLoading(text);
    }

    protected void hideLoading() {
        ((BaseActivity) requireActivity()).hideLoading();
    }

    protected void showAdThenOpen() {
        BaseBannerActivity.showFullScreenAd(requireActivity(), this::onAdClosed);
    }

    protected void onAdClosed() {
    }
}
