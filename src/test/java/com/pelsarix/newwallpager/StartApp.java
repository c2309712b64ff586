package com.pelsarix.newwallpager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.djkqor.pager.R;
import com.pelsarix.newwallpager.activty.StartActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, as its host starts it (README: mvn -B test -Dtest=StartApp): Robolectric opens
 * the launcher activity with the stand-in server running, then each activity the app itself opens,
 * and saves a picture of each screen to target/screens, and of the main screen's wallpaper tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StartupTest.START_PERMISSIONS);
        Intent next = new Intent(RuntimeEnvironment.getApplication(), StartActivity.class);
        Activity activity = null;
        int step = 1;
        for (; next != null; step++) {
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            next = null;
            for (int i = 0; i < 100 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
                next = nextStarted();
            }
            save(activity, step + "-" + activity.getClass().getSimpleName());
        }
        // The last screen, MainActivity, opens on the video feed; its wallpaper tab is saved too,
        // once the thumbnails have loaded from the stand-in server.
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(0, false);
        View categories = page((MainActivity) activity, 0).getView();
        for (int i = 0; i < 100 && !thumbnailShown(categories); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        save(activity, step + "-" + activity.getClass().getSimpleName() + "-categories");
    }

    static boolean thumbnailShown(View categories) {
        ImageView thumb = categories.findViewById(R.id.iv);
        return thumb != null && thumb.getDrawable() != null;
    }

    static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
