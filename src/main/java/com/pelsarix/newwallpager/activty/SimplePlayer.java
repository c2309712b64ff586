/*
 * Plays one network video inside a banner-ad activity. launch() packs a title and a URL into the
 * Intent, and initData() hands off to setupPlayer(), which reads them back, titles the top bar and
 * wires a NiceVideoPlayer with a TxVideoPlayerController before starting it. The top bar's back
 * arrow finishes the activity. Back goes to the player first while its c() check holds, and to the
 * base class otherwise. onDestroy() calls the shared player manager before the base teardown.
 */
package com.pelsarix.newwallpager.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.djkqor.pager.R;
import com.pelsarix.newwallpager.ads.BaseBannerActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

public class SimplePlayer extends BaseBannerActivity {

    // 顶部导航
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    // 视频播放容器
    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;

    // 配置NiceVideoPlayer
    private void setupPlayer() {
        // Both extras are written by launch(). An Intent built elsewhere without them yields null
        // here, and that null reaches the top bar, the controller and the player as is.
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");

        // 初始化
        topBar.setTitle(title);
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        videoPlayer.setPlayerType(222);
        videoPlayer.l(url, null);
        // The controller is built and titled before setController(), so n() and start() run only
        // after it is attached.
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        videoPlayer.n();
        videoPlayer.start();
        loadBanner(findViewById(R.id.bannerView), findViewById(R.id.bannerView2));
    }

    // 头部返回按钮
    private void onBackClick(View view) {
        finish();
    }


    /**
     * 静态启动
     * <p>
     * param ctx 上下文
     * param title 标题
     * param url 网络视频文件地址
     */
    public static void launch(Context ctx, String title, String url) {
        // These keys must match the ones setupPlayer() reads back.
        Intent intent = new Intent(ctx, SimplePlayer.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        ctx.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_play;
    }

    @Override
    protected void initData() {
        setupPlayer();
    }

    // Activity 销毁时通知播放器管理器
    @Override
    protected void onDestroy() {
        NiceVideoPlayerManager.instance().b();
        super.onDestroy();
    }

    @Override
    protected void handleBackPress() {
        // When c() reports true, d() takes this Back press and the activity stays open; otherwise
        // the base class handles it.
        if (videoPlayer != null && videoPlayer.c()) {
            videoPlayer.d();
            return;
        }
        super.handleBackPress();
    }
}
