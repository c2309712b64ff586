/*
 * Settings screen with a titled top bar and a back button. It sends each of its three rows to
 * another screen: the privacy page (type 0), About, or Feedback.
 */
package com.pelsarix.newwallpager.activty;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.djkqor.pager.R;
import com.pelsarix.newwallpager.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutResId() {
        return R.layout.setting_ui;
    }

    @Override
    protected void initData() {
        topBar.setTitle("设置");
        topBar.addLeftBackImageButton()
                .setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Clicks reach this method through the listeners set up in SettingActivity_ViewBinding. An id
     * matching none of the three rows does nothing.
     */
    @OnClick({R.id.layoutPrivacy, R.id.layoutAbout, R.id.layoutFeedback})
    void onViewClick(View view) {
        if (view.getId() == R.id.layoutPrivacy) {
            PrivacyActivity.start(this, 0);
        } else if (view.getId() == R.id.layoutAbout) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (view.getId() == R.id.layoutFeedback) {
            startActivity(new Intent(this, FeedbackActivity.class));
        }
    }
}
