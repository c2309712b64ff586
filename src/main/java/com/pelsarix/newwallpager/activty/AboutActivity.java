/*
 * Shows a static about screen: getLayoutId names the about_ui layout, and initView titles the top
 * bar, wires its back button to close the screen and sets a fixed version label.
 */
package com.pelsarix.newwallpager.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.djkqor.pager.R;
import com.pelsarix.newwallpager.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.version)
    TextView version;

    @Override
    protected int getLayoutId() {
        return R.layout.about_ui;
    }

    @Override
    protected void initView() {
        topBar.setTitle("关于我们");
        topBar.addLeftImageButton(R.mipmap.back_icon, R.id.qmui_topbar_item_left_back)
                .setOnClickListener(this::onBackClick);

        version.setText("V1.1");
    }

    private void onBackClick(View view) {
        finish();
    }
}
