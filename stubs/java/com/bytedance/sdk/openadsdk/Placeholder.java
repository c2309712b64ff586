// Stand-in helper for the ad SDK (not served by any registry): builds the plain placeholder ad views in code.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Builds placeholder views for the stub ads: a colored full-width frame with a centered white
 * label, a padded translucent-black button, and a rounded dp-to-pixel conversion.
 */
final class Placeholder {
    private Placeholder() {
    }

    static FrameLayout create(Context context, int color, int heightPx) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(color);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
        TextView label = new TextView(context);
        label.setText("广告");
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        root.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    static TextView button(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setBackgroundColor(0x99000000);
        int pad = dp(context, 8);
        button.setPadding(pad * 2, pad, pad * 2, pad);
        return button;
    }
}
