package com.pelsarix.newwallpager.toktik;

import android.view.View;
import android.view.ViewGroup;

public class PlayerUtils {

    /**
     * Detaches the view from its parent, if it has one, so it can be added elsewhere.
     */
    public static void removeFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
