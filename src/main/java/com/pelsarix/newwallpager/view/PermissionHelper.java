package com.pelsarix.newwallpager.view;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import g.e.a.e_2;
import g.e.a.k_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks at start-up for the permissions the ad SDK and the downloads need.
 */
public class PermissionHelper {

    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * Returns false when every permission is already granted and nothing is asked. Otherwise asks
     * the system and answers through the callback.
     */
    public static boolean requestIfNeeded(Activity activity, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return false;
        }
        k_2.h(activity).e(missing.toArray(new String[0])).f(new e_2() {
            @Override
            public void a(List<String> granted, boolean all) {
                if (all) {
                    callback.onGranted();
                }
            }

            @Override
            public void b(List<String> denied, boolean never) {
                callback.onDenied();
            }
        });
        return true;
    }
}
