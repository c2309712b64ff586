/*
 * Base activity for screens that play video in a VideoView subtype T, built on the banner-ad
 * activity. It overrides the parent's layout and action-bar hooks and adds its own overridable
 * hooks: the title resource, whether the Up arrow shows, and a callback once the action bar is set
 * up. A subclass assigns videoView. When it is non-null, it is paused in onPause, resumed in
 * onResume and released in onDestroy, so playback follows the activity lifecycle.
 */
package com.pelsarix.newwallpager.toktik;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsets;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.djkqor.pager.R;
import xyz.doikki.videoplayer.player.VideoView;
import com.pelsarix.newwallpager.ads.BaseBannerActivity;

@SuppressLint ("Registered")
public class BaseVideoActivity<T extends VideoView> extends BaseBannerActivity {
    protected T videoView;


    @Override
    protected int resolveLayoutResId() {
        // Subclasses provide the layout by overriding getLayoutId.
        return getLayoutId();
    }

    @Override
    protected void setupActionBar() {

        ActionBar supportActionBar = getSupportActionBar();

        if (supportActionBar != null) {
            supportActionBar.setTitle(getTitleResId());
            if (isHomeAsUpEnabled()) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }
        }

        // Runs even when getSupportActionBar returns null, so subclass setup in onSetupComplete
        // does not depend on the theme having an action bar.
        onSetupComplete();
    }

    protected boolean isHomeAsUpEnabled() {
        return true;
    }


    protected int getLayoutResId() {
        return 0;
    }


    protected int getTitleResId() {
        return R.string.app_name;
    }

    protected void onSetupComplete() {

    }


    // Lets the content draw under a transparent status bar by dropping the top inset.
    protected void setupTransparentStatusBar() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setOnApplyWindowInsetsListener((v, insets) -> {
                WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                // Only the top inset is zeroed; left, right and bottom keep their system values,
                // so content still stays clear of the navigation bar.
                return defaultInsets.replaceSystemWindowInsets(
                        defaultInsets.getSystemWindowInsetLeft(),
                        0,
                        defaultInsets.getSystemWindowInsetRight(),
                        defaultInsets.getSystemWindowInsetBottom());
            });
            // Asks for a fresh inset pass so the listener takes effect right away rather than on
            // the next layout change.
            ViewCompat.requestApplyInsets(decorView);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        if (videoView != null) {
            // Runs after super.onDestroy and frees the player; activities that never assigned
            // videoView leave it null and skip this.
            videoView.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow closes this screen instead of navigating to a parent activity; the
            // event is still passed on to super.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback with the activity. onResume calls videoView.resume() when the screen comes
        // back.
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resume();
        }
    }

}
