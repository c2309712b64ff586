// Stand-in for the app's logger (not served by any registry): writes to android.util.Log.
package g.c.a.b;

import android.util.Log;

public class b {
    private static final String TAG = "Logger";

    // a = debug
    public static void a(String msg) {
        Log.d(TAG, msg);
    }

    // c = info
    public static void c(String msg) {
        Log.i(TAG, msg);
    }
}
