// Stand-in for XXPermissions (not served by any registry): runtime permission request through a headless fragment.
package g.e.a;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class k_2 {
    private final FragmentActivity activity;
    private final List<String> permissions = new ArrayList<>();

    private k_2(FragmentActivity activity) {
        this.activity = activity;
    }

    // h = with
    public static k_2 h(Context context) {
        // A context that is not itself a FragmentActivity fails this cast, while XXPermissions
        // searches wrapped contexts for the activity.
        return new k_2((FragmentActivity) context);
    }

    // e = permission (adds)
    public k_2 e(String... names) {
        for (String name : names) {
            if (!permissions.contains(name)) {
                permissions.add(name);
            }
        }
        return this;
    }

    // f = request
    public void f(e_2 callback) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            callback.a(new ArrayList<>(permissions), true);
            return;
        }
        // Every permission is asked through the runtime dialog here, while XXPermissions sends
        // special ones, such as overlay or all-files access, to their settings pages.
        RequestFragment fragment = new RequestFragment();
        fragment.all = new ArrayList<>(permissions);
        fragment.missing = missing;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
    }

    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 1025;
        List<String> all;
        List<String> missing;
        e_2 callback;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                removeSelf();
                return;
            }
            requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names,
                                               @NonNull int[] results) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            Map<String, Boolean> answered = new HashMap<>();
            for (int i = 0; i < names.length && i < results.length; i++) {
                answered.put(names[i], results[i] == PackageManager.PERMISSION_GRANTED);
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (String p : all) {
                Boolean result = answered.get(p);
                boolean ok = result != null ? result : !missing.contains(p);
                if (ok) {
                    granted.add(p);
                } else {
                    denied.add(p);
                    never |= !shouldShowRequestPermissionRationale(p);
                }
            }
            e_2 target = callback;
            callback = null;
            removeSelf();
            // the app's callbacks finish their work in a (with all = false when anything was refused)
            target.a(granted, denied.isEmpty());
            if (!denied.isEmpty()) {
                target.b(denied, never);
            }
        }

        private void removeSelf() {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
