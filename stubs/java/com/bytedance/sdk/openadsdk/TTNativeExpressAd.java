// Stand-in for the ad SDK's banner ad (not served by any registry): a 60dp placeholder view.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {
    private final Context context;
    private View view;

    TTNativeExpressAd(Context context) {
        this.context = context;
    }

    public View getExpressAdView() {
        if (view == null) {
            view = Placeholder.create(context, 0xFF3F51B5, Placeholder.dp(context, 60));
        }
        return view;
    }
}
