/*
 * Splash screen that gates entry on PermissionHelper. When requestIfNeeded() returns false, it
 * goes straight to LauncherActivity. When it returns true, the choice is left to the callback:
 * granting opens LauncherActivity and denying just closes this screen.
 */
package com.pelsarix.newwallpager.activty;

import android.content.Intent;

import com.djkqor.pager.R;
import com.pelsarix.newwallpager.base.BaseActivity;
import com.pelsarix.newwallpager.view.PermissionHelper;

public class StartActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_ui;
    }

    @Override
    protected void initData() {
        boolean isPermission = PermissionHelper.requestIfNeeded(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                startActivity(new Intent(StartActivity.this, LauncherActivity.class));
                // finish() keeps this screen off the back stack, so Back from LauncherActivity
                // does not return here.
                finish();
            }

            @Override
            public void onDenied() {
                finish();
            }
        });
        if (!isPermission) {
            startActivity(new Intent(StartActivity.this, LauncherActivity.class));
            finish();
        }
    }
}
