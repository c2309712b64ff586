/*
 * Base for activities. onCreate sets the content view, binds ButterKnife views, and then calls
 * setupActionBar, initView and initData in that order, so every hook can use the bound views. It
 * also offers short tip dialogs and a single tracked loading dialog. Back presses go through
 * handleBackPress so subclasses can intercept them.
 */
package com.pelsarix.newwallpager.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Sets the layout, binds the views and runs the setup hooks. Subclasses name their hooks either
 * getLayoutId/initView/context or getLayoutResId/initData/mContext.
 */
public class BaseActivity extends AppCompatActivity {

    protected Context context;
    protected Context mContext;
    private QMUITipDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields point at this activity, so subclasses written against either name work.
        context = mContext = this;
        setContentView(resolveLayoutResId());
        ButterKnife.bind(this);
        setupActionBar();
        initView();
        initData();
    }

    protected int resolveLayoutResId() {
        // getLayoutId wins when it is non-zero; otherwise getLayoutResId is used. For example, a
        // subclass that overrides only getLayoutResId gets that layout.
        return getLayoutId() != 0 ? getLayoutId() : getLayoutResId();
    }

    protected int getLayoutId() {
        return 0;
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected void setupActionBar() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    protected void handleBackPress() {
        super.onBackPressed();
    }

    protected void showTip(View view, String text) {
        showTipDialog(view, QMUITipDialog.Builder.ICON_TYPE_NOTHING, text);
    }

    protected void showSuccessTip(View view, String text) {
        showTipDialog(view, QMUITipDialog.Builder.ICON_TYPE_SUCCESS, text);
    }

    protected void showErrorTip(View view, String text) {
        showTipDialog(view, QMUITipDialog.Builder.ICON_TYPE_FAIL, text);
    }

    /**
     * The tip closes by itself after 1.5 s.
     */
    private void showTipDialog(View view, int iconType, String text) {
        QMUITipDialog tip = new QMUITipDialog.Builder(this).setIconType(iconType).setTipWord(text).create();
        tip.show();
        // The dialog is dismissed 1500 ms after it is shown, through the given view's message
        // queue.
        view.postDelayed(tip::dismiss, 1500);
    }

    public void showLoading(String text) {
        // Any earlier loading dialog is dismissed first, so at most one is tracked and hideLoading
        // closes the latest.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(text).create();
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
