/*
 * Shows the settings page: a title, an icon that reflects whether the AdManager switch is on, and
 * rows that open other screens or flip that switch. initView sets the icon once from AdManager.
 * After that, each tap on the notice row keeps the icon, the stored switch and a toast in step.
 */
package com.pelsarix.newwallpager.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.djkqor.pager.R;
import com.pelsarix.newwallpager.ads.AdManager;
import com.pelsarix.newwallpager.activty.AboutActivity;
import com.pelsarix.newwallpager.activty.CollectImgActivity;
import com.pelsarix.newwallpager.activty.FeedbackActivity;
import com.pelsarix.newwallpager.activty.PrivacyActivity;
import com.pelsarix.newwallpager.common.BasePageFragment;
import com.pelsarix.newwallpager.toktik.CollectVideoActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment extends BasePageFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void initView() {
        topbar.setTitle("我的");
        // The icon is chosen from the stored switch at view setup, so it matches whatever state
        // earlier taps left.
        if (AdManager.isAdOpen()){
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
        }else {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * One handler serves every row; the clicked view's id picks the branch.
     */
    @OnClick({R.id.layoutVideoWall, R.id.layoutImgWall, R.id.layoutFeedback, R.id.layoutPrivacy, R.id.layoutPolicy,
            R.id.layoutAbout, R.id.layoutNotice})
    public void viewClick(View view) {
        // Branches that open a plain screen set intent and break. The privacy and policy rows and
        // the notice toggle return directly, so only the first kind reach startActivity below.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.layoutVideoWall:
                intent = new Intent(getActivity(), CollectVideoActivity.class);
                break;
            case R.id.layoutImgWall:
                intent = new Intent(getActivity(), CollectImgActivity.class);
                break;
            case R.id.layoutFeedback:
                intent = new Intent(getActivity(), FeedbackActivity.class);
                break;
            case R.id.layoutPrivacy:
                // Both of these rows open PrivacyActivity and differ only in the int passed.
                PrivacyActivity.start(getContext(), 0);
                return;
            case R.id.layoutPolicy:
                PrivacyActivity.start(getContext(), 1);
                return;
            case R.id.layoutAbout:
                intent = new Intent(getActivity(), AboutActivity.class);
                break;
            case R.id.layoutNotice:
                // Toggle: reads the current state, then writes the opposite, updating the icon
                // before saving the new value.
                if (AdManager.isAdOpen()){
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    AdManager.setAdOpen(false);
                    Toast.makeText(getActivity(),"个性化推荐已关闭",Toast.LENGTH_SHORT).show();
                }else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    AdManager.setAdOpen(true);
                    Toast.makeText(getActivity(),"个性化推荐已开启",Toast.LENGTH_SHORT).show();
                }
                return;
        }
        // Null when the id matched no case, so nothing is started.
        if (intent != null) {
            startActivity(intent);
        }
    }
}
